/*
 * Runs the game's menus: it sizes a fixed landscape screen, loads either HD art from an expansion
 * file or SD art, and then puts the main menu, world select, workshop and store scenes under one
 * HUD and one SceneManager. The engine calls onCreateEngineOptions, then onCreateResources, then
 * onCreateScene, and each step reads fields that the step before it set. Taps reach the inner
 * listener classes, which route them to store, gift, login and game-start helpers; each store
 * change passes through DBHelper and is saved, and then the HUD gem text is redrawn. Shared fields
 * carry state between taps: onLevelChosen sets the level that startGame launches, and
 * onTowerButton sets the slot that onScrollButton fills.
 */
package com.bravalix.towerdefense;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.android.vending.billing.BillingService;
import com.facebook.Session;
import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.assets.OBBAssetsManager;
import com.bravalix.towerdefense.assets.keyInfo.WallpaperKeyInfo;
import com.bravalix.towerdefense.assets.project.hd.mainmenu.HDMainMenuAssets1;
import com.bravalix.towerdefense.assets.project.hd.mainmenu.HDMainMenuAssets2;
import com.bravalix.towerdefense.assets.project.hd.mainmenu.HDParallaxAssets;
import com.bravalix.towerdefense.assets.project.sd.mainmenu.BigTowers;
import com.bravalix.towerdefense.assets.project.sd.mainmenu.LevelsMapAssets;
import com.bravalix.towerdefense.assets.project.sd.mainmenu.MainMenuAssets;
import com.bravalix.towerdefense.assets.project.sd.mainmenu.PapirusAssets;
import com.bravalix.towerdefense.assets.project.sd.mainmenu.Parallax1Assets;
import com.bravalix.towerdefense.assets.project.sd.mainmenu.Parallax2Assets;
import com.bravalix.towerdefense.assets.project.sd.mainmenu.WorldSelectAssets;
import com.bravalix.towerdefense.billing.Inventory;
import com.bravalix.towerdefense.billing.Purchase;
import com.bravalix.towerdefense.billing.SkuDetails;
import com.bravalix.towerdefense.configurations.EnemyConfig;
import com.bravalix.towerdefense.data.DBHelper;
import com.bravalix.towerdefense.data.local.ScrollData;
import com.bravalix.towerdefense.expansion.DeviceProperties;
import com.bravalix.towerdefense.expansion.DeviceProperties.Quality;
import com.bravalix.towerdefense.expansion.DownloaderFactory;
import com.bravalix.towerdefense.expansion.DownloaderHelper;
import com.bravalix.towerdefense.expansion.IDownloaderListener;
import com.bravalix.towerdefense.game.GameActivity;
import com.bravalix.towerdefense.gson.GsonHelper;
import com.bravalix.towerdefense.hud.MainMenuHUD;
import com.bravalix.towerdefense.menus.MainMenuScene;
import com.bravalix.towerdefense.menus.PrePlayGameMenu;
import com.bravalix.towerdefense.menus.WorkshopMenuScene;
import com.bravalix.towerdefense.menus.extensions.BaseMenuScrollScene;
import com.bravalix.towerdefense.menus.extensions.ItemsLayoutMenuScrollScene;
import com.bravalix.towerdefense.menus.store.ViewDemonsScene;
import com.bravalix.towerdefense.menus.store.ViewScrollsScene;
import com.bravalix.towerdefense.menus.store.ViewStoreGemsScene;
import com.bravalix.towerdefense.menus.store.ViewTowersScene;
import com.bravalix.towerdefense.menus.store.ViewWeaponsScene;
import com.bravalix.towerdefense.menus.worldselect.WorldSelectScene;
import com.bravalix.towerdefense.social.FriendsImagesWorker;
import com.bravalix.towerdefense.social.ILoginObserver;
import com.bravalix.towerdefense.social.LoginData;
import com.bravalix.towerdefense.social.LoginManager;
import com.bravalix.towerdefense.social.SimpleSocialGameActivity;
import com.bravalix.towerdefense.social.SocialGameActivity;
import com.bravalix.towerdefense.social.facebook.FacebookHelper;
import com.bravalix.towerdefense.social.facebook.FriendsManager;
import com.bravalix.towerdefense.social.notifications.GiftsController;
import com.bravalix.towerdefense.social.notifications.NotificationItem;
import com.bravalix.towerdefense.social.notifications.NotificationsIcon;
import com.bravalix.towerdefense.social.picker.FriendPicker;
import com.bravalix.towerdefense.social.picker.FriendPickerHelper;
import com.bravalix.towerdefense.social.server.ServerHelper;
import com.bravalix.towerdefense.social.server.gifts.ServerGift;
import com.bravalix.towerdefense.social.server.gifts.ServerGiftRequest;
import com.bravalix.towerdefense.social.server.gifts.ServerGiftsResponse;
import com.bravalix.towerdefense.tools.Utilities;
import com.bravalix.towerdefense.tools.buttons.Button;
import com.bravalix.towerdefense.tools.extensions.RectangleMenuItem;
import com.bravalix.towerdefense.tools.menu_layouts.DivItemLayout;
import com.bravalix.towerdefense.tools.menu_layouts.MoreItemsLayout;
import com.bravalix.towerdefense.tools.menu_layouts.TowerLayout;
import com.bravalix.towerdefense.tools.shapeangles.ShapeangleMenuItem;
import com.bravalix.towerdefense.tools.view.DropDownView;
import com.bravalix.towerdefense.tools.view.NotificationsDropDownView;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyOffersNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.util.call.Callback;
import org.andengine.util.debug.Debug;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher activity. It hosts the main menu, world select, workshop and store scenes under one
 * HUD, and starts GameActivity for the chosen level.
 */
public class MainMenuActivity extends SimpleSocialGameActivity implements IAccelerationListener, ILoginObserver {

	/**
	 * Version code in the name of the HD expansion file (main.<version>.<package>.obb).
	 */
	private static final int OBB_VERSION = 110;

