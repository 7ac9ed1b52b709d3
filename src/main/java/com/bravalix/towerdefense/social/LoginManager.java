package com.bravalix.towerdefense.social;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.SessionState;
import com.bravalix.towerdefense.R;
import com.bravalix.towerdefense.TowerDefenseApplication;
import com.bravalix.towerdefense.data.DBHelper;
import com.bravalix.towerdefense.data.PublicData;
import com.bravalix.towerdefense.gson.GsonHelper;
import com.bravalix.towerdefense.gson.classes.facebook.FacebookUser;
import com.bravalix.towerdefense.gson.classes.facebook.MeFacebookUser;
import com.bravalix.towerdefense.social.facebook.FacebookHelper;
import com.bravalix.towerdefense.social.facebook.FriendsManager;
import com.bravalix.towerdefense.social.server.ServerHelper;
import com.bravalix.towerdefense.social.server.friends.ServerFriend;
import com.bravalix.towerdefense.social.server.friends.ServerFriendsResponse;
import com.bravalix.towerdefense.social.server.save.ServerSaveRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import org.andengine.util.debug.Debug;

/**
 * Logs in with Facebook, then on the game server, then reads the friends who play and their public
 * saves. The state is static, so every activity sees the same login; the observers belong to the
 * activity that registered them.
 */
public class LoginManager {

	/**
	 * LOGGING_IN is neither opened nor closed: a login is on its way.
	 */
	public enum State {
		LOGGED_OUT, LOGGING_IN, LOGGED_IN;

		public boolean isOpened() {
			return this == LOGGED_IN;
		}

		public boolean isClosed() {
			return this == LOGGED_OUT;
		}
	}

	private static State sState = State.LOGGED_OUT;

	private SocialGameActivity mActivity;
	private LoginData mLoginData;
	private DBHelper mDBHelper;
	private ArrayList<ILoginObserver> mObservers;
	private boolean mSyncing;

	private Session.StatusCallback mStatusCallback = new Session.StatusCallback() {
		@Override
		public void call(Session pSession, SessionState pSessionState, Exception pException) {
			onSessionStateChanged(pSession, pSessionState, pException);
		}
	};

	public LoginManager(SocialGameActivity pActivity, LoginData pLoginData, DBHelper pDBHelper, Bundle pSavedInstanceState) {
		mActivity = pActivity;
		mLoginData = pLoginData;
		mDBHelper = pDBHelper;
		mObservers = new ArrayList<ILoginObserver>();

		State savedState;
		try {
			savedState = State.valueOf(mLoginData.getState());
		} catch (IllegalArgumentException e) {
			savedState = State.LOGGED_OUT;
		}

		final Session session = Session.getActiveSession();
		if (session != null && session.isOpened()) {
			// Another activity of this process opened the session. This one follows its changes.
			session.addCallback(mStatusCallback);
			if (!sState.isOpened())
				onSessionOpened(session);
		} else if (savedState.isOpened()) {
			// The last run ended logged in: the session is reopened from its cache, without the
			// login UI, and the friends are read again.
			setState(State.LOGGING_IN);
			if (Session.openActiveSession(mActivity, false, mStatusCallback) == null) {
				mLoginData.reset();
				setState(State.LOGGED_OUT);
			}
		} else {
			setState(State.LOGGED_OUT);
		}
	}

	public static State getState() {
		return sState;
	}

	public void registerObserver(ILoginObserver pObserver) {
		if (!mObservers.contains(pObserver))
			mObservers.add(pObserver);
	}

