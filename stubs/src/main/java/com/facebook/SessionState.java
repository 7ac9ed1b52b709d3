// Stand-in for Facebook Android SDK 3.x: com.facebook.SessionState. Written from the project's callers.
package com.facebook;

public enum SessionState {
	CREATED, OPENING, OPENED, OPENED_TOKEN_UPDATED, CLOSED;

	public boolean isOpened() {
		return this == OPENED || this == OPENED_TOKEN_UPDATED;
	}

	public boolean isClosed() {
		return this == CLOSED;
	}
}