	/**
	 * Set in onCreateEngineOptions; holds the stored preferences this activity reads and writes
	 * (music, sounds, last visited world, HD question).
	 */
	private TowerDefenseApplication mApplication;
	private ZoomCamera mCamera;
	/**
	 * Created in onCreateResources, so it is null before then, which is why onResume and onPause
	 * check it.
	 */
	private OBBAssetsManager mAssetsManager;
	/**
	 * HD only when the device deserves HD and the expansion file is delivered; GameActivity gets
	 * it as a boolean extra.
	 */
	private Quality mQuality;
	private DownloaderHelper mDownloaderHelper;
	private FriendsImagesWorker mFriendsImagesWorker;
	/**
	 * Filled once in onCreateResources and handed to the gems store scene; prices are not queried
	 * again while this activity lives.
	 */
	private Inventory mInventory;
	/**
	 * Root scene handed to the engine; SceneManager shows the menu scenes on it.
	 */
	private Scene mMainScene;
	/**
	 * One wallpaper background shared by the main menu, workshop and store scenes.
	 */
	private SpriteBackground mBackground;
	private MainMenuHUD mHUD;
	/**
	 * Null until onCreateScene, so the key handler, the HUD update handler and the accelerometer
	 * callback all check it.
	 */
	private SceneManager mSceneManager;
	private GiftsController mGiftsController;

	/** The level chosen in the world select, for the pre-play menu's Play button. */
	private int mWorld, mLevel;
	/** The tower slot waiting for a scroll from the scrolls scene. */
	private int mTowerIndex, mSlotIndex;
	/**
	 * Last text sent to the HUD, kept so the HUD is set only when the text changes.
	 */
	private String mPageText = "";

	/**
	 * Keeps the HUD page counter in step with the shown scroll scene.
	 */
	private IUpdateHandler mHUDUpdateHandler = new IUpdateHandler() {
		// Runs on each engine update and builds a 1-based "page/pages" text, e.g. page index 0 of
		// 3 gives "1/3"; scenes that are not scroll scenes leave the last text as it was.
		@Override
		public void onUpdate(float pSecondsElapsed) {
			// The HUD that receives this handler is built before mSceneManager is assigned in
			// onCreateScene, so the manager can still be null here.
			final Scene scene = mSceneManager != null ? mSceneManager.getCurrentScene() : null;
			if (scene instanceof BaseMenuScrollScene) {
				final String pageText = (((BaseMenuScrollScene) scene).getCurrentPage() + 1) + "/" + ((BaseMenuScrollScene) scene).getPagesCount();
				// The compare keeps the HUD text from being set again on every frame when the page
				// has not changed.
				if (!pageText.equals(mPageText)) {
					mPageText = pageText;
					mHUD.setPageText(pageText);
				}
			}
		}

		// There is no state to reset; the page text follows the current scene on the next update.
		@Override
		public void reset() {
		}
	};

	/**
	 * First lifecycle step: it fixes landscape screen sizes, picks font files, reads the audio
	 * preferences and the sensor range, and builds the camera that the later steps use.
	 */
	@Override
	public EngineOptions onCreateEngineOptions() {
		mApplication = (TowerDefenseApplication) getApplication();

		/* Display properties fixing to landscape mode. */
		final Display display = getWindowManager().getDefaultDisplay();
		// On a portrait report the sides are swapped, e.g. 720x1280 becomes width 1280 and height
		// 720, so the width is always the longer side.
		if (display.getWidth() < display.getHeight()) {
			S.dimm.setScreenWidth(display.getHeight());
			S.dimm.setScreenHeight(display.getWidth());
		} else {
			S.dimm.setScreenWidth(display.getWidth());
			S.dimm.setScreenHeight(display.getHeight());
		}
		// 50dp in pixels; applyDimension multiplies by the display density, so density 2 gives
		// 100px.
		final float _50dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
		// Button size is the larger of the two sizes, so buttons do not shrink below either one.
		S.dimm.buttonSize = Utilities.max(_50dp, S.px._55mydp);
		// Screens up to 480px high use the 512 font and taller ones use 1024, e.g. 720 high picks
		// 1024.
		S.dimm.fontSize = S.dimm.getScreenHeight() <= 480 ? 512 : 1024;
		// Font names are set here, before onCreateResources registers these asset classes, e.g.
		// "super_font_white_1024.fnt" for fontSize 1024.
		WorldSelectAssets.bitmap_fonts.antropos_white = "super_font_white_" + S.dimm.fontSize + ".fnt";
		WorldSelectAssets.bitmap_fonts.antropos_black = "super_font_black_" + S.dimm.fontSize + ".fnt";
		// The HD menu set uses the same font files as the SD world select.
		HDMainMenuAssets1.bitmap_fonts.antropos_white = WorldSelectAssets.bitmap_fonts.antropos_white;
		HDMainMenuAssets1.bitmap_fonts.antropos_black = WorldSelectAssets.bitmap_fonts.antropos_black;

		// toggleAudio later flips these flags and writes them back to the application, so the two
		// stay in step.
		S.audio.musicEnabled = mApplication.isMusicEnabled();
		S.audio.effectsEnabled = mApplication.isSoundsEnabled();

		// The parallax background divides the tilt by the sensor's range.
		final Sensor accelerometer = ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// The range is used only when it is positive; with no sensor, or a zero range, the value
		// already set stays.
		if (accelerometer != null && accelerometer.getMaximumRange() > 0)
			S.game.maxSensorRange = accelerometer.getMaximumRange();

		// The camera spans the whole landscape screen in pixels, so scene coordinates match screen
		// pixels.
		mCamera = new ZoomCamera(0, 0, S.dimm.getScreenWidth(), S.dimm.getScreenHeight());

		// Full screen and landscape fixed; FillResolutionPolicy stretches the camera over the
		// whole surface.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(), mCamera);
		engineOptions.getAudioOptions().setNeedsSound(true);
		engineOptions.getAudioOptions().setNeedsMusic(true);
		engineOptions.getRenderOptions().setDithering(true);
		return engineOptions;
	}

