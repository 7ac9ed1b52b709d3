/*
 * Holds one compile-time constant set to false, which javac inlines into every class that reads
 * it.
 */
package com.android.vending.expansion.downloader;

public final class DebugConfig {

	public static final boolean DEBUG = false;
}
