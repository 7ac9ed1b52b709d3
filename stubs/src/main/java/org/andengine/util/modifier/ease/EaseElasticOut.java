// Stand-in for AndEngine (GLES2): EaseElasticOut. Draws nothing; written from the project's callers.
package org.andengine.util.modifier.ease;

public class EaseElasticOut implements IEaseFunction {
	private static EaseElasticOut INSTANCE;

	private EaseElasticOut() {
	}

	public static EaseElasticOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseElasticOut();
		}
		return INSTANCE;
	}

	/**
	 * Unlike AndEngine, which divides unchecked, clamps to 0..1; pDuration <= 0 gives 1.
	 */
	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float p = pDuration <= 0 ? 1 : Math.max(0, Math.min(1, pSecondsElapsed / pDuration));
		return getValue(p);
	}

	public static float getValue(final float p) {
		if (p == 0 || p == 1) {
			return p;
		}
		final float period = 0.3f;
		final float s = period / 4;
		return (float) (Math.pow(2, -10 * p) * Math.sin((p - s) * (2 * Math.PI) / period) + 1);
	}
}