	/**
	 * Runs on the GL thread, which DeviceProperties needs to read the texture size limit.
	 */
	@Override
	protected void onCreateResources() {
		// DeviceProperties tells which art quality the device deserves.
		final DeviceProperties deviceProperties = new DeviceProperties(this);
		// HDDownloadListener turns the download's success or failure into a toast.
		mDownloaderHelper = DownloaderFactory.getDownloaderHelper(this, new HDDownloadListener());
		// HD art comes from the expansion file, so HD needs both the device and the file.
		mQuality = deviceProperties.getAssetsDeserved().equals(Quality.HD) && mDownloaderHelper.expansionFilesDelivered() ? Quality.HD : Quality.SD;

		mAssetsManager = new OBBAssetsManager(this, mQuality);
		// HD registers three asset sets and SD six; LevelsMapAssets below is registered for both.
		if (mQuality.equals(Quality.HD)) {
			mAssetsManager.registerAssets(this, HDMainMenuAssets1.class);
			mAssetsManager.registerAssets(this, HDMainMenuAssets2.class);
			mAssetsManager.registerAssets(this, HDParallaxAssets.class);
		} else {
			mAssetsManager.registerAssets(this, MainMenuAssets.class);
			mAssetsManager.registerAssets(this, PapirusAssets.class);
			mAssetsManager.registerAssets(this, Parallax1Assets.class);
			mAssetsManager.registerAssets(this, Parallax2Assets.class);
			mAssetsManager.registerAssets(this, BigTowers.class);
			mAssetsManager.registerAssets(this, WorldSelectAssets.class);
		}
		mAssetsManager.registerAssets(this, LevelsMapAssets.class);

		// Section 0: the world map slices, left to right. Section 1: the workshop pages.
		for (WallpaperKeyInfo levelMap : new WallpaperKeyInfo[] { LevelsMapAssets.etc1_big.level_map_1, LevelsMapAssets.etc1_big.level_map_2, LevelsMapAssets.etc1_big.level_map_3,
				LevelsMapAssets.etc1_big.level_map_4, LevelsMapAssets.etc1_big.level_map_5, LevelsMapAssets.etc1_big.level_map_6, LevelsMapAssets.etc1_big.level_map_7 }) {
			mAssetsManager.addItemID(0, levelMap);
		}
		// onWorkshopItem matches tapped IDs against the hashCode of these same five texture keys.
		mAssetsManager.addItemID(1, MainMenuAssets.texture.towers_button);
		mAssetsManager.addItemID(1, MainMenuAssets.texture.weapons_button);
		mAssetsManager.addItemID(1, MainMenuAssets.texture.scrolls_button);
		mAssetsManager.addItemID(1, MainMenuAssets.texture.demons_button);
		mAssetsManager.addItemID(1, MainMenuAssets.texture.buy_gems_button);
		// load must come after every registerAssets and addItemID call; the texture regions read
		// below and in onCreateScene come from it.
		mAssetsManager.load(this);

		// Needs load() to have run, since it is given the default friend picture region.
		mFriendsImagesWorker = new FriendsImagesWorker(this, mQuality, mAssetsManager.getTextureRegion(WorldSelectAssets.texture.defaultFriendPic));
		mInventory = queryInventory();

		// The question is shown only when the preference still allows it, the device deserves HD,
		// the file is not delivered and no download exists; an HD device with no file and no
		// download is asked.
		if (mApplication.isShwoHDQuestion() && deviceProperties.getAssetsDeserved().equals(Quality.HD) && !mDownloaderHelper.expansionFilesDelivered() && !mDownloaderHelper.downloadExists()) {
			showHDQuestion();
		}
	}

	/**
	 * Runs after onCreateResources, since it reads texture regions, the inventory and the friends
	 * worker set there.
	 */
	@Override
	protected Scene onCreateScene() {
		final DBHelper dbHelper = getDBHelper();
		mMainScene = new Scene();
		mBackground = new SpriteBackground(new Sprite(0, 0, mCamera.getWidth(), mCamera.getHeight(), mAssetsManager.getTextureRegion(WorldSelectAssets.etc1_big.worldsWallpaper), mAssetsManager.getVBOM()));

		// The HUD receives the page-text handler, the HUD button listener and the slider listener.
		mHUD = new MainMenuHUD(this, mCamera, mHUDUpdateHandler, new HUDButtonClickListener(), new SliderListener());
		mHUD.setPrePlayMenuClickListener(new PrePlayClickListener());
		final NotificationsClickListener notificationsClickListener = new NotificationsClickListener();
		mHUD.setNotificationsClickListener(notificationsClickListener);
		// Put on the camera, the HUD draws above whichever scene is shown.
		mCamera.setHUD(mHUD);

		// The manager shows the added scenes on mMainScene and keeps the HUD in step with them.
		mSceneManager = new SceneManager(mMainScene, mHUD);
		final MenuClickListener menuClickListener = new MenuClickListener();
		final StoreClickListener storeClickListener = new StoreClickListener();
		// addScene returns the scene it was given, so its click listener can be set in the same
		// statement.
		mSceneManager.addScene(new MainMenuScene(this, mCamera, mAssetsManager, mBackground)).setOnMenuItemClickListener(menuClickListener);
		// World select opens on the last visited world, which onLevelChosen updates.
		final WorldSelectScene worldSelectScene = mSceneManager.addScene(new WorldSelectScene(mApplication.getLastVisitedWorld(), this, mCamera, mHUD, mAssetsManager, dbHelper, menuClickListener, new Callback<Integer>() {
			@Override
			public void onCallback(Integer pDifficulty) {
				// The new difficulty is saved with the other preferences.
				mApplication.refreshSharedPreferences();
			}
		}));
		mSceneManager.addScene(new WorkshopMenuScene(mCamera, mAssetsManager, mBackground)).setOnMenuItemClickListener(menuClickListener);
		mSceneManager.addScene(new ViewTowersScene(this, mCamera, mAssetsManager, mBackground, storeClickListener));
		mSceneManager.addScene(new ViewWeaponsScene(this, mCamera, mAssetsManager, mBackground, storeClickListener));
		mSceneManager.addScene(new ViewScrollsScene(this, mCamera, mAssetsManager, mBackground, storeClickListener));
		// The unlocked count is capped at the list size, e.g. 12 unlocked with 10 configs gives
		// 10; an empty list gives 0.
		final ArrayList<EnemyConfig> demons = loadDemons();
		mSceneManager.addScene(new ViewDemonsScene(this, mCamera, mAssetsManager, demons, Math.min(mApplication.getUnlockedEnemies(), demons.size()), mBackground));
		// The gems store is told whether billing is supported.
		mSceneManager.addScene(new ViewStoreGemsScene(this, mInventory, mCamera, mAssetsManager, mBackground, BillingService.isBillingSupported(), storeClickListener));

		mGiftsController = new GiftsController(dbHelper, mSceneManager, mAssetsManager, mFriendsImagesWorker, mHUD, notificationsClickListener);
		// World select, the gifts controller and this activity all get login changes; this
		// activity then asks for gifts.
		registerLoginObserver(worldSelectScene);
		registerLoginObserver(mGiftsController);
		registerLoginObserver(this);
		// Notifications are first built from the gifts already stored, before any server reply.
		mGiftsController.onNotificationsArrived();

		TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(new TapjoyEarnedPointsListener());
		// The accelerometer feeds onAccelerationChanged, which moves the main menu's parallax.
		getEngine().enableAccelerationSensor(this, this);

		// Runs after all scenes are added, since it shows scenes by class.
		openIntentScene();
		// With a session already open the gifts are asked for now; otherwise onLoginStateChanged
		// asks once a login opens.
		if (LoginManager.getState().isOpened())
			requestGifts();
		// Music starts only when enabled; toggleAudio resumes it later.
		if (S.audio.musicEnabled)
			mAssetsManager.getMusicPlayer().playAll();
		return mMainScene;
	}

