/*
 * Starts GameServerStandIn, stores what start returns in the towerdefense.server property and
 * builds a Robolectric activity before each test. Requests go through await, which idles the main
 * looper until the listener gets onCompleted. The test logs in, takes the id from the login answer
 * and sends a save with that id and a wrong hash.
 */
package com.bravalix.towerdefense.social.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.bravalix.towerdefense.gson.GsonHelper;
import com.bravalix.towerdefense.social.server.save.ServerSaveRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import gameserver.GameServerStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** ServerHelper: an answer of the game server that carries an error_message is a failure, though its HTTP status is OK. */
@RunWith(RobolectricTestRunner.class)
public class ServerHelperTest {
	private final Gson mGson = GsonHelper.getNewInstance();
	private Activity mActivity;

	@Before
	public void setUp() throws Exception {
		System.setProperty("towerdefense.server", GameServerStandIn.start(0));
		mActivity = Robolectric.setupActivity(Activity.class);
	}

	/** Sends a request through pCall and runs the main looper until it completes: {"ok"|"failed", content, "done"}. */
	private String[] await(final java.util.function.Consumer<ServerHelper.IRequestListener> pCall) throws InterruptedException {
		final String[] result = new String[3];
		pCall.accept(new ServerHelper.IRequestListener() {
			public void onSuccess(String pResponse) { result[0] = "ok"; result[1] = pResponse; }
			public void onFailure(String pContent) { result[0] = "failed"; result[1] = pContent; }
			public void onCompleted() { result[2] = "done"; }
		});
		// At most 500 rounds of idling plus a 10 ms sleep, so about 5 seconds of sleep, before the
		// assert below fails; idling runs what was posted to the main looper.
		for (int i = 0; i < 500 && result[2] == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals("done", result[2]);
		return result;
	}

	private JsonObject login(final String pFacebookID) throws InterruptedException {
		// The JSON is built by concatenation, so the id must hold no quote or backslash.
		final String[] answer = await(l -> ServerHelper.sendLogin(mActivity, "{\"facebook_id\":\"" + pFacebookID + "\",\"name\":\"P\"}", l));
		assertEquals("ok", answer[0]);
		return mGson.fromJson(answer[1], JsonObject.class);
	}

	@Test
	public void errorMessageAnswerIsAFailure() throws Exception {
		final JsonObject me = login("fb-me");
		final ServerSaveRequest save = new ServerSaveRequest(me.get("id").getAsInt(), "wrong-hash", "{}", "{}");
		final String[] answer = await(l -> ServerHelper.sendSaves(mActivity, mGson.toJson(save), l));
		assertEquals("failed", answer[0]);
		// The content doubles as the assert message, so a failure shows what the server sent.
		assertTrue(answer[1], answer[1].contains("error_message"));
	}
}
