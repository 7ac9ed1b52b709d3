/*
 * Plays whole levels end to end under Robolectric. start builds GameActivity for a world and
 * level, advances the paused main looper past the loading fade, and reads the activity's private
 * Game by reflection. Input helpers turn scene or camera coordinates into render-view pixels and
 * dispatch MotionEvents, each followed by a short looper advance so the engine handles it. play
 * advances simulated time, and that time drives the enemy waves. The tests then check Game state,
 * the HUD's child menu, LevelProgress read back through DBHelper, and the next Intent the activity
 * started.
 */
package com.bravalix.towerdefense.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.shape.RectangularShape;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.bravalix.towerdefense.Config.upgrade;
import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.characters.enemyes.Enemy;
import com.bravalix.towerdefense.characters.towers.Tower;
import com.bravalix.towerdefense.characters.towers.TowerSkills;
import com.bravalix.towerdefense.data.DBHelper;
import com.bravalix.towerdefense.data.local.LevelProgress;
import com.bravalix.towerdefense.goodies.Gem;
import com.bravalix.towerdefense.goodies.weapons.Bomb;
import com.bravalix.towerdefense.hud.HUDItem;
import com.bravalix.towerdefense.menus.AwardMenuScene;
import com.bravalix.towerdefense.menus.PauseMenuScene;
import com.bravalix.towerdefense.tools.buttons.Button;