	/**
	 * The scene named by the intent is opened over the main menu, so back leads to the main menu.
	 * The store opened from a game is the only scene, so back returns to the game.
	 */
	private void openIntentScene() {
		final Intent intent = getIntent();
		// A store opened from a game shows only the gems store and returns early, which also skips
		// the download toast.
		if (intent.getBooleanExtra("isStore", false)) {
			mSceneManager.showScene(ViewStoreGemsScene.class);
			return;
		}
		// The main menu is shown first so that back from any scene below lands on it.
		mSceneManager.showScene(MainMenuScene.class);
		// When this is null the main menu stays as the shown scene.
		final GameActivity.IntentScene intentScene = GameActivity.IntentScene.getFromString(intent.getStringExtra(GameActivity.INTENT_SCENE));
		if (intentScene != null) {
			switch (intentScene) {
			case LEVELS:
				mSceneManager.showScene(WorldSelectScene.class);
				break;
			// Workshop goes under towers, so back walks towers, then workshop, then main menu.
			case UPGRADE_TOWERS:
				mSceneManager.showScene(WorkshopMenuScene.class);
				mSceneManager.showScene(ViewTowersScene.class);
				break;
			case BUY_WEAPONS:
				mSceneManager.showScene(WorkshopMenuScene.class);
				showStoreScene(ViewWeaponsScene.class, DivItemLayout.Layout.BUY);
				break;
			case MORE_GEMS:
				mSceneManager.showScene(WorkshopMenuScene.class);
				mSceneManager.showScene(ViewStoreGemsScene.class);
				break;
			case FB_LOGIN:
				// The login starts only when the session is closed, so an open session is not
				// logged out.
				if (LoginManager.getState().isClosed())
					facebookLogInLogOut();
				break;
			default:
				break;
			}
		}
		// Back from the HD download notification: report how far the download is.
		if (intent.getLongExtra("downloadId", 0) != 0) {
			// Progress is a fraction scaled to a whole percent, e.g. 0.456 gives 45 and the toast
			// reads "downloading 45%".
			final String message = mDownloaderHelper.expansionFilesDelivered() ? getString(R.string.notification_download_complete) : getString(R.string.state_downloading) + " " + (int) (100 * mDownloaderHelper.getProgress()) + "%";
			showToast(message);
		}
	}

	/**
	 * Reads the enemy configs from the bundled JSON array; on an IO error, or when the parse
	 * yields null, an empty list is returned so ViewDemonsScene always gets a list.
	 */
	private ArrayList<EnemyConfig> loadDemons() {
		ArrayList<EnemyConfig> demons = null;
		try (InputStreamReader reader = new InputStreamReader(getAssets().open("config/enemies.json"))) {
			demons = GsonHelper.getEnemyInstance().fromJson(reader, new TypeToken<ArrayList<EnemyConfig>>() {
			}.getType());
		} catch (IOException e) {
			Debug.e(e.getMessage());
		}
		return demons != null ? demons : new ArrayList<EnemyConfig>();
	}

	/**
	 * Null until onCreateResources has run.
	 */
	public AssetsManager getAssetsManager() {
		return mAssetsManager;
	}

	public FriendsImagesWorker getFriendsImagesWorker() {
		return mFriendsImagesWorker;
	}

	/**
	 * Scroll and weapon stores show their VIEW or BUY pages; the HUD follows the new title.
	 */
	private void showStoreScene(Class<? extends ItemsLayoutMenuScrollScene> pClass, DivItemLayout.Layout pLayout) {
		((ItemsLayoutMenuScrollScene) mSceneManager.getScene(pClass)).setLayout(pLayout);
		// The layout is set before the scene is shown, so it appears with the new pages.
		mSceneManager.showScene(pClass);
	}

