// Stand-in for AndEngine (GLES2): Debug, logging to android.util.Log under a tag and level. Draws nothing; written from the project's callers.
package org.andengine.util.debug;

import android.util.Log;

/**
 * Only d, i and e exist here, whereas AndEngine's Debug also has v and w levels and overloads that
 * take their own tag.
 */
public final class Debug {
	public enum DebugLevel {
		NONE, ERROR, WARNING, INFO, DEBUG, VERBOSE, ALL;

		boolean isSameOrLessThan(final DebugLevel pLevel) {
			return this.compareTo(pLevel) >= 0;
		}
	}

	private static String sTag = "AndEngine";
	private static DebugLevel sDebugLevel = DebugLevel.VERBOSE;

	private Debug() {
	}

	public static void setTag(final String pTag) {
		sTag = pTag;
	}

	public static void setDebugLevel(final DebugLevel pDebugLevel) {
		if (pDebugLevel == null) {
			throw new IllegalArgumentException("pDebugLevel must not be null!");
		}
		sDebugLevel = pDebugLevel;
	}

	public static void d(final String pMessage) {
		if (sDebugLevel.isSameOrLessThan(DebugLevel.DEBUG)) {
			Log.d(sTag, String.valueOf(pMessage));
		}
	}

	public static void i(final String pMessage) {
		if (sDebugLevel.isSameOrLessThan(DebugLevel.INFO)) {
			Log.i(sTag, String.valueOf(pMessage));
		}
	}

	public static void e(final String pMessage) {
		e(pMessage, null);
	}

	public static void e(final Throwable pThrowable) {
		e(sTag, pThrowable);
	}

	public static void e(final String pMessage, final Throwable pThrowable) {
		if (sDebugLevel.isSameOrLessThan(DebugLevel.ERROR)) {
			Log.e(sTag, String.valueOf(pMessage), pThrowable);
		}
	}
}
