// Stand-in for AndEngine (GLES2): EaseCircularIn. Draws nothing; written from the project's callers.
package org.andengine.util.modifier.ease;

public class EaseCircularIn implements IEaseFunction {
	private static EaseCircularIn INSTANCE;

	private EaseCircularIn() {
	}

	public static EaseCircularIn getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseCircularIn();
		}
		return INSTANCE;
	}

	/**
	 * Unlike AndEngine, clamps to 0..1; pDuration <= 0 gives 1.
	 */
	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float p = pDuration <= 0 ? 1 : Math.max(0, Math.min(1, pSecondsElapsed / pDuration));
		return getValue(p);
	}

	public static float getValue(final float p) {
		return (float) -(Math.sqrt(1 - p * p) - 1);
	}
}
