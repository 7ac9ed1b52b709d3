// Stand-in for Facebook Android SDK 3.x: com.facebook.Session. A local sign-in: opening asks no one and
// succeeds, tokens are made up here, and state changes reach the callbacks on the main looper.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class Session {
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static final class NewPermissionsRequest {
		final List<String> mPermissions;

		public NewPermissionsRequest(final Activity activity, final List<String> permissions) {
			mPermissions = new ArrayList<String>(permissions);
		}
	}

	static final List<String> DEFAULT_PERMISSIONS = Arrays.asList("public_profile", "user_friends");

	private static Session sActiveSession;
	/** The token cache of this process: kept by a login, dropped by closeAndClearTokenInformation(). */
	private static String sCachedToken;
	private static final List<String> sCachedPermissions = new ArrayList<String>();

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<StatusCallback> mCallbacks = new ArrayList<StatusCallback>();
	private final List<String> mPermissions = new ArrayList<String>();
	private SessionState mState = SessionState.CREATED;
	private String mAccessToken;

	public Session(final Context context) {
	}

	public static synchronized Session getActiveSession() {
		return sActiveSession;
	}

	public static synchronized void setActiveSession(final Session session) {
		sActiveSession = session;
	}

	/**
	 * Opens a new active session: from the cached token if there is one, otherwise through the (stand-in)
	 * login, which only happens when allowLoginUI is true and completes on the main looper. Returns null
	 * when there is no cached token and no login is allowed.
	 */
	public static Session openActiveSession(final Activity activity, final boolean allowLoginUI, final StatusCallback callback) {
		synchronized (Session.class) {
			if (sCachedToken == null && !allowLoginUI) {
				return null;
			}
		}
		final Session session = new Session(activity);
		setActiveSession(session);
		if (callback != null) {
			session.addCallback(callback);
		}
		session.open();
		return session;
	}

	private void open() {
		synchronized (Session.class) {
			if (sCachedToken != null) {
				mPermissions.addAll(sCachedPermissions);
				mAccessToken = sCachedToken;
				setState(SessionState.OPENED);
				return;
			}
		}
		setState(SessionState.OPENING);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (Session.this) {
					if (mState != SessionState.OPENING) {
						return;
					}
					mAccessToken = "standin-" + UUID.randomUUID();
					mPermissions.addAll(DEFAULT_PERMISSIONS);
					cacheToken();
				}
				setState(SessionState.OPENED);
			}
		});
	}

	private void cacheToken() {
		synchronized (Session.class) {
			sCachedToken = mAccessToken;
			sCachedPermissions.clear();
			sCachedPermissions.addAll(mPermissions);
		}
	}

	public synchronized boolean isOpened() {
		return mState.isOpened();
	}

	public synchronized boolean isClosed() {
		return mState.isClosed();
	}

	public synchronized SessionState getState() {
		return mState;
	}

	public synchronized List<String> getPermissions() {
		return new ArrayList<String>(mPermissions);
	}

	public synchronized String getAccessToken() {
		return mAccessToken;
	}

	/** The permissions are granted on the main looper; the callbacks then get OPENED_TOKEN_UPDATED. */
	public void requestNewPublishPermissions(final NewPermissionsRequest request) {
		if (!isOpened()) {
			throw new UnsupportedOperationException("Session: new permissions can only be requested for an open session");
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (Session.this) {
					if (!mState.isOpened()) {
						return;
					}
					for (final String permission : request.mPermissions) {
						if (permission.length() > 0 && !mPermissions.contains(permission)) {
							mPermissions.add(permission);
						}
					}
					cacheToken();
				}
				setState(SessionState.OPENED_TOKEN_UPDATED);
			}
		});
	}

	public void close() {
		synchronized (this) {
			if (mState.isClosed()) {
				return;
			}
		}
		setState(SessionState.CLOSED);
	}

	public void closeAndClearTokenInformation() {
		synchronized (Session.class) {
			sCachedToken = null;
			sCachedPermissions.clear();
		}
		synchronized (this) {
			mAccessToken = null;
			mPermissions.clear();
		}
		close();
	}

	/** The stand-in starts no login activity, so there is never a result to take. */
	public boolean onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
		return false;
	}

	public synchronized void addCallback(final StatusCallback callback) {
		if (!mCallbacks.contains(callback)) {
			mCallbacks.add(callback);
		}
	}

	public synchronized void removeCallback(final StatusCallback callback) {
		mCallbacks.remove(callback);
	}

	/** Changes the state now and tells the callbacks registered at delivery time, on the main looper. */
	private void setState(final SessionState state) {
		synchronized (this) {
			mState = state;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				final List<StatusCallback> callbacks;
				synchronized (Session.this) {
					callbacks = new ArrayList<StatusCallback>(mCallbacks);
				}
				for (final StatusCallback callback : callbacks) {
					callback.call(Session.this, state, null);
				}
			}
		});
	}

	@Override
	public String toString() {
		return "{Session state:" + mState + ", permissions:" + mPermissions + "}";
	}
}
