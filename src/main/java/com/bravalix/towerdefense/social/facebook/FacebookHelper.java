/*
 * Wraps the Facebook SDK session so game code can trigger Graph API calls and web dialogs by
 * naming an Action. handleAction first checks the active session's permissions against the
 * action's list; if any are missing it asks for publish permissions and re-runs itself from a
 * session callback. Otherwise it switches on the action and calls the matching helper. Network
 * calls go through request or requestFriends, which run a RequestAsyncTask started on the UI
 * thread. Dialogs are built inside runOnUiThread. Results come back to an IRequestListener or
 * IFriendsRequestListener, whose onSuccess argument depends on the path: a raw Response, a parsed
 * user, a friends page or the dialog's result bundle.
 */
package com.bravalix.towerdefense.social.facebook;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;
import com.bravalix.towerdefense.gson.GsonHelper;
import com.bravalix.towerdefense.gson.classes.facebook.FacebookUser;
import com.bravalix.towerdefense.gson.classes.facebook.Friends;
import com.bravalix.towerdefense.gson.classes.facebook.MeFacebookUser;
import com.bravalix.towerdefense.social.BundleHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.andengine.util.debug.Debug;

public class FacebookHelper {

	/**
	 * Graph paths and bundle keys used by handleAction and the helpers; the PARAM_ keys name the
	 * values a caller must put into the Bundle for each action.
	 */
	public static final String GRAPH_PATH_SCORES = "/scores";
	public static final String GRAPH_PATH_PHOTOS = "me/photos";
	public static final String MESSAGE_TYPE = "message_type";
	public static final String PARAM_APP_REQUEST_ID = "app_request_id";

	public static final String PARAM_SCORE = "score";
	public static final String PARAM_PHOTO = "photo";
	public static final String PARAM_FRIENDS_LIST = "friends";
	public static final String PARAM_USERS_IDS = "user_id";
	public static final String PARAM_GIFT_TYPE = "gift_message";
	public static final String GIFT_ID = "gift_id";

	/**
	 * Variant with no listener, so every result callback is skipped.
	 */
	public static boolean handleAction(final Action pAction, final Activity pActivity, final Bundle pBundle) {
		return handleAction(pAction, pActivity, pBundle, null);
	}

	/**
	 * Variant for actions that need no input values; passes an empty Bundle so the switch can
	 * still read keys without a null Bundle.
	 */
	public static boolean handleAction(final Action pAction, final Activity pActivity, final IRequestListener pIRequestListener) {
		return handleAction(pAction, pActivity, new Bundle(), pIRequestListener);
	}

