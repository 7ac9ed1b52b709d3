// Stand-in for AndEngine (GLES2): RectangleParticleEmitter. Draws nothing; written from the project's callers.
package org.andengine.entity.particle.emitter;

/** Spawns at random points of a width x height rectangle around its centre. */
public class RectangleParticleEmitter extends BaseParticleEmitter {
	protected float mWidth;
	protected float mHeight;

	public RectangleParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
		super(pCenterX, pCenterY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
	}

	@Override
	public void getPositionOffset(final float[] pOffset) {
		pOffset[0] = this.mCenterX + ((float) Math.random() - 0.5f) * this.mWidth;
		pOffset[1] = this.mCenterY + ((float) Math.random() - 0.5f) * this.mHeight;
	}
}
