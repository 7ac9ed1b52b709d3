// Stand-in for Facebook Android SDK 3.x: com.facebook.Request. Answered by StandInGraph, never sent.
package com.facebook;

import android.os.Bundle;

/**
 * Unlike the SDK class, this stub has no executeAsync; RequestAsyncTask answers its requests.
 */
public class Request {
	public interface Callback {
		void onCompleted(Response response);
	}

	final Session mSession;
	final String mGraphPath;
	final Bundle mParameters;
	final HttpMethod mHttpMethod;
	final Callback mCallback;

	public Request(final Session session, final String graphPath, final Bundle parameters, final HttpMethod httpMethod, final Callback callback) {
		mSession = session;
		mGraphPath = graphPath;
		mParameters = parameters != null ? parameters : new Bundle();
		mHttpMethod = httpMethod != null ? httpMethod : HttpMethod.GET;
		mCallback = callback;
	}

	@Override
	public String toString() {
		return "{Request: " + mHttpMethod + " " + mGraphPath + " " + mParameters + "}";
	}
}
