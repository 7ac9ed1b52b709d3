// Stand-in for AndEngine (GLES2): ZoomCamera, a bound camera whose visible area shrinks by the zoom factor around its centre. Draws nothing; written from the project's callers.
package org.andengine.engine.camera;

/**
 * The raw rectangle (xMin..xMax, yMin..yMax) keeps the unzoomed size; getWidth/getHeight and the
 * visible bounds are the raw ones divided by the zoom factor, around the same centre.
 */
public class ZoomCamera extends BoundCamera {
	protected float mZoomFactor = 1.0f;

	public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public float getZoomFactor() {
		return this.mZoomFactor;
	}

	public void setZoomFactor(final float pZoomFactor) {
		this.mZoomFactor = pZoomFactor;
		if (this.mBoundsEnabled) {
			this.ensureInBounds();
		}
	}

	@Override
	public float getXMin() {
		return this.mZoomFactor == 1.0f ? super.getXMin() : this.getCenterX() - this.getWidth() * 0.5f;
	}

	@Override
	public float getXMax() {
		return this.mZoomFactor == 1.0f ? super.getXMax() : this.getCenterX() + this.getWidth() * 0.5f;
	}

	@Override
	public float getYMin() {
		return this.mZoomFactor == 1.0f ? super.getYMin() : this.getCenterY() - this.getHeight() * 0.5f;
	}

	@Override
	public float getYMax() {
		return this.mZoomFactor == 1.0f ? super.getYMax() : this.getCenterY() + this.getHeight() * 0.5f;
	}

	@Override
	public float getWidth() {
		return super.getWidth() / this.mZoomFactor;
	}

	@Override
	public float getHeight() {
		return super.getHeight() / this.mZoomFactor;
	}
}
