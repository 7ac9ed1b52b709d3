// Stand-in for AndEngine (GLES2): ITextureAtlas, a texture holding placed sources. Draws nothing; written from the project's callers.
package org.andengine.opengl.texture.atlas;

import java.util.List;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.atlas.source.ITextureAtlasSource;

public interface ITextureAtlas<T extends ITextureAtlasSource> extends ITexture {
	void addTextureAtlasSource(T pTextureAtlasSource, int pTextureX, int pTextureY) throws IllegalArgumentException;
	void removeTextureAtlasSource(T pTextureAtlasSource);
	void clearTextureAtlasSources();
	List<T> getTextureAtlasSources();
}
