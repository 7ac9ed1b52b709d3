// Stand-in for Google Analytics v3: com.google.analytics.tracking.android.EasyTracker. One tracker per
// process; set() values join every later hit; send() only logs the hit (android.util.Log), nothing is sent.
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class EasyTracker {
	private static EasyTracker sInstance;

	private final Map<String, String> mFields = new LinkedHashMap<String, String>();

	private EasyTracker() {
	}

	public static synchronized EasyTracker getInstance(final Context context) {
		if (sInstance == null) {
			sInstance = new EasyTracker();
		}
		return sInstance;
	}

	public synchronized void set(final String key, final String value) {
		if (value != null) {
			mFields.put(key, value);
		} else {
			mFields.remove(key);
		}
	}

	public synchronized void send(final Map<String, String> params) {
		final Map<String, String> hit = new LinkedHashMap<String, String>(mFields);
		if (params != null) {
			hit.putAll(params);
		}
		Log.i("GAv3", "hit (not sent): " + hit);
	}
}
