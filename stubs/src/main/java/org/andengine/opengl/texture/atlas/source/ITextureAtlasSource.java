// Stand-in for AndEngine (GLES2): ITextureAtlasSource, a sized image placed in an atlas. Draws nothing; written from the project's callers.
package org.andengine.opengl.texture.atlas.source;

public interface ITextureAtlasSource {
	int getTextureX();
	int getTextureY();
	void setTextureX(int pTextureX);
	void setTextureY(int pTextureY);
	int getTextureWidth();
	int getTextureHeight();
	void setTextureWidth(int pTextureWidth);
	void setTextureHeight(int pTextureHeight);
}
