// Stand-in for AndEngine (GLES2): RectangularShape. Draws nothing; written from the project's callers.
package org.andengine.entity.shape;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A width x height shape; rotation and scale centres start at its middle. contains() and
 * collidesWith() work in scene coordinates through every parent's position, rotation and scale,
 * whatever the visibility or alpha.
 */
public abstract class RectangularShape extends Shape implements IAreaShape {
	protected float mWidth;
	protected float mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pVertexBufferObjectManager);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mRotationCenterX = pWidth * 0.5f;
		this.mRotationCenterY = pHeight * 0.5f;
		this.mScaleCenterX = this.mRotationCenterX;
		this.mScaleCenterY = this.mRotationCenterY;
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	@Override
	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	@Override
	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
	}

	@Override
	public float getWidthScaled() {
		return this.getWidth() * this.mScaleX;
	}

	@Override
	public float getHeightScaled() {
		return this.getHeight() * this.mScaleY;
	}

	public void resetRotationCenter() {
		this.setRotationCenter(this.mWidth * 0.5f, this.mHeight * 0.5f);
	}

	public void resetScaleCenter() {
		this.setScaleCenter(this.mWidth * 0.5f, this.mHeight * 0.5f);
	}

	@Override
	public void reset() {
		super.reset();
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return this.convertLocalToSceneCoordinates(this.mWidth * 0.5f, this.mHeight * 0.5f);
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}

	/** The four corners in scene coordinates: x0, y0, ..., x3, y3 (clockwise from top-left). */
	protected float[] getSceneCorners() {
		final float[] corners = new float[8];
		final float[] xs = { 0, this.mWidth, this.mWidth, 0 };
		final float[] ys = { 0, 0, this.mHeight, this.mHeight };
		for (int i = 0; i < 4; i++) {
			final float[] p = this.convertLocalToSceneCoordinates(xs[i], ys[i]);
			corners[2 * i] = p[0];
			corners[2 * i + 1] = p[1];
		}
		return corners;
	}

	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		if (!(pOtherShape instanceof RectangularShape)) {
			return false;
		}
		final float[] a = this.getSceneCorners();
		final float[] b = ((RectangularShape) pOtherShape).getSceneCorners();
		return !separated(a, b, 1, 0) && !separated(a, b, 0, 1) && !separatedByEdges(a, b) && !separatedByEdges(b, a);
	}

	private static boolean separatedByEdges(final float[] pEdges, final float[] pOther) {
		for (int i = 0; i < 4; i++) {
			final int j = (i + 1) % 4;
			final float nx = -(pEdges[2 * j + 1] - pEdges[2 * i + 1]);
			final float ny = pEdges[2 * j] - pEdges[2 * i];
			if ((nx != 0 || ny != 0) && separated(pEdges, pOther, nx, ny)) {
				return true;
			}
		}
		return false;
	}

	/** True if the projections of both quads on the axis do not overlap (touching counts as overlap). */
	private static boolean separated(final float[] pA, final float[] pB, final float pAxisX, final float pAxisY) {
		float minA = Float.POSITIVE_INFINITY, maxA = Float.NEGATIVE_INFINITY, minB = minA, maxB = maxA;
		for (int i = 0; i < 4; i++) {
			final float pa = pA[2 * i] * pAxisX + pA[2 * i + 1] * pAxisY;
			final float pb = pB[2 * i] * pAxisX + pB[2 * i + 1] * pAxisY;
			minA = Math.min(minA, pa);
			maxA = Math.max(maxA, pa);
			minB = Math.min(minB, pb);
			maxB = Math.max(maxB, pb);
		}
		return maxA < minB || maxB < minA;
	}
}
