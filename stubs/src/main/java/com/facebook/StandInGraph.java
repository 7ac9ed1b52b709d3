// Stand-in for the Facebook Graph API behind com.facebook.Request and the WebDialogs: a small local graph
// (a user, friends and the app requests they sent, read from graph.json beside this class) that answers in
// memory and sends nothing.
package com.facebook;

import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandInGraph {
	private static JSONObject sMe;
	private static JSONArray sFriends;
	/** App requests sent through the requests dialog, by "<request id>_<recipient id>". */
	private static final Map<String, JSONObject> sAppRequests = new LinkedHashMap<String, JSONObject>();
	private static final List<String> sRecorded = new ArrayList<String>();
	private static long sNextId = 1000000001L;

	private StandInGraph() {
	}

	private static void load() {
		if (sMe != null) {
			return;
		}
		try {
			final InputStream in = StandInGraph.class.getResourceAsStream("graph.json");
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			final byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			final JSONObject graph = new JSONObject(out.toString("UTF-8"));
			sFriends = graph.getJSONArray("friends");
			// Requests the user's friends sent before this run, kept like those sent through the dialog.
			final JSONArray requests = graph.optJSONArray("apprequests");
			for (int i = 0; requests != null && i < requests.length(); i++) {
				sAppRequests.put(requests.getJSONObject(i).getString("id") + "_" + requests.getJSONObject(i).getString("to"), requests.getJSONObject(i));
			}
			sMe = graph.getJSONObject("me");
		} catch (final IOException e) {
			throw new IllegalStateException("graph.json unreadable", e);
		} catch (final JSONException e) {
			throw new IllegalStateException("graph.json unreadable", e);
		}
	}

	/** What was posted, deleted or sent through dialogs, oldest first, one line each. */
	public static synchronized List<String> getRecorded() {
		return new ArrayList<String>(sRecorded);
	}

	/** The answer the local graph gives to a request. */
	public static synchronized Response answer(final Request request) {
		load();
		if (request.mSession == null || !request.mSession.isOpened()) {
			return error(190, "Session provided to a Request in un-opened state.");
		}
		String path = request.mGraphPath == null ? "" : request.mGraphPath.replaceFirst("^/+", "");
		try {
			final String meId = sMe.getString("id");
			if (path.equals(meId) || path.startsWith(meId + "/")) {
				path = "me" + path.substring(meId.length());
			}
			final Bundle params = request.mParameters;
			switch (request.mHttpMethod) {
				case GET:
					if (path.equals("me")) {
						return ok(sMe);
					}
					if (path.equals("me/friends")) {
						return ok(new JSONObject().put("data", sFriends));
					}
					break;
				case POST:
					if (path.equals("scores") || path.equals("me/scores")) {
						sMe.put("score", Integer.parseInt(params.getString("score")));
						record("POST " + path, params);
						return ok(new JSONObject().put("success", true));
					}
					if (path.equals("me/photos")) {
						record("POST " + path, params);
						return ok(new JSONObject().put("id", newId()).put("post_id", meId + "_" + newId()));
					}
					if (path.startsWith("me/") && path.indexOf(':') > 0) {
						record("POST " + path, params);
						return ok(new JSONObject().put("id", newId()));
					}
					break;
				case DELETE:
					// An app request is deleted per recipient ("<request>_<user>"), or for all of them.
					final String target = path;
					if (sAppRequests.keySet().removeIf(key -> key.equals(target) || key.startsWith(target + "_"))) {
						record("DELETE " + path, params);
						return ok(new JSONObject().put("success", true));
					}
					return error(803, "(#803) Some of the aliases you requested do not exist: " + path);
			}
			return error(2500, "Unknown path components: /" + path);
		} catch (final JSONException e) {
			return error(100, e.getMessage());
		} catch (final NumberFormatException e) {
			return error(100, "(#100) Invalid parameter: " + e.getMessage());
		}
	}

	/** The feed dialog as the user would complete it: the story is posted, and its post_id given back. */
	public static synchronized Bundle feedDialog(final Session session, final Bundle params) {
		load();
		checkOpen(session);
		final String to = params.getString("to");
		record("FEED " + (to != null ? to : "me"), params);
		final Bundle values = new Bundle();
		values.putString("post_id", (to != null ? to : sMe.optString("id")) + "_" + newId());
		return values;
	}

	/**
	 * The requests dialog as the user would complete it: the request goes to the friends in "to" and its
	 * id comes back with them as "request" and "to[i]". Without recipients it is as if cancelled.
	 */
	public static synchronized Bundle requestsDialog(final Session session, final Bundle params) {
		load();
		checkOpen(session);
		final Bundle values = new Bundle();
		final String to = params.getString("to");
		if (to == null || to.trim().length() == 0) {
			return values;
		}
		final String id = newId();
		final JSONArray recipients = new JSONArray();
		try {
			for (final String recipient : to.split(",")) {
				values.putString("to[" + recipients.length() + "]", recipient.trim());
				recipients.put(recipient.trim());
			}
			for (int i = 0; i < recipients.length(); i++) {
				sAppRequests.put(id + "_" + recipients.getString(i), new JSONObject().put("id", id).put("from", sMe.getString("id")).put("to", recipients.getString(i)).put("message", params.getString("message")).put("data", params.getString("data")));
			}
		} catch (final JSONException e) {
			throw new FacebookException(e.getMessage());
		}
		record("REQUEST " + id, params);
		values.putString("request", id);
		return values;
	}

	private static void checkOpen(final Session session) {
		if (session == null || !session.isOpened()) {
			throw new FacebookException("Attempted to use a session that was not open.");
		}
	}

	private static String newId() {
		return String.valueOf(sNextId++);
	}

	private static void record(final String what, final Bundle params) {
		final StringBuilder line = new StringBuilder(what).append(" {");
		for (final String key : params.keySet()) {
			final Object value = params.get(key);
			line.append(line.charAt(line.length() - 1) == '{' ? "" : ", ").append(key).append('=').append(value instanceof String || value instanceof Number ? value : value == null ? null : value.getClass().getSimpleName());
		}
		sRecorded.add(line.append('}').toString());
	}

	private static Response ok(final JSONObject json) {
		return new Response(com.facebook.model.GraphObject.Factory.create(json), null);
	}

	private static Response error(final int code, final String message) {
		return new Response(null, new FacebookRequestError(code, message));
	}
}
