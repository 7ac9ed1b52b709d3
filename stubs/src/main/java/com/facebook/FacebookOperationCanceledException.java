// Stand-in for Facebook Android SDK 3.x: com.facebook.FacebookOperationCanceledException.
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {
	public FacebookOperationCanceledException(final String message) {
		super(message);
	}
}
