package org.andengine.extension.tmx;

public final class Bool
{
	public static int ga_autoActivityTracking;
	public static int ga_reportUncaughtExceptions;

	// Loading this class writes the resource ids into R.bool.
	static
	{
		// Sets the same values R.bool already starts with, once, when this class is first used.
		R.bool.ga_autoActivityTracking = 2131296256;
		R.bool.ga_reportUncaughtExceptions = 2131296257;
	}
}
