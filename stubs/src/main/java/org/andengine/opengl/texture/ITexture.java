// Stand-in for AndEngine (GLES2): ITexture. Draws nothing; written from the project's callers.
package org.andengine.opengl.texture;

public interface ITexture {
	int getWidth();
	int getHeight();
	TextureOptions getTextureOptions();
	boolean isLoadedToHardware();
	void load();
	void unload();
}