/** Plays levels through GameActivity as a user: taps on the game view while the engine runs on the main looper. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class PlayLevelTest {
	/**
	 * Set by start and used by every helper, so each test must call start before anything else.
	 */
	private GameActivity mActivity;
	/**
	 * Package-private and filled from GameActivity's private mGame field once the loading fade has
	 * run.
	 */
	Game mGame;

	/**
	 * Captured when JUnit builds the test instance, before GameActivity installs its own handler,
	 * so restoreCrashHandler can put the earlier one back.
	 */
	private final Thread.UncaughtExceptionHandler mPreviousHandler = Thread.getDefaultUncaughtExceptionHandler();

	@Before
	public void loadLevelsInline() {
		// The level loads in an AsyncTask; run it where it is executed, so the start is deterministic.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void restoreCrashHandler() {
		// GameActivity installs CustomExceptionHandler, which would end the whole test JVM on a crash.
		Thread.setDefaultUncaughtExceptionHandler(mPreviousHandler);
	}

	/**
	 * The world and level travel as the "world" and "level" extras, the same keys the win test
	 * reads back from the next Intent; setup() takes the activity through create, start and
	 * resume.
	 */
	void start(final int pWorld, final int pLevel) throws Exception {
		final Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("world", pWorld).putExtra("level", pLevel);
		this.mActivity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		play(2); // the loading screen fades into the game
		// getDeclaredField throws NoSuchFieldException if the field is renamed, and start then
		// fails before any assertion runs.
		final Field game = GameActivity.class.getDeclaredField("mGame");
		game.setAccessible(true);
		this.mGame = (Game) game.get(this.mActivity);
	}

	/**
	 * The seconds are turned into milliseconds with a truncating cast, so 0.05 gives 50 and 0.45
	 * gives 450. Every main-looper task due inside that window runs, and this is how engine
	 * updates and game time move forward here.
	 */
	static void play(final float pSeconds) {
		ShadowLooper.idleMainLooper((long) (pSeconds * 1000), TimeUnit.MILLISECONDS);
	}

	/** Touches the game view at a point given in camera (screen) units. */
	private void touch(final int pAction, final float pX, final float pY) {
		final Camera camera = this.mActivity.getEngine().getCamera();
		final View view = this.mActivity.getRenderView();
		final long time = SystemClock.uptimeMillis();
		// Camera units are scaled to view pixels by the ratio of view size to raw camera size. For
		// example, with a camera 800 wide and a view 1600 pixels wide, x = 400 becomes 800. The
		// down time and the event time are the same.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, pAction, pX / camera.getWidthRaw() * view.getWidth(), pY / camera.getHeightRaw() * view.getHeight(), 0));
		// The 50 ms lets the engine process this event before the next one arrives. Game time
		// passes too, so enemies keep moving while taps are made.
		play(0.05f);
	}

	private void tapScreen(final float pX, final float pY) {
		touch(MotionEvent.ACTION_DOWN, pX, pY);
		touch(MotionEvent.ACTION_UP, pX, pY);
		// Each tap therefore costs about 0.55 s of game time in total, which gives menus opened by
		// the tap time to appear.
		play(0.45f);
	}

	private void tapHud(final HUDItem pItem) {
		final float[] center = pItem.getIcon().getSceneCenterCoordinates(); // HUD units are camera units
		tapScreen(center[0], center[1]);
	}

	/** Drags a HUD weapon so that it hangs over the tile (the weapon is drawn 100 dp up-left of the finger). */
	private void dragWeapon(final HUDItem pWeapon, final int pColumn, final int pRow) {
		final float[] icon = pWeapon.getIcon().getSceneCenterCoordinates();
		// The 100 dp are converted to pixels and divided by the zoom factor to get scene units,
		// then added to the tile's top-left corner. Column 2, row 2 lands on (2 * tile_width +
		// offset, 2 * tile_height + offset).
		final float offset = S.px._100mydp / this.mGame.getCamera().getZoomFactor();
		final float[] drop = this.mGame.getCamera().getCameraSceneCoordinatesFromSceneCoordinates(pColumn * S.dimm.tile_width + offset, pRow * S.dimm.tile_height + offset);
		// A down on the HUD icon, a single move to the drop point and an up there make the whole
		// drag.
		touch(MotionEvent.ACTION_DOWN, icon[0], icon[1]);
		touch(MotionEvent.ACTION_MOVE, drop[0], drop[1]);
		touch(MotionEvent.ACTION_UP, drop[0], drop[1]);
	}

	/** Touches the game view where the camera shows the scene point. */
	private void tap(final float pSceneX, final float pSceneY) {
		// Converts the scene point to camera coordinates; tapScreen then scales those to view
		// pixels.
		final float[] screen = this.mActivity.getEngine().getCamera().getCameraSceneCoordinatesFromSceneCoordinates(pSceneX, pSceneY);
		tapScreen(screen[0], screen[1]);
	}

	void tapTile(final int pColumn, final int pRow) {
		// Adding 0.5 aims at the tile's centre: column 7, row 6 is tapped at (7.5 * tile_width,
		// 6.5 * tile_height).
		tap((pColumn + 0.5f) * S.dimm.tile_width, (pRow + 0.5f) * S.dimm.tile_height);
	}

	/** Taps the menu button drawn from the image, where its shown menu laid it out on the map. */
	void tapButton(final String pImage) {
		for (final ITouchArea area : this.mGame.getScene().getTouchAreas()) {
			// Button IDs are compared with the image name's hashCode. Only the first match that is
			// still attached to the game scene is tapped; if none matches, the AssertionError
			// names the image.
			if (area instanceof Button && ((Button) area).getID() == pImage.hashCode() && isShown((Button) area)) {
				final float[] center = ((Button) area).getSceneCenterCoordinates();
				tap(center[0], center[1]);
				return;
			}
		}
		throw new AssertionError("no " + pImage + " shown");
	}

	private boolean isShown(final IEntity pEntity) {
		IEntity entity = pEntity;
		// Climbs the parent chain. A detached entity reaches null and counts as not shown, and the
		// scene itself counts as shown.
		while (entity != null && entity != this.mGame.getScene()) {
			entity = entity.getParent();
		}
		return entity != null;
	}

	/** Taps an item of the menu shown over the game. */
	private void tapMenuItem(final String pImage) {
		// Items are looked up by the image name's hashCode. The casts assume the HUD's child scene
		// is a MenuScene; if no menu is shown, this fails.
		final float[] center = ((RectangularShape) ((MenuScene) shownMenu()).getMenuItemByID(pImage.hashCode())).getSceneCenterCoordinates();
		tapScreen(center[0], center[1]);
	}

	private Scene shownMenu() {
		// Null when no menu is shown, as the pause test checks after resuming.
		return this.mActivity.getEngine().getCamera().getHUD().getChildScene();
	}

	private void playToTheEnd() {
		// At most 150 one-second steps, stopping early on a win or game over. The extra 2 s give
		// the end-of-level handling time to run before menus and saves are checked.
		for (int second = 0; second < 150 && !this.mGame.isGameWin() && !this.mGame.isGameOver(); second++) {
			play(1);
		}
		play(2);
	}

	private Enemy firstEnemy() {
		// Polls in 0.1 s steps for up to 10 s until the first soldier spawns. If none appears,
		// get(0) throws IndexOutOfBoundsException.
		for (int i = 0; i < 100 && this.mGame.mCharacterFactory.getSoldiersAvailable().isEmpty(); i++) {
			play(0.1f);
		}
		return this.mGame.mCharacterFactory.getSoldiersAvailable().get(0);
	}

	/** Path length the enemy walks (its route turns only at right angles) in the given looper time. */
	private static float walked(final Enemy pEnemy, final float pSeconds) {
		final float x = pEnemy.getX(), y = pEnemy.getY();
		play(pSeconds);
		// Manhattan distance matches the walked path even when the enemy turns within the
		// interval. For example, 30 units right then 20 down gives 50, where a straight line would
		// give about 36.
		return Math.abs(pEnemy.getX() - x) + Math.abs(pEnemy.getY() - y);
	}

	private int coins() {
		return this.mGame.getGameData().getCoinsNumber();
	}

	private static LevelProgress savedProgress(final int pWorld, final int pLevel) {
		return DBHelper.getInstance(RuntimeEnvironment.getApplication()).getLevelProgress(pWorld, pLevel); // re-read from the save file
	}

	private Intent nextStarted() {
		// Takes the intent off Robolectric's started-activity queue; the result is null if nothing
		// was started.
		return Shadows.shadowOf(this.mActivity).getNextStartedActivity();
	}

	@Test
	public void defendingTheCastleWinsTheLevelAndUnlocksTheNext() throws Exception {
		start(0, 1);
		// The level opens with 350 coins, and two towers at 175 each spend all of them.
		assertEquals(350, this.mGame.getGameData().getCoinsNumber());
		tapTile(7, 6);
		tapButton("groundButtonSouth.png");
		tapTile(5, 6);
		tapButton("groundButtonSouth.png");
		assertEquals(2, this.mGame.mCharacterFactory.getTowersAvailable().size());
		assertEquals(350 - 2 * 175, this.mGame.getGameData().getCoinsNumber());

		playToTheEnd();

		assertTrue(this.mGame.isGameWin());
		assertEquals(11, this.mGame.getGameData().getKilledEnemies());
		assertTrue(shownMenu() instanceof AwardMenuScene);
		// Each savedProgress call re-reads the database, so these checks prove the result was
		// written, not only held in memory.
		assertTrue(savedProgress(0, 1).isCompleted());
		assertEquals(3, savedProgress(0, 1).getStars(S.game.difficulty_2));
		assertTrue(savedProgress(0, 1).getScore(S.game.difficulty_2) > 10000);
		assertFalse(savedProgress(0, 2).isLocked());

		// OK on the award menu must start GameActivity for the next level of the same world and
		// finish this one.
		tapMenuItem("ok_button.png");
		final Intent next = nextStarted();
		assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, next.getIntExtra("world", -1));
		assertEquals(2, next.getIntExtra("level", -1));
		assertTrue(this.mActivity.isFinishing());
	}

	@Test
	public void enemiesReachingTheCastleLoseTheLevel() throws Exception {
		start(0, 1);
		// After 15 s the castle still has all 10 hearts while soldiers are already on the road.
		play(15);
		assertEquals(10, this.mGame.getGameData().getHeartsNumber());
		assertTrue(this.mGame.mCharacterFactory.getSoldiersAvailable().size() > 0);

		playToTheEnd();

		assertTrue(this.mGame.isGameOver());
		assertTrue(this.mGame.getGameData().getHeartsNumber() <= 0);
		assertTrue(shownMenu() instanceof PauseMenuScene);
		assertEquals(PauseMenuScene.Layout.GAME_OVER, ((PauseMenuScene) shownMenu()).getLayout());
		assertFalse(savedProgress(0, 1).isCompleted());
		assertTrue(savedProgress(0, 2).isLocked());

		// Replay restarts the same level and counts one replay in REPLAY_TIMES.
		tapMenuItem("replay_button.png");
		final Intent replay = nextStarted();
		assertEquals(1, replay.getIntExtra("level", -1));
		assertEquals(1, replay.getIntExtra(GameActivity.REPLAY_TIMES, 0));
	}

	@Test
	public void tutorialStepsFollowTheBuildAndTheUpgrade() throws Exception {
		start(0, 0);
		// The field is declared on ActionTutorial and read on mGame, so Field.get needs the Game
		// to be an ActionTutorial.
		final Field step = ActionTutorial.class.getDeclaredField("mCurrentStep");
		step.setAccessible(true);
		assertEquals(1, step.get(this.mGame)); // CREATE_TOWER

		tapTile(7, 8);
		tapButton("groundButtonWest.png");
		// Level 0 starts with 300 coins; the tower costs 125 and the upgrade a further 100.
		assertEquals(300 - 125, this.mGame.getGameData().getCoinsNumber());
		assertEquals(2, step.get(this.mGame)); // UPGRADE_TOWER

		tapTile(7, 8); // the tower opens its menu
		tapButton("towerButtonNorth.png");
		assertEquals(300 - 125 - 100, this.mGame.getGameData().getCoinsNumber());
		assertEquals(3, step.get(this.mGame)); // USE_WEAPON
	}

	@Test
	public void poisonKeepsItsLengthWhenTheIceOnTheEnemyWearsOff() throws Exception {
		start(0, 1);
		final Enemy goblin = firstEnemy();
		goblin.getHitByPoison(new TowerSkills(0, 0, 0, 0, 0, 4)); // harmless poison for 4 s
		goblin.getHitByIce(new TowerSkills(0, 0, 0, 0, 16, 1)); // slowed to 0.7 for 1 s
		// 3.5 s is past the 1 s of ice but inside the 4 s of poison. One more second brings the
		// total to 4.5 s, past the poison's end. This shows that the ice wearing off did not
		// change how long the poison lasts.
		play(3.5f);
		assertFalse(goblin.isHitByIce());
		assertTrue(goblin.isHitByPoison());
		play(1);
		assertFalse(goblin.isHitByPoison());
	}

	@Test
	public void aBombDroppedOnTheRoadBlowsUpTheEnemiesNearAndOneOffTheRoadIsFree() throws Exception {
		start(0, 1);
		final HUDItem bombs = this.mGame.getGameHud().getBombHUDItem();
		final int stock = this.mGame.getGameData().getBombsNumber();
		// A drop on grass spends no bomb and leaves only the HUD icon's bomb in the pool.
		dragWeapon(bombs, 10, 1); // grass
		assertEquals(stock, this.mGame.getGameData().getBombsNumber());
		assertEquals(1, this.mGame.mGoodiesPoolManager.getPool(Bomb.class).getAvailableItems().size()); // only the HUD icon

		// Waits for the first goblin so the next drop has a target on the road.
		firstEnemy();
		dragWeapon(bombs, 2, 2); // the road just ahead of the first goblin
		assertEquals(stock - 1, this.mGame.getGameData().getBombsNumber());
		play(3);
		assertEquals(1, this.mGame.getGameData().getKilledEnemies());
	}

	@Test
	public void aRepairedThenSoldTowerCostsAndRefundsByItsHealthAndFreesItsTile() throws Exception {
		start(0, 1);
		tapTile(7, 6);
		tapButton("groundButtonWest.png");
		final Tower tower = this.mGame.mCharacterFactory.getTowersAvailable().get(0);
		tapTile(7, 6);
		tapButton("towerButtonNorth.png");
		// The level-1 upgrade price is upgrade_cost[0] times the 125 base cost, truncated to int.
		final int upgraded = (int) (upgrade.upgrade_cost[0] * 125);
		assertEquals(350 - 125 - upgraded, coins());

		tower.getHit(tower.getFullHealth() / 2); // as an attacker's hit
		tapButton("towerButtonWest.png");
		// Expected repair charge: the truncated upgrade_cost[1] price, times 0.9, times the 0.5 of
		// health lost, truncated again. For example, a price of 100 gives 45.
		assertEquals(350 - 125 - upgraded - (int) ((int) (upgrade.upgrade_cost[1] * 125) * 0.9f * 0.5f), coins());
		assertEquals(tower.getFullHealth(), tower.getHealth(), 0);

		final int before = coins();
		tower.getHit(tower.getFullHealth() / 2);
		tapButton("towerButtonEast.png");
		// Refund: sell_price[1] times everything spent on the tower (125 plus the upgrade), times
		// the 0.5 health left, truncated.
		assertEquals(before + (int) (upgrade.sell_price[1] * (upgraded + 125) * 0.5f), coins());
		assertTrue(this.mGame.mCharacterFactory.getTowersAvailable().isEmpty());

		// Building again on the same tile proves that selling freed it.
		tapTile(7, 6);
		tapButton("groundButtonWest.png");
		assertEquals(1, this.mGame.mCharacterFactory.getTowersAvailable().size());
	}

	@Test
	public void pauseFreezesTheLevelAndFastForwardSpeedsItUp() throws Exception {
		start(0, 1);
		final Enemy goblin = firstEnemy();
		tapHud(this.mGame.getGameHud().getPauseHUDItem());
		assertTrue(this.mGame.isPaused());
		assertEquals(PauseMenuScene.Layout.PAUSE, ((PauseMenuScene) shownMenu()).getLayout());
		// While paused, the goblin must not move at all in 2 s.
		assertEquals(0, walked(goblin, 2), 0);

		tapMenuItem("resume_button.png");
		assertFalse(this.mGame.isPaused());
		assertEquals(null, shownMenu());
		final float normal = walked(goblin, 1);
		// Normal speed covers more than half a tile in a second, which rules out a stuck enemy.
		assertTrue(normal > 0.5f * S.dimm.tile_width);
		tapHud(this.mGame.getGameHud().getFastForwardHUDItem());
		// Fast forward must give 1.5 times the normal distance, within 1 scene unit.
		assertEquals(1.5f * normal, walked(goblin, 1), 1);

		// Back toggles the pause: the first press opens the pause menu, the second closes it.
		this.mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(this.mGame.isPaused());
		assertTrue(shownMenu() instanceof PauseMenuScene);
		this.mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(this.mGame.isPaused());
	}

	@Test
	public void aTappedGemCountsAndIsSavedOnAWin() throws Exception {
		start(0, 1);
		final long saved = DBHelper.getInstance(RuntimeEnvironment.getApplication()).getGems();
		tapTile(7, 6);
		tapButton("groundButtonSouth.png");
		tapTile(5, 6);
		tapButton("groundButtonSouth.png");
		Gem gem = null;
		// Polls for up to 120 s for a gem in the pool that is also a scene touch area, so it has
		// been dropped and can be tapped. The last such gem found wins; if none appears, gem stays
		// null and the next line throws.
		for (int i = 0; i < 1200 && gem == null; i++) {
			play(0.1f);
			for (final Gem dropped : this.mGame.mGoodiesPoolManager.getPool(Gem.class).getAvailableItems()) {
				gem = this.mGame.getScene().getTouchAreas().contains(dropped) ? dropped : gem;
			}
		}
		final float[] center = gem.getSceneCenterCoordinates();
		tap(center[0], center[1]);
		play(1);
		final int gems = this.mGame.getGameData().getGemsNumber(); // the tap's down and up may each take one of two gems dropped together
		assertTrue(gems == 1 || gems == 2);

		playToTheEnd();
		assertTrue(this.mGame.isGameWin());
		// On a win, the saved total grows by exactly the gems collected in this level.
		assertEquals(saved + gems, DBHelper.getInstance(RuntimeEnvironment.getApplication()).getGems());
	}
}
