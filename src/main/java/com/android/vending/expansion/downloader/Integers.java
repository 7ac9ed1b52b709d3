/*
 * Holds one reassignable public static int, read directly as Integers.ga_dispatchPeriod.
 */
package com.android.vending.expansion.downloader;

public final class Integers {
	public static int ga_dispatchPeriod = 2131361792;
}
