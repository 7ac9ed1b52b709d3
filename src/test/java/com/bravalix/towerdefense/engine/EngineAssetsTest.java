/*
 * Runs the game's own asset and data classes against a GameActivity that is only created, never
 * started. A fresh OBBAssetsManager at SD quality supplies a level map through GameConfig, two
 * music tracks through its music player, and a bitmap font for pooled texts. Each test checks how
 * these behave: which map tiles land in which set, when the player switches tracks, and how
 * PoolManager hands out and takes back items.
 */
package com.bravalix.towerdefense.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bravalix.towerdefense.TowerDefenseApplication;
import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.assets.OBBAssetsManager;
import com.bravalix.towerdefense.configurations.GameConfig;
import com.bravalix.towerdefense.configurations.LevelConfig;
import com.bravalix.towerdefense.expansion.DeviceProperties.Quality;
import com.bravalix.towerdefense.game.GameActivity;
import com.bravalix.towerdefense.gson.GsonHelper;
import com.bravalix.towerdefense.pools.Pool;
import com.bravalix.towerdefense.pools.PoolManager;
import com.bravalix.towerdefense.tools.extensions.NotifyText;

import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import org.andengine.audio.music.Music;
import org.andengine.entity.text.TextOptions;
import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXTile;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.util.HorizontalAlign;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The project's textures, fonts, level map, music and pools loaded through its own AssetsManager, GameConfig and PoolManager. */
@RunWith(RobolectricTestRunner.class)
public class EngineAssetsTest {
	private GameActivity mActivity;
	private AssetsManager mAssets;
	/**
	 * Captured when the test object is built, before GameActivity replaces the default handler.
	 */
	private final Thread.UncaughtExceptionHandler mPreviousHandler = Thread.getDefaultUncaughtExceptionHandler();

	@After
	public void restoreCrashHandler() {
		// GameActivity installs CustomExceptionHandler, which would end the whole test JVM on a crash.
		Thread.setDefaultUncaughtExceptionHandler(mPreviousHandler);
	}

	@Before
	public void createActivity() {
		final Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("world", 0).putExtra("level", 1);
		// Only create() runs, not setup(), so the activity never reaches onStart or onResume.
		this.mActivity = Robolectric.buildActivity(GameActivity.class, intent).create().get();
		this.mActivity.finish(); // its engine and managers are used; the level itself is not built behind the test
		this.mAssets = new OBBAssetsManager(this.mActivity, Quality.SD);
	}

	@Test
	public void levelMapSortsTheTilesTheGameBuildsAndWalksOn() throws Exception {
		final LevelConfig level = GsonHelper.getEnemyInstance().fromJson(new InputStreamReader(this.mActivity.getAssets().open("config/level01.json")), LevelConfig.class);
		// Builds world 0, level 1 from the parsed level01.json, with the app's DBHelper and the
		// manager's vertex buffer object manager; the tile sets read below come from this config.
		final GameConfig config = new GameConfig(0, 1, this.mActivity, null, ((TowerDefenseApplication) this.mActivity.getApplication()).getDatabaseHelper(), level, this.mAssets.getVBOM());
		final TMXLayer layer = config.getMap().getTMXLayers().get(0);
		assertEquals(1000, layer.getWidth()); // tmx/tmx01.tmx: 20 x 12 tiles of 50 px
		assertEquals(600, layer.getHeight());
		// Counted in the map: 23 road tiles, 46 tower-and-bomb tiles, 46 bomb-only tiles, 11 trees.
		assertEquals(23, config.getRoadTiles().size());
		assertEquals(46, config.getRoadMargins().size());
		// The count 92 equals the 46 road margins plus the 46 bomb-only tiles.
		assertEquals(92, config.getBombTiles().size());
		assertEquals(11, config.getTreeTiles().size());

		// Pixel (25, 125) falls in column 25 / 50 = 0 and row 125 / 50 = 2, whose top-left corner
		// is (0, 100).
		final TMXTile road = layer.getTMXTileAt(25, 125); // tile (0, 2), where the route (tmx/data01.dat) starts
		assertTrue(config.getRoadTiles().contains(road));
		assertEquals(0, road.getTileX());
		assertEquals(100, road.getTileY());
		// Pixel (49, 150) is column 0, row 3, directly below the road tile; it is both a margin
		// and a bomb tile, but not road.
		final TMXTile margin = layer.getTMXTileAt(49, 150); // tile (0, 3)
		assertTrue(config.getRoadMargins().contains(margin) && config.getBombTiles().contains(margin));
		assertFalse(config.getRoadTiles().contains(margin));
		// x = 1001 lies past the 1000 px layer width, so no tile is returned.
		assertNull(layer.getTMXTileAt(1001, 10));
	}

	@Test
	public void musicPlayerGoesOnToTheNextTrackWhenOneEnds() {
		final Music music0 = this.mAssets.registerMusic(this.mActivity, "music_0.ogg");
		final Music music1 = this.mAssets.registerMusic(this.mActivity, "music_1.ogg");
		// Both tracks are registered before load, so that load covers them both.
		this.mAssets.load(this.mActivity);
		this.mAssets.getMusicPlayer().playAll();
		// The test does not assume which track plays first, only that the other one follows it.
		final Music first = music0.isPlaying() ? music0 : music1;
		final Music second = first == music0 ? music1 : music0;

		ShadowLooper.idleMainLooper(950, TimeUnit.MILLISECONDS); // mfx/music_*.ogg last 1 s
		assertTrue(first.isPlaying());
		assertFalse(second.isPlaying());
		// At 1050 ms the first 1 s track has ended and the player has started the other one.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertFalse(first.isPlaying());
		assertTrue(second.isPlaying());
	}

	@Test
	public void poolHandsRecycledTextsOutAgain() {
		final PoolManager texts = new PoolManager();
		// The pool is registered with one NotifyText and then looked up by its class.
		texts.registerNewPool(new NotifyText(this.font(), "", 10, new TextOptions(HorizontalAlign.CENTER), this.mAssets.getVBOM()));
		final Pool<NotifyText> pool = texts.getPool(NotifyText.class);
		final NotifyText a = texts.obtainItem(NotifyText.class);
		texts.recycleItem(a);
		assertFalse(a.isVisible());
		assertTrue(a.isIgnoreUpdate());
		// getAvailableItems holds the items handed out: it is empty once a has been recycled, and
		// holds two after the two obtains below.
		assertTrue(pool.getAvailableItems().isEmpty());

		// The recycled text is handed out first and comes back visible and updating.
		assertSame(a, texts.obtainItem(NotifyText.class));
		assertTrue(a.isVisible());
		assertFalse(a.isIgnoreUpdate());
		assertNotSame(a, texts.obtainItem(NotifyText.class)); // none free: a new one
		assertEquals(2, pool.getAvailableItems().size());
	}

	/**
	 * Registers and loads the bitmap font that the pooled NotifyText draws with.
	 */
	private BitmapFont font() {
		final BitmapFont font = this.mAssets.registerBitmapFont(this.mActivity, "super_font_white_512.fnt");
		font.load();
		return font;
	}
}
