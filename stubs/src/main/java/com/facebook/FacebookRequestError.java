// Stand-in for Facebook Android SDK 3.x: com.facebook.FacebookRequestError (error of a Graph answer).
package com.facebook;

public final class FacebookRequestError {
	private final int mErrorCode;
	private final String mErrorMessage;

	FacebookRequestError(final int errorCode, final String errorMessage) {
		mErrorCode = errorCode;
		mErrorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return mErrorMessage;
	}

	@Override
	public String toString() {
		return "{FacebookRequestError: code " + mErrorCode + ", message " + mErrorMessage + "}";
	}
}
