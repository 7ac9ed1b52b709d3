/*
 * Sends the game's social data to a remote server as form-encoded HTTP POST requests. Each public
 * method stores its action in the shared static mAction, wraps the caller's JSON string in a
 * single named form field, and builds the URL from the "towerdefense.server" system property (or a
 * default) plus an API path. It then hands off to request, which attaches a response handler and
 * passes the request to HttpClient.execute. The handler treats an HTTP success whose body parses
 * to an error message as a failure. Every outcome is reported to the optional IRequestListener.
 * Because mAction is static and overwritten by each call, overlapping requests log whichever
 * action started last.
 */
package com.bravalix.towerdefense.social.server;

import android.app.Activity;
import android.content.Context;

import com.bravalix.towerdefense.gson.GsonHelper;
import com.bravalix.towerdefense.social.server.error.ServerError;
import com.bravalix.towerdefense.social.server.http.HttpClient;
import com.bravalix.towerdefense.social.server.http.HttpMethod;
import com.bravalix.towerdefense.social.server.http.HttpRequest;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.andengine.util.debug.Debug;

public class ServerHelper {

	public final static String FIELD_NAME_SAVE = "save_data";
	public final static String FIELD_NAME_LOGIN = "login_data";
	public final static String FIELD_NAME_GIFTS = "gift_data";
	public final static String FIELD_NAME_FRIENDS = "friends_data";

	/**
	 * Shared by all calls and read back in the handler's log lines; the value holds no per-request
	 * state.
	 */
	private static ServerAction mAction = ServerAction.NULL;

	/**
	 * Callbacks for one request: onSuccess receives the raw response body, onFailure receives the
	 * raw body or failure content, and onCompleted follows either of them from the handler's
	 * onFinish.
	 */
	public interface IRequestListener {
		public abstract void onSuccess(String pResponse);

		public abstract void onFailure(String pContent);

		public abstract void onCompleted();
	}

	public static void getFriendsData(final Activity pActivity, final String pJSON,
			final IRequestListener pRequestListener) {

		mAction = ServerAction.GET_FRIENDS_DATA;
		Debug.i("ServerHelper-> Attempting action " + mAction.toString());

		final RequestParams params = new RequestParams(FIELD_NAME_FRIENDS, pJSON);
		// Setting the system property before the call redirects every endpoint; the property value
		// must end with a slash, because "api/..." is appended directly to it.
		request(pActivity, System.getProperty("towerdefense.server", "http://game-server.example/") + "api/get_friends.php", HttpMethod.POST, params, pRequestListener);

	}

	public static void getGiftsReceived(final Activity pActivity, final String pJSON,
			final IRequestListener pRequestListener) {

		mAction = ServerAction.GET_GIFTS_RECEIVED;
		Debug.i("ServerHelper-> Attempting action " + mAction.toString());

		// All four gift methods post to the same path with the same field name, so the server can
		// only tell them apart by the JSON content.
		final RequestParams params = new RequestParams(FIELD_NAME_GIFTS, pJSON);
		request(pActivity, System.getProperty("towerdefense.server", "http://game-server.example/") + "api/gifts.php", HttpMethod.POST, params, pRequestListener);

	}

	public static void getGiftsSent(final Activity pActivity, final String pJSON, final IRequestListener pRequestListener) {

		mAction = ServerAction.GET_GIFTS_SENT;
		Debug.i("ServerHelper-> Attempting action " + mAction.toString());

		final RequestParams params = new RequestParams(FIELD_NAME_GIFTS, pJSON);
		request(pActivity, System.getProperty("towerdefense.server", "http://game-server.example/") + "api/gifts.php", HttpMethod.POST, params, pRequestListener);

	}

	public static void collectGifts(final Activity pActivity, final String pJSON, final IRequestListener pRequestListener) {

		mAction = ServerAction.COLLECT_GIFTS;
		Debug.i("ServerHelper-> Attempting action " + mAction.toString());

		final RequestParams params = new RequestParams(FIELD_NAME_GIFTS, pJSON);
		request(pActivity, System.getProperty("towerdefense.server", "http://game-server.example/") + "api/gifts.php", HttpMethod.POST, params, pRequestListener);

	}