	/**
	 * An open drop-down closes first; otherwise the manager steps back, and when it reports false
	 * the activity finishes.
	 */
	private void onBack() {
		if (mHUD.getDropDownView().getState().equals(DropDownView.State.SLIDED_DOWN)) {
			mHUD.getDropDownView().slideUp();
		} else if (!mSceneManager.back()) {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Before onCreateScene there is no manager, so back falls through to the default handling.
		if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN && mSceneManager != null) {
			onBack();
			return true;
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}

	/**
	 * Sends the level chosen in onLevelChosen and the quality flag, saves the database first, then
	 * finishes so the menu is not left under the game.
	 */
	private void startGame() {
		final Intent intent = new Intent(this, GameActivity.class);
		intent.putExtra("world", mWorld);
		intent.putExtra("level", mLevel);
		intent.putExtra("quality", mQuality.equals(Quality.HD));
		getDBHelper().saveDatabase(this);
		startActivity(intent);
		finish();
	}

	/**
	 * A level dot was tapped: the pre-play menu drops down for it.
	 */
	private void onLevelChosen(int pLevelIndex) {
		// Levels are indexed five to a world, e.g. index 13 gives world 2 and level 3.
		mWorld = pLevelIndex / 5;
		mLevel = pLevelIndex % 5;
		// Saved so that world select reopens on this world next time.
		mApplication.setLastVisitedWorld(mWorld);
		final FriendsManager friendsManager = mApplication.getFriendsManager();
		// The pre-play menu is filled with the friends shown for this level and the target from
		// FriendsManager.
		mHUD.getPrePlayGameMenu().onLevelChanged(mWorld, mLevel, getDBHelper(), mAssetsManager, mFriendsImagesWorker, friendsManager.getFilteredFriends(mWorld, mLevel),
				friendsManager.getTarget(mWorld, mLevel, getDBHelper().getMeAsFacebookUser()));
		// When the slide ends, SliderListener registers the pre-play menu's touch area.
		mHUD.getDropDownView().slideDown();
	}

	/**
	 * IDs are the hashCodes of the workshop texture keys added in onCreateResources; an ID that
	 * matches none does nothing.
	 */
	private void onWorkshopItem(int pID) {
		if (pID == MainMenuAssets.texture.towers_button.hashCode()) {
			mSceneManager.showScene(ViewTowersScene.class);
		} else if (pID == MainMenuAssets.texture.weapons_button.hashCode()) {
			// From the workshop, weapons and scrolls open in VIEW layout.
			showStoreScene(ViewWeaponsScene.class, DivItemLayout.Layout.VIEW);
		} else if (pID == MainMenuAssets.texture.scrolls_button.hashCode()) {
			showStoreScene(ViewScrollsScene.class, DivItemLayout.Layout.VIEW);
		} else if (pID == MainMenuAssets.texture.demons_button.hashCode()) {
			mSceneManager.showScene(ViewDemonsScene.class);
		} else if (pID == MainMenuAssets.texture.buy_gems_button.hashCode()) {
			mSceneManager.showScene(ViewStoreGemsScene.class);
		}
	}

	/**
	 * "+" opens the unused scrolls to pick one for the slot; "-" takes the slot's scroll back.
	 */
	private void onTowerButton(int pTowerIndex, int pButtonID) {
		// A slot button's index is its offset from SLOT_1_ID, e.g. SLOT_1_ID + 2 gives slot 2;
		// tower and slot are kept for onScrollButton, and the scrolls open in APPLY layout.
		if (pButtonID >= TowerLayout.SLOT_1_ID && pButtonID <= TowerLayout.SLOT_4_ID) {
			mTowerIndex = pTowerIndex;
			mSlotIndex = pButtonID - TowerLayout.SLOT_1_ID;
			showStoreScene(ViewScrollsScene.class, DivItemLayout.Layout.APPLY);
		} else if (pButtonID >= TowerLayout.MINUS_1_ID && pButtonID <= TowerLayout.MINUS_4_ID) {
			getDBHelper().removeScroll(pTowerIndex, pButtonID - TowerLayout.MINUS_1_ID);
			onStoreChanged();
		}
	}

	/**
	 * Buttons on the scrolls store; an index that has no scroll is ignored.
	 */
	private void onScrollButton(int pScrollIndex, int pButtonID) {
		final ScrollData scroll = getDBHelper().getScroll(pScrollIndex);
		if (scroll == null)
			return;
		if (pButtonID == DivItemLayout.APPLY_BUTTON_ID) {
			// The slot is emptied first so that an occupied slot gets the new scroll in place of
			// the old one; tower and slot come from the last onTowerButton call.
			getDBHelper().removeScroll(mTowerIndex, mSlotIndex);
			getDBHelper().applyScroll(scroll, mTowerIndex, mSlotIndex);
			onStoreChanged();
			// After applying, back returns to the towers scene the slot was picked from.
			mSceneManager.back();
		} else if (pButtonID == DivItemLayout.BUY_BUTTON_ID && spendGems(scroll.getPrice())) {
			getDBHelper().buyScroll(scroll);
			onStoreChanged();
		}
	}

	private void onWeaponButton(int pWeaponIndex, int pButtonID) {
		// The item index is a position in the weapons list; a bought weapon raises its bought
		// count.
		final ScrollData weapon = getDBHelper().getWeapons().get(pWeaponIndex);
		if (pButtonID == DivItemLayout.BUY_BUTTON_ID && spendGems(weapon.getPrice())) {
			weapon.increaseBought();
			onStoreChanged();
		}
	}

	/**
	 * IDs are hashCodes of texture names or of shop SKUs; the branches are tried in order and SKUs
	 * come last.
	 */
	private void onGemsButton(int pButtonID) {
		final DBHelper dbHelper = getDBHelper();
		// The free gem pack's ID is the hashCode of its texture name with "free" added, and it
		// opens the same offer wall as the logo.
		if (pButtonID == (WorldSelectAssets.texture.gemPack4 + "free").hashCode() || pButtonID == WorldSelectAssets.texture.tapjoy_logo.hashCode()) {
			TapjoyConnect.getTapjoyConnectInstance().showOffers(new TapjoyOffersNotifier() {
				@Override
				public void getOffersResponse() {
				}

				@Override
				public void getOffersResponseFailed(String pError) {
					Debug.e("MainMenuActivity-> Tapjoy offers: " + pError);
				}
			});
		} else if (pButtonID == WorldSelectAssets.texture.invite_friends_button.hashCode()) {
			// Each Facebook action runs only when requireLogin reports an open session.
			if (requireLogin())
				FriendPickerHelper.showInvitePicker(this, dbHelper);
		} else if (pButtonID == WorldSelectAssets.texture.share_app_button.hashCode()) {
			if (requireLogin())
				FacebookHelper.handleAction(FacebookHelper.Action.SHARE_APP, this, new FacebookHelper.IRequestListener() {
					@Override
					public void onSuccess(Object pObject) {
						// The share bonus is applied only on a successful share, and then the gem
						// text is redrawn.
						dbHelper.applyAppShareBonus(MainMenuActivity.this);
						updateGems();
					}

					@Override
					public void onFailure(Object pObject, Object pError) {
						Debug.e("MainMenuActivity-> Share app: " + pError);
					}
				});
		} else if (pButtonID == WorldSelectAssets.texture.send_gift_button.hashCode()) {
			if (requireLogin())
				FriendPickerHelper.showSendGiftWithBonusPicker(this, dbHelper, ServerGift.Type.GEMS.getId());
		} else if (pButtonID == WorldSelectAssets.texture.request_gift_button.hashCode()) {
			if (requireLogin())
				FriendPickerHelper.showRequestGiftPicker(this, dbHelper, ServerGift.Type.REQUEST_GEMS.getId());
		} else {
			// Any other ID is matched against each shop SKU's hashCode, and buyGems runs for each
			// match.
			for (String sku : dbHelper.getShopSkus()) {
				if (sku.hashCode() == pButtonID)
					buyGems(sku);
			}
		}
	}

	/**
	 * The gem packs the store lists, with their prices, for the gems store page.
	 */
	private Inventory queryInventory() {
		// Each JSON detail string becomes a SkuDetails; a JSONException stops the loop but keeps
		// the packs added before it.
		final Inventory inventory = new Inventory();
		try {
			for (String json : BillingService.getSkuDetails(getDBHelper().getShopSkus())) {
				final JSONObject details = new JSONObject(json);
				inventory.addSkuDetails(new SkuDetails(details.getString("productId"), details.getString("price"), details.getString("title")));
			}
		} catch (JSONException e) {
			Debug.e(e);
		}
		return inventory;
	}

	/**
	 * A pack is credited only when the store says it was paid, then consumed so it can be bought
	 * again.
	 */
	private void buyGems(String pSku) {
		// A null result means nothing was paid, so no purchase is recorded.
		final String json = BillingService.purchase(getPackageName(), pSku, "");
		if (json == null) {
			Debug.i("MainMenuActivity-> Purchase of " + pSku + " not paid");
			return;
		}
		try {
			final JSONObject details = new JSONObject(json);
			final Purchase purchase = new Purchase(details.getString("orderId"), details.getString("productId"), details.getString("purchaseToken"));
			// The purchase is recorded before it is consumed, and the gem text is redrawn last.
			getDBHelper().updatePurchase(this, pSku, purchase);
			BillingService.consume(purchase.getToken());
			updateGems();
		} catch (JSONException e) {
			Debug.e(e);
		}
	}

	/**
	 * The Facebook features need a login; when logged out, the login starts instead.
	 */
	private boolean requireLogin() {
		// Starts a login when closed, then returns the state right after, so the caller acts only
		// when a session is already open.
		if (LoginManager.getState().isClosed())
			facebookLogInLogOut();
		return LoginManager.getState().isOpened();
	}

	private boolean spendGems(int pPrice) {
		// A balance below the price shows a warning and spends nothing, e.g. 30 gems for 50; an
		// equal balance is enough, so 50 for 50 leaves 0.
		if (getDBHelper().getGems() < pPrice) {
			showToast(getString(R.string.gems_warning));
			return false;
		}
		getDBHelper().decreaseGems(this, pPrice);
		return true;
	}

	/**
	 * Saves and redraws every store page after scrolls, weapons or gems changed.
	 */
	private void onStoreChanged() {
		final DBHelper dbHelper = getDBHelper();
		// The database is saved first, then each store page redraws from it.
		dbHelper.saveDatabase(this);
		((ViewTowersScene) mSceneManager.getScene(ViewTowersScene.class)).updateItems(dbHelper, mAssetsManager);
		((ViewWeaponsScene) mSceneManager.getScene(ViewWeaponsScene.class)).updateItems(dbHelper);
		final ViewScrollsScene scrollsScene = (ViewScrollsScene) mSceneManager.getScene(ViewScrollsScene.class);
		scrollsScene.updateItems(mAssetsManager, dbHelper);
		// Setting the current layout again redraws the scrolls page without changing its layout.
		scrollsScene.setLayout(scrollsScene.getLayout());
		updateGems();
	}

	private void updateGems() {
		// Skipped until onCreateScene has built the HUD.
		if (mHUD != null)
			mHUD.setGemsText(String.valueOf(getDBHelper().getGems()));
	}

	/**
	 * Flips the music or sound flag, stores it in the application and pauses or resumes the music;
	 * the button shows tile 0 when on and tile 1 when off.
	 */
	private void toggleAudio(ShapeangleMenuItem pButton, boolean pMusic) {
		final boolean enabled;
		if (pMusic) {
			enabled = S.audio.musicEnabled = !S.audio.musicEnabled;
			mApplication.setMusicEnabled(enabled);
			if (enabled)
				mAssetsManager.getMusicPlayer().resume();
			else
				mAssetsManager.getMusicPlayer().pause();
		} else {
			enabled = S.audio.effectsEnabled = !S.audio.effectsEnabled;
			mApplication.setSoundsEnabled(enabled);
		}
		// Writes the changed flag to the stored preferences.
		mApplication.refreshSharedPreferences();
		((AnimatedSprite) pButton.getIAreaShape()).setCurrentTileIndex(enabled ? 0 : 1);
	}

	private void showRateDialog() {
		// Dialogs are built on the UI thread, because HUD taps arrive off it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The message differs depending on whether the review bonus was already received.
				new AlertDialog.Builder(MainMenuActivity.this).setMessage(getDBHelper().isReviewBonusReceived() ? R.string.rate_again : R.string.rate_first_time)
						.setPositiveButton(R.string.yes_dialog, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface pDialog, int pWhich) {
								try {
									// Opens the app's store page; with no app to open it, the
									// error is only logged.
									startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
								} catch (ActivityNotFoundException e) {
									Debug.e(e);
								}
								// The review bonus is applied after the attempt to open the page,
								// and the gem text is redrawn.
								getDBHelper().applyReviewBonus(MainMenuActivity.this);
								updateGems();
							}
						}).setNegativeButton(R.string.no_rate_dialog, null).show();
			}
		});
	}

	/**
	 * Asks once per start whether to download the HD art; the check box stops the question.
	 */
	private void showHDQuestion() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The inflated view holds the check box shown under the message.
				final View view = getLayoutInflater().inflate(R.layout.hd_question, null);
				final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
				checkBox.setText(R.string.not_ask_again);
				// One listener serves both buttons, so the check box is honoured whether the
				// player says yes or no.
				final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface pDialog, int pWhich) {
						if (checkBox.isChecked())
							mApplication.setShwoHDQuestion(false);
						if (pWhich == DialogInterface.BUTTON_POSITIVE) {
							// The file name is built for the main expansion file with OBB_VERSION;
							// the server base comes from a system property when set, with a
							// default otherwise.
							final String fileName = Helpers.getExpansionAPKFileName(MainMenuActivity.this, true, OBB_VERSION);
							mDownloaderHelper.download(System.getProperty("towerdefense.server", "http://game-server.example/") + "obb/" + fileName, fileName);
						}
					}
				};
				new AlertDialog.Builder(MainMenuActivity.this).setMessage(R.string.download_hd_assets).setView(view).setPositiveButton(R.string.yes_dialog, listener)
						.setNegativeButton(R.string.no_dialog, listener).show();
			}
		});
	}

	/**
	 * The gifts addressed to the player come from the server and go to the notifications.
	 */
	private void requestGifts() {
		// The request carries the server ID, server hash and Facebook ID from the login data.
		final Gson gson = GsonHelper.getNewInstance();
		final LoginData loginData = getLoginData();
		final ServerGiftRequest request = new ServerGiftRequest(loginData.getServerID(), loginData.getServerHash(), loginData.getFacebookID(), "get_received_gifts");
		ServerHelper.getGiftsReceived(this, gson.toJson(request), new ServerHelper.IRequestListener() {
			@Override
			public void onSuccess(String pResponse) {
				final DBHelper dbHelper = getDBHelper();
				int arrived = 0;
				try {
					// A gift is added only when no stored gift has its Facebook gift ID, so gifts
					// the server sends again are not doubled; arrived counts the new ones.
					for (ServerGift gift : gson.fromJson(pResponse, ServerGiftsResponse.class).getGifts()) {
						if (dbHelper.findGift(gift.getFacebook_gift_id()) == null) {
							dbHelper.getGifts().add(gift);
							arrived++;
						}
					}
				} catch (JsonSyntaxException | NullPointerException e) {
					Debug.e("MainMenuActivity-> Gifts: " + e);
				}
				mGiftsController.onNotificationsArrived();
				// New gifts drop the notifications down when the main menu is shown; on other
				// scenes the HUD only marks that gifts arrived.
				if (arrived > 0) {
					if (mSceneManager.getCurrentScene() instanceof MainMenuScene)
						mHUD.togleDropDownMenuSlide();
					else
						mHUD.setGiftsReceived(true);
				}
			}

			@Override
			public void onFailure(String pContent) {
				Debug.e("MainMenuActivity-> Gifts: " + pContent);
			}

			@Override
			public void onCompleted() {
			}
		});
	}

	private void showToast(final String pText) {
		// Posted to the UI thread so engine-thread callers and download callbacks can use it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MainMenuActivity.this, pText, Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public void onLoginStateChanged(SocialGameActivity pActivity, Session pSession, LoginManager.State pState) {
		if (pState.isOpened())
			requestGifts();
	}

	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {
	}

	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {
		// Forwarded to the main menu scene whether or not it is the one shown.
		final Scene scene = mSceneManager != null ? mSceneManager.getScene(MainMenuScene.class) : null;
		if (scene != null)
			((MainMenuScene) scene).onAccelerometerChanged(pAccelerationData);
	}

	@Override
	public void onResume() {
		super.onResume();
		// On first start, onResume can run before onCreateScene, so the manager may still be null.
		if (mSceneManager != null)
			((MainMenuScene) mSceneManager.getScene(MainMenuScene.class)).onResume();
		// Music resumes only when it exists and is enabled.
		if (mAssetsManager != null && mAssetsManager.getMusicPlayer() != null && S.audio.musicEnabled)
			mAssetsManager.getMusicPlayer().resume();
	}

	@Override
	public void onPause() {
		// Each pause saves the database, so progress is kept if the process ends.
		getDBHelper().saveDatabase(this);
		if (mAssetsManager != null && mAssetsManager.getMusicPlayer() != null)
			mAssetsManager.getMusicPlayer().pause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Releases the sensor, the downloader, the friend image worker and the friend picker
		// before the base class tears down.
		if (getEngine() != null)
			getEngine().disableAccelerationSensor(this);
		if (mDownloaderHelper != null)
			mDownloaderHelper.onDestroy();
		if (mFriendsImagesWorker != null)
			mFriendsImagesWorker.dispose();
		FriendPicker.dispose(this);
		super.onDestroy();
	}

	/**
	 * Main menu Play and Workshop, the world select's level dots and the workshop pages.
	 */
	private class MenuClickListener implements MenuScene.IOnMenuItemClickListener {
		@Override
		public boolean onMenuItemClicked(Scene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
			if (!((ShapeangleMenuItem) pMenuItem).isEnabled())
				return false;
			((ShapeangleMenuItem) pMenuItem).getOnSelectedSound().play();
			if (pMenuScene instanceof MainMenuScene) {
				if (pMenuItem.getID() == MainMenuScene.PLAY_BUTTON_ID)
					mSceneManager.showScene(WorldSelectScene.class);
				else if (pMenuItem.getID() == MainMenuScene.WORKSHOP_BUTTON_ID)
					mSceneManager.showScene(WorkshopMenuScene.class);
			} else if (pMenuScene instanceof WorldSelectScene) {
				// A world select item's ID is the overall level index that onLevelChosen splits.
				onLevelChosen(pMenuItem.getID());
			} else if (pMenuScene instanceof WorkshopMenuScene) {
				onWorkshopItem(pMenuItem.getID());
			}
			return true;
		}
	}

	/**
	 * Buttons on the pages of the towers, weapons, scrolls and gems stores.
	 */
	private class StoreClickListener implements ItemsLayoutMenuScrollScene.ItemLayoutButtonsClickListener {
		@Override
		public boolean onButtonClicked(MenuScene pMenuScene, RectangleMenuItem pItemLayout, Button pButton, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			pButton.getOnSelectedSound().play();
			final int id = pButton.getID();
			final boolean weapons = pMenuScene instanceof ViewWeaponsScene;
			if (pMenuScene instanceof ViewTowersScene) {
				// On the towers page the item layout ID is the tower index.
				onTowerButton(pItemLayout.getID(), id);
			} else if (id == MoreItemsLayout.BUY_BUTTON_ID) {
				// BUY switches the store that is showing to its BUY pages.
				showStoreScene(weapons ? ViewWeaponsScene.class : ViewScrollsScene.class, DivItemLayout.Layout.BUY);
			} else if (id == MoreItemsLayout.SEND_GIFT_BUTTON_ID) {
				// A weapons gift is a random weapon gift type; a scrolls gift is the scroll type.
				if (requireLogin())
					FriendPickerHelper.showSendGiftPicker(MainMenuActivity.this, getDBHelper(), weapons ? ServerGift.getRandomWeaponGift() : ServerGift.Type.SCROLL.getId());
			} else if (id == MoreItemsLayout.REQUEST_GIFT_BUTTON_ID) {
				if (requireLogin())
					FriendPickerHelper.showRequestGiftPicker(MainMenuActivity.this, getDBHelper(), (weapons ? ServerGift.Type.REQUEST_WEAPON : ServerGift.Type.REQUEST_SCROLL).getId());
			} else if (weapons) {
				// The item layout ID is the index into the weapons or scrolls list.
				onWeaponButton(pItemLayout.getID(), id);
			} else if (pMenuScene instanceof ViewScrollsScene) {
				onScrollButton(pItemLayout.getID(), id);
			} else if (pMenuScene instanceof ViewStoreGemsScene) {
				onGemsButton(id);
			}
			return true;
		}
	}

	private class HUDButtonClickListener implements MainMenuHUD.IOnHUDButtonClickListener {
		@Override
		public boolean onButtonClicked(MainMenuHUD pHUD, ShapeangleMenuItem pHUDButton, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			pHUDButton.getOnSelectedSound().play();
			final int id = pHUDButton.getID();
			final Scene scene = mSceneManager.getCurrentScene();
			if (id == S.mainMenuHUDButtons.BACK_BUTTON_ID) {
				onBack();
			} else if (id == S.mainMenuHUDButtons.LEFT_BUTTON_ID && scene instanceof BaseMenuScrollScene) {
				((BaseMenuScrollScene) scene).moveToPageLeft();
			} else if (id == S.mainMenuHUDButtons.RIGHT_BUTTON_ID && scene instanceof BaseMenuScrollScene) {
				((BaseMenuScrollScene) scene).moveToPageRight();
			} else if (id == S.mainMenuHUDButtons.BUY_BUTTON_ID && scene instanceof ItemsLayoutMenuScrollScene) {
				((ItemsLayoutMenuScrollScene) scene).setLayout(DivItemLayout.Layout.BUY);
				// The layout is refreshed after the store switches to BUY.
				mSceneManager.refreshLayout();
			} else if (id == S.mainMenuHUDButtons.FB_LOGIN_BUTTON_ID) {
				facebookLogInLogOut();
			} else if (id == NotificationsIcon.ID) {
				mHUD.togleDropDownMenuSlide();
			} else if (id == WorldSelectAssets.tiled.music_on_off.hashCode()) {
				toggleAudio(pHUDButton, true);
			} else if (id == WorldSelectAssets.tiled.sfx_on_off.hashCode()) {
				toggleAudio(pHUDButton, false);
			} else if (id == BigTowers.texture.button_rate.hashCode()) {
				showRateDialog();
			}
			return true;
		}
	}

	private class PrePlayClickListener implements PrePlayGameMenu.IOnButtonsClickListener {
		@Override
		public boolean onButtonClicked(PrePlayGameMenu pPrePlayMenu, Button pButton) {
			// Play starts the level that onLevelChosen stored in mWorld and mLevel.
			pButton.getOnSelectedSound().play();
			if (pButton.getID() == PrePlayGameMenu.PLAY_BUTTON_ID) {
				startGame();
			} else if (pButton.getID() == PrePlayGameMenu.WORKSHOP_BUTTON_ID) {
				// The drop-down slides up before the workshop is shown over the current scene.
				mHUD.getDropDownView().slideUp();
				mSceneManager.showScene(WorkshopMenuScene.class);
			} else if (pButton.getID() == S.mainMenuHUDButtons.FB_LOGIN_BUTTON_ID) {
				facebookLogInLogOut();
			}
			return true;
		}
	}

	/**
	 * OK takes a gift (or answers a request with a gift), cancel drops a request. Both are
	 * collected when the drop-down closes.
	 */
	private class NotificationsClickListener implements NotificationItem.IOnButtonsClickListener {
		@Override
		public boolean onButtonClicked(NotificationItem pNotificationItem, Button pButton) {
			pButton.getOnSelectedSound().play();
			final ServerGift gift = getDBHelper().findGift(pNotificationItem.getID());
			if (gift != null) {
				if (pButton.getID() == NotificationItem.OK_ID && ServerGift.Type.findByKey(gift.getType()).isRequest())
					FriendPickerHelper.showSendGiftPicker(MainMenuActivity.this, getDBHelper(), ServerGift.getRequestResponseType(gift.getType()));
				mGiftsController.getGiftsToCollect().add(gift);
			}
			mHUD.getNotificationsView().coolRemoveListItem(pNotificationItem, mHUD);
			// The badge counts stored gifts minus queued ones, e.g. 5 stored and 2 queued shows 3.
			mHUD.getNotificationsIcon().setNotificationsCount(getDBHelper().getGifts().size() - mGiftsController.getGiftsToCollect().size());
			return true;
		}
	}

	/**
	 * The drop-down's content takes touches only while it is down.
	 */
	private class SliderListener implements DropDownView.ISliderListener {
		@Override
		public void onSlideDownStarted(DropDownView pDropDownView) {
		}

		@Override
		public void onSlideDownFinished(DropDownView pDropDownView) {
			// Only the content being shown, either the pre-play menu or the notifications, gets a
			// touch area.
			if (((NotificationsDropDownView) pDropDownView).getContentView() instanceof PrePlayGameMenu)
				mHUD.getPrePlayGameMenu().registerSelfTouchArea(mHUD);
			else
				mHUD.getNotificationsView().registerSelfTouchArea(mHUD);
		}

		@Override
		public void onSlideUpStarted(DropDownView pDropDownView) {
			// Both touch areas are dropped as the slide starts, so neither takes taps while it
			// moves.
			mHUD.getPrePlayGameMenu().unregisterSelfTouchArea(mHUD);
			mHUD.getNotificationsView().unregisterSelfTouchArea(mHUD);
		}

		@Override
		public void onSlideUpFinished(DropDownView pDropDownView) {
			if (mGiftsController != null) {
				// Gifts queued by NotificationsClickListener are collected, the database is saved,
				// and the gem text is redrawn.
				mGiftsController.collectPendingGifts(MainMenuActivity.this);
				getDBHelper().saveDatabase(MainMenuActivity.this);
				updateGems();
			}
		}
	}

	private class HDDownloadListener implements IDownloaderListener {
		@Override
		public void onDownloadSuccessful(Context pContext, Intent pIntent) {
			// Download callbacks only show a toast; the quality is chosen again on the next
			// onCreateResources.
			showToast(getString(R.string.notification_download_complete));
		}

		@Override
		public void onDownloadFailed(Context pContext, Intent pIntent, int pErrorCode, String pErrorMessage) {
			showToast(getString(R.string.notification_download_failed));
		}

		@Override
		public void onDownloadCompleted(Context pContext, Intent pIntent) {
		}
	}

	/**
	 * Points earned on the Tapjoy offer wall become gems and are spent on Tapjoy at once.
	 */
	private class TapjoyEarnedPointsListener implements TapjoyEarnedPointsNotifier {
		@Override
		public void earnedTapPoints(int pPoints) {
			// Earned points become the same number of gems, and then that many points are spent on
			// the offer wall side.
			getDBHelper().increaseGems(MainMenuActivity.this, pPoints, "earn_tapjoy_menu");
			updateGems();
			TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(pPoints, new TapjoySpendPointsNotifier() {
				@Override
				public void getSpendPointsResponse(String pCurrencyName, int pPointTotal) {
				}

				@Override
				public void getSpendPointsResponseFailed(String pError) {
					Debug.e("MainMenuActivity-> Tapjoy spend: " + pError);
				}
			});
		}
	}
}
