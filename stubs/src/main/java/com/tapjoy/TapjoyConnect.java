// Stand-in for Tapjoy SDK: com.tapjoy.TapjoyConnect. A local offers service: the points balance starts at
// 0 and is never credited by the stand-in itself (there is no offer wall to complete offers on); get and
// spend are answered at once through the notifiers passed.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

public final class TapjoyConnect {
	private static final String TAG = "TapjoyConnect";
	private static final String CURRENCY = "Gems";
	private static TapjoyConnect sInstance;

	private int mPoints;
	private TapjoyEarnedPointsNotifier mEarnedPointsNotifier;

	private TapjoyConnect() {
	}

	public static synchronized void requestTapjoyConnect(final Context context, final String appId, final String secretKey, final Hashtable<String, String> flags) {
		if (sInstance == null) {
			sInstance = new TapjoyConnect();
		}
		Log.i(TAG, "connected as " + appId + " " + flags);
	}

	public static synchronized TapjoyConnect getTapjoyConnectInstance() {
		return sInstance;
	}

	public synchronized void setEarnedPointsNotifier(final TapjoyEarnedPointsNotifier notifier) {
		mEarnedPointsNotifier = notifier;
	}

	public void getTapPoints(final TapjoyNotifier notifier) {
		final int points;
		synchronized (this) {
			points = mPoints;
		}
		notifier.getUpdatePoints(CURRENCY, points);
	}

	public void spendTapPoints(final int amount, final TapjoySpendPointsNotifier notifier) {
		final int points;
		synchronized (this) {
			if (amount < 0 || amount > mPoints) {
				points = -1;
			} else {
				points = mPoints -= amount;
			}
		}
		if (points < 0) {
			notifier.getSpendPointsResponseFailed("Balance too low to spend " + amount);
		} else {
			notifier.getSpendPointsResponse(CURRENCY, points);
		}
	}

	public void showOffers(final TapjoyOffersNotifier notifier) {
		notifier.getOffersResponseFailed("No offers available");
	}

	public void actionComplete(final String actionId) {
		Log.i(TAG, "action complete: " + actionId);
	}
}
