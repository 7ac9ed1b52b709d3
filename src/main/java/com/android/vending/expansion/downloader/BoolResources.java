/*
 * Declares two boolean resource id fields and, when the class is first initialized, assigns fixed
 * ids to the matching R.bool fields.
 */
package com.android.vending.expansion.downloader;

public final class BoolResources {

	public static int ga_autoActivityTracking;
	public static int ga_reportUncaughtExceptions;

	static {
		// This compiles because R.bool's fields are not final, and it runs once per class loader.
		R.bool.ga_autoActivityTracking = 0x7f090000;
		R.bool.ga_reportUncaughtExceptions = 0x7f090001;
	}
}
