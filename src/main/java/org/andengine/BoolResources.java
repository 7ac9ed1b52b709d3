package org.andengine;

public final class BoolResources {
	public static int ga_autoActivityTracking;
	public static int ga_reportUncaughtExceptions;

	// Writes the bool resource ids back into R.bool on class load.
	static {
		// R.bool fields are not final, so these stores replace what every later reader sees.
		R.bool.ga_autoActivityTracking = 2131296256;
		R.bool.ga_reportUncaughtExceptions = 2131296257;
	}
}