	/**
	 * Opens the session when logged out, closes it when logged in. A login on its way is left
	 * alone. Runs on the UI thread, which the login UI needs.
	 */
	public void logInLogOut() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (sState.isOpened()) {
					logOut();
				} else if (sState.isClosed()) {
					setState(State.LOGGING_IN);
					notifyObservers();
					Session.openActiveSession(mActivity, true, mStatusCallback);
				}
			}
		});
	}

	/**
	 * The state is cleared before the session closes, so the closing callback finds nothing left
	 * to do.
	 */
	public void logOut() {
		final Session session = Session.getActiveSession();
		onLoggedOut();
		if (session != null)
			session.closeAndClearTokenInformation();
	}

	private void onSessionStateChanged(Session pSession, SessionState pSessionState, Exception pException) {
		Debug.i("LoginManager-> Session " + pSessionState + (pException != null ? " " + pException : ""));
		// Opened states also come after permission requests; only a new login starts the sync.
		if (pSessionState.isOpened() && !sState.isOpened() && !mSyncing) {
			onSessionOpened(pSession);
		} else if (pSessionState.isClosed() && !sState.isClosed()) {
			onLoggedOut();
		}
	}

	/**
	 * Step 1: the Facebook user.
	 */
	private void onSessionOpened(Session pSession) {
		mSyncing = true;
		((TowerDefenseApplication) mActivity.getApplication()).setFacebookSession(pSession);
		FacebookHelper.handleAction(FacebookHelper.Action.GET_ME, mActivity, new FacebookHelper.IRequestListener() {
			@Override
			public void onSuccess(Object pObject) {
				final MeFacebookUser me = (MeFacebookUser) pObject;
				mLoginData.setFacebookID(me.getId());
				mLoginData.setUserName(me.getName());
				sendServerLogin();
			}

			@Override
			public void onFailure(Object pObject, Object pError) {
				onLoginFailed("GET_ME " + pError);
			}
		});
	}

	/**
	 * Step 2: the game server gives the user's server id and hash, then is sent the local saves.
	 */
	private void sendServerLogin() {
		final Gson gson = GsonHelper.getNewInstance();
		final String json = gson.toJson(new ServerLoginRequest(mLoginData.getFacebookID(), mLoginData.getUserName(), FacebookHelper.getAccessToken()));
		ServerHelper.sendLogin(mActivity, json, new ServerHelper.IRequestListener() {
			@Override
			public void onSuccess(String pResponse) {
				ServerLoginResponse response = null;
				try {
					response = gson.fromJson(pResponse, ServerLoginResponse.class);
				} catch (JsonSyntaxException e) {
					Debug.e(e);
				}
				if (response == null || response.hash == null) {
					onLoginFailed("server login answer " + pResponse);
					return;
				}
				mLoginData.setServerID(response.id);
				mLoginData.setServerHash(response.hash);
				mLoginData.save(mActivity);

				final ServerSaveRequest saveRequest = new ServerSaveRequest(response.id, response.hash, gson.toJson(mDBHelper.getPublicData()), gson.toJson(mDBHelper.getPrivateData()));
				ServerHelper.sendSaves(mActivity, gson.toJson(saveRequest), null);

				requestFriends();
			}

			@Override
			public void onFailure(String pContent) {
				onLoginFailed("server login " + pContent);
			}

			@Override
			public void onCompleted() {
			}
		});
	}

	/**
	 * Step 3: the Facebook friends who have the game. A failure here leaves the user logged in
	 * without friends.
	 */
	private void requestFriends() {
		FacebookHelper.handleAction(FacebookHelper.Action.GET_FRIENDS, mActivity, new FacebookHelper.IFriendsRequestListener() {
			@Override
			public void onSuccess(Object pObject) {
			}

			@Override
			public void onFailure(Object pObject, Object pError) {
				Debug.e("LoginManager-> GET_FRIENDS " + pError);
				onLoginFinished();
			}

			@Override
			public void onDownloadFinished(ArrayList<FacebookUser> pFriends, Object pObject) {
				final FriendsManager friendsManager = getFriendsManager();
				final ArrayList<String> ids = new ArrayList<String>();
				friendsManager.clear();
				for (FacebookUser friend : pFriends) {
					friendsManager.putFriend(friend);
					ids.add(friend.getId());
				}
				requestFriendsData(ids);
			}
		});
	}

	/**
	 * Step 4: the friends' public saves. Friends without one are dropped.
	 */
	private void requestFriendsData(ArrayList<String> pFriendsIDs) {
		final Gson gson = GsonHelper.getNewInstance();
		final String json = gson.toJson(new ServerFriendsRequest(mLoginData.getServerID(), mLoginData.getServerHash(), mLoginData.getFacebookID(), pFriendsIDs));
		ServerHelper.getFriendsData(mActivity, json, new ServerHelper.IRequestListener() {
			@Override
			public void onSuccess(String pResponse) {
				final FriendsManager friendsManager = getFriendsManager();
				try {
					final ServerFriendsResponse response = gson.fromJson(pResponse, ServerFriendsResponse.class);
					for (ServerFriend friend : response.getFriends()) {
						friendsManager.putPublicData(friend.getFacebook_id(), gson.fromJson(friend.getPublic_save(), PublicData.class));
					}
				} catch (JsonSyntaxException | NullPointerException e) {
					Debug.e("LoginManager-> Friends data " + e);
				}
				friendsManager.removeFriendsWithNoPublicData();
			}

			@Override
			public void onFailure(String pContent) {
				Debug.e("LoginManager-> Friends data " + pContent);
				getFriendsManager().removeFriendsWithNoPublicData();
			}

			@Override
			public void onCompleted() {
				onLoginFinished();
			}
		});
	}

	/**
	 * Step 5: every observer hears of the login. A logout during the sync wins.
	 */
	private void onLoginFinished() {
		mSyncing = false;
		if (sState.isClosed())
			return;
		setState(State.LOGGED_IN);
		saveLoginData();
		notifyObservers();
	}

	private void onLoginFailed(String pReason) {
		Debug.e("LoginManager-> Login failed: " + pReason);
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mActivity, R.string.server_login_failed, Toast.LENGTH_LONG).show();
			}
		});
		logOut();
	}

	private void onLoggedOut() {
		mSyncing = false;
		mLoginData.reset();
		setState(State.LOGGED_OUT);
		saveLoginData();
		getFriendsManager().clear();
		((TowerDefenseApplication) mActivity.getApplication()).setFacebookSession(null);
		notifyObservers();
	}

	/**
	 * The login data is kept in the application, the save file and the preferences, which the
	 * application reads on the next start.
	 */
	private void saveLoginData() {
		mLoginData.save(mActivity);
		mDBHelper.saveDatabase(mActivity);
		((TowerDefenseApplication) mActivity.getApplication()).refreshSharedPreferences();
	}

	private void setState(State pState) {
		sState = pState;
		mLoginData.setState(pState.name());
	}

	private void notifyObservers() {
		final Session session = Session.getActiveSession();
		for (ILoginObserver observer : new ArrayList<ILoginObserver>(mObservers)) {
			observer.onLoginStateChanged(mActivity, session, sState);
		}
	}

	private FriendsManager getFriendsManager() {
		return ((TowerDefenseApplication) mActivity.getApplication()).getFriendsManager();
	}

	public void onResume() {
		// The session may have been closed while another activity was shown.
		final Session session = Session.getActiveSession();
		if (sState.isOpened() && (session == null || !session.isOpened()))
			onLoggedOut();
	}

	public void onPause() {
		// Nothing to pause: the session and the requests keep running.
	}

	public void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
		final Session session = Session.getActiveSession();
		if (session != null)
			session.onActivityResult(mActivity, pRequestCode, pResultCode, pData);
	}

	/**
	 * The login data is kept in the preferences, so a killed process restores the login.
	 */
	public void onSaveInstanceState(Bundle pOutState) {
		mLoginData.save(mActivity);
	}

	public void onDestroy() {
		final Session session = Session.getActiveSession();
		if (session != null)
			session.removeCallback(mStatusCallback);
	}

	public void dispose() {
		onDestroy();
		mObservers.clear();
	}

	/**
	 * JSON of the login.php request.
	 */
	private static class ServerLoginRequest {
		String facebook_id;
		String name;
		String access_token;

		ServerLoginRequest(String pFacebookID, String pName, String pAccessToken) {
			facebook_id = pFacebookID;
			name = pName;
			access_token = pAccessToken;
		}
	}

	/**
	 * JSON of the login.php answer.
	 */
	private static class ServerLoginResponse {
		int id;
		String hash;
	}

	/**
	 * JSON of the get_friends.php request.
	 */
	private static class ServerFriendsRequest {
		int id;
		String hash;
		String facebook_id;
		ArrayList<String> friends;

		ServerFriendsRequest(int pID, String pHash, String pFacebookID, ArrayList<String> pFriends) {
			id = pID;
			hash = pHash;
			facebook_id = pFacebookID;
			friends = pFriends;
		}
	}
}
