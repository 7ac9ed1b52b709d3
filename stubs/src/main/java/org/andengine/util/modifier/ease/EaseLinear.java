// Stand-in for AndEngine (GLES2): EaseLinear. Draws nothing; written from the project's callers.
package org.andengine.util.modifier.ease;

public class EaseLinear implements IEaseFunction {
	private static EaseLinear INSTANCE;

	private EaseLinear() {
	}

	public static EaseLinear getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseLinear();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float p = pDuration <= 0 ? 1 : Math.max(0, Math.min(1, pSecondsElapsed / pDuration));
		return getValue(p);
	}

	public static float getValue(final float p) {
		return p;
	}
}