	/**
	 * Returns true only when permissions were already held, the session is open and the action was
	 * dispatched; it says nothing about whether the later request succeeds. It returns false when
	 * a permission request was started, because the dispatch then happens later from the callback
	 * in hasPermission.
	 */
	public static boolean handleAction(final Action pAction, final Activity pActivity, final Bundle pBundle, final IRequestListener pIRequestListener) {
		boolean ret = false;
		if (hasPermission(pActivity, pAction, pBundle, pIRequestListener)) {
			// Checked again after hasPermission because hasPermission already returns false for a
			// closed or missing session, and the switch may only run on an open session.
			if (Session.getActiveSession() != null && Session.getActiveSession().isOpened()) {
				ret = true;
				switch (pAction) {
					case GET_ME:
						requestMe(pActivity, BundleHelper.getRequestMeBundle(), pIRequestListener);
						break;
					case GET_FRIENDS:
						// GET_FRIENDS needs a listener that implements IFriendsRequestListener,
						// because requestFriends reports pages and the final list through it.
						requestFriends(pActivity, BundleHelper.getRequestFriendsBundle(), (IFriendsRequestListener) pIRequestListener);
						break;
					case SEND_GIFT_TO_USERS:
						// The Bundle must hold the recipient ids as a string list under
						// PARAM_USERS_IDS and the gift type as an int under PARAM_GIFT_TYPE.
						sendRequestDialog(pActivity, BundleHelper.getGiftBundle(pBundle.getStringArrayList(PARAM_USERS_IDS), pBundle.getInt(PARAM_GIFT_TYPE)), pIRequestListener);
						break;
					case INVITE_FRIENDS:
						sendRequestDialog(pActivity, BundleHelper.getInviteFriendsBundle(pBundle.getStringArrayList(PARAM_USERS_IDS)), pIRequestListener);
						break;
					case POST_SCORE:
						if (pBundle != null) {
							request(pActivity, BundleHelper.getShareScoreBundle(pBundle.getInt(PARAM_SCORE)), HttpMethod.POST, GRAPH_PATH_SCORES, pIRequestListener);
						} else {
							Debug.d(FacebookHelper.class.getName() + ": pBundle is null for action " + pAction.toString());
						}
						break;
					case POST_SCREEN:
						if (pBundle != null) {
							Bundle postScreenBundle = new Bundle();
							postScreenBundle.putString("message", "Another chapter is finished! Play now Towers of Chaos!\n\nhttp://www.game.example");
							try {
								// The asset name is built from the int stored under "world", so
								// world 3 opens screens/world_screen_3.png.
								InputStream screenStream = pActivity.getAssets().open("screens/world_screen_" + pBundle.getInt("world") + ".png");
								try {
									postScreenBundle.putParcelable(PARAM_PHOTO, BitmapFactory.decodeStream(screenStream));
								} finally {
									screenStream.close();
								}
							}
							catch (IOException e) {
								e.printStackTrace();
							}
							request(pActivity, postScreenBundle, HttpMethod.POST, GRAPH_PATH_PHOTOS, pIRequestListener);
						} else {
							Debug.d(FacebookHelper.class.getName() + ": pBundle is null for action " + pAction.toString());
						}
						break;
					// These cases are accepted and make handleAction return true, but no request
					// is sent.
					case POST_ALBUM:
						break;
					case SHARE_APP:
						showFeedDialog(pActivity, BundleHelper.getShareAppBundle("me"), pIRequestListener);
						break;
					case BRAG_ON_WALL:
						break;

					case DELETE_APP_REQUEST:
						// The Bundle must carry the id of the app request under
						// PARAM_APP_REQUEST_ID.
						deleteAppRequest(pActivity, pBundle.getString(PARAM_APP_REQUEST_ID), pIRequestListener);
						break;
					case PUBLISH_FBACTION:
						if (pBundle != null) {
							publishAction(pActivity, pBundle.getString("action"), pBundle.getString("object"), pBundle.getString("url"));
						} else {
							Debug.d(FacebookHelper.class.getName() + ": pBundle is null for action " + pAction.toString());
						}
						break;
					default:
				}
			}
		}
		return ret;
	}

	/**
	 * The object type becomes the parameter name and its URL the value. For example, action
	 * "complete" and object "level" send POST me/towersofchaos:complete with level=<url>. No
	 * listener is passed, so the result is only logged.
	 */
	public static void publishAction(final Activity pActivity, final String pFBAction, final String pFBObject, final String pFBObjectURL) {
		Bundle params = new Bundle();
		params.putString(pFBObject, pFBObjectURL);
		request(pActivity, params, HttpMethod.POST, "me/towersofchaos:" + pFBAction, null);
	}

