// Stand-in for Facebook Android SDK 3.x: com.facebook.Response (answer of the stand-in's local graph).
package com.facebook;

import com.facebook.model.GraphObject;

public class Response {
	private final GraphObject mGraphObject;
	private final FacebookRequestError mError;

	Response(final GraphObject graphObject, final FacebookRequestError error) {
		mGraphObject = graphObject;
		mError = error;
	}

	public FacebookRequestError getError() {
		return mError;
	}

	public GraphObject getGraphObject() {
		return mGraphObject;
	}

	@Override
	public String toString() {
		return "{Response: " + (mError != null ? mError : mGraphObject.getInnerJSONObject()) + "}";
	}
}
