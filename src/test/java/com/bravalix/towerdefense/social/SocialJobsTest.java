package com.bravalix.towerdefense.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.bravalix.towerdefense.MainMenuActivity;
import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.TowerDefenseApplication;
import com.bravalix.towerdefense.assets.project.sd.mainmenu.WorldSelectAssets;
import com.bravalix.towerdefense.data.DBHelper;
import com.bravalix.towerdefense.data.PublicData;
import com.bravalix.towerdefense.game.Game;
import com.bravalix.towerdefense.game.GameActivity;
import com.bravalix.towerdefense.gson.GsonHelper;
import com.bravalix.towerdefense.gson.classes.facebook.FacebookUser;
import com.bravalix.towerdefense.hud.MainMenuHUD;
import com.bravalix.towerdefense.social.notifications.NotificationItem;
import com.bravalix.towerdefense.social.picker.FriendPicker;
import com.bravalix.towerdefense.tools.secure.ObjectSerializer;
import com.facebook.Session;
import com.facebook.StandInGraph;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gameserver.GameServerStandIn;

import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The Facebook jobs (20, 21, 29, 30) as a user does them, against the Facebook and game server stand-ins.
 * The local graph's user is "Sam Player"; Alice, Bruno, Dario and Femi have the game, Chloe and Elena not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class SocialJobsTest {
	private static final String ME = "100000000000001", ALICE = "100000000000002", BRUNO = "100000000000003";
	/**
	 * Reads and writes saves with the GsonHelper configuration.
	 */
	private final Gson mGson = GsonHelper.getNewInstance();
	private final TowerDefenseApplication mApp = (TowerDefenseApplication) RuntimeEnvironment.getApplication();
	private String mServer;
	private final String mPreviousServer = System.getProperty("towerdefense.server");
	private final Thread.UncaughtExceptionHandler mPreviousHandler = Thread.getDefaultUncaughtExceptionHandler();
	/** The menus launched and not left; each is destroyed after the test, which disposes its friend picker. */
	private final List<ActivityController<MainMenuActivity>> mMenus = new ArrayList<ActivityController<MainMenuActivity>>();

	/**
	 * The property is set before any activity is built, so every app request in the test goes to
	 * this server.
	 */
	@Before
	public void startServer() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		mServer = GameServerStandIn.start(0);
		System.setProperty("towerdefense.server", mServer);
	}

	/**
	 * Order: restore the handler, destroy the launched menus, restore the property, then close the
	 * session and clear its token. The final idle lets the main-looper work queued by the logout
	 * run inside this test.
	 */
	@After
	public void logOut() throws Exception {
		Thread.setDefaultUncaughtExceptionHandler(mPreviousHandler);
		for (final ActivityController<MainMenuActivity> menu : mMenus)
			menu.pause().stop().destroy();
		if (mPreviousServer == null)
			System.clearProperty("towerdefense.server");
		else
			System.setProperty("towerdefense.server", mPreviousServer);
		if (Session.getActiveSession() != null)
			Session.getActiveSession().closeAndClearTokenInformation();
		idle(500);
	}

	/**
	 * Runs the tasks due within the window on the paused main looper and moves its clock forward
	 * by the same amount.
	 */
	private static void idle(final long pMillis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pMillis));
	}

	/** Runs the main looper while the server and the picture downloads answer on their threads. */
	private static void await(final BooleanSupplier pCondition) throws InterruptedException {
		// Up to 1000 rounds of 50 ms looper time plus 10 ms real sleep, so about 10 s of wall time
		// at most. The sleep gives background threads time to answer, because idling alone does
		// not wait for them. The final assert fails the test if the condition never held.
		for (int i = 0; i < 1000 && !pCondition.getAsBoolean(); i++) {
			idle(50);
			Thread.sleep(10);
		}
		assertTrue(pCondition.getAsBoolean());
	}

	private MainMenuActivity launch(final String pIntentScene) {
		// launch(null) puts a null scene extra, which gives a plain main menu. The controller goes
		// into mMenus so logOut tears it down, and the activity just added is returned.
		final Intent intent = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
		mMenus.add(Robolectric.buildActivity(MainMenuActivity.class, intent.putExtra(GameActivity.INTENT_SCENE, pIntentScene)).setup());
		return mMenus.get(mMenus.size() - 1).get();
	}

	/** The Log In button of the award screen comes back to the main menu with FB_LOGIN. */
	private MainMenuActivity loggedIn() throws InterruptedException {
		final MainMenuActivity activity = launch(GameActivity.IntentScene.FB_LOGIN.toString());
		// Login finishes asynchronously, so the open state is polled.
		await(() -> LoginManager.getState().isOpened());
		return activity;
	}

	/** Logs in from a main menu that is then left for another activity. */
	private void loggedInAndLeft() throws InterruptedException {
		final Intent intent = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
		// This controller is not added to mMenus. It is destroyed here, so only the login state,
		// such as the session and the saved login data, carries on into the test.
		final ActivityController<MainMenuActivity> menu = Robolectric.buildActivity(MainMenuActivity.class, intent.putExtra(GameActivity.INTENT_SCENE, "FB_LOGIN")).setup();
		await(() -> LoginManager.getState().isOpened());
		menu.pause().stop().destroy();
	}

	private static void tap(final MainMenuActivity pActivity, final IEntity pEntity) {
		final float[] c = pEntity.getSceneCenterCoordinates();
		// Feeds TouchEvents straight to the engine and bypasses the view. The entity's scene
		// centre serves as both the touch point and the MotionEvent coordinates, and the up comes
		// 50 ms after the down in event time.
		pActivity.getEngine().onTouchScene(TouchEvent.obtain(c[0], c[1], TouchEvent.ACTION_DOWN, 0, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, c[0], c[1], 0)));
		pActivity.getEngine().onTouchScene(TouchEvent.obtain(c[0], c[1], TouchEvent.ACTION_UP, 0, MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, c[0], c[1], 0)));
		idle(500);
	}

	private static IEntity button(final IEntity pRoot, final int pID) {
		// Depth-first search of the entity tree, the root included, for the first game Button with
		// the ID. Returns null if none is found, and tap would then throw on it.
		if (pRoot instanceof com.bravalix.towerdefense.tools.buttons.Button && ((com.bravalix.towerdefense.tools.buttons.Button) pRoot).getID() == pID)
			return pRoot;
		for (int i = 0; i < pRoot.getChildCount(); i++) {
			final IEntity found = button(pRoot.getChildByIndex(i), pID);
			if (found != null)
				return found;
		}
		return null;
	}

	private static <T> T view(final View pView, final Class<T> pClass) {
		// Depth-first search of the view tree, the root included. Views that are not ViewGroups
		// have no children to scan.
		if (pClass.isInstance(pView))
			return pClass.cast(pView);
		for (int i = 0; pView instanceof ViewGroup && i < ((ViewGroup) pView).getChildCount(); i++) {
			final T found = view(((ViewGroup) pView).getChildAt(i), pClass);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Ticks the named friends in the friend picker on show (all when none named) and presses Done. */
	private static List<String> pick(final String... pNames) {
		// The latest dialog must be a FriendPicker, or the cast fails. The list items are friend
		// names as strings.
		final View picker = ((FriendPicker) ShadowDialog.getLatestDialog()).getFriendPickerFragment().getView();
		final ListView list = view(picker, ListView.class);
		final List<String> shown = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			shown.add((String) list.getAdapter().getItem(i));
			// With no names given, every row is ticked. performItemClick passes a null view with
			// position and id i.
			if (pNames.length == 0 || Arrays.asList(pNames).contains(list.getAdapter().getItem(i)))
				list.performItemClick(null, i, i);
		}
		// The first Button in the picker's view is taken to be Done.
		view(picker, Button.class).performClick();
		idle(500);
		// Every name shown is returned, ticked or not, so tests can check whom the picker offered.
		return shown;
	}

	/** Another player's own client, talking to the game server directly. */
	private JsonObject post(final String pScript, final String pField, final JsonObject pJson) throws Exception {
		// setDoOutput makes HttpURLConnection send a POST. The body is a single form field whose
		// value is the URL-encoded JSON, such as login_data=%7B...%7D. The reply must be a JSON
		// object; getInputStream throws IOException on an error status.
		final HttpURLConnection connection = (HttpURLConnection) new URL(mServer + "api/" + pScript).openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write((pField + "=" + URLEncoder.encode(pJson.toString(), "UTF-8")).getBytes("UTF-8"));
		return JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), "UTF-8")).getAsJsonObject();
	}

	private JsonObject serverUser(final String pFacebookID) throws Exception {
		final JsonObject login = new JsonObject();
		login.addProperty("facebook_id", pFacebookID);
		// Logging in with only a facebook_id returns the user's server record; tests read its "id"
		// and "hash".
		final JsonObject user = post("login.php", "login_data", login);
		// The ID is added back so the object can serve as the base of later command and save
		// requests.
		user.addProperty("facebook_id", pFacebookID);
		return user;
	}

	private JsonObject command(final JsonObject pUser, final String pCommand) {
		// deepCopy keeps the shared user object unchanged, so it can be reused for several
		// requests, as with alice in the gift test.
		final JsonObject request = pUser.deepCopy();
		request.addProperty("command", pCommand);
		return request;
	}

	/** Alice plays too: her public save, with a score at chapter 1 level 5, is on the server. */
	private void aliceHasASave() throws Exception {
		final JsonObject save = serverUser(ALICE);
		// Starts from the app's own PublicData so the save has the shape the client parses.
		// Chapter index 0, level index 4 gets three scores of 5000.
		final PublicData publicData = DBHelper.getInstance(mApp).getPublicData();
		publicData.getLevelsProgress()[0][4].setScore(new ArrayList<Integer>(Arrays.asList(5000, 5000, 5000)));
		save.addProperty("public_save", mGson.toJson(publicData));
		// The personal save is an empty JSON object.
		save.addProperty("personal_save", "{}");
		post("save.php", "save_data", save);
	}

	@Test
	public void logInFromTheGameAndOutWithTheHudButton() throws Exception {
		aliceHasASave();
		final MainMenuActivity menu = loggedIn();
		final List<LoginManager.State> told = new ArrayList<LoginManager.State>();
		// Records every login state reported after this point; only LOGGED_OUT is expected.
		menu.registerLoginObserver((pActivity, pSession, pState) -> told.add(pState));

		final LoginData loginData = mApp.getLoginData();
		// A second server login for ME returns the same id and hash the app stored, which is what
		// the next assertions rely on.
		final JsonObject server = serverUser(ME);
		assertEquals(ME, loginData.getFacebookID());
		assertEquals("Sam Player", loginData.getUserName());
		assertEquals(server.get("id").getAsInt(), loginData.getServerID());
		assertEquals(server.get("hash").getAsString(), loginData.getServerHash());
		// The "loginData" preference holds the serialized JSON of LoginData, which is decoded here
		// to compare the hash.
		final String saved = (String) ObjectSerializer.deserialize(PreferenceManager.getDefaultSharedPreferences(mApp).getString("loginData", null));
		assertEquals(loginData.getServerHash(), mGson.fromJson(saved, LoginData.class).getServerHash());
		// Friends with the game and a save on the server; Bruno, Dario and Femi have none.
		final List<FacebookUser> friends = mApp.getFriendsManager().getFriends();
		assertEquals(1, friends.size());
		assertEquals(ALICE, friends.get(0).getId());
		assertEquals(5000, (int) friends.get(0).getPublicData().getLevelsProgress()[0][4].getScore().get(0));

		// Tapping the HUD login button while logged in logs the user out.
		tap(menu, ((MainMenuHUD) menu.getEngine().getCamera().getHUD()).getFBLoginButton());
		await(() -> LoginManager.getState().isClosed());
		assertTrue(Session.getActiveSession().isClosed());
		assertEquals(Arrays.asList(LoginManager.State.LOGGED_OUT), told);
		// Logging out resets the Facebook ID to "-1", the server ID to -1 and the friend list to
		// empty.
		assertEquals("-1", mApp.getLoginData().getFacebookID());
		assertEquals(-1, mApp.getLoginData().getServerID());
		assertTrue(mApp.getFriendsManager().getFriends().isEmpty());
	}

	@Test
	public void friendsPicturesComeFromTheServerAndAFailedOneKeepsTheDefaultFace() throws Exception {
		final MainMenuActivity menu = loggedIn();
		final ITextureRegion defaultFace = menu.getAssetsManager().getTextureRegion(WorldSelectAssets.texture.defaultFriendPic);
		final ITextureRegion[] faces = new ITextureRegion[2];
		// The callback receives the face texture; the test waits until it is set.
		menu.getFriendsImagesWorker().getImage(ALICE, pFace -> faces[0] = pFace);
		await(() -> faces[0] != null);
		assertNotSame(defaultFace, faces[0]);
		// A downloaded picture is cached in a file named by the Facebook ID.
		assertTrue(new File(menu.getCacheDir(), ALICE).length() > 0);

		// Port 1 on loopback refuses the connection. Changing the property after launch only
		// affects this download if the worker reads it per request, as this test expects.
		System.setProperty("towerdefense.server", "http://127.0.0.1:1/");
		menu.getFriendsImagesWorker().getImage(BRUNO, pFace -> faces[1] = pFace);
		await(() -> faces[1] != null);
		assertSame(defaultFace, faces[1]);
		// A failed download leaves the default face and writes no cache file.
		assertFalse(new File(menu.getCacheDir(), BRUNO).exists());
	}

	@Test
	public void aGiftFromAFriendLandsInTheSaveAndHerRequestIsAnsweredWithAGift() throws Exception {
		// Alice's client sent a bomb and asked for a scroll, each with its Facebook app request.
		final JsonObject alice = serverUser(ALICE);
		// Each pair holds a Facebook app request ID and a gift type number, posted as a separate
		// send_gifts command to ME.
		for (final String[] gift : new String[][] { { "2000000001", "2" }, { "2000000002", "8" } }) {
			final JsonObject send = command(alice, "send_gifts");
			send.add("friends", JsonParser.parseString("[\"" + ME + "\"]"));
			send.addProperty("facebook_gift_id", gift[0]);
			send.addProperty("type", Integer.parseInt(gift[1]));
			post("gifts.php", "gift_data", send);
		}
		final MainMenuActivity menu = launch(null);
		final MainMenuHUD hud = (MainMenuHUD) menu.getEngine().getCamera().getHUD();
		final int bombs = menu.getDBHelper().getBombs().getBought();
		// The menu starts logged out, so this tap logs in, and that loads the two pending gifts as
		// notifications.
		tap(menu, hud.getFBLoginButton());
		await(() -> hud.getNotificationsIcon().getNotificationsCount() == 2);
		idle(1000);

		// Iterates a copy, so changes the taps make to the items list do not disturb the loop.
		for (final Object item : new ArrayList<Object>(hud.getNotificationsView().getItemsList())) {
			tap(menu, button((NotificationItem) item, NotificationItem.OK_ID));
			idle(500);
		}
		// The answer to the request opens the picker with the four friends who have the game; only
		// ALICE is ticked.
		assertEquals(Arrays.asList("Alice Archer", "Bruno Builder", "Dario Dragon", "Femi Fortress"), pick("Alice Archer"));
		tap(menu, hud.getNotificationsIcon());
		idle(1000);

		// The accepted gift adds exactly one bought bomb, and the local gift list is emptied.
		assertEquals(bombs + 1, DBHelper.getInstance(mApp).getBombs().getBought());
		assertTrue(DBHelper.getInstance(mApp).getGifts().isEmpty());
		// The deletes follow the server's answer, which comes on loopj's own thread.
		await(() -> StandInGraph.getRecorded().containsAll(Arrays.asList("DELETE 2000000001 {}", "DELETE 2000000002 {}")));
		final JsonObject me = serverUser(ME);
		// Server side: ME has no received gifts left, and ALICE has one of type 5 from ME. Both
		// are polled, because the server updates arrive after the client's replies.
		await(() -> {
			try {
				final JsonArray mine = post("gifts.php", "gift_data", command(me, "get_received_gifts")).getAsJsonArray("gifts");
				final JsonArray hers = post("gifts.php", "gift_data", command(alice, "get_received_gifts")).getAsJsonArray("gifts");
				return mine.size() == 0 && hers.size() == 1 && hers.get(0).getAsJsonObject().get("type").getAsInt() == 5
						&& hers.get(0).getAsJsonObject().get("friend_user").getAsString().equals(ME);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
	}

	@Test
	public void freeGemsForInvitesAndSharingStopAtTheDailyLimitsUntilTheNextDay() throws Exception {
		loggedInAndLeft();
		final MainMenuActivity menu = launch(GameActivity.IntentScene.MORE_GEMS.toString());
		final DBHelper db = menu.getDBHelper();
		final Scene freeGems = freeGems(menu);
		final long gems = db.getGems();

		for (int day = 0; day < 2; day++) {
			// Each invite shows the two friends without the game, at 5 gems each. Day 0: 6 invites
			// give 60, capped at 50, plus 10 for the first share; the second share adds nothing,
			// for 60. Day 1: 1 invite gives 10 and the first share 10, so the running total is 80.
			final int invites = day == 0 ? 6 : 1;
			for (int i = 0; i < invites; i++) {
				tap(menu, button(freeGems, WorldSelectAssets.texture.invite_friends_button.hashCode()));
				assertEquals(Arrays.asList("Chloe Cannon", "Elena Embers"), pick());
			}
			tap(menu, button(freeGems, WorldSelectAssets.texture.share_app_button.hashCode()));
			tap(menu, button(freeGems, WorldSelectAssets.texture.share_app_button.hashCode()));
			// 5 gems per invited friend up to 50 a day, 10 for the first share of the day.
			assertEquals(gems + (day == 0 ? 50 + 10 : 50 + 10 + 10 + 10), db.getGems());
			if (day == 0) {
				// The game starts again on a later day.
				db.setLastBonusTimestamp(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
				db.saveDatabase(menu);
				mApp.onCreate();
			}
		}
	}

	/** The free gems page of the gems store. */
	private static Scene freeGems(final MainMenuActivity pMenu) {
		// The HUD's right button opens the gems store; its free gems page is the child scene of
		// the main scene.
		tap(pMenu, ((MainMenuHUD) pMenu.getEngine().getCamera().getHUD()).getRightButton());
		return pMenu.getEngine().getScene().getChildScene();
	}

	@Test
	public void afterALevelTheInvitePickerIsTheLiveMenusAndGivesTheBonus() throws Exception {
		loggedInAndLeft();
		final Intent intent = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName()).putExtra(GameActivity.INTENT_SCENE, "MORE_GEMS");
		final ActivityController<MainMenuActivity> first = Robolectric.buildActivity(MainMenuActivity.class, intent).setup();
		tap(first.get(), button(freeGems(first.get()), WorldSelectAssets.texture.invite_friends_button.hashCode()));
		pick();
		// The first menu's picker was used before it was destroyed; the second menu must get a
		// picker of its own.
		first.pause().stop().destroy(); // a level is started: the menu finishes

		final MainMenuActivity menu = launch(GameActivity.IntentScene.MORE_GEMS.toString()); // back from the level
		final long gems = menu.getDBHelper().getGems();
		tap(menu, button(freeGems(menu), WorldSelectAssets.texture.invite_friends_button.hashCode()));
		// The picker must belong to the live menu, not the destroyed one.
		assertSame(menu, ((FriendPicker) ShadowDialog.getLatestDialog()).getFriendPickerFragment().getActivity());
		assertEquals(Arrays.asList("Chloe Cannon", "Elena Embers"), pick());
		// Two invited friends at 5 gems each give 10.
		assertEquals(gems + 10, menu.getDBHelper().getGems());
	}

	@Test
	public void winningWhileLoggedInPostsScoreActionsBragAndChapterScreenAndSendsTheSave() throws Exception {
		aliceHasASave();
		loggedInAndLeft();
		// This GameActivity is not added to mMenus; the 2 s of idling cover the level loading.
		final GameActivity activity = Robolectric.buildActivity(GameActivity.class, new Intent(mApp, GameActivity.class).putExtra("world", 0).putExtra("level", 4)).setup().get();
		idle(2000);
		final Game game = (Game) field(activity, "mGame");
		final View view = activity.getRenderView();
		// The chapter's hint page, then an arrow, an arrow and an ice tower beside the road.
		tap(view, infoOk(activity));
		// Each triple is column, row, and 0 for groundButtonSouth or 1 for groundButtonWest.
		for (final int[] tower : new int[][] { { 6, 4, 0 }, { 4, 7, 0 }, { 11, 4, 1 } }) {
			tap(view, sceneToView(activity, (tower[0] + 0.5f) * S.dimm.tile_width, (tower[1] + 0.5f) * S.dimm.tile_height));
			// A copy of the touch areas is used because tapping changes them. Only buttons still
			// attached to a parent are tapped.
			for (final ITouchArea area : new ArrayList<ITouchArea>(game.getScene().getTouchAreas())) {
				if (area instanceof com.bravalix.towerdefense.tools.buttons.Button && ((com.bravalix.towerdefense.tools.buttons.Button) area).getID() == (tower[2] == 0 ? "groundButtonSouth.png" : "groundButtonWest.png").hashCode()
						&& ((IEntity) area).getParent() != null) {
					final float[] c = ((IEntity) area).getSceneCenterCoordinates();
					tap(view, sceneToView(activity, c[0], c[1]));
				}
			}
		}
		// Level 4 starts with 500 coins; two towers at 175 and one at 125 are paid for.
		assertEquals(500 - 175 - 175 - 125, game.getGameData().getCoinsNumber());
		for (int second = 0; second < 150 && !game.isGameWin(); second++)
			idle(1000);
		assertTrue(game.isGameWin());
		idle(1000);

		// The brag to Alice, whose 5000 points were beaten, and the chapter screen ask first.
		final List<Dialog> asked = new ArrayList<Dialog>(ShadowDialog.getShownDialogs());
		// Exactly two dialogs must be shown; each is accepted with its positive button.
		assertEquals(2, asked.size());
		for (final Dialog dialog : asked)
			((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(1000);
		final String posts = StandInGraph.getRecorded().toString();
		for (final String post : new String[] { "POST scores {score=", "POST me/towersofchaos:finish {level=http://game.example/fbobjects/level_04_object.html}",
				"POST me/towersofchaos:finish {chapter=http://game.example/fbobjects/chapter_0_object.html}", "POST me/photos {", "photo=Bitmap",
				"FEED me {", "message=@[" + ALICE + ":Alice]" })
			assertTrue(post, posts.contains(post));
		// The chapter 0 screen must be marked as shared.
		assertTrue(mApp.getScreenShared(0));

		final JsonObject friends = command(serverUser(ALICE), "get_friends");
		friends.add("friends", JsonParser.parseString("[\"" + ME + "\"]"));
		// Asks the server, as ALICE, for ME's save and polls until its difficulty_2 score at
		// chapter 0, level 4 beats her 5000.
		await(() -> {
			try {
				final JsonArray saves = post("get_friends.php", "friends_data", friends).getAsJsonArray("friends");
				return saves.size() == 1 && mGson.fromJson(saves.get(0).getAsJsonObject().get("public_save").getAsString(), PublicData.class).getLevelsProgress()[0][4].getScore().get(S.game.difficulty_2.ordinal()) > 5000;
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
	}

	private static Object field(final Object pObject, final String pName) throws Exception {
		// getDeclaredField looks only at the runtime class, so fields declared in a superclass are
		// not found.
		final java.lang.reflect.Field field = pObject.getClass().getDeclaredField(pName);
		field.setAccessible(true);
		return field.get(pObject);
	}

	/** The OK of the hint pages, the only HUD button taking touches while they are shown. */
	private static float[] infoOk(final GameActivity pActivity) {
		// Returns the first enabled game Button among the HUD touch areas, scaled from camera
		// units to view pixels like PlayLevelTest.touch. Throws if none is enabled.
		for (final ITouchArea area : pActivity.getEngine().getCamera().getHUD().getTouchAreas()) {
			if (area instanceof com.bravalix.towerdefense.tools.buttons.Button && ((com.bravalix.towerdefense.tools.buttons.Button) area).isEnabled()) {
				final float[] c = ((IEntity) area).getSceneCenterCoordinates();
				final View view = pActivity.getRenderView();
				return new float[] { c[0] / pActivity.getEngine().getCamera().getWidthRaw() * view.getWidth(), c[1] / pActivity.getEngine().getCamera().getHeightRaw() * view.getHeight() };
			}
		}
		throw new AssertionError("no hint page");
	}

	private static float[] sceneToView(final GameActivity pActivity, final float pX, final float pY) {
		final org.andengine.engine.camera.Camera camera = pActivity.getEngine().getCamera();
		final View view = pActivity.getRenderView();
		// Uses the camera's visible region, from XMin across getWidth, so scrolling and zoom are
		// taken into account: a scene x of XMin + width / 2 maps to the view's horizontal centre.
		return new float[] { (pX - camera.getXMin()) / camera.getWidth() * view.getWidth(), (pY - camera.getYMin()) / camera.getHeight() * view.getHeight() };
	}

	private static void tap(final View pView, final float[] pPoint) {
		// The down comes at event time 0 and the up at 50, with 50 ms of looper time between them
		// and 500 ms after the up.
		pView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, pPoint[0], pPoint[1], 0));
		idle(50);
		pView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, pPoint[0], pPoint[1], 0));
		idle(500);
	}
}
