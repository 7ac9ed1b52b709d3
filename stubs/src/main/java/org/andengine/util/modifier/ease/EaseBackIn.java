// Stand-in for AndEngine (GLES2): EaseBackIn. Draws nothing; written from the project's callers.
package org.andengine.util.modifier.ease;

public class EaseBackIn implements IEaseFunction {
	private static EaseBackIn INSTANCE;

	private EaseBackIn() {
	}

	public static EaseBackIn getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseBackIn();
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
		final float s = 1.70158f;
		return p * p * ((s + 1) * p - s);
	}
}
