// Stand-in for AndEngine (GLES2): TextureAtlas, keeps sources at positions inside its bounds. Draws nothing; written from the project's callers.
package org.andengine.opengl.texture.atlas;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.source.ITextureAtlasSource;

public abstract class TextureAtlas<T extends ITextureAtlasSource> extends Texture implements ITextureAtlas<T> {
	protected final int mWidth;
	protected final int mHeight;
	protected final ArrayList<T> mTextureAtlasSources = new ArrayList<T>();

	public TextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		super(pTextureManager, pTextureOptions);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}

	@Override
	public void addTextureAtlasSource(final T pTextureAtlasSource, final int pTextureX, final int pTextureY) throws IllegalArgumentException {
		if (pTextureX < 0 || pTextureY < 0 || pTextureX + pTextureAtlasSource.getTextureWidth() > this.mWidth
				|| pTextureY + pTextureAtlasSource.getTextureHeight() > this.mHeight) {
			throw new IllegalArgumentException("Supplied pTextureAtlasSource " + pTextureAtlasSource + " at " + pTextureX + "/" + pTextureY
					+ " exceeds the bounds of the texture (" + this.mWidth + "x" + this.mHeight + ").");
		}
		// Only the position and the list change here; AndEngine's atlas also marks itself for
		// re-upload to hardware, which this stub does not model.
		pTextureAtlasSource.setTextureX(pTextureX);
		pTextureAtlasSource.setTextureY(pTextureY);
		this.mTextureAtlasSources.add(pTextureAtlasSource);
	}

	@Override
	public void removeTextureAtlasSource(final T pTextureAtlasSource) {
		this.mTextureAtlasSources.remove(pTextureAtlasSource);
	}

	@Override
	public void clearTextureAtlasSources() {
		this.mTextureAtlasSources.clear();
	}

	@Override
	public List<T> getTextureAtlasSources() {
		return this.mTextureAtlasSources;
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "(" + this.mWidth + "x" + this.mHeight + ", " + this.mTextureAtlasSources.size() + " sources)";
	}
}
