// Stand-in for AndEngine (GLES2): TextureRegion, position and size inside a texture. Draws nothing; written from the project's callers.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {
	protected final ITexture mTexture;
	protected final boolean mRotated;
	protected float mTextureX;
	protected float mTextureY;
	protected float mTextureWidth;
	protected float mTextureHeight;

	public TextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pTextureWidth, final float pTextureHeight) {
		this(pTexture, pTextureX, pTextureY, pTextureWidth, pTextureHeight, false);
	}

	public TextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pTextureWidth, final float pTextureHeight, final boolean pRotated) {
		this.mTexture = pTexture;
		this.mTextureX = pTextureX;
		this.mTextureY = pTextureY;
		this.mTextureWidth = pTextureWidth;
		this.mTextureHeight = pTextureHeight;
		this.mRotated = pRotated;
	}

	@Override
	public TextureRegion deepCopy() {
		return new TextureRegion(this.mTexture, this.mTextureX, this.mTextureY, this.mTextureWidth, this.mTextureHeight, this.mRotated);
	}

	@Override
	public ITexture getTexture() {
		return this.mTexture;
	}

	@Override
	public float getTextureX() {
		return this.mTextureX;
	}

	@Override
	public float getTextureY() {
		return this.mTextureY;
	}

	@Override
	public void setTextureX(final float pTextureX) {
		this.mTextureX = pTextureX;
	}

	@Override
	public void setTextureY(final float pTextureY) {
		this.mTextureY = pTextureY;
	}

	@Override
	public void setTexturePosition(final float pTextureX, final float pTextureY) {
		this.mTextureX = pTextureX;
		this.mTextureY = pTextureY;
	}

	@Override
	public float getWidth() {
		return this.mRotated ? this.mTextureHeight : this.mTextureWidth;
	}

	@Override
	public float getHeight() {
		return this.mRotated ? this.mTextureWidth : this.mTextureHeight;
	}

	@Override
	public void setTextureWidth(final float pTextureWidth) {
		this.mTextureWidth = pTextureWidth;
	}

	@Override
	public void setTextureHeight(final float pTextureHeight) {
		this.mTextureHeight = pTextureHeight;
	}

	@Override
	public void setTextureSize(final float pTextureWidth, final float pTextureHeight) {
		this.mTextureWidth = pTextureWidth;
		this.mTextureHeight = pTextureHeight;
	}

	@Override
	public boolean isRotated() {
		return this.mRotated;
	}

	@Override
	public float getU() {
		return this.mTextureX / this.mTexture.getWidth();
	}

	@Override
	public float getU2() {
		return (this.mTextureX + this.mTextureWidth) / this.mTexture.getWidth();
	}

	@Override
	public float getV() {
		return this.mTextureY / this.mTexture.getHeight();
	}

	@Override
	public float getV2() {
		return (this.mTextureY + this.mTextureHeight) / this.mTexture.getHeight();
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "(" + this.mTextureX + "/" + this.mTextureY + " " + this.mTextureWidth + "x" + this.mTextureHeight + ")";
	}
}
