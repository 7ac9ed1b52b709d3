// Stand-in for AndEngine (GLES2): MultiTouch, asks the package manager for the multi-touch feature. Draws nothing; written from the project's callers.
package org.andengine.input.touch.controller;

import android.content.Context;
import android.content.pm.PackageManager;

public final class MultiTouch {
	private MultiTouch() {
	}

	public static boolean isSupported(final Context pContext) {
		return pContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
	}
}
