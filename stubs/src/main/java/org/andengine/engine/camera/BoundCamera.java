// Stand-in for AndEngine (GLES2): BoundCamera, a camera whose visible area is kept inside bounds. Draws nothing; written from the project's callers.
package org.andengine.engine.camera;

/**
 * With bounds enabled, every centre change keeps the visible area inside the bounds; on an axis
 * where the bounds are smaller than the visible area, the centre sits on the bounds' centre.
 */
public class BoundCamera extends Camera {
	protected boolean mBoundsEnabled;
	protected float mBoundsXMin;
	protected float mBoundsXMax;
	protected float mBoundsYMin;
	protected float mBoundsYMax;

	public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		this.mBoundsEnabled = pBoundsEnabled;
		if (pBoundsEnabled) {
			this.ensureInBounds();
		}
	}

	public void setBounds(final float pBoundsXMin, final float pBoundsYMin, final float pBoundsXMax, final float pBoundsYMax) {
		this.mBoundsXMin = pBoundsXMin;
		this.mBoundsXMax = pBoundsXMax;
		this.mBoundsYMin = pBoundsYMin;
		this.mBoundsYMax = pBoundsYMax;
		if (this.mBoundsEnabled) {
			this.ensureInBounds();
		}
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		super.setCenter(pCenterX, pCenterY);
		if (this.mBoundsEnabled) {
			this.ensureInBounds();
		}
	}

	protected void ensureInBounds() {
		super.setCenter(this.boundedCenter(this.getCenterX(), this.getWidth(), this.mBoundsXMin, this.mBoundsXMax),
				this.boundedCenter(this.getCenterY(), this.getHeight(), this.mBoundsYMin, this.mBoundsYMax));
	}

	private float boundedCenter(final float pCenter, final float pSize, final float pMin, final float pMax) {
		if (pMax - pMin <= pSize) {
			return (pMin + pMax) * 0.5f;
		}
		final float half = pSize * 0.5f;
		return Math.max(pMin + half, Math.min(pMax - half, pCenter));
	}
}
