// Stand-in for AndEngine (GLES2): BuildableTextureAtlas, collects sources and lets a builder place them in the wrapped atlas. Draws nothing; written from the project's callers.
package org.andengine.opengl.texture.atlas.buildable;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.ITextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.source.ITextureAtlasSource;

public class BuildableTextureAtlas<S extends ITextureAtlasSource, T extends ITextureAtlas<S>> implements IBuildableTextureAtlas<S, T> {
	protected final T mTextureAtlas;
	protected final ArrayList<TextureAtlasSourceWithLocationCallback<S>> mTextureAtlasSourcesToPlace = new ArrayList<TextureAtlasSourceWithLocationCallback<S>>();

	public BuildableTextureAtlas(final T pTextureAtlas) {
		this.mTextureAtlas = pTextureAtlas;
	}

	public T getTextureAtlas() {
		return this.mTextureAtlas;
	}

	@Override
	public int getWidth() {
		return this.mTextureAtlas.getWidth();
	}

	@Override
	public int getHeight() {
		return this.mTextureAtlas.getHeight();
	}

	@Override
	public TextureOptions getTextureOptions() {
		return this.mTextureAtlas.getTextureOptions();
	}

	@Override
	public boolean isLoadedToHardware() {
		return this.mTextureAtlas.isLoadedToHardware();
	}

	@Override
	public void load() {
		this.mTextureAtlas.load();
	}

	@Override
	public void unload() {
		this.mTextureAtlas.unload();
	}

	@Override
	public void addTextureAtlasSource(final S pTextureAtlasSource, final int pTextureX, final int pTextureY) throws IllegalArgumentException {
		this.mTextureAtlas.addTextureAtlasSource(pTextureAtlasSource, pTextureX, pTextureY);
	}

	/**
	 * The callback here is a java.util.function.Consumer, where AndEngine uses its own callback
	 * interface.
	 */
	@Override
	public void addTextureAtlasSource(final S pTextureAtlasSource, final Consumer<S> pCallback) {
		this.mTextureAtlasSourcesToPlace.add(new TextureAtlasSourceWithLocationCallback<S>(pTextureAtlasSource, pCallback));
	}

	@Override
	public void removeTextureAtlasSource(final S pTextureAtlasSource) {
		for (int i = this.mTextureAtlasSourcesToPlace.size() - 1; i >= 0; i--) {
			if (this.mTextureAtlasSourcesToPlace.get(i).mTextureAtlasSource == pTextureAtlasSource) {
				this.mTextureAtlasSourcesToPlace.remove(i);
			}
		}
		this.mTextureAtlas.removeTextureAtlasSource(pTextureAtlasSource);
	}

	@Override
	public void clearTextureAtlasSources() {
		this.mTextureAtlas.clearTextureAtlasSources();
		this.mTextureAtlasSourcesToPlace.clear();
	}

	@Override
	public List<S> getTextureAtlasSources() {
		return this.mTextureAtlas.getTextureAtlasSources();
	}

	/** Places every source added since the last build; the placed sources then belong to the wrapped atlas. */
	@Override
	public IBuildableTextureAtlas<S, T> build(final ITextureAtlasBuilder<S, T> pTextureAtlasBuilder) throws ITextureAtlasBuilder.TextureAtlasBuilderException {
		pTextureAtlasBuilder.build(this.mTextureAtlas, this.mTextureAtlasSourcesToPlace);
		// AndEngine also flags the wrapped atlas for a hardware update after building; this stub
		// only places the sources and empties the queue.
		this.mTextureAtlasSourcesToPlace.clear();
		return this;
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "(" + this.mTextureAtlas + ", " + this.mTextureAtlasSourcesToPlace.size() + " to place)";
	}

	public static class TextureAtlasSourceWithLocationCallback<T extends ITextureAtlasSource> {
		public final T mTextureAtlasSource;
		public final Consumer<T> mCallback;

		public TextureAtlasSourceWithLocationCallback(final T pTextureAtlasSource, final Consumer<T> pCallback) {
			this.mTextureAtlasSource = pTextureAtlasSource;
			this.mCallback = pCallback;
		}
	}
}