	public static void sendGifts(final Activity pActivity, final String pJSON, final IRequestListener pRequestListener) {

		mAction = ServerAction.SEND_GIFTS;
		Debug.i("ServerHelper-> Attempting action " + mAction.toString());

		final RequestParams params = new RequestParams(FIELD_NAME_GIFTS, pJSON);
		request(pActivity, System.getProperty("towerdefense.server", "http://game-server.example/") + "api/gifts.php", HttpMethod.POST, params, pRequestListener);

	}

	public static void sendLogin(final Activity pActivity, final String pJSON, final IRequestListener pRequestListener) {

		mAction = ServerAction.SEND_LOGIN;
		Debug.i("ServerHelper-> Attempting action " + mAction.toString());

		final RequestParams params = new RequestParams(FIELD_NAME_LOGIN, pJSON);
		// The login JSON goes in the "login_data" field, while saves use "save_data", so each
		// endpoint expects its own field name.
		request(pActivity, System.getProperty("towerdefense.server", "http://game-server.example/") + "api/login.php", HttpMethod.POST, params, pRequestListener);

	}

	public static void sendSaves(final Activity pActivity, final String pJSON, final IRequestListener pRequestListener) {

		mAction = ServerAction.SEND_SAVES;
		Debug.i("ServerHelper-> Attempting action " + mAction.toString());

		final RequestParams params = new RequestParams(FIELD_NAME_SAVE, pJSON);
		request(pActivity, System.getProperty("towerdefense.server", "http://game-server.example/") + "api/save.php", HttpMethod.POST, params, pRequestListener);

	}

	/**
	 * The listener may be null, and every callback checks for that before using it.
	 */
	private static void request(Context pContext, final String pUrl, final HttpMethod pMethod, final RequestParams pParams,
			final IRequestListener pRequestListener) {
		final HttpRequest request = new HttpRequest(pUrl, pMethod, pParams, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int pStatusCode, String pContent) {
				// A successful HTTP response may still carry a server-side error message
				ServerError result1 = null;
				// Parse exceptions are only logged and leave result1 null, and a null result1
				// counts as success below.
				try {
					Gson gson = GsonHelper.getNewInstance();
					result1 = gson.fromJson(pContent, ServerError.class);
				} catch (Exception e) {
					Debug.e("ServerHelper.request()->" + e);
				}
				// Examples: a body such as {"error_message":"bad hash"} gives a message and goes
				// to the failure branch; a body with other keys and no error_message gives a null
				// message with non-null content and succeeds; a JSON array or non-JSON body makes
				// fromJson throw, so result1 is null and the call succeeds; a null body makes Gson
				// return null, so it also succeeds.
				if (result1 == null || (result1.getError_message() == null && pContent != null)) {
					Debug.i("Server request " + mAction.toString() + " succeeded with status code " + pStatusCode
							+ " and with response " + pContent);
					if (pRequestListener != null) {
						pRequestListener.onSuccess(pContent);
					}
				} else {
					// This calls this handler's own onFailure, so the listener gets onFailure with
					// the full body, and onCompleted still follows through onFinish.
					onFailure(
							new Throwable("Server request " + mAction.toString() + " succeeded but error was received: "
									+ result1.getError_message()), pContent);
				}

			}

			@Override
			public void onFailure(Throwable pThrowable, String pContent) {
				// Logs the throwable's message together with the body content, then passes only
				// the content to the listener.
				Debug.e("Server request" + mAction.toString() + " failed with error:\n" + pContent + "\n"
						+ pThrowable.getMessage());
				if (pRequestListener != null) {
					pRequestListener.onFailure(pContent);
				}
			}

			@Override
			public void onFinish() {
				if (pRequestListener != null) {
					pRequestListener.onCompleted();
				}
			}
		});
		// Execution is asynchronous, so this method returns before any callback runs.
		HttpClient.execute(pContext, request);
	}

}
