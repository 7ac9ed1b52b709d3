/*
 * Runs one tower-defense level inside an AndEngine activity. onCreateEngineOptions reads the
 * world, level and quality from the intent and sets up a landscape camera. onCreateResources and
 * onCreateScene put a spinning loading screen on the main scene, and onPopulateScene then starts a
 * background task that loads the level's assets and configs, builds the game and fades from the
 * loading screen into the game HUD. During play, mMainUpdateHandler polls the game every frame; a
 * loss opens the game-over menu, while a win unlocks the next level, scores and saves the result,
 * shows the award menu and runs the Facebook follow-ups. Replay, next-level and menu exits call
 * dispose before starting the next activity.
 */
package com.bravalix.towerdefense.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.widget.Toast;

import com.facebook.HttpMethod;
import com.facebook.Session;
import com.facebook.SessionState;
import com.bravalix.towerdefense.CustomExceptionHandler;
import com.bravalix.towerdefense.MainMenuActivity;
import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.TowerDefenseApplication;
import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.assets.OBBAssetsManager;
import com.bravalix.towerdefense.assets.keyInfo.TiledTextureKeyInfo;
import com.bravalix.towerdefense.assets.keyInfo.WallpaperKeyInfo;
import com.bravalix.towerdefense.assets.project.hd.game.HDGameAssets;
import com.bravalix.towerdefense.assets.project.sd.game.GameAssets;
import com.bravalix.towerdefense.assets.project.sd.game.GameAssets2;
import com.bravalix.towerdefense.assets.project.sd.game.GameAssets3;
import com.bravalix.towerdefense.assets.project.sd.mainmenu.PapirusAssets;
import com.bravalix.towerdefense.configurations.EnemyConfig;
import com.bravalix.towerdefense.configurations.GameConfig;
import com.bravalix.towerdefense.configurations.LevelConfig;
import com.bravalix.towerdefense.data.DBHelper;
import com.bravalix.towerdefense.data.PrivateData;
import com.bravalix.towerdefense.data.PublicData;
import com.bravalix.towerdefense.data.local.ScrollData;
import com.bravalix.towerdefense.expansion.DeviceProperties.Quality;
import com.bravalix.towerdefense.gson.GsonHelper;
import com.bravalix.towerdefense.gson.classes.facebook.FacebookUser;
import com.bravalix.towerdefense.menus.AwardMenuScene;
import com.bravalix.towerdefense.menus.PauseMenuScene;
import com.bravalix.towerdefense.menus.PauseMenuScene.Layout;
import com.bravalix.towerdefense.social.BundleHelper;
import com.bravalix.towerdefense.social.DialogHelper;
import com.bravalix.towerdefense.social.FriendsImagesWorker;
import com.bravalix.towerdefense.social.LoginData;
import com.bravalix.towerdefense.social.LoginManager;
import com.bravalix.towerdefense.social.SocialGameActivity;
import com.bravalix.towerdefense.social.facebook.FacebookHelper;
import com.bravalix.towerdefense.social.server.ServerHelper;
import com.bravalix.towerdefense.social.server.save.ServerSaveRequest;
import com.bravalix.towerdefense.tools.Utilities;
import com.bravalix.towerdefense.tools.shapeangles.ShapeangleMenuItem;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoyOffersNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.compressed.etc1.ETC1Texture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;
import org.andengine.ui.IGameInterface;
import org.andengine.util.StreamUtils;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.IModifier;

/**
 * This class is the main game class that creates and injects all needed
 * resources. It accepts input from the user.
 */
public class GameActivity extends SocialGameActivity {

    /**
     * Extra key for the main menu intent; its value is an IntentScene name produced by toString,
     * which IntentScene.getFromString turns back into a constant.
     */
    public static final String INTENT_SCENE = "intent_scene";
    /**
     * Extra key counting replays started from the game-over menu; createResources adds the
     * do_not_forget hint image once this count reaches 3.
     */
    public static final String REPLAY_TIMES = "replay_times";
    /**
     * Latest window focus; the resource task starts music only while it is true, and onResume
     * defers resuming music until focus returns.
     */
    private boolean mActivityFocus;
    /**
     * Created in createResources on the background task, so it is null before loading finishes and
     * again after dispose, which is why the lifecycle methods null-check it.
     */
    private OBBAssetsManager mAssetsManager;
    private AwardMenuScene mAwardMenuScene;
    private AwardMenuItemClickListener mAwardMenuItemClickListener;
    private ITextureRegion mBackground;
    private ZoomCamera mCamera;
    private DBHelper mDBHelper;
    private Display mDisplay;
    /**
     * Parsed from enemies.json in createResources, given textures and difficulty, then trimmed to
     * the unlocked enemy count before being handed to the game.
     */
    private ArrayList<EnemyConfig> mEnemyProperties;
    private Session mFacebookSession;
    private FriendsImagesWorker mFriendsImagesWorker;

    Sprite mLoadingCircle0;
    Sprite mLoadingCircle1;
    Sprite mLoadingCircle2;
    BitmapTextureAtlas mLoadingCircleAtlas;
    Sprite mLoadingLogo;
    ITexture mLoadingTexture;
    private Game mGame;
    /**
     * Score of the last win; set before onGameWin, which compares it with the target friend's
     * score and puts it in the brag bundle.
     */
    private long mGameWinScore;
    private int mLevel;
    private LevelConfig mLevelConfig;
    private LoginData mLoginData;
    private Scene mMainScene;
    private PauseMenuItemClickListener mPauseMenuItemClickListener;
    private PauseMenuScene mPauseMenuScene;

    private Quality mQuality;

    /**
     * Background loading task; onDestroy cancels it if the activity goes away mid-load.
     */
    private AsyncTask mResourcesCreator;
    /**
     * Friend chosen by the friends manager for this world and level; onGameWin compares the
     * player's new score with this friend's stored score.
     */
    private FacebookUser mTargetFacebookUser;
    private int mWorld;
    /**
     * Set by TapJoyEarnPointsListener; the earned-points timer only spends the Tapjoy balance
     * after this has become true.
     */
    private boolean pointsEarned;

    /**
     * When true at onResume, a thank-you toast is shown once and the flag is cleared.
     */
    private boolean specialAction = false;

    /** True if the tapjoy offers are showing, false if not. */
    private boolean mTapJoyIsShowing = false;

    /**
     * Repeating 5-second timer that is registered on the game scene only after the fade-in
     * completes. Each tick asks Tapjoy for the current balance, and if points were earned here,
     * passes the whole reported total to spendTapPoints, because earnedTapPoints has already
     * credited them as gems. After the first successful balance reply the timer unregisters
     * itself; failed replies leave it firing every 5 seconds.
     */
    private TimerHandler mGetEarnedPointsTimerHandler = new TimerHandler(5, true, new ITimerCallback() {
        @Override
        public void onTimePassed(final TimerHandler pTimerHandler) {
            /* Spend the earned points. */
            TapjoyConnect.getTapjoyConnectInstance().getTapPoints(new TapjoyNotifier() {

                @Override
                public void getUpdatePoints(String currencyName, int pointTotal) {
                    // Without an earned-points notification nothing is spent, so a balance that
                    // was never credited as gems is left alone.
                    if (pointsEarned) {
                        TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(pointTotal, new TapjoySpendPointsNotifier() {

                            @Override
                            public void getSpendPointsResponseFailed(String error) {
                            }

                            @Override
                            public void getSpendPointsResponse(String currencyName, int pointTotal) {
                            }
                        });
                    }
                    // Unregistering after the first successful reply means the balance check
                    // normally runs once per level.
                    if (mGame != null) {
                        mGame.getScene().unregisterUpdateHandler(pTimerHandler);
                    }
                }

                @Override
                public void getUpdatePointsFailed(String error) {
                }
            });
        }
    });

