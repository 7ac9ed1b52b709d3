// Stand-in for AndEngine (GLES2): EaseCircularOut. Draws nothing; written from the project's callers.
package org.andengine.util.modifier.ease;

public class EaseCircularOut implements IEaseFunction {
	private static EaseCircularOut INSTANCE;

	private EaseCircularOut() {
	}

	public static EaseCircularOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseCircularOut();
		}
		return INSTANCE;
	}

	/**
	 * Unlike AndEngine, clamps progress to 0..1; pDuration <= 0 gives 1.
	 */
	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float p = pDuration <= 0 ? 1 : Math.max(0, Math.min(1, pSecondsElapsed / pDuration));
		return getValue(p);
	}

	public static float getValue(final float p) {
		final float q = p - 1;
		return (float) Math.sqrt(1 - q * q);
	}
}
