// Stand-in for Google Analytics v3: com.google.analytics.tracking.android.Fields (hit parameter names).
package com.google.analytics.tracking.android;

public final class Fields {
	private Fields() {
	}

	public static String customDimension(final int index) {
		return "&cd" + index;
	}
}
