// Stand-in for Facebook Android SDK 3.x: com.facebook.RequestAsyncTask. Requests are answered by the local
// StandInGraph when executed; each callback is then delivered once on the main looper.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

public class RequestAsyncTask {
	private final Request[] mRequests;

	public RequestAsyncTask(final Request... requests) {
		mRequests = requests;
	}

	public RequestAsyncTask execute() {
		final Response[] responses = new Response[mRequests.length];
		for (int i = 0; i < mRequests.length; i++) {
			responses[i] = StandInGraph.answer(mRequests[i]);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < mRequests.length; i++) {
					if (mRequests[i].mCallback != null) {
						mRequests[i].mCallback.onCompleted(responses[i]);
					}
				}
			}
		});
		return this;
	}
}
