// Stand-in for AndEngine (GLES2): MathUtils. Draws nothing; written from the project's callers.
package org.andengine.util.math;

public final class MathUtils {
	private MathUtils() {
	}

	/** Smallest power of two that is >= pValue (1 for values <= 1). */
	public static final int nextPowerOfTwo(final int pValue) {
		int n = 1;
		while (n < pValue) {
			n <<= 1;
		}
		return n;
	}

	public static final float distance(final float pX1, final float pY1, final float pX2, final float pY2) {
		final float dX = pX2 - pX1;
		final float dY = pY2 - pY1;
		return (float) Math.sqrt(dX * dX + dY * dY);
	}

	public static final float bringToBounds(final float pMinValue, final float pMaxValue, final float pValue) {
		return Math.max(pMinValue, Math.min(pMaxValue, pValue));
	}

	public static final boolean isInBounds(final float pMinValue, final float pMaxValue, final float pValue) {
		return pValue >= pMinValue && pValue <= pMaxValue;
	}
}