    /**
     * Registered on the main scene in onCreateScene and polled every frame; it does nothing until
     * mGame exists. Both the loss branch and the win branch unregister it, so the end-of-level
     * handling runs once per level.
     */
    private IUpdateHandler mMainUpdateHandler = new IUpdateHandler() {

        @Override
        public void onUpdate(final float pSecondsElapsed) {
            if (mGame != null) {
                // On a loss, the game is paused and the pause menu is shown in its GAME_OVER
                // layout on the current HUD, and a loss event is logged with one-based world and
                // level numbers.
                if (mGame.isGameOver()) {
                    mGame.pause();
                    mPauseMenuScene.setLayout(Layout.GAME_OVER);
                    mCamera.getHUD().setChildScene(mPauseMenuScene);
                    mMainScene.unregisterUpdateHandler(this);
                    EasyTracker.getInstance(GameActivity.this).send(MapBuilder.createEvent("levels", "loss", "Difficulty " + S.game.difficulty_2 + " World " + (mWorld + 1) + " Level " + (mLevel + 1), 0L).build());
                }
                // The play time is read before pausing. unlockNextLevel runs before updateDatabase
                // so that the completion flag is included in the save at the end of
                // updateDatabase, and mGameWinScore is set before onGameWin, which reads it.
                if (mGame.isGameWin()) {
                    long gamePlaySecs = Math.round(mGame.getGameData().getGamePlaySecs());
                    mGame.pause();
                    mAssetsManager.getMusicPlayer().stop();
                    unlockNextLevel();
                    int stars = computeStars();
                    int newScore = computeScore();
                    mGameWinScore = newScore;
                    updateDatabase(stars, newScore);
                    mAwardMenuScene.reset(GameActivity.this, mAssetsManager, mFriendsImagesWorker, stars, newScore, mWorld, mLevel);
                    mCamera.getHUD().setChildScene(mAwardMenuScene);
                    mMainScene.unregisterUpdateHandler(this);
                    onGameWin(mLevel, mWorld);

                    // Finds the furthest level with a positive score at the current difficulty,
                    // scanning from the current level through 4 worlds of 5 levels each. For
                    // example, winning world 1 level 3 while world 2 level 0 already has a score
                    // gives finalWorld 2, finalLevel 0, reported as "World 3 Level 1".
                    int finalWorld = mWorld;
                    int finalLevel = mLevel;
                    for (int playedWorld = mWorld; playedWorld < 4; playedWorld++) {
                        for (int playedLevel = playedWorld == mWorld ? mLevel : 0; playedLevel < 5; playedLevel++) {
                            if (mDBHelper.getLevelProgress(playedWorld, playedLevel).getScore(S.game.difficulty_2) > 0) {
                                finalWorld = playedWorld;
                                finalLevel = playedLevel;
                            }
                        }
                    }
                    // Winning the very first level (world 0, level 0) reports a completed action
                    // to Tapjoy.
                    if (mWorld == 0 && mLevel == 0) {
                        TapjoyConnect.getTapjoyConnectInstance().actionComplete("YOUR_TAPJOY_ACTION_ID");
                    }

                    // The custom dimension index is the difficulty ordinal plus one, so each
                    // difficulty records its own furthest level; the win event carries the play
                    // time in seconds as its value.
                    EasyTracker.getInstance(GameActivity.this).set(Fields.customDimension(S.game.difficulty_2.ordinal() + 1), "World " + (finalWorld + 1) + " Level " + (finalLevel + 1));
                    EasyTracker.getInstance(GameActivity.this).send(MapBuilder.createEvent("levels", "win", "Difficulty " + S.game.difficulty_2 + " World " + (mWorld + 1) + " Level " + (mLevel + 1), gamePlaySecs).build());
                }
            }
        }

        @Override
        public void reset() {
        }
    };
    boolean wait = false;

    @Override
    public void onCreate(final Bundle pSavedInstanceBundle) {
        // Installs CustomExceptionHandler as the default handler for uncaught exceptions on every
        // thread.
        super.onCreate(pSavedInstanceBundle);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        // Reports a screen view and a level start event, both labelled with the difficulty and the
        // one-based world and level numbers.
        EasyTracker.getInstance(this).set("&cd", "Game: Difficulty " + S.game.difficulty_2 + " World " + (mWorld + 1) + " Level " + (mLevel + 1));
        EasyTracker.getInstance(this).send(MapBuilder.createAppView().set("&cd", "Game: Difficulty " + S.game.difficulty_2 + " World " + (mWorld + 1) + " Level " + (mLevel + 1)).build());
        EasyTracker.getInstance(this).send(MapBuilder.createEvent("levels", "start", "Difficulty " + S.game.difficulty_2 + " World " + (mWorld + 1) + " Level " + (mLevel + 1), 0L).build());
    }

    @Override
    public EngineOptions onCreateEngineOptions() {

        // Takes the login data and Facebook session kept by the application, and falls back to the
        // SDK's active session when the application holds none.
        mLoginData = ((TowerDefenseApplication) getApplication()).getLoginData();

        mFacebookSession = ((TowerDefenseApplication) getApplication()).getFacebookSession();

        mFacebookSession = mFacebookSession == null ? Session.getActiveSession() : mFacebookSession;

        // Both extras must be present as Integers; if one is missing, the unboxing cast fails.
        this.mWorld = ((Integer) getIntent().getExtras().get("world"));
        this.mLevel = ((Integer) getIntent().getExtras().get("level"));

        FacebookUser me = ((TowerDefenseApplication) getApplication()).getDatabaseHelper().getMeAsFacebookUser();
        // The target friend is picked relative to the local user for this exact world and level,
        // and is used after a win.
        mTargetFacebookUser = ((TowerDefenseApplication) getApplication()).getFriendsManager().getTarget(mWorld, mLevel, me);

        /* Listen for earned TapJoy points. */
        TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(new TapJoyEarnPointsListener());

        // The display is only used to read the screen size below.
        this.mDisplay = getWindowManager().getDefaultDisplay();

        this.mActivityFocus = false;

        Debug.setDebugLevel(Debug.DebugLevel.NONE);

        final Resources r = getResources();

        /* Set quality. */
        this.mQuality = getIntent().getBooleanExtra("quality", false) ? Quality.HD : Quality.SD;

        /* Display properties fixing to landscape mode. */
        if (this.mDisplay.getWidth() < this.mDisplay.getHeight()) {
            S.dimm.setScreenWidth(this.mDisplay.getHeight());
            S.dimm.setScreenHeight(this.mDisplay.getWidth());
        } else {
            S.dimm.setScreenWidth(this.mDisplay.getWidth());
            S.dimm.setScreenHeight(this.mDisplay.getHeight());
        }

        // Buttons use the larger of 50 dp converted by the display metrics and the project's own
        // S.px._55mydp value.
        final float _50dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, r.getDisplayMetrics());
        S.dimm.buttonSize = Utilities.max(_50dp, S.px._55mydp);

        Debug.setTag("towers");

        this.mCamera = new ZoomCamera(0, 0, S.dimm.getScreenWidth(), S.dimm.getScreenHeight());

        /* Compute proper font sizes. */
        if (S.dimm.getScreenHeight() <= 480) {
            S.dimm.fontSize = 512;
        } else {
            S.dimm.fontSize = 1024;
        }

        GameAssets.bitmap_fonts.antropos_black = "super_font_black_" + S.dimm.fontSize + ".fnt";
        GameAssets.bitmap_fonts.antropos_white = "super_font_white_" + S.dimm.fontSize + ".fnt";

