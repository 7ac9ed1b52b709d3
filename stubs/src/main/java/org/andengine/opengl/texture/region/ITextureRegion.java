// Stand-in for AndEngine (GLES2): ITextureRegion, a rectangle of a texture. Draws nothing; written from the project's callers.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public interface ITextureRegion {
	ITexture getTexture();
	float getTextureX();
	float getTextureY();
	void setTextureX(float pTextureX);
	void setTextureY(float pTextureY);
	void setTexturePosition(float pTextureX, float pTextureY);
	/** Width as shown (the texture height when rotated). */
	float getWidth();
	float getHeight();
	void setTextureWidth(float pTextureWidth);
	void setTextureHeight(float pTextureHeight);
	void setTextureSize(float pTextureWidth, float pTextureHeight);
	boolean isRotated();
	float getU();
	float getU2();
	float getV();
	float getV2();
	ITextureRegion deepCopy();
}
