/*
 * Drives MainMenuActivity under Robolectric with touches on its render view, then checks the scene
 * shown, the started intents, the data and the preferences. start sets up the activity and
 * advances the main looper, and tap turns a shape's centre into view pixels and sends a down and
 * an up. find searches the entity tree for a menu item id. Many tests re-read DBHelper.getInstance
 * to prove a change reached the save file and not only memory.
 */
package com.bravalix.towerdefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.preference.PreferenceManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.android.vending.billing.BillingService;
import com.bravalix.towerdefense.assets.project.sd.mainmenu.BigTowers;
import com.bravalix.towerdefense.assets.project.sd.mainmenu.MainMenuAssets;
import com.bravalix.towerdefense.assets.project.sd.mainmenu.WorldSelectAssets;
import com.bravalix.towerdefense.data.DBHelper;
import com.bravalix.towerdefense.data.local.ScrollData;
import com.bravalix.towerdefense.data.local.TowerData;
import com.bravalix.towerdefense.game.GameActivity;
import com.bravalix.towerdefense.hud.MainMenuHUD;
import com.bravalix.towerdefense.menus.MainMenuScene;
import com.bravalix.towerdefense.menus.PrePlayGameMenu;
import com.bravalix.towerdefense.menus.WorkshopMenuScene;
import com.bravalix.towerdefense.menus.store.ViewDemonsScene;
import com.bravalix.towerdefense.menus.store.ViewScrollsScene;
import com.bravalix.towerdefense.menus.store.ViewStoreGemsScene;
import com.bravalix.towerdefense.menus.store.ViewTowersScene;
import com.bravalix.towerdefense.menus.store.ViewWeaponsScene;
import com.bravalix.towerdefense.menus.worldselect.DifficultyButtonsContainer;
import com.bravalix.towerdefense.menus.worldselect.WorldSelectScene;
import com.bravalix.towerdefense.tools.menu_layouts.DemonLayout;
import com.bravalix.towerdefense.tools.menu_layouts.DivItemLayout;
import com.bravalix.towerdefense.tools.menu_layouts.StoreGemsOffersLayout;
import com.bravalix.towerdefense.tools.menu_layouts.TowerLayout;
import com.bravalix.towerdefense.tools.menu_layouts.UnleashMoreLayout;

import java.time.Duration;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.shape.IAreaShape;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.ShadowSensor;