        // Full screen, fixed landscape, and a fill policy that stretches the camera over the whole
        // surface; the camera spans the screen in pixels.
        final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(), this.mCamera);
        engineOptions.getAudioOptions().setNeedsSound(true);
        engineOptions.getAudioOptions().setNeedsMusic(true);
        engineOptions.getRenderOptions().setMultiSampling(true);
        engineOptions.getRenderOptions().setDithering(true);
        engineOptions.getRenderOptions().setCullingBackFace(true);
        // Allows up to 132 sound streams to play at once.
        engineOptions.getAudioOptions().getSoundOptions().setMaxSimultaneousStreams(132);

        return engineOptions;
    }

    @Override
    public void onCreateResources(final IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
        // The loading logo is an ETC1 compressed texture read from the asset stream on demand; if
        // construction throws, the texture stays null and its load call below is skipped.
        this.mLoadingTexture = null;
        try {
            this.mLoadingTexture = new ETC1Texture(this.getTextureManager(), TextureOptions.BILINEAR) {

                @Override
                protected InputStream getInputStream() throws IOException {
                    return GameActivity.this.getAssets().open("pkms/loading_screen.pkm");
                }
            };
        } catch (final IOException e) {
            Debug.e(e.getMessage());
            e.printStackTrace();
        }
        this.mLoadingLogo = new Sprite(0, 0, TextureRegionFactory.extractFromTexture(this.mLoadingTexture), this.getVertexBufferObjectManager());
        this.mLoadingLogo.setWidth(S.px._300mydp);
        this.mLoadingLogo.setHeight(S.px._300mydp);
        this.mLoadingLogo.setPosition((this.mCamera.getWidth() / 2) - (this.mLoadingLogo.getWidth() / 2), (this.mCamera.getHeight() / 2) - (this.mLoadingLogo.getHeight() / 2));

        // The atlas is textureSize by half that: 512x256 for SD and 1024x512 for HD.
        int textureSize;
        if (this.mQuality.equals(Quality.HD)) {
            textureSize = 1024;
        } else {
            textureSize = 512;
        }

        this.mLoadingCircleAtlas = new BitmapTextureAtlas(this.getTextureManager(), textureSize, textureSize / 2, TextureOptions.BILINEAR);
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        final ITextureRegion loading_0 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mLoadingCircleAtlas, this, "loading_0.png", 0, 0);
        // The regions are packed with a 2-pixel gap: in SD, loading_0 sits at (0,0), loading_1 at
        // (258,0) and loading_2 at (258,130).
        final ITextureRegion loading_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mLoadingCircleAtlas, this, "loading_1.png", (textureSize / 2) + 2, 0);
        final ITextureRegion loading_2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mLoadingCircleAtlas, this, "loading_2.png", (textureSize / 2) + 2, (textureSize / 4) + 2);
        this.mLoadingCircle0 = new Sprite(0, 0, loading_0, this.getVertexBufferObjectManager());
        this.mLoadingCircle1 = new Sprite(0, 0, loading_1, this.getVertexBufferObjectManager());
        this.mLoadingCircle2 = new Sprite(0, 0, loading_2, this.getVertexBufferObjectManager());

        // The three rings are sized 100, 55 and 20 of the project's mydp units, from outer to
        // inner.
        this.mLoadingCircle0.setWidth(S.px._100mydp);
        this.mLoadingCircle0.setHeight(S.px._100mydp);
        this.mLoadingCircle1.setWidth(S.px._55mydp);
        this.mLoadingCircle1.setHeight(S.px._55mydp);
        this.mLoadingCircle2.setWidth(S.px._20mydp);
        this.mLoadingCircle2.setHeight(S.px._20mydp);

        // Resetting the rotation centre after resizing makes each ring spin around the middle of
        // its new size.
        this.mLoadingCircle0.resetRotationCenter();
        this.mLoadingCircle1.resetRotationCenter();
        this.mLoadingCircle2.resetRotationCenter();

        // Each ring is centred horizontally and has its own centre on the logo's bottom edge, so
        // the three rings sit concentrically.
        this.mLoadingCircle0.setPosition((this.mCamera.getWidth() / 2) - (this.mLoadingCircle0.getWidth() / 2), this.mLoadingLogo.getY() + this.mLoadingLogo.getHeight() - (this.mLoadingCircle0.getHeight() / 2));
        this.mLoadingCircle1.setPosition((this.mCamera.getWidth() / 2) - (this.mLoadingCircle1.getWidth() / 2), this.mLoadingLogo.getY() + this.mLoadingLogo.getHeight() - (this.mLoadingCircle1.getHeight() / 2));
        this.mLoadingCircle2.setPosition((this.mCamera.getWidth() / 2) - (this.mLoadingCircle2.getWidth() / 2), this.mLoadingLogo.getY() + this.mLoadingLogo.getHeight() - (this.mLoadingCircle2.getHeight() / 2));

        // The rings counter-rotate: outer one turn every 3 s clockwise-negative, middle every 2 s
        // positive, inner every 1 s negative.
        this.mLoadingCircle0.registerEntityModifier(new LoopEntityModifier(new RotationModifier(3, 0, -360)));
        this.mLoadingCircle1.registerEntityModifier(new LoopEntityModifier(new RotationModifier(2, 0, +360)));
        this.mLoadingCircle2.registerEntityModifier(new LoopEntityModifier(new RotationModifier(1, 0, -360)));

        if (this.mLoadingTexture != null) {
            this.mLoadingTexture.load();
        }
        this.mLoadingCircleAtlas.load();

        // Only the loading screen is loaded at this stage; the level's own assets are loaded later
        // in onPopulateScene so the spinner can be shown meanwhile.
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(final IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
        this.mMainScene = new Scene();
        // Registered now, but harmless until the background task sets mGame.
        this.mMainScene.registerUpdateHandler(this.mMainUpdateHandler);

        // Children draw in attach order, so the largest ring, mLoadingCircle0, is drawn above the
        // smaller ones and the logo.
        this.mMainScene.attachChild(this.mLoadingLogo);
        this.mMainScene.attachChild(this.mLoadingCircle2);
        this.mMainScene.attachChild(this.mLoadingCircle1);
        this.mMainScene.attachChild(this.mLoadingCircle0);

        // A fresh HUD holds the fade rectangle during loading; the game HUD replaces it when play
        // starts.
        this.mCamera.setHUD(new HUD());

        pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
    }

    @Override
    public void onPopulateScene(final Scene pScene, final IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {

        // Population is reported finished at once so the loading screen renders while the real
        // work runs in the background.
        pOnPopulateSceneCallback.onPopulateSceneFinished();

        // World and level are both non-negative, so the sum is zero only on the very first level,
        // which skips the offer wall.
        if (this.mWorld + this.mLevel != 0) {
            TapjoyConnect.getTapjoyConnectInstance().showOffers(new TapjoyOffersNotifier() {

                @Override
                public void getOffersResponseFailed(String message) {
                }

                @Override
                public void getOffersResponse() {
                    // While offers are showing, the loading task does not start the music
                    // playlist.
                    GameActivity.this.mTapJoyIsShowing = true;
                }
            });
        }
        // The AsyncTask is created and executed from the UI thread, as AsyncTask requires.
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                GameActivity.this.mResourcesCreator = new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(final Void... voids) {
                        // If the engine is already gone, nothing is loaded and the task just ends.
                        if (getEngine() != null) {
                            createResources();
                            // Music starts only if it is enabled, the window has focus and no
                            // offer wall is up.
                            if (S.audio.musicEnabled && mActivityFocus) {
                                if (!mTapJoyIsShowing) {
                                    mAssetsManager.getMusicPlayer().shuffleAll();
                                }
                            }
                            // createScene needs what createResources produced (assets manager,
                            // background, level and enemy configs), so the order here is fixed.
                            final Scene gameScene = createScene();

                            /* Prepare rectangle effects. */
                            final Rectangle rectangle = new Rectangle(0, 0, mCamera.getWidth(), mCamera.getHeight(), getVertexBufferObjectManager());
                            rectangle.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                            rectangle.setColor(0.0f, 0.0f, 0.0f);
                            rectangle.setAlpha(0.0f);
                            mCamera.getHUD().attachChild(rectangle);

                            rectangle.registerEntityModifier(new FadeInModifier(0.5f, new IEntityModifier.IEntityModifierListener() {

                                @Override
                                public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
                                }

                                @Override
                                public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
                                    // Once the screen is black, the camera is prepared and the
                                    // game scene attached. A second black rectangle, sized by the
                                    // camera size times its zoom factor, covers the game HUD and
                                    // fades out over 0.5 s.
                                    mGame.prepareCamera();
                                    mMainScene.setChildScene(gameScene);
                                    final VertexBufferObjectAttributes attributes = Rectangle.VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT;
                                    final float surfaceWidth = mCamera.getWidth() * mCamera.getZoomFactor();
                                    final float surfaceHeight = mCamera.getHeight() * mCamera.getZoomFactor();
                                    final VertexBufferObjectManager vertexBufferObjectManager = getVertexBufferObjectManager();
                                    Rectangle rectangle = new Rectangle(0, 0, surfaceWidth, surfaceHeight, vertexBufferObjectManager);
                                    rectangle.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                                    rectangle.setColor(0.0f, 0.0f, 0.0f);
                                    mGame.getGameHud().attachChild(rectangle);
                                    // Replacing the HUD drops the loading HUD and the first
                                    // rectangle with it.
                                    mCamera.setHUD(mGame.getGameHud());
                                    IEntityModifier.IEntityModifierListener detachListener = new IEntityModifier.IEntityModifierListener() {

                                        @Override
                                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                        }

                                        @Override
                                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                            // The game starts, and the Tapjoy timer is registered,
                                            // only after the overlay has faded and been removed,
                                            // so play never begins under the black cover.
                                            mGame.getGameHud().detachChild(pItem);
                                            mGame.start();
                                            mGame.getScene().registerUpdateHandler(mGetEarnedPointsTimerHandler);
                                        }
                                    };
                                    rectangle.registerEntityModifier(new FadeOutModifier(0.5f, detachListener));

                                    // The loading screen is no longer visible here, so its sprites
                                    // are disposed, its textures unloaded and the fields cleared
                                    // to release the memory.
                                    mMainScene.detachChild(mLoadingLogo);
                                    mMainScene.detachChild(mLoadingCircle2);
                                    mMainScene.detachChild(mLoadingCircle1);
                                    mMainScene.detachChild(mLoadingCircle0);

                                    mLoadingCircle0.dispose();
                                    mLoadingCircle1.dispose();
                                    mLoadingCircle2.dispose();
                                    mLoadingLogo.dispose();
                                    mLoadingCircleAtlas.unload();
                                    mLoadingTexture.unload();
                                    mLoadingLogo = null;
                                    mLoadingCircle0 = null;
                                    mLoadingCircle1 = null;
                                    mLoadingCircle2 = null;
                                    mLoadingCircleAtlas = null;
                                    mLoadingTexture = null;
                                }
                            }));
                        }
                        return null;
                    }
                }.execute();
            }
        });
    }

    public void createResources() {
        // The database helper comes from the application, and the current login data is attached
        // to its user data.
        this.mDBHelper = ((TowerDefenseApplication) getApplication()).getDatabaseHelper();
        this.mDBHelper.geUserData().setLoginData(mLoginData);
        this.mAssetsManager = new OBBAssetsManager(this, this.mQuality);

        /* Load background. */
        String backgroundID = "tmx" + this.mWorld + this.mLevel + ".pkm";
        this.mBackground = this.mAssetsManager.registerETC1(this, new WallpaperKeyInfo(backgroundID, 1000, 512, 2000, 1024));

        /* Load all assets. */
        if (this.mQuality.equals(Quality.SD)) {
            this.mAssetsManager.registerAssets(this, GameAssets.class);
            this.mAssetsManager.registerAssets(this, GameAssets2.class);
            this.mAssetsManager.registerAssets(this, GameAssets3.class);
        } else {
            this.mAssetsManager.registerAssets(this, HDGameAssets.class);
        }
        this.mAssetsManager.registerAssets(this, PapirusAssets.class);

        // Uses GsonHelper's enemy-specific Gson. If opening the asset fails, the error is logged
        // and the reader stays null for fromJson.
        InputStreamReader reader = null;
        final Gson gson = GsonHelper.getEnemyInstance();
        Type type = new TypeToken<ArrayList<EnemyConfig>>() {
        }.getType();

        try {
            reader = new InputStreamReader(this.getAssets().open("config/enemies.json"));
        } catch (IOException ioe) {
            Debug.e(ioe.getMessage());
        }
        this.mEnemyProperties = gson.fromJson(reader, type);
        StreamUtils.close(reader);

        try {
            // Per-level config follows the same naming, for example config/level13.json for world
            // 1 level 3.
            reader = new InputStreamReader(this.getAssets().open("config/level" + this.mWorld + this.mLevel + ".json"));
        } catch (IOException ioe) {
            Debug.e(ioe.getMessage());
        }
        mLevelConfig = gson.fromJson(reader, LevelConfig.class);
        StreamUtils.close(reader);

        /* Compute EnemyType amount based on world and level number. */
        int enemyTypeCount = 2;
        int computedLevel = this.mWorld * 5 + this.mLevel;
        if (computedLevel >= 2) {
            enemyTypeCount = 3;
        }
        if (computedLevel >= 5) {
            enemyTypeCount = 4;
        }
        if (computedLevel >= 8) {
            enemyTypeCount = 5;
        }
        if (computedLevel >= 11) {
            enemyTypeCount = 6;
        }
        if (computedLevel >= 14) {
            enemyTypeCount = 7;
        }
        if (computedLevel >= 17) {
            enemyTypeCount = 8;
        }

        ((TowerDefenseApplication) getApplication()).setUnlockedEnemies(enemyTypeCount);

        Debug.i("EnemyTypeCount: " + enemyTypeCount);

        int startI = 0;

        /* Enemies loading. */
        if (this.mQuality.equals(Quality.HD)) {
            final ArrayList<TiledTextureKeyInfo> pInfoArrayList = new ArrayList<TiledTextureKeyInfo>();
            for (int i = 0; i < enemyTypeCount && i < 4; i++) {
                pInfoArrayList.add(new TiledTextureKeyInfo("enemy_" + i + ".png", mEnemyProperties.get(i).getAnimationConfig().getTextureRows(), mEnemyProperties.get(i).getAnimationConfig().getTextureColumns()));
            }
            ArrayList<ITiledTextureRegion> textures = this.mAssetsManager.registerBigTiled(this, pInfoArrayList);
            for (int i = 0; i < textures.size(); i++) {
                this.mEnemyProperties.get(i).setTexture(textures.get(i));
                this.mEnemyProperties.get(i).applyDifficulty(S.game.difficulty_2);
            }
            startI = 4;
        }
        for (int i = startI; i < enemyTypeCount; i++) {
            ITiledTextureRegion texture = this.mAssetsManager.registerBigTiled(this, new TiledTextureKeyInfo("enemy_" + i + ".png", mEnemyProperties.get(i).getAnimationConfig().getTextureRows(), mEnemyProperties.get(i).getAnimationConfig().getTextureColumns()), TextureOptions.DEFAULT);
            this.mEnemyProperties.get(i).setTexture(texture);
            this.mEnemyProperties.get(i).applyDifficulty(S.game.difficulty_2);
        }
        // Drops configs past the unlocked count, so the game only sees enemy types that have
        // textures.
        while (this.mEnemyProperties.size() > enemyTypeCount) {
            this.mEnemyProperties.remove(this.mEnemyProperties.size() - 1);
        }

        // Hint images are added only while the level is not yet completed. Files named
        // info_level_<world><level>_<i>.png are registered in sequence from i = 0 and the loop
        // stops at the first missing index; "gfx/" with the slash removed lists the gfx asset
        // folder.
        if (!this.mDBHelper.getLevelProgress(this.mWorld, this.mLevel).isCompleted()) {
            try {
                int i = 0;
                final List<String> assets = Arrays.asList(this.getAssets().list("gfx/".replace("/", "")));
                while (assets.contains("info_level_" + this.mWorld + this.mLevel + "_" + i + ".png")) {
                    WallpaperKeyInfo wallpaperKeyInfo = new WallpaperKeyInfo("info_level_" + this.mWorld + this.mLevel + "_" + i + ".png", 500, 500, 1000, 1000);
                    this.mAssetsManager.registerBigPNG(this, wallpaperKeyInfo);
                    this.mAssetsManager.addItemID(8, wallpaperKeyInfo);
                    i++;
                }
                // The do_not_forget hint is added on the last level of each world (level 4) or
                // after the third replay from the game-over menu.
                if (this.mLevel == 4 || getIntent().getIntExtra(REPLAY_TIMES, 0) >= 3) {
                    WallpaperKeyInfo wallpaperKeyInfo = new WallpaperKeyInfo("do_not_forget.png", 500, 500, 1000, 1000);
                    this.mAssetsManager.registerBigPNG(this, wallpaperKeyInfo);
                    this.mAssetsManager.addItemID(8, wallpaperKeyInfo);
                }
            } catch (IOException e) {
                Debug.e(e.getMessage());
            }
        }
        /* Register ground texture. */
        int atlasDimm;
        if (this.mQuality.equals(Quality.HD)) {
            atlasDimm = 256;
        } else {
            atlasDimm = 128;
        }
        this.mAssetsManager.registerTexture(this, atlasDimm, atlasDimm, "ground_" + mWorld + ".png");
        // Two consecutive music tracks out of four are registered, wrapping around: a draw of 3
        // registers music_3 and music_0.
        final Random random = new Random();
        int musicID = random.nextInt(4);
        this.mAssetsManager.registerMusic(this, "music_" + musicID + ".ogg");
        this.mAssetsManager.registerMusic(this, "music_" + ((musicID + 1) % 4) + ".ogg");
        // Everything registered above is loaded here; the friends image worker needs the
        // defaultFriendPic region, which only exists after this call.
        this.mAssetsManager.load(this);

        this.mFriendsImagesWorker = new FriendsImagesWorker(this, this.mQuality, this.mAssetsManager.getTextureRegion("defaultFriendPic.png"));

        this.mFriendsImagesWorker.setContext(this);

        // Ground buttons in tower order; the first unlockedTowers names are registered, so the
        // unlocked count must not exceed these four.
        final ArrayList<String> buttons = new ArrayList<String>() {

            {
                this.add("groundButtonSouth.png");
                this.add("groundButtonWest.png");
                this.add("groundButtonNorth.png");
                this.add("groundButtonEast.png");
            }
        };

        /* Unlock towers depending on the level reached. */
        if (this.mLevel >= 0 || this.mWorld > 0) {
            ((TowerDefenseApplication) this.getApplication()).setUnlockedTowers(2);
        }
        if (this.mLevel > 1 || this.mWorld > 0) {
            ((TowerDefenseApplication) this.getApplication()).setUnlockedTowers(3);
            this.mDBHelper.getTowersData().get(1).unlock();
        }
        if (this.mLevel > 4 || this.mWorld > 0) {
            ((TowerDefenseApplication) this.getApplication()).setUnlockedTowers(4);
        }

        // Each unlocked tower gets its ground button registered and its tower data unlocked.
        int unlockedTowers = ((TowerDefenseApplication) this.getApplication()).getUnlockedTowers();
        for (int i = 0; i < unlockedTowers; i++) {
            this.mAssetsManager.addItemID(4, buttons.get(i));
            this.mDBHelper.getTowersData().get(i).unlock();
        }

        /* Register all buttons. */
        this.mAssetsManager.addItemID(3, "towerButtonWest.png");
        this.mAssetsManager.addItemID(3, "towerButtonEast.png");
        this.mAssetsManager.addItemID(3, "towerButtonNorth.png");
        this.mAssetsManager.addItemID(2, "resume_button.png");
        this.mAssetsManager.addItemID(2, "replay_button.png");
        this.mAssetsManager.addItemID(2, "levels_button.png");
        this.mAssetsManager.addItemID(2, "towers_button_small.png");
        this.mAssetsManager.addItemID(2, "weapons_button_small.png");
        this.mAssetsManager.addItemID(2, "buy_gems_button_small.png");
        this.mAssetsManager.addItemID(7, "levels_button.png");
        this.mAssetsManager.addItemID(7, "replay_button.png");
        this.mAssetsManager.addItemID(7, "ok_button.png");
    }

    public Scene createScene() {
        // Both menus are created and wired to their listeners before the game, because the update
        // handler and the back key may show them at any time.
        this.mPauseMenuScene = new PauseMenuScene(this.mWorld, this.mLevel, this.mCamera, this.mAssetsManager);
        this.mAwardMenuScene = new AwardMenuScene(this.mWorld, this.mLevel, this.mCamera, this.mAssetsManager);
        this.mPauseMenuItemClickListener = new PauseMenuItemClickListener();
        this.mAwardMenuItemClickListener = new AwardMenuItemClickListener();

        this.mPauseMenuScene.setOnMenuItemClickListener(this.mPauseMenuItemClickListener);
        this.mAwardMenuScene.setOnMenuItemClickListener(this.mAwardMenuItemClickListener);

        // With no game yet, a new one is built from the loaded configs; otherwise the game stored
        // on the application is reused.
        this.mGame = this.mGame == null ? this.newGame() : ((TowerDefenseApplication) this.getApplication()).getGame();

        return this.mGame.getScene();
    }

    private Game newGame() {
        // Tile sizes are published to S.dimm before the game is constructed, so the game uses this
        // map's tile dimensions.
        GameConfig gameConfig = new GameConfig(mWorld, mLevel, this, this.mBackground, this.mDBHelper, this.mLevelConfig, this.mAssetsManager.getVBOM());

        /* Set/Reset TILE_HEIGHT and TILE_WIDTH. */
        S.dimm.tile_height = gameConfig.getMap().getTileHeight();
        S.dimm.tile_width = gameConfig.getMap().getTileWidth();

        Game.IGameCallbacks gameCallbacks = new Game.IGameCallbacks() {

            @Override
            public void onResumeCallback() {
            }

            @Override
            public void onPauseCallback() {
            }

            // The in-game pause button takes the same path as the back key and reports the click
            // as handled.
            @Override
            public boolean onPauseButtonClickedCallback() {
                onBackButtonAction();
                return true;
            }

            @Override
            public void onScreenCapture(final HUD pHud) {
            }
        };

        // World 0 level 0 runs the ActionTutorial; every other level runs a LevelGame with the
        // same config, assets and enemies.
        return this.mWorld == 0 && this.mLevel == 0 ? new ActionTutorial(this, this.mCamera, gameConfig, this.mAssetsManager, this.mEnemyProperties, gameCallbacks) : new LevelGame(this.mCamera, gameConfig, this.mAssetsManager, this.mEnemyProperties, gameCallbacks);
    }

    public AssetsManager getAssetsManager() {
        return this.mAssetsManager;
    }

    /**
     * Logs a replay event only when quitting a running game, not after a loss or win. A new
     * GameActivity is started with the same world, level and quality. The replay counter is
     * increased only when replaying from the GAME_OVER layout and is otherwise dropped back to 0,
     * so three game-over replays in a row add the do_not_forget hint. dispose runs before the new
     * activity starts, and this activity then finishes.
     */
    private boolean onReplayButtonAction(final MenuScene pScene) {
        if (!mGame.isGameOver() && !mGame.isGameWin()) {
            EasyTracker.getInstance(this).send(MapBuilder.createEvent("levels", "replay", "Difficulty " + S.game.difficulty_2 + " World " + (mWorld + 1) + " Level " + (mLevel + 1), 0L).build());
        }
        pScene.back();
        pScene.reset();
        final int level = this.mLevel;
        final int world = this.mWorld;
        final Intent intent = new Intent(this, GameActivity.class);
        intent.putExtra("world", world);
        intent.putExtra("level", level);
        intent.putExtra("quality", this.mQuality.equals(Quality.HD));
        if (pScene instanceof PauseMenuScene) {
            if (((PauseMenuScene) pScene).getLayout().equals(Layout.GAME_OVER)) {
                intent.putExtra(REPLAY_TIMES, getIntent().getIntExtra(REPLAY_TIMES, 0) + 1);
            }
        }

        dispose();
        this.startActivity(intent);
        finish();

        return true;
    }

    /**
     * Closes the menu and continues the paused game.
     */
    private boolean onResumeButtonAction(final MenuScene pScene) {
        pScene.back();
        mGame.resume();

        return true;
    }

    /**
     * Logs quitToMenu only if the game is still running, clears the application's stored game and
     * disposes the level. The main menu is then started on the UI thread with the requested scene
     * name, and this activity finishes.
     */
    private boolean onLevelsButtonAction(final IntentScene pIntentScene) {
        if (!mGame.isGameOver() && !mGame.isGameWin()) {
            EasyTracker.getInstance(this).send(MapBuilder.createEvent("levels", "quitToMenu", "Difficulty " + S.game.difficulty_2 + " World " + (mWorld + 1) + " Level " + (mLevel + 1), 0L).build());
        }

        ((TowerDefenseApplication) getApplication()).setGame(null);

        dispose();

        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(GameActivity.this, MainMenuActivity.class);
                intent.putExtra(INTENT_SCENE, pIntentScene.toString());
                GameActivity.this.startActivity(intent);
                finish();
            }
        });

        return true;
    }

    /**
     * Opens the main menu in store mode without disposing or finishing, so this level stays on the
     * back stack.
     */
    private boolean onStoreButtonAction() {

        final Intent i = new Intent(this, MainMenuActivity.class);
        i.putExtra("isStore", true);
        this.startActivity(i);

        return true;
    }

    /**
     * The level index carries into the next world every 5 levels: world 0 level 4 becomes level 5,
     * which gives world 1 level 0.
     */
    private boolean onNextGameButtonAction() {
        int level = this.mLevel + 1;
        final int world = this.mWorld + level / 5;
        level = level % 5;

        Intent intent = new Intent(this, GameActivity.class);
        intent.putExtra("world", world);
        intent.putExtra("level", level);
        dispose();
        this.startActivity(intent);
        finish();

        return true;
    }

    /**
     * Pauses a running game, then shows the PAUSE layout only when the HUD is the game HUD and no
     * menu is already open, so game-over and award menus are never replaced. The pause button, the
     * back key and onPause all use this path.
     */
    private boolean onBackButtonAction() {
        /* Pause game. */
        if (mGame != null) {
            if (!mGame.isPaused()) {
                mGame.pause();
                if (this.mAssetsManager != null) {
                    this.mAssetsManager.getMusicPlayer();
                }
            }
        }

        /* Show pause menu. */
        if (this.mCamera != null && this.mCamera.getHUD() != null && this.mCamera.getHUD() instanceof Game.GameHUD) {
            if (!this.mCamera.getHUD().hasChildScene()) {
                this.mPauseMenuScene.setLayout(Layout.PAUSE);
                this.mCamera.getHUD().setChildScene(this.mPauseMenuScene);
            }
        }

        return true;
    }

    /**
     * One star for any win, two when more than 60% of the starting hearts remain, and three when
     * no heart was lost. With 20 starting hearts: 12 left gives 1 star, 13 gives 2, and 20 gives
     * 3.
     */
    private int computeStars() {
        int stars = 1;
        long startHearts = this.mGame.getGameData().getStartHeartsNumber();
        long hearts = this.mGame.getGameData().getHeartsNumber();
        /* Number of stars depends on hearts value and total hearts limit. */
        if (hearts > 0.6f * startHearts) {
            stars = 2;
        }
        if (hearts >= startHearts) {
            stars = 3;
        }

        return stars;
    }

    /**
     * Score is hearts*1000 plus coins left, plus coins from selling towers, plus a time bonus of
     * 1000*average/actual seconds. With 10 hearts, 250 coins, 40 from sales, 300 s average and 240
     * s played: 10000+250+40+1250 = 11540. Finishing faster than the average lifts the bonus above
     * 1000.
     */
    private int computeScore() {
        int heartPoints = this.mGame.getGameData().getHeartsNumber() * 1000;
        int moneyLeftPoints = this.mGame.getGameData().getCoinsNumber();
        int moneyFromSellingTowers = this.mGame.getGameData().getmCoinsLeftFromSellingTowers();
        float gamePlaySecs = this.mGame.getGameData().getGamePlaySecs();
        float avgPlaySecs = this.mGame.getGameData().getAvgGamePlaySecs();
        int secondsPoints = (int) (1000 * (avgPlaySecs / gamePlaySecs));
        int totalPoints = heartPoints + moneyLeftPoints + moneyFromSellingTowers + secondsPoints;

        Debug.i("Score->Heart Points: " + heartPoints);
        Debug.i("Score->MoneyLeft Points: " + moneyLeftPoints);
        Debug.i("Score->MoneySell Points: " + moneyFromSellingTowers);
        Debug.i("Score->Time Points: " + secondsPoints + " (GamePlay: " + gamePlaySecs + "|Avg: " + avgPlaySecs + ")");
        Debug.i("Score->Total: " + totalPoints);

        return totalPoints;
    }

    /**
     * Stores the results of a win. Scrolls from index getFirstCollected up to the collected count
     * are saved as bought, and each one triggers a Facebook find action. Earned gems are added,
     * the level is unlocked, and the remaining weapon counts overwrite the stored ones. Score and
     * stars change only on a new best. The database is saved at the end in every case, and the
     * star count is returned.
     */
    private int updateDatabase(int pStars, int pNewScore) {

        // Store the scrolls collected in this game.
        for (int i = this.mGame.getGameData().getFirstCollected(); i < this.mGame.getGameData().getScrollsCollected(); i++) {
            ScrollData scrollData = new ScrollData(this.mGame.getGameData().getScrolls().get(i));
            scrollData.setBought(1);
            this.mDBHelper.getScrolls().add(scrollData);
            this.facebookPostFindScrollAction(scrollData.getId());
        }
        this.mDBHelper.increaseGems(this, this.mGame.getGameData().getGemsNumber(), "earn_endOfLevel");
        this.mDBHelper.getLevelProgress(this.mWorld, this.mLevel).unlock();
        this.mDBHelper.getLevelProgress(this.mWorld, this.mLevel).setScrollsCollected(this.mGame.getGameData().getScrollsCollected());
        // Store the weapons left.
        this.mDBHelper.getBombs().setBought(this.mGame.getGameData().getBombsNumber());
        this.mDBHelper.getMines().setBought(this.mGame.getGameData().getMinesNumber());
        this.mDBHelper.getLightningBall().setBought(this.mGame.getGameData().getLightningNumber());
        // Save the score only if it is better.
        if (this.mDBHelper.getLevelProgress(this.mWorld, this.mLevel).getScore(S.game.difficulty_2) < pNewScore) {
            this.mDBHelper.getLevelProgress(this.mWorld, this.mLevel).setScore(S.game.difficulty_2, pNewScore);
            this.mDBHelper.getLevelProgress(this.mWorld, this.mLevel).setStars(S.game.difficulty_2, pStars);

            /* Send to server if online. */
            if (LoginManager.getState().isOpened()) {

                /* Create save request. */
                int userID = this.mLoginData.getServerID();
                String hash = this.mLoginData.getServerHash();
                PrivateData privateData = this.mDBHelper.getPrivateData();
                PublicData publicData = this.mDBHelper.getPublicData();
                String publicDataString = GsonHelper.getNewInstance().toJson(publicData);
                String privateDataString = GsonHelper.getNewInstance().toJson(privateData);

                ServerSaveRequest saveRequest = new ServerSaveRequest(userID, hash, publicDataString, privateDataString);
                String saveJson = GsonHelper.getNewInstance().toJson(saveRequest);

                /* Send save request. */
                ServerHelper.sendSaves(this, saveJson, null);

                /* Post the score on Facebook. */
                final Bundle scoreBundle = new Bundle();
                scoreBundle.putInt(FacebookHelper.PARAM_SCORE, pNewScore);
                FacebookHelper.handleAction(FacebookHelper.Action.POST_SCORE, this, scoreBundle);
            }
        }
        this.mDBHelper.saveDatabase(this);

        return pStars;
    }

    /**
     * Marks this level completed and unlocks the next one, using the same 5-level carry as
     * onNextGameButtonAction. After the modulo the level is below 5, so the world bound decides:
     * world 3 level 4 gives world 4, and nothing is unlocked.
     */
    private void unlockNextLevel() {
        this.mDBHelper.getLevelProgress(this.mWorld, this.mLevel).setCompleted(true);
        int level = this.mLevel + 1;
        final int world = this.mWorld + level / 5;
        level = level % 5;
        if (!(world >= 4 || level >= 5)) {
            this.mDBHelper.getLevelProgress(world, level).unlock();
        }
    }

    /**
     * If the publish permission is missing, hasFacebookPermission requests it and calls this
     * method again once the session reports success. The action is published only when the login
     * state and the Facebook session are both open. The three methods below follow the same
     * pattern.
     */
    public void facebookPostFindScrollAction(final String pScrollID) {
        final boolean hasPermission = this.hasFacebookPermission(FacebookHelper.Action.PUBLISH_FBACTION, new Session.StatusCallback() {

            @Override
            public void call(final Session session, final SessionState state, final Exception exception) {
                facebookPostFindScrollAction(pScrollID);
            }
        });

        if (hasPermission) {
            if (LoginManager.getState().isOpened()) {
                if (this.mFacebookSession != null) {
                    if (this.mFacebookSession.isOpened()) {
                        FacebookHelper.publishAction(this, "find", "scroll", "http://game.example/fbobjects/scroll_" + pScrollID + "_object.html");
                    }
                }
            }
        }
    }

    public void facebookPostFinishLevelAction(final int pWorld, final int pLevel) {
        final boolean hasPermission = this.hasFacebookPermission(FacebookHelper.Action.PUBLISH_FBACTION, new Session.StatusCallback() {

            @Override
            public void call(final Session session, final SessionState state, final Exception exception) {
                facebookPostFinishLevelAction(pWorld, pLevel);
            }
        });

        if (hasPermission) {
            if (LoginManager.getState().isOpened()) {
                if (this.mFacebookSession != null) {
                    if (this.mFacebookSession.isOpened()) {
                        FacebookHelper.publishAction(this, "finish", "level", "http://game.example/fbobjects/level_" + pWorld + pLevel + "_object.html");
                    }
                }
            }
        }
    }

    public void facebookPostFinishWorldAction(final int pWorld) {
        final boolean hasPermission = this.hasFacebookPermission(FacebookHelper.Action.PUBLISH_FBACTION, new Session.StatusCallback() {

            @Override
            public void call(final Session session, final SessionState state, final Exception exception) {
                facebookPostFinishWorldAction(pWorld);
            }
        });

        if (hasPermission) {
            if (LoginManager.getState().isOpened()) {
                if (this.mFacebookSession != null) {
                    if (this.mFacebookSession.isOpened()) {
                        FacebookHelper.publishAction(this, "finish", "chapter", "http://game.example/fbobjects/chapter_" + pWorld + "_object.html");
                    }
                }
            }
        }
    }

    /**
     * Posts a world-finished message with that world's screenshot to the user's photos. If the
     * screenshot asset cannot be read, the request is still sent, just without the photo.
     */
    public void facebookPostWorldScreen(final int pWorld) {
        final boolean hasPermission = this.hasFacebookPermission(FacebookHelper.Action.PUBLISH_FBACTION, new Session.StatusCallback() {

            @Override
            public void call(final Session session, final SessionState state, final Exception exception) {
                facebookPostWorldScreen(pWorld);
            }
        });

        if (hasPermission) {
            if (LoginManager.getState().isOpened()) {
                if (this.mFacebookSession != null) {
                    if (this.mFacebookSession.isOpened()) {

                        final Bundle bundle = new Bundle();
                        bundle.putString("message", "Another chapter is finished! Play now Towers of Chaos!\n\nhttp://www.game.example");

                        try {
                            final InputStream photoStream = this.getAssets().open("screens/world_screen_" + pWorld + ".png");
                            try {
                                bundle.putParcelable("photo", BitmapFactory.decodeStream(photoStream));
                            } finally {
                                photoStream.close();
                            }
                        } catch (final IOException e) {
                            e.printStackTrace();
                        }
                        FacebookHelper.request(this, bundle, HttpMethod.POST, "me/photos", null);
                    }
                }
            }
        }
    }

    /**
     * Opens a feed dialog built from the friend's id and first name, this world and level, the win
     * score and the friend's score.
     */
    public void facebookPostOnFriendsWall(final FacebookUser pUser, final long pTargetScore) {
        final boolean hasPermission = this.hasFacebookPermission(FacebookHelper.Action.BRAG_ON_WALL, new Session.StatusCallback() {

            @Override
            public void call(final Session session, final SessionState state, final Exception exception) {
                facebookPostOnFriendsWall(pUser, pTargetScore);
            }
        });

        if (hasPermission) {
            if (LoginManager.getState().isOpened()) {
                if (this.mFacebookSession != null) {
                    if (this.mFacebookSession.isOpened()) {
                        final Bundle bundle = BundleHelper.getBragBundle(pUser.getId(), pUser.getFirst_name(), this.mWorld, this.mLevel, this.mGameWinScore, pTargetScore);
                        FacebookHelper.showFeedDialog(this, bundle, null);
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the active session is open and already has every permission the
     * action needs. If it is open but some are missing, a callback is registered, publish
     * permissions are requested and false is returned, so the caller retries through
     * pStatusCallback. With no session or a closed one, false is returned and nothing is
     * requested.
     */
    public boolean hasFacebookPermission(final FacebookHelper.Action pAction, final Session.StatusCallback pStatusCallback) {
        boolean granted = false;
        final Session session = Session.getActiveSession();
        if (session != null) {
            if (session.isOpened()) {
                final List<String> permissions = session.getPermissions();
                if (!FacebookHelper.isSubsetOf(pAction.getPermissions(), permissions)) {
                    session.addCallback(new Session.StatusCallback() {

                        @Override
                        public void call(final Session session, final SessionState state, final Exception exception) {
                            // The caller's retry runs only if the session is open again and no
                            // exception came back; errors are just printed.
                            if (Session.getActiveSession().isOpened() && exception == null) {
                                pStatusCallback.call(session, state, exception);
                            } else if (exception != null) {
                                exception.printStackTrace();
                            }
                            // The callback removes itself, so each permission request triggers at
                            // most one retry.
                            session.removeCallback(this);

                        }
                    });

                    final Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(this, pAction.getPermissions());
                    try {
                        session.requestNewPublishPermissions(newPermissionsRequest);
                    } catch (final Exception e) {
                        Debug.e("Exception " + e);
                    }
                } else {
                    granted = true;
                }
            }
        }
        return granted;
    }

    /**
     * Tears the level down, and expects createResources and createScene to have run, because every
     * field is used without a null check. The database is saved first while the helper still
     * exists, then the main scene stops updating, the game is paused and disposed, and the
     * configs, award menu and assets are released. Only then are the references cleared and the
     * application's stored game reset.
     */
    @Override
    public void dispose() {
        this.mDBHelper.saveDatabase(this);
        this.mMainScene.setIgnoreUpdate(true);
        this.mMainScene.clearChildScene();
        this.mGame.pause();

        this.mGame.getScene().clearChildScene();
        this.mGame.dispose();

        mLevelConfig.dispose();
        mEnemyProperties.clear();

        this.mMainScene.clearChildScene();
        this.mMainScene.clearUpdateHandlers();
        this.mAwardMenuScene.detachChildren();
        this.mAwardMenuScene.dispose();

        this.mAssetsManager.dispose(this);

        this.mDBHelper = null;
        this.mCamera = null;
        this.mMainScene = null;
        this.mPauseMenuScene = null;
        this.mAwardMenuScene = null;
        this.mPauseMenuItemClickListener = null;
        this.mAwardMenuItemClickListener = null;
        this.mDisplay = null;

        this.mAssetsManager = null;
        this.mGame = null;
        this.mDBHelper = null;
        ((TowerDefenseApplication) this.getApplication()).setGame(null);
        mLevelConfig = null;
        mEnemyProperties = null;
        mFacebookSession = null;

        // Explicitly asks for garbage collection after dropping the level's large objects.
        Debug.i(this.getClass().getSimpleName() + " ->EXPLICIT GC");
        System.gc();
    }

    /**
     * Handles only the back key on ACTION_DOWN, and only once the game scene is attached. On the
     * game HUD: with the PAUSE menu open it resumes, with any other menu open the key is
     * swallowed, and with no menu it opens the pause menu. On the scroll-found HUD it switches
     * back to the game HUD and resumes. Everything else returns false.
     */
    @Override
    public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {

        boolean handled = false;

        if (pEvent.getAction() == KeyEvent.ACTION_UP) {
        }

        if (pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
        } else if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (this.mMainScene != null && this.mMainScene.hasChildScene()) {
                if (this.mCamera.getHUD() instanceof Game.GameHUD) {
                    if (this.mCamera.getHUD().hasChildScene()) {
                        if (this.mCamera.getHUD().getChildScene().equals(this.mPauseMenuScene) && this.mPauseMenuScene.getLayout().equals(Layout.PAUSE)) {
                            this.onResumeButtonAction(this.mPauseMenuScene);
                            handled = true;
                        } else if (this.mCamera.getHUD().getChildScene().equals(this.mAwardMenuScene)) {
                        }
                        handled = true;
                    } else {
                        handled = this.onBackButtonAction();
                    }
                } else if (this.mCamera.getHUD() instanceof Game.ScrollFoundHUD) {
                    this.mCamera.setHUD(mGame.getGameHud());
                    this.mGame.resume();
                    handled = true;
                }
            }
        }

        return handled;
    }

    /**
     * If onResume deferred the music because the window had no focus yet, it resumes here once
     * focus returns, provided music is enabled.
     */
    @Override
    public synchronized void onWindowFocusChanged(final boolean pHasFocus) {
        super.onWindowFocusChanged(pHasFocus);
        this.mActivityFocus = pHasFocus;

        if (this.wait) {
            if (this.mAssetsManager != null) {
                if (this.mAssetsManager.getMusicPlayer() != null) {
                    if (S.audio.musicEnabled) {
                        this.mAssetsManager.getMusicPlayer().resume();
                    }
                }
            }
            this.wait = false;
        }
    }

    /**
     * Pauses the game and shows the pause menu before the activity goes to the background, saves
     * the database and pauses the music, all before the superclass pause.
     */
    @Override
    public void onPause() {
        this.onBackButtonAction();

        if (this.mDBHelper != null) {
            this.mDBHelper.saveDatabase(this);
        }

        if (this.mAssetsManager != null) {
            if (this.mAssetsManager.getMusicPlayer() != null) {
                this.mAssetsManager.getMusicPlayer().pause();
            }
        }

        super.onPause();
    }

    /**
     * Without window focus the music resume is postponed through wait; with focus it resumes at
     * once. The current game is stored on the application so that createScene can take it back
     * later.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!this.mActivityFocus) {
            this.wait = true;
        } else {
            if (this.mAssetsManager != null) {
                if (this.mAssetsManager.getMusicPlayer() != null) {
                    if (S.audio.musicEnabled) {
                        this.mAssetsManager.getMusicPlayer().resume();
                    }
                }
                this.wait = false;
            }
        }

        ((TowerDefenseApplication) this.getApplication()).setGame(this.mGame);

        if (specialAction) {
            specialAction = false;
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(GameActivity.this, "Thank You!", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Cancels the loading task with interruption if it is still running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.mResourcesCreator != null) {
            this.mResourcesCreator.cancel(true);
        }
    }

    /**
     * Does nothing unless the login state and the active Facebook session are both open. On the
     * last level of a world (level 4), it offers a one-time screenshot share for that world and
     * posts a finish-world action. A finish-level action is always posted.
     */
    public void onGameWin(final int pLevel, final int pWorld) {
        final Session facebookSession = Session.getActiveSession();
        final boolean screenShared = ((TowerDefenseApplication) getApplication()).getScreenShared(pWorld);
        if (LoginManager.getState().isOpened()) {
            if (facebookSession != null) {
                if (facebookSession.isOpened()) {

                    /* Post on Facebook level. */
                    if (pLevel == 4) {

                        if (!screenShared) {
                            DialogHelper.showScreenDialog(this, new AlertDialog.OnClickListener() {

                                @Override
                                public void onClick(final DialogInterface dialog, final int id) {
                                    dialog.dismiss();
                                    ((TowerDefenseApplication) getApplication()).setScreenShared(pWorld, true);
                                    facebookPostWorldScreen(pWorld);
                                }
                            });
                        }
                        facebookPostFinishWorldAction(pWorld);
                    }
                    facebookPostFinishLevelAction(pWorld, pLevel);

                    /* Post on friend's wall. */
                    final long targetPoints = (this.mTargetFacebookUser.getPublicData().getLevelsProgress()[pWorld][pLevel].getScore().get(S.game.difficulty_2.ordinal())).intValue();
                    // The brag dialog appears only when the target is someone other than the
                    // player and the new score beats theirs.
                    if (!(this.mLoginData.getFacebookID().equals(this.mTargetFacebookUser.getId())) && targetPoints < this.mGameWinScore) {
                        this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.this);
                                builder.setMessage("Way the go! You got higher score than " + mTargetFacebookUser.getFirst_name() + "!\n" + "Would you like to brag a little on your wall? :D").setCancelable(false).setPositiveButton("Ok Brag!", new AlertDialog.OnClickListener() {

                                    @Override
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        dialog.dismiss();
                                        facebookPostOnFriendsWall(mTargetFacebookUser, targetPoints);
                                    }
                                }).setNegativeButton("Cancel", new AlertDialog.OnClickListener() {

                                    @Override
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        dialog.dismiss();
                                    }
                                });
                                final AlertDialog alert = builder.create();
                                alert.show();
                            }
                        });
                    }

                }
            }
        }
    }

    /**
     * Shows one of three hints, chosen at random with nextInt(3) (0 to 2). Each hint's positive
     * button leaves the level for the matching main-menu scene.
     */
    public void onGameLost() {
        final Random random = new Random();
        final int choice = random.nextInt(3);

        switch (choice) {
        case 0:
            this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.this);
                    builder.setMessage("Don't forget to upgrade your Towers!").setCancelable(false).setPositiveButton("Upgrade Towers!", new AlertDialog.OnClickListener() {

                        @Override
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.dismiss();
                            onLevelsButtonAction(IntentScene.UPGRADE_TOWERS);
                        }
                    }).setNegativeButton("Cancel", new AlertDialog.OnClickListener() {

                        @Override
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.dismiss();
                        }
                    });
                    final AlertDialog alert = builder.create();
                    alert.show();
                }
            });
            break;
        case 1:
            this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.this);
                    builder.setMessage("don't forget to buy more Weapons!").setCancelable(false).setPositiveButton("Buy Weapons!", new AlertDialog.OnClickListener() {

                        @Override
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.dismiss();
                            onLevelsButtonAction(IntentScene.BUY_WEAPONS);
                        }
                    }).setNegativeButton("Cancel", new AlertDialog.OnClickListener() {

                        @Override
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.dismiss();
                        }
                    });
                    final AlertDialog alert = builder.create();
                    alert.show();
                }
            });
            break;
        case 2:
            this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.this);
                    builder.setMessage("Earn more gems and buy upgrades!!!").setCancelable(false).setPositiveButton("More Gems!", new AlertDialog.OnClickListener() {

                        @Override
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.dismiss();
                            onLevelsButtonAction(IntentScene.MORE_GEMS);
                        }
                    }).setNegativeButton("Cancel", new AlertDialog.OnClickListener() {

                        @Override
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.dismiss();
                        }
                    });
                    final AlertDialog alert = builder.create();
                    alert.show();
                }
            });
            break;
        }
    }

    /**
     * Plays the item's select sound, then matches the item ID against name hashCodes; the first
     * match wins. The ok button counts only while visible, and the Facebook login button leaves
     * for the FB_LOGIN scene. Unknown items return false.
     */
    private class AwardMenuItemClickListener implements MenuScene.IOnMenuItemClickListener {

        @Override
        public boolean onMenuItemClicked(final Scene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
            ((ShapeangleMenuItem) pMenuItem).getOnSelectedSound().play();
            return pMenuItem.getID() == "replay_button.png".hashCode() ? onReplayButtonAction(mAwardMenuScene) : pMenuItem.getID() == "levels_button.png".hashCode() ? onLevelsButtonAction(IntentScene.LEVELS) : pMenuItem.getID() == "ok_button.png".hashCode() && pMenuItem.isVisible() ? onNextGameButtonAction() : pMenuItem.getID() == S.mainMenuHUDButtons.FB_LOGIN_BUTTON_ID ? onLevelsButtonAction(IntentScene.FB_LOGIN) : false;
        }
    }

    /**
     * Disabled items still play their sound but return false. Resume works only in the PAUSE
     * layout, so in GAME_OVER a resume ID matches nothing and returns false. The other buttons
     * replay the level or leave for the matching main-menu scene.
     */
    private class PauseMenuItemClickListener implements MenuScene.IOnMenuItemClickListener {

        @Override
        public boolean onMenuItemClicked(final Scene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
            ((ShapeangleMenuItem) pMenuItem).getOnSelectedSound().play();

            return ((ShapeangleMenuItem) pMenuItem).isEnabled() ? pMenuItem.getID() == "resume_button.png".hashCode() && ((PauseMenuScene) pMenuScene).getLayout().equals(Layout.PAUSE) ? onResumeButtonAction(mPauseMenuScene) : pMenuItem.getID() == "replay_button.png".hashCode() ? onReplayButtonAction(mPauseMenuScene) : pMenuItem.getID() == "levels_button.png".hashCode() ? onLevelsButtonAction(IntentScene.LEVELS) : pMenuItem.getID() == "towers_button_small.png".hashCode() ? onLevelsButtonAction(IntentScene.UPGRADE_TOWERS) : pMenuItem.getID() == "weapons_button_small.png".hashCode() ? onLevelsButtonAction(IntentScene.BUY_WEAPONS) : pMenuItem.getID() == "buy_gems_button_small.png".hashCode() ? onLevelsButtonAction(IntentScene.MORE_GEMS) : false : false;
        }
    }

    /**
     * Scenes the main menu can open; their names travel as the INTENT_SCENE extra.
     */
    public enum IntentScene {
        NULL, MAIN, LEVELS, UPGRADE_TOWERS, BUY_WEAPONS, MORE_GEMS, FB_LOGIN;

        /**
         * Looks the constant up by its toString name and returns null for an unknown or null
         * string.
         */
        public static IntentScene getFromString(final String pString) {
            for (IntentScene intentScene : IntentScene.values()) {
                if (intentScene.toString().equals(pString)) {
                    return intentScene;
                }
            }
            return null;
        }
    }

    /**
     * Handles Tapjoy earned points: flags pointsEarned for the spending timer and credits the
     * points as gems at one gem per point. It also logs the reward as a transaction priced at
     * points/1500 USD (3000 points become 2.0) under an id built from a random long, then confirms
     * with a toast on the UI thread and asks Tapjoy for the updated balance.
     */
    protected class TapJoyEarnPointsListener implements TapjoyEarnedPointsNotifier {
        @Override
        public void earnedTapPoints(final int pPoints) {
            pointsEarned = true;
            mDBHelper.increaseGems(GameActivity.this, pPoints, "earn_tapjoy_game");
            final Random random = new Random();

            /* Create IN APP Purchase analytics. */
            final double price = pPoints / 1500d;
            final String randomId = "tapjoy" + Math.abs(random.nextLong());
            EasyTracker.getInstance(GameActivity.this).set(Fields.customDimension(7), "true");
            EasyTracker.getInstance(GameActivity.this).send(MapBuilder.createTransaction(randomId, "Tapjoy", price, 0d, 0d, "USD").build());
            EasyTracker.getInstance(GameActivity.this).send(MapBuilder.createItem(randomId, "Tapjoy Offer", "SKUTAPJOY", "gems", price, 1L, "USD").build());

            GameActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(GameActivity.this, "Congratulations! You earned " + pPoints + " gems.", Toast.LENGTH_SHORT).show();
                    TapjoyConnect.getTapjoyConnectInstance().getTapPoints(new TapjoyNotifier() {
                        @Override
                        public void getUpdatePoints(String currencyName, int pointTotal) {
                        }

                        @Override
                        public void getUpdatePointsFailed(String error) {
                        }
                    });
                }
            });
        }
    }
}