	/**
	 * Does nothing when there is no open session, and in that case the listener is never called.
	 * The listener gets the raw Response as the first argument of both callbacks.
	 */
	public static void request(final Activity pActivity, final Bundle pBundle, final HttpMethod pHttpMethod, final String pGraphPath, final IRequestListener pIRequestListener) {
		final Session session = Session.getActiveSession();
		if (session != null && session.isOpened()) {
			Request request = new Request(session, pGraphPath, pBundle, pHttpMethod, new Request.Callback() {
				@Override
				public void onCompleted(final Response pResponse) {
					// The SDK marks a failed call by setting an error on the Response, so the
					// error decides which listener method runs.
					FacebookRequestError error = pResponse.getError();
					if (error != null) {
						if (pIRequestListener != null) {
							pIRequestListener.onFailure(pResponse, error);
						}
						Debug.e("Facebook request failed" + error.getErrorMessage());
					} else {
						Debug.i("Facebook request succeeded");
						if (pIRequestListener != null) {
							pIRequestListener.onSuccess(pResponse);
						}
					}
				}
			});

			// The task is built here but started on the UI thread, as Android's AsyncTask expects.
			// The callback above then runs once the request completes.
			final RequestAsyncTask task = new RequestAsyncTask(request);
			pActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					task.execute();
				}
			});
		}
	}

	/**
	 * Sends an HTTP DELETE to the request's id as a Graph path. It wraps the caller's listener so
	 * both outcomes are logged as well as forwarded.
	 */
	private static void deleteAppRequest(final Activity pActivity, final String pAppRequest, final IRequestListener pIRequestListener) {
		request(pActivity, new Bundle(), HttpMethod.DELETE, "/" + pAppRequest, new IRequestListener() {
			@Override
			public void onSuccess(final Object pObject) {
				if (pIRequestListener != null) {
					pIRequestListener.onSuccess(pObject);
				}
				Debug.i("FacebookHelper-> App request deleted successfully!");
			}

			@Override
			public void onFailure(final Object pObject, final Object pError) {
				if (pIRequestListener != null) {
					pIRequestListener.onFailure(pObject, pError);
				}
				Debug.i("FacebookHelper-> Error during HTTP DELETE app request" + pAppRequest);
			}
		});
	}

	/**
	 * Replaces the raw Response with a MeFacebookUser before calling the caller's onSuccess.
	 * Failures are passed on unchanged.
	 */
	private static void requestMe(final Activity pActivity, final Bundle pBundle, final IRequestListener pRequestListener) {
		request(pActivity, pBundle, HttpMethod.GET, "/me", new IRequestListener() {
			@Override
			public void onSuccess(final Object pObject) {
				Response response = (Response) pObject;
				// Parses the JSON inside the Graph object with Gson into the game's user class.
				MeFacebookUser meUser = GsonHelper.getNewInstance().fromJson(response.getGraphObject().getInnerJSONObject().toString(), MeFacebookUser.class);
				if (pRequestListener != null) {
					pRequestListener.onSuccess(meUser);
				}
			}

			@Override
			public void onFailure(final Object pObject, final Object pError) {
				if (pRequestListener != null) {
					pRequestListener.onFailure(pObject, pError);
				}
			}
		});
	}

	/**
	 * Starts paging with an empty list that collects the friends from every page.
	 */
	private static void requestFriends(final Activity pActivity, final Bundle pBundle, final IFriendsRequestListener pIRequestListener) {
		requestFriends(pActivity, pBundle, new ArrayList<FacebookUser>(), pIRequestListener);
	}

	/**
	 * Fetches one page of /me/friends and calls itself for the next page, reusing the same Bundle
	 * and the same list. Like request, it does nothing without an open session. Unlike request, it
	 * calls the listener without a null check, so a listener is required.
	 */
	private static void requestFriends(final Activity pActivity, final Bundle pBundle, final ArrayList<FacebookUser> pFinalFriendsList, final IFriendsRequestListener pIRequestListener) {
		final Session session = Session.getActiveSession();
		if (session != null && session.isOpened()) {
			Request request = new Request(session, "/me/friends", pBundle, HttpMethod.GET, new Request.Callback() {
				@Override
				public void onCompleted(final Response pResponse) {
					FacebookRequestError error = pResponse.getError();
					if (error == null) {
						String response = pResponse.getGraphObject().getInnerJSONObject().toString();
						Gson gson = GsonHelper.getNewInstance();
						Friends friends = gson.fromJson(response, Friends.class);
						// Filters the parsed page before its entries are added and reported.
						friends.stripDownInfidels();
						pFinalFriendsList.addAll(friends.getData());
						// onSuccess fires once per page with only that page's friends, while the
						// full set is delivered later through onDownloadFinished.
						pIRequestListener.onSuccess(friends.getData());
						// A next link in the paging data is taken to mean more pages exist; the
						// next offset is worked out locally rather than read from that link.
						if (friends.getPaging().getNext() != null) {
							// The Bundle must hold numeric strings for "offset" and "limit". With
							// offset "0" and limit "25", the next call asks for offset "25". The
							// Bundle is changed in place, so the caller's copy ends up holding the
							// last offset.
							int offset = Integer.parseInt(pBundle.getString("offset"));
							offset += Integer.parseInt(pBundle.getString("limit"));
							pBundle.putString("offset", "" + offset);
							requestFriends(pActivity, pBundle, pFinalFriendsList, pIRequestListener);
						} else {
							// Runs only after the last page, with every page accumulated in one
							// list.
							pIRequestListener.onDownloadFinished(pFinalFriendsList, null);
						}
					} else {
						pIRequestListener.onFailure(pResponse, error);
						Debug.e(error.getErrorMessage());
					}
				}
			});

			final RequestAsyncTask task = new RequestAsyncTask(request);
			pActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					task.execute();
				}
			});
		}
	}

	/**
	 * The session check happens inside the runnable, so it uses the session state at the time the
	 * UI thread runs it. Without an open session no dialog is shown and no listener is called.
	 */
	public static void showFeedDialog(final Activity pActivity, final Bundle pBundle, final IRequestListener pIRequestListener) {

		pActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (Session.getActiveSession() != null && Session.getActiveSession().getState().isOpened()) {
					WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(pActivity, Session.getActiveSession(), pBundle)).setOnCompleteListener(new WebDialog.OnCompleteListener() {
						@Override
						public void onComplete(Bundle values, FacebookException error) {
							if (error == null) {
								// When the story is posted, report success
								final String postId = values.getString("post_id");
								// A missing post_id with no error means the user cancelled inside
								// the dialog, which is reported as a failure with a null error.
								if (postId != null) {
									Toast.makeText(pActivity, "Way the go!!!", Toast.LENGTH_SHORT).show();
									if (pIRequestListener != null) {
										pIRequestListener.onSuccess(values);
									}
								} else {
									// User clicked the Cancel button
									Toast.makeText(pActivity, "Publish cancelled", Toast.LENGTH_SHORT).show();
									if (pIRequestListener != null) {
										pIRequestListener.onFailure(values, error);
									}
								}
							} else if (error instanceof FacebookOperationCanceledException) {
								// User clicked the "x" button
								Toast.makeText(pActivity, "Publish cancelled", Toast.LENGTH_SHORT).show();
								if (pIRequestListener != null) {
									pIRequestListener.onFailure(values, error);
								}
							} else {
								Toast.makeText(pActivity, "Error posting story", Toast.LENGTH_SHORT).show();
								if (pIRequestListener != null) {
									pIRequestListener.onFailure(values, error);
								}
							}
						}
					}).build();
					feedDialog.show();
				}
			}
		});
	}

	/**
	 * Works like showFeedDialog but uses the requests dialog. Success is shown by a "request" id
	 * in the result values.
	 */
	private static void sendRequestDialog(final Activity pActivity, final Bundle pParams, final IRequestListener pIRequestAnswerListener) {
		pActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (Session.getActiveSession() != null && Session.getActiveSession().getState().isOpened()) {
					WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(pActivity, Session.getActiveSession(), pParams)).setOnCompleteListener(new WebDialog.OnCompleteListener() {
						@Override
						public void onComplete(Bundle values, FacebookException error) {
							if (error != null) {
								if (error instanceof FacebookOperationCanceledException) {
									Toast.makeText(pActivity.getApplicationContext(), "Request cancelled", Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(pActivity.getApplicationContext(), "Network Error", Toast.LENGTH_SHORT).show();
								}
								if (pIRequestAnswerListener != null) {
									pIRequestAnswerListener.onFailure(values, error);
								}
							} else {
								// Without a request id the dialog closed with no error, so the
								// user cancelled, and this is reported as a failure with a null
								// error.
								final String requestId = values.getString("request");
								if (requestId != null) {
									Toast.makeText(pActivity, "Request sent", Toast.LENGTH_SHORT).show();
									if (pIRequestAnswerListener != null) {
										pIRequestAnswerListener.onSuccess(values);
									}
								} else {
									// User clicked the Cancel button
									Toast.makeText(pActivity, "Request cancelled", Toast.LENGTH_SHORT).show();
									if (pIRequestAnswerListener != null) {
										pIRequestAnswerListener.onFailure(values, error);
									}
								}
							}
						}
					}).build();
					requestsDialog.show();
				}
			}
		});
	}

	/**
	 * Checks against the session that is active at call time.
	 */
	private static boolean hasPermission(final Activity pActivity, final Action pAction, final Bundle pBundle, final IRequestListener pIRequestListener) {
		return hasPermission(pActivity, Session.getActiveSession(), pAction, pBundle, pIRequestListener);
	}

	/**
	 * Returns true only for an open session that already holds every non-empty permission the
	 * action lists. For a closed or null session it returns false and starts nothing.
	 */
	private static boolean hasPermission(final Activity pActivity, final Session pSession, final Action pAction, final Bundle pBundle, final IRequestListener pIRequestListener) {
		boolean ret = false;
		if (pSession != null && pSession.isOpened()) {
			List<String> permissions = pSession.getPermissions();
			// For example, POST_SCREEN needs "photo_upload"; if the session lacks it, a publish
			// permission request starts here and this method returns false.
			if (!isSubsetOf(pAction.getPermissions(), permissions)) {
				final Session.StatusCallback statusCallback = new Session.StatusCallback() {
					@Override
					public void call(Session pSession, SessionState pSessionState, Exception pException) {
						// On success the same action is dispatched again with the original Bundle
						// and listener, and this time the permission check should pass.
						if (Session.getActiveSession().isOpened() && pException == null) {
							handleAction(pAction, pActivity, pBundle, pIRequestListener);
						} else {
							Debug.e("Facebook Helper error");
						}
						// The callback removes itself after its first call, so a later session
						// change cannot dispatch the action a second time.
						pSession.removeCallback(this);
					}
				};
				pSession.addCallback(statusCallback);

				// All missing permissions go through the publish request, including ones like
				// "photo_upload".
				Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(pActivity, pAction.getPermissions());
				try {
					pSession.requestNewPublishPermissions(newPermissionsRequest);
				}
				catch (Exception e) {
					Debug.e("Exception " + e);
					// If the request throws, the callback is removed so it can never fire. The
					// listener gets a null response and the exception.
					pSession.removeCallback(statusCallback);
					if (pIRequestListener != null) {
						pIRequestListener.onFailure(null, e);
					}
				}
			} else {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * Logged in means an active session whose state is opened.
	 */
	public static boolean isLoggedIn() {
		return Session.getActiveSession() != null && Session.getActiveSession().getState().isOpened();
	}

	/**
	 * Returns an empty string rather than null when no open session exists.
	 */
	public static String getAccessToken() {
		return (Session.getActiveSession() != null && Session.getActiveSession().getState().isOpened()) ? Session.getActiveSession().getAccessToken() : "";
	}

	/**
	 * Each action lists the permissions it needs. An entry of "" means none, and isSubsetOf
	 * ignores such entries.
	 */
	public enum Action {
		GET_FRIENDS(Arrays.asList("")),
		GET_ME(Arrays.asList("")),
		POST_ALBUM(Arrays.asList("")),
		POST_SCORE(Arrays.asList("")),
		POST_SCREEN(Arrays.asList("photo_upload")),
		SHARE_APP(Arrays.asList("")),
		INVITE_FRIENDS(Arrays.asList("")),
		SEND_GIFT(Arrays.asList("")),
		SEND_GIFT_TO_USERS(Arrays.asList("")),
		REQUEST_GIFT(Arrays.asList("")),
		DELETE_APP_REQUEST(Arrays.asList("")),
		PUBLISH_FBACTION(Arrays.asList("publish_actions")), BRAG_ON_WALL(Arrays.asList(""));

		/**
		 * The list comes from Arrays.asList, so it has a fixed size.
		 */
		private List<String> mPermissions;

		Action(final List<String> pPermissions) {
			mPermissions = pPermissions;
		}

		public List<String> getPermissions() {
			return mPermissions;
		}
	}

	/**
	 * Returns true when the first collection is empty or all its non-empty entries are in the
	 * second. For example, ["photo_upload"] against ["basic_info"] returns false, while [""]
	 * against an empty list returns true.
	 */
	public static boolean isSubsetOf(final Collection<String> subset, final Collection<String> superSet) {
		for (String string : subset) {
			if (!superSet.contains(string) && !string.equals("")) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Both methods take Object arguments, so each caller has to know what the path it used passes:
	 * a Response, a parsed user, a friends list or a dialog result Bundle.
	 */
	public static interface IRequestListener {
		public void onSuccess(Object pObject);

		public void onFailure(Object pObject, Object pError);
	}

	/**
	 * Adds the final callback for friend paging, which is called with the accumulated list and a
	 * null second argument.
	 */
	public static interface IFriendsRequestListener extends IRequestListener {
		public void onDownloadFinished(ArrayList<FacebookUser> pFriends, Object pObject);
	}
}