/**
 * The launcher's menu jobs (main menu, levels, difficulty, workshop, gems, return from a game,
 * audio toggles), each driven by touches on the activity's render view as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

	/**
	 * Set by start and used by current, hud and tap; a second start call replaces it with the
	 * newer activity.
	 */
	private MainMenuActivity mActivity;
	private ActivityController<MainMenuActivity> mController;

	/**
	 * Runs after every test, including failed ones, because sPaid is static and a paid setting
	 * would carry over to the next test.
	 */
	@After
	public void tearDown() throws Exception {
		setPaid(false);
	}

	/** Test-only switch of the billing stand-in: purchases paid or, as always outside tests, cancelled. */
	private static void setPaid(final boolean pPaid) throws Exception {
		// sPaid is a private static field, so it is reached by reflection and set with a null
		// target.
		final java.lang.reflect.Field paid = BillingService.class.getDeclaredField("sPaid");
		paid.setAccessible(true);
		paid.setBoolean(null, pPaid);
	}

	private MainMenuActivity start(final Intent pIntent) {
		// setup takes the activity through create, start and resume and makes it visible.
		mController = Robolectric.buildActivity(MainMenuActivity.class, pIntent).setup();
		mActivity = mController.get();
		// Advancing the looper one second lets delayed startup work run before a test looks at the
		// scenes.
		idle(1000);
		return mActivity;
	}

	private MainMenuActivity launch() {
		// The package's launch intent, as the home screen sends it, carries no scene extra, so the
		// main menu opens.
		return start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.bravalix.towerdefense"));
	}

	private static void idle(final long pMillis) {
		// idleFor moves the looper clock forward and runs every task due by then, so no real time
		// passes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pMillis));
	}

	private Scene current() {
		// The visible menu page is the child scene of the engine's scene, not the root scene
		// itself.
		return mActivity.getEngine().getScene().getChildScene();
	}

	private MainMenuHUD hud() {
		// The back, left, right and buy buttons and the pre-play menu live on the camera's HUD.
		return (MainMenuHUD) mActivity.getEngine().getCamera().getHUD();
	}

	/** Taps the middle of the shape on the render view, converted back through the camera. */
	private void tap(final IAreaShape pShape) {
		// The shape's centre, moved from its own coordinates into scene coordinates.
		final float[] point = pShape.convertLocalToSceneCoordinates(pShape.getWidth() / 2, pShape.getHeight() / 2);
		IEntity root = pShape;
		// The root shows whether the shape sits on a CameraScene such as the HUD, whose
		// coordinates already match the camera.
		while (root.getParent() != null)
			root = root.getParent();
		final Camera camera = mActivity.getEngine().getCamera();
		// Other shapes live in the scene, which the camera may have scrolled, so they are mapped
		// through the camera.
		final float[] onCamera = root instanceof CameraScene ? point : camera.getCameraSceneCoordinatesFromSceneCoordinates(point[0], point[1]);
		final View view = mActivity.getRenderView();
		// Scales camera units to view pixels: with a camera 800 wide and a view 1600 wide, camera
		// x 100 becomes pixel 200.
		final float x = onCamera[0] / camera.getWidthRaw() * view.getWidth(), y = onCamera[1] / camera.getHeightRaw() * view.getHeight();
		final long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		// A down and an up at the same point, 50 ms apart, make a tap rather than a drag.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
		// 1.5 seconds of looper time let the touch handling and any scene change finish before the
		// caller checks.
		idle(1500);
	}

	/** The first descendant menu item (or HUD button) with that id. */
	private static IAreaShape find(final IEntity pParent, final int pID) {
		// Depth first in child order, so the first match in that order wins.
		for (int i = 0; i < pParent.getChildCount(); i++) {
			final IEntity child = pParent.getChildByIndex(i);
			// Only menu items are compared by id; other entities are just searched through.
			if (child instanceof IMenuItem && ((IMenuItem) child).getID() == pID)
				return (IAreaShape) child;
			final IAreaShape found = find(child, pID);
			if (found != null)
				return found;
		}
		// Null when nothing matches, so tapping the result then fails with a NullPointerException.
		return null;
	}

	@Test
	public void launcherShowsMainMenuAndPlayLeadsToALevel() {
		// An accelerometer reporting no range leaves the parallax divisor at its default.
		shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		launch();
		assertTrue(current() instanceof MainMenuScene);
		assertTrue(S.game.maxSensorRange > 0);
		// A fresh launch is logged out, so the login button shows, and the root menu has no back
		// button.
		assertTrue(find(hud(), S.mainMenuHUDButtons.FB_LOGIN_BUTTON_ID).isVisible());
		assertFalse(hud().getBackButton().isVisible());

		tap((IAreaShape) ((MainMenuScene) current()).getMenuItemByID(MainMenuScene.PLAY_BUTTON_ID));
		assertTrue(current() instanceof WorldSelectScene);
		assertTrue(hud().getBackButton().isVisible());

		// The first level on the map opens the pre-play menu on the HUD, whose play button starts
		// the game.
		tap((IAreaShape) ((WorldSelectScene) current()).getMenuItemByIndex(0));
		tap(find(hud().getPrePlayGameMenu(), PrePlayGameMenu.PLAY_BUTTON_ID));
		// Robolectric records started activities instead of launching them, so the game start is
		// checked through its intent.
		final Intent started = shadowOf(mActivity).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(0, started.getIntExtra("world", -1));
		assertEquals(0, started.getIntExtra("level", -1));
		assertTrue(started.hasExtra("quality"));
	}

	@Test
	public void difficultyFlagIsSaved() {
		launch();
		tap((IAreaShape) ((MainMenuScene) current()).getMenuItemByID(MainMenuScene.PLAY_BUTTON_ID));
		DifficultyButtonsContainer flags = null;
		for (int i = 0; i < hud().getChildCount(); i++)
			if (hud().getChildByIndex(i) instanceof DifficultyButtonsContainer)
				flags = (DifficultyButtonsContainer) hud().getChildByIndex(i);
		// The buttons are taken by the enum's ordinal, so their order must follow S.difficulty.
		tap(flags.getButtons().get(S.difficulty.HARD.ordinal()));
		assertSame(S.difficulty.HARD, S.game.difficulty_2);
		// The difficulty is stored as a float preference holding the difficulty's key.
		assertEquals(S.difficulty.HARD.getKey(), prefs().getFloat("difficulty", 0f), 0f);
	}

	@Test
	public void workshopPagesOpenAndAWeaponIsBoughtWithGems() {
		final DBHelper db = ((TowerDefenseApplication) RuntimeEnvironment.getApplication()).getDatabaseHelper();
		// Set before launch, so the menus start with these gems.
		db.setGems(100);
		launch();
		tap((IAreaShape) ((MainMenuScene) current()).getMenuItemByID(MainMenuScene.WORKSHOP_BUTTON_ID));
		final WorkshopMenuScene workshop = (WorkshopMenuScene) current();
		final String[] buttons = { MainMenuAssets.texture.towers_button, MainMenuAssets.texture.weapons_button, MainMenuAssets.texture.scrolls_button, MainMenuAssets.texture.demons_button, MainMenuAssets.texture.buy_gems_button };
		// This array runs in parallel with buttons: buttons[i] must open pages[i], and menu item
		// ids are the hashCodes of the texture names.
		final Class<?>[] pages = { ViewTowersScene.class, ViewWeaponsScene.class, ViewScrollsScene.class, ViewDemonsScene.class, ViewStoreGemsScene.class };
		for (int page = 0; page < pages.length; page++) {
			// The first page is shown from the start; each later one is reached by one more right
			// tap, since back returns to the same workshop scene.
			if (page > 0)
				tap(hud().getRightButton());
			tap((IAreaShape) workshop.getMenuItemByID(buttons[page].hashCode()));
			assertEquals(pages[page], current().getClass());
			tap(hud().getBackButton());
			assertSame(workshop, current());
		}

		tap(hud().getLeftButton());
		tap((IAreaShape) workshop.getMenuItemByID(MainMenuAssets.texture.weapons_button.hashCode()));
		// The buy button switches the weapons page to its BUY layout.
		tap(hud().getBuyButton());
		final ViewWeaponsScene weapons = (ViewWeaponsScene) current();
		assertEquals(DivItemLayout.Layout.BUY, weapons.getLayout());
		// The count is read before buying, so the check for one more does not depend on the
		// starting data.
		final long bombs = db.getBombs().getBought();
		tap(find((IEntity) weapons.getMenuItemByID(ViewWeaponsScene.BOMB_LAYOUT_ID), DivItemLayout.BUY_BUTTON_ID));
		// 100 gems become 90, so this bomb purchase costs 10.
		assertEquals(90, db.getGems());
		final DBHelper saved = DBHelper.getInstance(mActivity);
		assertEquals(bombs + 1, saved.getBombs().getBought());
		assertEquals(90, saved.getGems());
	}

	@Test
	public void gemPacksAreCreditedOnlyWhenPaid() throws Exception {
		final DBHelper db = ((TowerDefenseApplication) RuntimeEnvironment.getApplication()).getDatabaseHelper();
		// The MORE_GEMS scene extra opens the gems store directly, as a game does when it sends
		// the player back.
		start(new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity.class).putExtra(GameActivity.INTENT_SCENE, GameActivity.IntentScene.MORE_GEMS.toString()));
		final ViewStoreGemsScene store = (ViewStoreGemsScene) current();
		final String sku = db.getShopSkus().get(0);
		// The pack is found inside the offers layout, whose id is the hashCode of the layout's
		// class name, by the hashCode of the SKU.
		final IAreaShape pack = find((IEntity) store.getMenuItemByID(StoreGemsOffersLayout.class.getName().hashCode()), sku.hashCode());
		final long gems = db.getGems();
		tap(pack);
		// With sPaid false the purchase is cancelled, so no gems are added.
		assertEquals(gems, db.getGems());

		setPaid(true);
		tap(pack);
		// Once paid, the pack's value is added both in memory and in the save file.
		assertEquals(gems + db.getShopItem(sku).getValue(), db.getGems());
		assertEquals(gems + db.getShopItem(sku).getValue(), DBHelper.getInstance(mActivity).getGems());
	}

	@Test
	public void gameButtonsReturnToLevelsAndTowers() {
		start(new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity.class).putExtra(GameActivity.INTENT_SCENE, GameActivity.IntentScene.LEVELS.toString()));
		assertTrue(current() instanceof WorldSelectScene);
		// A second start builds a new activity that opens on the towers page from its extra.
		start(new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity.class).putExtra(GameActivity.INTENT_SCENE, GameActivity.IntentScene.UPGRADE_TOWERS.toString()));
		assertTrue(current() instanceof ViewTowersScene);
		tap(hud().getBackButton());
		// Two back taps are needed to get from the towers page to the main menu.
		tap(hud().getBackButton());
		assertTrue(current() instanceof MainMenuScene);
	}

	@Test
	public void musicAndSoundTogglesAreSaved() {
		launch();
		// The toggles are found by the hashCodes of their tiled texture names, and each tap turns
		// its sound setting off.
		tap(find(hud(), WorldSelectAssets.tiled.music_on_off.hashCode()));
		tap(find(hud(), WorldSelectAssets.tiled.sfx_on_off.hashCode()));
		final TowerDefenseApplication app = (TowerDefenseApplication) RuntimeEnvironment.getApplication();
		assertFalse(S.audio.musicEnabled || S.audio.effectsEnabled || app.isMusicEnabled() || app.isSoundsEnabled());
		// The default of true means a missing preference would fail the check as well as a stored
		// true.
		assertFalse(prefs().getBoolean("musicEnabled", true));
		assertFalse(prefs().getBoolean("soundsEnabled", true));
	}

	@Test
	public void rateOpensTheStorePageAndGrantsTheBonusOnce() {
		launch();
		final long gems = db().getGems();
		// Rate is tapped twice: the message changes the second time, and the gems stay at 20 above
		// the start, so the bonus is granted once.
		for (int time = 0; time < 2; time++) {
			tap(find(hud(), BigTowers.texture.button_rate.hashCode()));
			final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(mActivity.getString(time == 0 ? R.string.rate_first_time : R.string.rate_again), shadowOf(dialog).getMessage().toString());
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle(100);
			final Intent store = shadowOf(mActivity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			assertEquals("market://details?id=com.bravalix.towerdefense", store.getDataString());
			mController.pause(); // the store page covers the game
			assertEquals(gems + 20, DBHelper.getInstance(mActivity).getGems()); // re-read from the save file, as on the next start
			mController.resume();
		}
	}

	@Test
	public void aScrollIsAppliedToATowerAndRemoved() {
		final ScrollData scroll = db().getScroll(0);
		// The scroll is marked bought before start, so it can be applied.
		scroll.setBought(1);
		start(new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity.class).putExtra(GameActivity.INTENT_SCENE, GameActivity.IntentScene.UPGRADE_TOWERS.toString()));
		final IEntity ice = (IEntity) ((ViewTowersScene) current()).getMenuItemByID(0);
		// The damage before applying, compared against after applying and after removing the
		// scroll.
		final float damage = db().getTowersData().get(0).getTowerSkills().getDamage();
		// Tapping the tower's first slot opens the scrolls page in its APPLY layout.
		tap(find(ice, TowerLayout.SLOT_1_ID));
		final ViewScrollsScene scrolls = (ViewScrollsScene) current();
		assertEquals(DivItemLayout.Layout.APPLY, scrolls.getLayout());
		tap(find((IEntity) scrolls.getMenuItemByID(0), DivItemLayout.APPLY_BUTTON_ID));
		assertTrue(current() instanceof ViewTowersScene);
		TowerData tower = DBHelper.getInstance(mActivity).getTowersData().get(0);
		assertEquals(scroll.getId(), tower.getScrolls()[0].getId());
		// The used count follows how many copies of the scroll are applied to towers.
		assertEquals(1, db().getScroll(0).getUsed());
		assertTrue(tower.getTowerSkills().getDamage() > damage);

		// MINUS_1 takes the scroll out of slot 1; the damage must go back to the old value,
		// allowing float rounding.
		tap(find(ice, TowerLayout.MINUS_1_ID));
		tower = DBHelper.getInstance(mActivity).getTowersData().get(0);
		assertNull(tower.getScrolls()[0]);
		assertEquals(0, db().getScroll(0).getUsed());
		assertEquals(damage, tower.getTowerSkills().getDamage(), 1e-3f);
	}

	@Test
	public void aScrollIsBoughtWithGems() {
		db().setGems(100);
		openWorkshopPage(2, MainMenuAssets.texture.scrolls_button);
		tap(hud().getBuyButton());
		final ViewScrollsScene scrolls = (ViewScrollsScene) current();
		assertEquals(DivItemLayout.Layout.BUY, scrolls.getLayout());
		// The price is read from the data, so the test holds no fixed price.
		final int price = db().getScroll(0).getPrice();
		tap(find((IEntity) scrolls.getMenuItemByID(0), DivItemLayout.BUY_BUTTON_ID));
		final DBHelper saved = DBHelper.getInstance(mActivity);
		assertEquals(100 - price, saved.getGems());
		assertEquals(1, saved.getScroll(0).getBought());
	}

	@Test
	public void demonsGlossaryPagesThroughTheUnlockedEnemies() {
		((TowerDefenseApplication) RuntimeEnvironment.getApplication()).setUnlockedEnemies(4);
		openWorkshopPage(3, MainMenuAssets.texture.demons_button);
		final ViewDemonsScene demons = (ViewDemonsScene) current();
		final java.util.List<IEntity> pages = new java.util.ArrayList<IEntity>();
		// The pages are the IMenuItem children in child order, and getCurrentPage is used as an
		// index into that list.
		for (int i = 0; i < demons.getChildCount(); i++)
			if (demons.getChildByIndex(i) instanceof IMenuItem)
				pages.add(demons.getChildByIndex(i));
		assertEquals(5, demons.getPagesCount());
		for (String name : new String[] { "Goblin", "Orc", "Wolf", "Imp" }) {
			assertEquals(name, ((DemonLayout) pages.get(demons.getCurrentPage())).getTitle().getTextEntity().getText().toString());
			tap(hud().getRightButton());
		}
		assertTrue(pages.get(demons.getCurrentPage()) instanceof UnleashMoreLayout);
	}

	/** A GPU that allows 4096-pixel textures, as HD tablets report. */
	@Implements(GLES20.class)
	public static class HDGpu extends ShadowGLES20 {
		/**
		 * Only GL_MAX_TEXTURE_SIZE is answered, with 4096; other queries leave pParams as it was.
		 */
		@Implementation
		protected static void glGetIntegerv(int pName, int[] pParams, int pOffset) {
			if (pName == GLES20.GL_MAX_TEXTURE_SIZE)
				pParams[pOffset] = 4096;
		}
	}

	@Test
	@Config(qualifiers = "w960dp-h600dp-land-tvdpi", shadows = HDGpu.class)
	public void hdDeviceIsAskedAndYesDownloadsTheExpansionFile() {
		final String server = System.getProperty("towerdefense.server");
		// The server property is swapped only for this launch and restored in finally.
		System.setProperty("towerdefense.server", "http://localhost:8123/");
		try {
			launch();
			final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle(100);
		} finally {
			if (server == null)
				System.clearProperty("towerdefense.server");
			else
				System.setProperty("towerdefense.server", server);
		}
		assertFalse(prefs().getBoolean("showhdquestion", true));
		// The request is looked up by the download id the application kept.
		final DownloadManager.Request request = shadowOf((DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(((TowerDefenseApplication) mActivity.getApplication()).getDownloadId());
		assertEquals("http://localhost:8123/obb/main.110.com.bravalix.towerdefense.obb", shadowOf(request).getUri().toString());
		// Only the end of the path is checked, since the storage root before it depends on the
		// environment.
		assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Android/obb/com.bravalix.towerdefense/main.110.com.bravalix.towerdefense.obb"));
	}

	private void openWorkshopPage(final int pPage, final String pButton) {
		launch();
		tap((IAreaShape) ((MainMenuScene) current()).getMenuItemByID(MainMenuScene.WORKSHOP_BUTTON_ID));
		// Each right tap moves one workshop page further before the button is tapped by the
		// hashCode of its texture name.
		for (int i = 0; i < pPage; i++)
			tap(hud().getRightButton());
		tap((IAreaShape) ((WorkshopMenuScene) current()).getMenuItemByID(pButton.hashCode()));
	}

	private static DBHelper db() {
		// The application's in-memory helper; DBHelper.getInstance is used where the saved copy is
		// wanted.
		return ((TowerDefenseApplication) RuntimeEnvironment.getApplication()).getDatabaseHelper();
	}

	private static SharedPreferences prefs() {
		// The default preferences, which the checked settings are written to.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}
}
