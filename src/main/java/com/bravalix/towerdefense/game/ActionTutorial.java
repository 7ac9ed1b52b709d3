/*
 * Runs a scripted tutorial on top of Game as an ordered list of Cinematic steps, one per Action,
 * each animating a Finger sprite to show building a tower, upgrading it and dragging mines onto
 * the road. mCurrentStep indexes both that list and Action.values(), and nextStep marks the
 * current step completed, advances the index and shows the next step's message in a pooled
 * scroll-styled TutorialText. A repeating two-second ResetTimerHandler runs the current step
 * whenever it is idle and not completed; presses on the scene, towers, mine icon and HUD cover
 * reset that timer, and a press on the transparent HUD cover stops a playing demo through its
 * listener's dispose. Each demo ends in restart, which waits three seconds, undoes the demo and
 * returns the step to IDLE, so the demo loops until the player performs the action. The overridden
 * listeners, tower menu and update handlers gate what the player may do by which steps are
 * completed, and the normal game only starts when the last step executes.
 */
package com.bravalix.towerdefense.game;

import android.app.Activity;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.S.px;
import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.assets.project.sd.game.GameAssets;
import com.bravalix.towerdefense.characters.towers.BallistaTower;
import com.bravalix.towerdefense.characters.towers.Tower;
import com.bravalix.towerdefense.configurations.EnemyConfig;
import com.bravalix.towerdefense.configurations.GameConfig;
import com.bravalix.towerdefense.goodies.weapons.Bomb;
import com.bravalix.towerdefense.goodies.weapons.Lightning;
import com.bravalix.towerdefense.goodies.weapons.Mine;
import com.bravalix.towerdefense.goodies.weapons.Weapon;
import com.bravalix.towerdefense.menus.extensions.EntityMenu;
import com.bravalix.towerdefense.pools.IRecyclable;
import com.bravalix.towerdefense.pools.PoolManager;
import com.bravalix.towerdefense.tools.Point;
import com.bravalix.towerdefense.tools.Selection;
import com.bravalix.towerdefense.tools.TowerMenu;
import com.bravalix.towerdefense.tools.buttons.Button;
import com.bravalix.towerdefense.tools.extensions.Text;

import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.tmx.TMXTile;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.IModifier;

import static com.bravalix.towerdefense.S.dimm.tile_height;
import static com.bravalix.towerdefense.S.dimm.tile_width;
import static com.bravalix.towerdefense.S.px._100mydp;

/**
 * Game subclass whose constructor builds all tutorial state, swaps in tutorial-aware touch
 * listeners and at once advances from the NULL step to CREATE_TOWER; its own start() does nothing
 * until the final step.
 */
public class ActionTutorial extends Game {

    // SUBCLASS -> ACTIONS
    private enum Action {
        /**
         * Placeholder at index 0, completed by the constructor's first nextStep call so the
         * tutorial opens on CREATE_TOWER.
         */
        NULL(""),
        CREATE_TOWER("Welcome!\nProtect the Castle!\nCreate a tower to fight\nthe Demons of Hell!"),
        UPGRADE_TOWER("Upgrade your towers!\nUnlock more towers as\nyou play trough the game."),
        USE_WEAPON("Use weapons when needed...\nEach weapon is different\nUse them wisely!"),
        /**
         * Last step: its empty message makes nextStep only hide the previous text, and its
         * cinematic starts the real game.
         */
        USE_GEMS_AND_SCROLLS("");

        private String mMessage;

        private Action(String pMessage) {
            this.mMessage = pMessage;
        }

        public String getMessage() {
            return this.mMessage;
        }
    }

    // SUBCLASS -> CINEMATICS
    private class CinematicList extends ArrayList<Cinematic> {

        public CinematicList() {
        }

        /**
         * Linear scan returning the first cinematic with the given action, or null when none
         * matches. prepareCinematics adds each Action once, so callers in this class dereference
         * the result directly.
         */
        public Cinematic getCinematic(Action pAction) {
            Iterator<Cinematic> iterator = iterator();
            Cinematic cinematic;
            while (iterator.hasNext()) {
                cinematic = iterator.next();
                if (cinematic.getAction().equals(pAction))
                    return cinematic;
            }
            return null;
        }
    }

    /**
     * Callbacks a Cinematic drives: run calls preExecute then execute, stop calls dispose, and the
     * delayed restart calls restart. The state goes back to IDLE only when dispose or restart
     * invokes the given callback, so an implementation that never calls it keeps the step out of
     * the auto-run loop.
     */
    interface ICinematicListener {
        /**
         * Called to set up a Cinematic prerequisites.
         *
         * @param pCinematic
         * @return true if cinematic meets it's prerequisites, otherwise false
         */
        boolean preExecute(Cinematic pCinematic);

        /**
         * Called when Cinematic is Running
         *
         * @param pCinematic
         */
        void execute(Cinematic pCinematic);

        /**
         * Cleans up Cinematic after it's finished or stopped.
         *
         * @param pCinematic
         * @param pCallback
         */
        void dispose(Cinematic pCinematic, Callback pCallback);

        /**
         * Restarts a Cinematic after idle time
         *
         * @param pCinematic
         * @param pCallback
         */
        void restart(Cinematic pCinematic, Callback pCallback);
    }

    /**
     * Step lifecycle: IDLE, then STARTED around preExecute, RUNNING after execute begins, FINISHED
     * while a restart is pending, then IDLE again; a HUD-cover press moves a started, running or
     * finished step to STOPPED until dispose calls back.
     */
    private enum CinematicState {
        IDLE, STARTED, RUNNING, STOPPED, FINISHED
    }

    /**
     * One tutorial step: pairs an Action with the listener that animates it and tracks both its
     * CinematicState and whether the player has completed it. Completion is independent of state;
     * the auto-run timer only starts steps that are idle and not completed.
     */
    class Cinematic {

        private ICinematicListener mCinematicListener;
        private Action mAction;
        private CinematicState mCinematicState;
        private boolean firstRun;
        /**
         * Set by nextStep when the player performs the step's action, or by the last step itself;
         * once true, ResetTimerHandler never runs the step again.
         */
        private boolean completed;

        public Cinematic(Action pAction, ICinematicListener pCinematicListener) {
            this.mCinematicListener = pCinematicListener;
            this.mAction = pAction;
            this.mCinematicState = CinematicState.IDLE;
            this.firstRun = true;
        }

        /**
         * Moves to STARTED before preExecute so the step is no longer idle, and to RUNNING only if
         * preExecute accepts. When preExecute returns false the step stays STARTED, so the timer
         * does not retry it until a HUD-cover press stops it and dispose returns it to IDLE. With
         * no listener the state is left unchanged.
         */
        public void run() {
            Debug.i("Action " + mAction.toString() + " ->Cinematic.run()");
            if (mCinematicListener != null) {
                this.mCinematicState = CinematicState.STARTED;
                if (mCinematicListener.preExecute(this)) {
                    this.mCinematicState = CinematicState.RUNNING;
                    mCinematicListener.execute(this);
                }
            }
        }

        /**
         * Marks the step STOPPED first, so a pending restart timer sees it is no longer FINISHED
         * and skips the listener's restart. dispose then undoes the demo, and its callback sets
         * IDLE so the auto-run timer can replay it later.
         */
        public void stop() {
            Debug.i("Action " + mAction.toString() + " ->Cinematic.stop()");
            this.mCinematicState = CinematicState.STOPPED;
            if (mCinematicListener != null) {
                mCinematicListener.dispose(this, new Callback() {

                    @Override
                    public void onCallback(Object pCallbackValue) {
                        mCinematicState = CinematicState.IDLE;
                    }
                });
            } else {
                mCinematicState = CinematicState.IDLE;
            }
        }

        /**
         * Called by each listener at the end of its demo. Marks the step FINISHED and schedules a
         * three-second TimerHandler on the layer scene, which unregisters itself on firing so it
         * runs once.
         */
        public void restart() {
            Debug.i("Action " + mAction.toString() + " ->Cinematic.restart()");
            this.mCinematicState = CinematicState.FINISHED;
            mLayerScene.registerUpdateHandler(new TimerHandler(3, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    mLayerScene.unregisterUpdateHandler(pTimerHandler);
                    // A touch during the 3 second wait moves the state away from FINISHED; then
                    // the listener's restart is skipped and a stopped step goes back to IDLE.
                    if (mCinematicListener != null && isFinished()) {
                        mCinematicListener.restart(Cinematic.this, new Callback() {
                            @Override
                            public void onCallback(Object pCallbackValue) {
                                // The listener's restart may end asynchronously, for example after
                                // a fade-out, so IDLE is set only from its callback.
                                Cinematic.this.mCinematicState = CinematicState.IDLE;
                            }
                        });
                        Debug.i("Action " + mAction.toString() + " ->Cinematic.restart()");
                    } else if (Cinematic.this.isStopped()) {
                        Cinematic.this.mCinematicState = CinematicState.IDLE;
                    }
                    // Restarting the two-second run count here makes an idle step replay about two
                    // seconds after cleanup, so the loop is demo, three-second pause, cleanup,
                    // then roughly two seconds until the next run.
                    mRestartCinematicHandler.reset();
                }
            }));
        }

        public CinematicState getState() {
            return this.mCinematicState;
        }

        public Action getAction() {
            return this.mAction;
        }

        public boolean isFirstRun() {
            return this.firstRun;
        }

        public boolean isCompleted() {
            return this.completed;
        }

        public void setCompleted(boolean pCompleted) {
            this.completed = pCompleted;
        }

        public boolean isRunning() {
            return this.mCinematicState.equals(CinematicState.RUNNING);
        }

        public boolean isStarted() {
            return this.mCinematicState.equals(CinematicState.STARTED);
        }

        public boolean isFinished() {
            return this.mCinematicState.equals(CinematicState.FINISHED);
        }

        public boolean isIdle() {
            return this.mCinematicState.equals(CinematicState.IDLE);
        }

        public boolean isStopped() {
            return this.mCinematicState.equals(CinematicState.STOPPED);
        }
    }

    /**
     * Camera size captured at construction; nextStep uses the width to centre tutorial text on the
     * HUD.
     */
    private float mCameraWidth;
    private float mCameraHeight;
    /**
     * Per-frame gate for the tower menu's east button, which the menu listener treats as sell. It
     * disables the button while neither CREATE_TOWER nor UPGRADE_TOWER is completed, leaves it
     * alone in between, and enables it once UPGRADE_TOWER completes, at which point the handler
     * unregisters itself and stops running.
     */
    private IUpdateHandler mUpgradeTowerUpdateHandler = new IUpdateHandler() {
        @Override
        public void onUpdate(float pSecondsElapsed) {
            // Testing isEnabled first means disable is called only once, not on every frame after
            // the button is already disabled.
            if (mTowerMenu.getButtonByID("towerButtonEast.png").isEnabled()
                    && (!mCinematics.getCinematic(Action.CREATE_TOWER).isCompleted()
                            && !mCinematics.getCinematic(Action.UPGRADE_TOWER).isCompleted())) {
                mTowerMenu.getButtonByID("towerButtonEast.png").disable();
            } else if (mCinematics.getCinematic(Action.UPGRADE_TOWER).isCompleted()) {
                mTowerMenu.getButtonByID("towerButtonEast.png").enable();
                mLayerScene.unregisterUpdateHandler(this);
            }
        }

        @Override
        public void reset() {
        }
    };
    /**
     * Registered only during the USE_WEAPON demo's five-second finger move. Each frame it feeds
     * the finger's HUD position to handleMines as a held, synthetic press, so the mine group is
     * created on the first frame and then follows the finger, provided mines remain and the game
     * is not paused or scrolling.
     */
    private IUpdateHandler mMinesUpdateHandler = new IUpdateHandler() {
        @Override
        public void onUpdate(float pSecondsElapsed) {
            if (mCinematics.getCinematic(Action.USE_WEAPON).isRunning()) {
                mMineAreaTouchListener.handleMines(mFinger.getX(), mFinger.getY(), false, false);
            }
        }

        @Override
        public void reset() {
        }
    };
    /**
     * One Cinematic per Action in ordinal order, filled by prepareCinematics.
     */
    private CinematicList mCinematics;
    /**
     * Index of the current step into both mCinematics and Action.values(); starts at 0 (NULL) and
     * only nextStep increments it, never past the last index.
     */
    private int mCurrentStep;
    /**
     * Demo hand sprite; it starts on layer 9 of the layer scene, in scene coordinates, and the
     * USE_WEAPON step moves it onto the HUD.
     */
    private Finger mFinger;
    /**
     * Invisible full-camera rectangle on the HUD that sees presses and interrupts a playing demo.
     */
    private Rectangle mHUDCover;
    private Activity mActivity;
    /**
     * Pool of TutorialText items; nextStep obtains one per message and recycles it once its
     * disappear animation ends.
     */
    private PoolManager mTextPoolManager;
    /**
     * Repeating two-second timer that auto-runs the current step; touches call reset to postpone
     * it.
     */
    private ResetTimerHandler mRestartCinematicHandler;
    /**
     * Text shown for the current step, or null before the first message; replaced in nextStep.
     */
    private TutorialText mCurrentText;
    private ArrayList<Weapon> mTutorialMines;
    private MineAreaTouchListener mMineAreaTouchListener;

    /**
     * Builds the tutorial over Game: installs the tutorial listeners, dims the weapon icons,
     * creates the tower menu, finger and HUD cover, registers the update handlers, then fills the
     * cinematic list and calls nextStep. prepareCinematics must run before nextStep, which reads
     * the list and marks its current entry completed.
     */
    public ActionTutorial(Activity pActivity,
                          ZoomCamera pZoomCamera,
                          GameConfig pGameConfig,
                          AssetsManager pAssetsManager,
                          ArrayList<EnemyConfig> pEnemyConfigs,
                          IGameCallbacks pGameCallbacks) {
        super(pZoomCamera, pGameConfig, pAssetsManager, pEnemyConfigs, pGameCallbacks);

        this.mCameraWidth = pZoomCamera.getWidth();
        this.mCameraHeight = pZoomCamera.getHeight();

        this.mActivity = pActivity;

        // These inherited listener fields are reassigned to this class's tutorial subclasses, and
        // the mine, bomb and lightning HUD icons are pointed at them just below.
        mSceneTouchListener = new SceneTouchListener();
        mWeaponTouchListener = new WeaponAreaTouchListener();
        mMineAreaTouchListener = new MineAreaTouchListener();
        mTowerTouchListener = new TowerTouchListener();

        this.mTutorialMines = new ArrayList<Weapon>();
        this.mRestartCinematicHandler = new ResetTimerHandler();

        ((Mine) mGameHud.mMinesHUDItem.getIcon()).setIOnAreaTouchListener(mMineAreaTouchListener);
        ((Bomb) mGameHud.mBombHUDItem.getIcon()).setIOnAreaTouchListener(mWeaponTouchListener);
        ((Lightning) mGameHud.mLightningHUDItem.getIcon()).setIOnAreaTouchListener(
                mWeaponTouchListener);

        // Bomb, mine and lightning icons start dimmed to 0.4 alpha; the mine icon becomes opaque
        // in the USE_WEAPON step and the other two in the last step.
        mGameHud.getBombHUDItem().getIcon().setAlpha(0.4f);
        mGameHud.getMinesHUDItem().getIcon().setAlpha(0.4f);
        mGameHud.getLightningHUDItem().getIcon().setAlpha(0.4f);

        this.mCinematics = new CinematicList();
        this.mCurrentStep = 0;

        // Tower menu whose buttons are matched by comparing their int ID with the hashCode of the
        // image name: north upgrades, east sells and west repairs the tower the menu was opened
        // for. Nothing happens when the menu has no entity, and the listener always returns true.
        mTowerMenu = new TowerMenu(pAssetsManager,
                                   pAssetsManager.getItems(3),
                                   new EntityMenu.IEntityMenuListener() {
                    @Override
                    public boolean onButtonClicked(final EntityMenu pEntityMenu,
                                                   final Button pButton,
                                                   final IAreaShape pEntity) {
                        if (pEntity != null) {
                            if (pButton.getID() == "towerButtonNorth.png".hashCode()) {
                                Tower tower = (Tower)pEntity;
                                // The upgrade needs coins at least equal to its cost; for example,
                                // with 50 coins a 60-coin upgrade does nothing. The cost is read
                                // and deducted before upgrade() runs.
                                if (tower.getUpgradeCost() <= mGameConfig.getCoinsNumber()) {
                                    mTowerUpgradeSound.play();
                                    mGameConfig.decreaseCoinsNumber(((Tower)pEntity).getUpgradeCost());
                                    tower.upgrade();
                                    mGameHud.getTowerInfo().updateInfo(tower);
                                    // A real upgrade while UPGRADE_TOWER is still open closes this
                                    // tower's menu and calls nextStep, which completes whichever
                                    // step is current; after CREATE_TOWER that is UPGRADE_TOWER.
                                    if (!mCinematics.getCinematic(Action.UPGRADE_TOWER).
                                            isCompleted()) {
                                        if (mTowerMenu.hasParent() &&
                                                mTowerMenu.getEntity().equals(tower)) {
                                            mTowerMenu.unregisterSelfTouchArea(mLayerScene);
                                            mTowerMenu.detachSelf();
                                        }
                                        nextStep();

                                    }
                                }
                            }
                            if (pButton.getID() == "towerButtonEast.png".hashCode()) {
                                mTowerSellSound.play();
                                // A player sale passes true to sellTower, unlike the demo cleanups
                                // which pass false, and also clears the knowledge mark at the
                                // tower's position.
                                sellTower((Tower)pEntity, true);
                                mKnowledge.markTower(new Point(pEntity.getX(), pEntity.getY()), null);
                                mGameHud.getTowerInfo().fadeOut();
                            }
                            if (pButton.getID() == "towerButtonWest.png".hashCode()) {
                                Tower tower = (Tower)pEntity;
                                // Repair runs only when affordable; the coins deducted are
                                // whatever repair() returns.
                                if (tower.getRepairCost() <= mGameConfig.getCoinsNumber()) {
                                    mGameConfig.decreaseCoinsNumber(((Tower)pEntity).repair());
                                }
                            }
                        }
                        return true;
                    }
                });

        mFinger = new Finger(pAssetsManager.getTextureRegion("finger.png"),
                             pAssetsManager.getTextureRegion("radius.png"),
                             pAssetsManager.getVBOM());
        // Spans the whole camera with alpha 0, so it is invisible yet still receives HUD touches.
        mHUDCover = new Rectangle(0,
                                  0,
                                  pZoomCamera.getWidth(),
                                  pZoomCamera.getHeight(),
                                  pAssetsManager.getVBOM()) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX,
                                         float pTouchAreaLocalY) {
                // On any press, a step that is started, running or finished is stopped, which
                // undoes its demo through dispose, and the auto-run timer starts its two-second
                // count again. Returning false lets the press go on to the HUD areas below the
                // cover.
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        // mCurrentStep is always a valid index into the list, so get returns the
                        // current step here.
                        Cinematic step = mCinematics.get(mCurrentStep);
                        if (step != null && (step.isRunning() ||
                                             step.isStarted() ||
                                             step.isFinished())) {
                            step.stop();
                        }
                        mRestartCinematicHandler.reset();
                }
                return false;
            }
        };
        mHUDCover.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        mHUDCover.setAlpha(0.0f);
        mGameHud.attachChild(mHUDCover);
        // Front-to-back traversal checks the most recently registered touch areas first, so the
        // cover, registered here after Game's constructor has run, sees a press before areas
        // registered earlier.
        mGameHud.setOnAreaTouchTraversalFrontToBack();
        mGameHud.registerTouchArea(mHUDCover);

        this.mTextPoolManager = new PoolManager();
        this.mTextPoolManager.registerNewPool(new TutorialText(pAssetsManager));

        // The finger starts on layer 9 of the layer scene for the two tower demos.
        mLayerScene.attachChildOnLayer(mFinger, 9);

        // Both handlers tick with the layer scene's updates: the sell-button gate and the auto-run
        // timer.
        mLayerScene.registerUpdateHandler(mUpgradeTowerUpdateHandler);
        mLayerScene.registerUpdateHandler(mRestartCinematicHandler);

        mLayerScene.setOnSceneTouchListener(mSceneTouchListener);
        prepareCinematics();
        // This first call completes the NULL placeholder and shows the CREATE_TOWER message; the
        // timer then runs the CREATE_TOWER demo about two seconds later.
        nextStep();
    }

    /**
     * The real game start is deferred to the USE_GEMS_AND_SCROLLS step, whose execute calls Game's
     * start through ActionTutorial.super.start().
     */
    @Override
    public void start() {
        // ... nothing here (disable super)
    }

    /**
     * Advances only while the index is below the last one and the current step is not yet
     * completed, so repeated calls for the same step do nothing and the tutorial never moves past
     * USE_GEMS_AND_SCROLLS. Otherwise it fades out and recycles the previous text, marks the step
     * completed, increments the index and shows the new Action's message if it has one. Example:
     * at step 2 a call completes UPGRADE_TOWER and shows the USE_WEAPON text; at step 3 a call
     * completes USE_WEAPON and shows nothing.
     */
    public void nextStep() {
        if (this.mCurrentStep < this.mCinematics.size() - 1 &&
                !this.mCinematics.get(this.mCurrentStep).isCompleted()) {
            // Captured in a final local so the finish callback recycles this exact item even after
            // mCurrentText is replaced below.
            final TutorialText text = this.mCurrentText;
            if (text != null) {
                text.disappear(new IEntityModifierListener() {

                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                        mTextPoolManager.recycleItem(text);
                    }
                });
            }
            mCinematics.get(this.mCurrentStep).setCompleted(true);
            this.mCurrentStep++;
            if (Action.values()[this.mCurrentStep].getMessage().length() > 0) {
                this.mCurrentText = this.mTextPoolManager.obtainItem(TutorialText.class);
                this.mCurrentText
                    .setText(Action.values()[this.mCurrentStep].getMessage());
                // Centred horizontally on the camera width at a y of twice the status text's
                // height; for example, camera width 800 and text width 300 give x = 250.
                this.mCurrentText.setPosition(this.mCameraWidth / 2 - this.mCurrentText.getWidth()
                        / 2, this.mGameHud.getStatusText().getHeight() * 2);
                this.mCurrentText.appear();
                this.mGameHud.attachChild(this.mCurrentText);
            }
        }
    }

    /**
     * Pooled message box: text drawn over a parchment of three sprites, the middle behind the text
     * and the top and bottom edges in front, which setText resizes to fit. appear and disappear
     * scale and fade it over 0.4 s each.
     */
    class TutorialText extends Text implements IRecyclable {
        /**
         * Full animation time in seconds; appear and disappear each use half of it.
         */
        private static final float time = 0.8f;
        private static final float min_scale = 0.80f;
        private static final float max_scale = 1.30f;

        private Sprite mScrollTop;
        private Sprite mScrollBottom;
        private Sprite mScrollMiddle;

        public TutorialText(AssetsManager pAssetsManager) {
            super(pAssetsManager.getBitmapFont(GameAssets.bitmap_fonts.antropos_black),
                  0.21f,
                  "",
                  100,
                  pAssetsManager.getVBOM());
            // Starts transparent, so nothing shows until appear fades it in.
            setAlpha(0);
            this.mScrollTop = new Sprite(0,
                                         0,
                                         pAssetsManager.getTextureRegion("papirus_top.png"),
                                         pAssetsManager.getVBOM());
            this.mScrollBottom = new Sprite(0,
                                            0,
                                            pAssetsManager.getTextureRegion("papirus_bottom.png"),
                                            pAssetsManager.getVBOM());
            this.mScrollMiddle = new Sprite(0,
                                            0,
                                            pAssetsManager.getTextureRegion("papirus_middle.png"),
                                            pAssetsManager.getVBOM());

            this.mScrollTop.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            this.mScrollMiddle.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            this.mScrollBottom.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

            // Attach order does not decide drawing order, because setText assigns z-indices and
            // sorts the children.
            attachChild(this.mScrollMiddle);
            attachChild(this.mScrollBottom);
            attachChild(this.mScrollTop);
        }

        public void appear() {
            appear(null);
        }

        public void disappear() {
            disappear(null);
        }

        /**
         * Resets scale to 0.8 and alpha to 0, then grows to 1 and fades in over 0.4 s. The
         * listener rides on a DelayModifier of the same length, so it hears when the animation
         * ends without being attached to the parallel modifier.
         */
        public void appear(IEntityModifierListener pListener) {
            setScale(min_scale);
            setAlpha(0);
            registerEntityModifier(new DelayModifier(time / 2, pListener));
            registerEntityModifier(new ParallelEntityModifier(new ScaleModifier(time / 2,
                                                                                min_scale,
                                                                                1),
                                                              new FadeInModifier(time / 2)));
        }

        /**
         * Shrinks from scale 1 to 0.8 and fades from full alpha to 0 over 0.4 s; nextStep uses the
         * listener's finish to recycle the item.
         */
        public void disappear(IEntityModifierListener pListener) {
            registerEntityModifier(new DelayModifier(time / 2, pListener));
            registerEntityModifier(new ParallelEntityModifier(new ScaleModifier(time / 2,
                                                                                1,
                                                                                min_scale),
                                                              new FadeOutModifier(time / 2)));
        }

        /**
         * Sizes the parchment from the new text: the middle is 1.35 times the text width and the
         * text height plus mydp(30) tall, centred on the text; top and bottom are 1.19 times the
         * middle's width and _100mydp tall, centred horizontally with their centres on the
         * middle's top and bottom edges. Example: text width 200 gives a middle 270 wide and edges
         * 321.3 wide, overhanging it by 25.65 on each side, with half of each edge overlapping the
         * middle.
         */
        @Override
        public void setText(CharSequence pText) {
            super.setText(pText);
            this.mScrollMiddle.setWidth(this.getWidth() * 1.35f);
            this.mScrollMiddle.setHeight(this.getHeight() + px.mydp(30));
            this.mScrollTop.setWidth(this.mScrollMiddle.getWidth() * 1.19f);
            this.mScrollTop.setHeight(_100mydp);
            this.mScrollBottom.setWidth(this.mScrollMiddle.getWidth() * 1.19f);
            this.mScrollBottom.setHeight(_100mydp);

            this.mScrollMiddle.setPosition(this.getWidth() / 2 - // x
                    this.mScrollMiddle.getWidth() / 2, // x
                    this.getHeight() / 2 - // y
                            this.mScrollMiddle.getHeight() / 2); // y

            this.mScrollTop.setPosition(this.getWidth() / 2 - // x
                    this.mScrollTop.getWidth() / 2, // x
                    this.mScrollMiddle.getY() - // y
                            this.mScrollTop.getHeight() * 0.5f); // y
            this.mScrollBottom.setPosition(this.getWidth() / 2 - // x
                    this.mScrollBottom.getWidth() / 2, // x
                    this.mScrollMiddle.getY() + // y
                            this.mScrollMiddle.getHeight() - // y
                            this.mScrollBottom.getHeight() * 0.5f); // y

            // The middle goes below the text and both edges above it; sortChildren applies the new
            // order.
            this.mScrollMiddle.setZIndex(-1);
            this.mScrollBottom.setZIndex(1000);
            this.mScrollTop.setZIndex(1000);
            this.setAlpha(0.6f);
            sortChildren();
        }

        @Override
        public void onObtain() {
            super.onObtain();
        }

        /**
         * Recycling is triggered from a modifier's finish callback inside the scene update. The
         * detach from the HUD is therefore deferred to the next scene update instead of done
         * within that callback.
         */
        @Override
        public void onRecycle() {
            mLayerScene.registerUpdateHandler(new IUpdateHandler() {
                @Override
                public void onUpdate(float pSecondsElapsed) {
                    // The handler unregisters itself first so it runs once; Text's own recycle
                    // then runs before the item leaves the HUD.
                    mLayerScene.unregisterUpdateHandler(this);
                    TutorialText.super.onRecycle();
                    mGameHud.detachChild(TutorialText.this);
                }

                @Override
                public void reset() {
                }
            });
        }

        /**
         * Further pool items take the AssetsManager from the activity, which must be a
         * GameActivity for this cast.
         */
        @Override
        public IRecyclable newInstance() {
            return new TutorialText(((GameActivity)mActivity).getAssetsManager());
        }
    }

    /**
     * Hand sprite that mimics touches: a radius sprite behind it grows from the fingertip on touch
     * and shrinks on release, while the hand squeezes to 0.8 scale. Every helper only registers
     * modifiers, so demos chain their stages through the listener each call accepts.
     */
    private class Finger extends Sprite {
        /**
         * Base duration in seconds: fades and taps take all of it; touch, release and default
         * moves take half.
         */
        private float time = 0.8f;
        private Sprite mRadius;

        public Finger(ITextureRegion pFingerTextureRegion,
                      ITextureRegion pRadiusTextureRegion,
                      VertexBufferObjectManager pVertexBufferObjectManager) {
            super(0,
                  0,
                  pFingerTextureRegion,
                  pVertexBufferObjectManager);

            // 2 by 2.3 tiles; these calls run before mRadius exists, which is why resetRadius
            // checks for null.
            this.setWidth(2.0f * tile_width);
            this.setHeight(2.3f * tile_height);

            // Scaling about the top centre keeps the fingertip fixed while touch shrinks the hand.
            this.setScaleCenter(this.getWidth() / 2, 0);
            this.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

            this.mRadius = new Sprite(0, 0, pRadiusTextureRegion, pVertexBufferObjectManager);
            this.mRadius.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            // The radius is a square 0.75 of the finger width, centred horizontally with its own
            // centre on the finger's top edge, so it spreads around the fingertip; for example, a
            // finger 100 wide gives a 75 square at x 12.5, y -37.5.
            this.mRadius.setWidth(this.getWidth() * 0.75f);
            this.mRadius.setHeight(this.getWidth() * 0.75f);
            this.mRadius.resetScaleCenter();
            this.mRadius.setPosition(this.getWidth() / 2 - this.mRadius.getWidth() / 2,
                                     -this.mRadius.getHeight() / 2);
            // Hidden at scale 0 and drawn behind the hand through z-index -1 once sortChildren
            // runs.
            this.mRadius.setScale(0);
            this.mRadius.setZIndex(-1);
            attachChild(this.mRadius);
            sortChildren();
            this.setAlpha(0);
        }

        /**
         * Copies alpha onto the radius, so fades applied to the hand, including FadeIn and FadeOut
         * modifiers that set alpha each frame, fade the radius too.
         */
        @Override
        public void setAlpha(float pAlpha) {
            super.setAlpha(pAlpha);
            if (this.mRadius != null)
                this.mRadius.setAlpha(pAlpha);
        }

        /**
         * Size changes re-fit the radius, as when the USE_WEAPON step resizes the finger to the
         * mine icon.
         */
        @Override
        public void setWidth(float width) {
            super.setWidth(width);
            resetRadius();
        }

        @Override
        public void setHeight(float height) {
            super.setHeight(height);
            resetRadius();
        }

        /**
         * Scale, alpha and visibility are reset at once, and the running modifiers are cleared
         * at once too.
         */
        @Override
        public void reset() {
            setVisible(false);
            setAlpha(0);
            clearEntityModifiers();
            mRadius.clearEntityModifiers();
            this.setScale(1);
            this.mRadius.setScale(0);
        }

        /**
         * The radius depends only on the finger's width, so a height change recomputes the same
         * size and position.
         */
        public void resetRadius() {
            if (this.mRadius != null) {
                this.mRadius.setWidth(this.getWidth() * 0.75f);
                this.mRadius.setHeight(this.getWidth() * 0.75f);
                this.mRadius.resetScaleCenter();
                this.mRadius.setPosition(this.getWidth() / 2 - this.mRadius.getWidth() / 2,
                        -this.mRadius.getHeight() / 2);
            }
        }

        public void touch() {
            touch(null);
        }

        public void release() {
            release(null);
        }

        public void tap() {
            tap(null);
        }

        /**
         * Press over 0.4 s: the hand shrinks from 1 to 0.8 while the radius grows from 0 to 1; the
         * listener fires from a DelayModifier of equal length.
         */
        public void touch(IEntityModifierListener pEntityModifierListener) {
            registerEntityModifier(new DelayModifier(this.time / 2, pEntityModifierListener));
            registerEntityModifier(new ScaleModifier(this.time / 2, 1.0f, 0.8f));
            this.mRadius.registerEntityModifier(new ScaleModifier(this.time / 2, 0, 1.0f));
        }

        /**
         * Inverse of touch over 0.4 s, starting from a hand at 0.8 and a radius at 1.
         */
        public void release(IEntityModifierListener pEntityModifierListener) {
            registerEntityModifier(new DelayModifier(this.time / 2, pEntityModifierListener));
            registerEntityModifier(new ScaleModifier(this.time / 2, 0.8f, 1.0f));
            this.mRadius.registerEntityModifier(new ScaleModifier(this.time / 2, 1.0f, 0));
        }

        /**
         * Touch followed by release, chained through touch's listener. The caller's listener sits
         * on a DelayModifier of the full 0.8 s, equal to both halves, so it fires as the release
         * ends.
         */
        public void tap(IEntityModifierListener pIEntityModifierListener) {
            this.registerEntityModifier(new DelayModifier(this.time, pIEntityModifierListener));
            this.touch(new IEntityModifierListener() {

                @Override
                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                }

                @Override
                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                    Finger.this.release();
                }
            });
        }

        public void moveTo(float toX, float toY) {
            moveTo(toX, toY, null);
        }

        /**
         * Moves from the current position over the default 0.4 s.
         */
        public void moveTo(float toX, float toY, IEntityModifierListener pIEntityModifierListener) {
            move(this.getX(), toX, this.getY(), toY, pIEntityModifierListener);
        }

        /**
         * Same as the other moveTo but with an explicit duration, used for the five-second mine
         * drag.
         */
        public void moveTo(float pTime, float toX, float toY, IEntityModifierListener pIEntityModifierListener) {
            move(pTime, this.getX(), toX, this.getY(), toY, pIEntityModifierListener);
        }

        public void move(float fromX, float toX, float fromY, float toY) {
            move(fromX, toX, fromY, toY, null);
        }

        public void move(float fromX,
                         float toX,
                         float fromY,
                         float toY,
                         IEntityModifierListener pIEntityModifierListener) {
            move(this.time / 2, fromX, toX, fromY, toY, pIEntityModifierListener);
        }

        public void move(float pTime,
                         float fromX,
                         float toX,
                         float fromY,
                         float toY,
                         IEntityModifierListener pIEntityModifierListener) {
            registerEntityModifier(new MoveModifier(pTime,
                                                    fromX,
                                                    toX,
                                                    fromY,
                                                    toY,
                                                    pIEntityModifierListener));
        }

        public void fadeOut() {
            fadeOut(null);
        }

        public void fadeIn() {
            fadeIn(null);
        }

        /**
         * Fades alpha from 1 to 0 over 0.8 s; through setAlpha the radius fades with it.
         */
        public void fadeOut(IEntityModifierListener pIEntityModifierListener) {
            registerEntityModifier(new FadeOutModifier(this.time, pIEntityModifierListener));
        }

        public void fadeIn(IEntityModifierListener pIEntityModifierListener) {
            registerEntityModifier(new FadeInModifier(this.time, pIEntityModifierListener));
        }
    }

    /**
     * Adds one cinematic per Action in ordinal order; nextStep and the timer index the list by
     * mCurrentStep, so any change to the steps must keep it aligned with the Action enum. Each
     * listener scripts its demo as nested modifier callbacks and ends it with
     * pCinematic.restart().
     */
    public void prepareCinematics() {
        // NULL has no listener, so run does nothing for it; the constructor completes it at once.
        this.mCinematics.add(this.new Cinematic(Action.NULL, null));
        this.mCinematics.add(this.new Cinematic(
                Action.CREATE_TOWER, new ICinematicListener() {
            // Demo target in scene coordinates: the centre of the tile in column 7, row 8,
            // counting from 0.
            float touchX = 7.5f * tile_width;
            float touchY = 8.5f * tile_height;
            // Tower placed by the latest demo run, kept so dispose and restart can remove it.
            Tower mTower;

            @Override
            public boolean preExecute(final Cinematic pCinematic) {
                // The finger's top centre, its scale centre, goes on the target point, and any
                // open entity menu is closed so the demo starts from a plain selection.
                mFinger.setAlpha(0);
                mFinger.setVisible(true);
                mFinger.setPosition(touchX - mFinger.getWidth() / 2, touchY);
                mFinger.mRadius.setScale(0);
                mFinger.setScale(1);
                if (mSelection.getEntityMenu().hasParent()) {
                    mSelection.detachChild(mSelection.getEntityMenu());
                }
                return true; // condition to execute or not
            }

            // Script: fade in, tap the target, select that tile through the scene touch listener,
            // move one tile left, tap again, then obtain a BallistaTower, place it on the
            // selection and schedule restart. Each stage starts from the previous stage's finish
            // callback.
            @Override
            public void execute(final Cinematic pCinematic) {
                mFinger.fadeIn(new IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier,
                                                  IEntity pItem) {
                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier,
                            IEntity pItem) {
                        mFinger.tap(new IEntityModifierListener() {
                            @Override
                            public void onModifierStarted(IModifier<IEntity> pModifier,
                                                          IEntity pItem) {
                            }

                            @Override
                            public void onModifierFinished(IModifier<IEntity> pModifier,
                                                           IEntity pItem) {
                                mSceneTouchListener.toggleSelection(touchX, touchY);
                                mFinger.moveTo(mFinger.getX() - tile_width,
                                               mFinger.getY(),
                                               new IEntityModifierListener() {

                                                   @Override
                                                   public void onModifierStarted(IModifier<IEntity> pModifier,
                                                                                 IEntity pItem) {
                                                   }

                                                   @Override
                                                   public void onModifierFinished(IModifier<IEntity> pModifier,
                                                                                  IEntity pItem) {
                                                       mFinger.tap(new IEntityModifierListener() {
                                                           @Override
                                                           public void onModifierStarted(IModifier<IEntity> pModifier,
                                                                                         IEntity pItem) {
                                                           }

                                                           @Override
                                                           public void onModifierFinished(IModifier<IEntity> pModifier,
                                                                                          IEntity pItem) {
                                                               // The demo tower is kept in mTower so that cleanup
                                                               // can sell and remove it.
                                                               mTower = mCharacterFactory.obtain(BallistaTower.class);
                                                               placeTower(mSelection, mTower);
                                                               pCinematic.restart();
                                                           }
                                                       });
                                                   }
                                               });

                            }
                        });
                    }
                });
            }

            // Runs when a press interrupts the demo: resets the finger at once and, if a demo
            // tower exists, hides it, sells it with false and removes it from the character
            // factory before reporting back.
            @Override
            public void dispose(Cinematic pCinematic, Callback pCallback) {
                mFinger.reset();
                if (mTower != null) {
                    mTower.setVisible(false);
                    sellTower(mTower, false);
                    mCharacterFactory.remove(mTower);
                }
                pCallback.onCallback(null);
            }

            // Runs three seconds after a finished demo: fades the demo tower out over 0.8 s while
            // selling it, and reports back only after the finger's 0.8 s fade-out ends.
            @Override
            public void restart(Cinematic pCinematic, Callback pCallback) {
                this.mTower.registerEntityModifier(new FadeOutModifier(0.8f));
                sellTower(this.mTower, false);
                mFinger.fadeOut(new IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier,
                            IEntity pItem) {
                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier,
                            IEntity pItem) {
                        pCallback.onCallback(null);
                    }
                });
            }
        }
        ));
        this.mCinematics.add(this.new Cinematic(Action.UPGRADE_TOWER, new ICinematicListener() {
                    Tower mTower;
                    boolean mUpgraded;
                    float mTouchX, mTouchY;

                    // Runs only when at least one tower is available and picks the first; with
                    // none it returns false and the step stays STARTED. The finger's top centre
                    // goes to the middle of the tower's left tile column, half a tile above its
                    // bottom edge; for example, a tower at (320, 200), 64 tall, with 64-pixel
                    // tiles and a 128-wide finger, gives a finger position of (288, 232).
                    @Override
                    public boolean preExecute(final Cinematic pCinematic) {
                        boolean result = false;
                        mFinger.setScale(1);
                        mFinger.mRadius.setScale(0);
                        if (mCharacterFactory.getTowersAvailable().size() > 0) {
                            mTower = mCharacterFactory.getTowersAvailable().get(0);
                            mTouchX = mTower.getX() +
                                      (tile_width * 0.5f) -
                                      mFinger.getWidth() * 0.5f;
                            mTouchY = mTower.getY() +
                                      mTower.getHeight() -
                                      tile_height * 0.5f;
                            mFinger.setAlpha(0);
                            mFinger.setVisible(true);
                            mFinger.setPosition(mTouchX, mTouchY);
                            // Any open tower menu is closed first so toggleTowerMenu in execute
                            // opens a fresh one for the demo tower.
                            mTowerMenu.unregisterSelfTouchArea(mLayerScene);
                            mTowerMenu.detachSelf();
                            result = true;
                        }
                        return result; // condition to execute or not
                    }

                    // Script: fade in, tap the tower, open its menu, move 0.7 tile right and 1.5
                    // tiles up, tap there, then upgrade the tower directly and schedule restart.
                    // The upgrade bypasses the menu listener, so no coins are spent and nextStep
                    // is not called; mUpgraded records it so cleanup can undo it.
                    @Override
                    public void execute(final Cinematic pCinematic) {
                        mFinger.fadeIn(new IEntityModifierListener() {
                            @Override
                            public void onModifierStarted(IModifier<IEntity> pModifier,
                                                          IEntity pItem) {
                            }

                            @Override
                            public void onModifierFinished(IModifier<IEntity> pModifier,
                                                           IEntity pItem) {
                                mFinger.tap(new IEntityModifierListener() {
                                    @Override
                                    public void onModifierStarted(IModifier<IEntity> pModifier,
                                                                  IEntity pItem) {
                                    }

                                    @Override
                                    public void onModifierFinished(IModifier<IEntity> pModifier,
                                                                   IEntity pItem) {
                                        mTowerTouchListener.toggleTowerMenu(mTower, true, mTouchY);
                                        mFinger.moveTo(mFinger.getX() + tile_width * 0.7f,
                                                       mFinger.getY() - tile_height * 1.5f,
                                                       new IEntityModifierListener() {
                                                           @Override
                                                           public void onModifierStarted(IModifier<IEntity> pModifier,
                                                                                         IEntity pItem) {
                                                           }

                                                           @Override
                                                           public void onModifierFinished(IModifier<IEntity> pModifier,
                                                                                          IEntity pItem) {
                                                               mFinger.tap(new IEntityModifierListener() {
                                                                   @Override
                                                                   public void onModifierStarted(IModifier<IEntity> pModifier,
                                                                                                 IEntity pItem) {
                                                                   }

                                                                   @Override
                                                                   public void onModifierFinished(IModifier<IEntity> pModifier,
                                                                                                  IEntity pItem) {
                                                                       mTower.upgrade();
                                                                       mUpgraded = true;
                                                                       pCinematic.restart();
                                                                   }
                                                               });
                                                           }
                                                       });
                                    }
                                });
                            }
                        });
                    }

                    // Undoes a demo upgrade only if one happened, closes the menu if it belongs to
                    // the demo tower, and always calls back so the step returns to IDLE.
                    @Override
                    public void dispose(Cinematic pCinematic, Callback pCallback) {
                        mFinger.reset();
                        if (mTower != null && mUpgraded) {
                            mTower.downgrade();
                            mUpgraded = false;
                        }
                        if (mTowerMenu.hasParent() && mTowerMenu.getEntity().equals(mTower)) {
                            mTowerMenu.unregisterSelfTouchArea(mLayerScene);
                            mTowerMenu.detachSelf();
                        }
                        pCallback.onCallback(null);
                    }

                    // Follows a finished demo, so the upgrade is undone whenever a tower is known,
                    // and the tower menu is closed whichever tower it shows.
                    @Override
                    public void restart(Cinematic pCinematic, Callback pCallback) {
                        mFinger.reset();
                        mFinger.clearEntityModifiers();
                        mTowerMenu.unregisterSelfTouchArea(mLayerScene);
                        mTowerMenu.detachSelf();
                        if (mTower != null) {
                            mTower.downgrade();
                            mUpgraded = false;
                        }
                        pCallback.onCallback(null);
                    }
                }
        ));
        this.mCinematics.add(this.new Cinematic(Action.USE_WEAPON, new ICinematicListener() {
            float mTouchX, mTouchY;
            // Drop target in scene coordinates; preExecute converts it to camera-scene coordinates
            // because the finger moves on the HUD.
            float mSceneTargetX = 8.5f * tile_width;
            float mSceneTargetY = 9.0f * tile_height;
            float mCameraTargetX, mCameraTargetY;

            // Moves the finger from the layer scene onto the HUD, sizes it 1.5 by 1.8 times the
            // mine icon with its top centre on the icon's centre, and makes the mine icon opaque.
            // The drag target is converted once here, so it matches the scene point for the camera
            // position at this moment.
            @Override
            public boolean preExecute(final Cinematic pCinematic) {
                this.mTouchX = mGameHud.mMinesHUDItem.getIcon().getX();
                this.mTouchY = mGameHud.mMinesHUDItem.getIcon().getY();
                this.mCameraTargetX = mCamera
                    .getCameraSceneCoordinatesFromSceneCoordinates(this.mSceneTargetX,
                            this.mSceneTargetY)[0];
                this.mCameraTargetY = mCamera
                    .getCameraSceneCoordinatesFromSceneCoordinates(this.mSceneTargetX,
                            this.mSceneTargetY)[1];
                float mMineCenterX = mGameHud.mMinesHUDItem.getIcon().getX() +
                                     mGameHud.mMinesHUDItem.getIcon().getWidth() * 0.5f;
                float mMineCenterY = mGameHud.mMinesHUDItem.getIcon().getY() +
                                     mGameHud.mMinesHUDItem.getIcon().getHeight() * 0.5f;
                mFinger.detachSelf();
                mGameHud.attachChild(mFinger);
                mFinger.setWidth(mGameHud.mMinesHUDItem.getIcon().getWidth() * 1.5f);
                mFinger.setHeight(mGameHud.mMinesHUDItem.getIcon().getHeight() * 1.8f);
                mFinger.setAlpha(0);
                mFinger.setVisible(true);
                mFinger.setPosition(mMineCenterX - mFinger.getWidth() / 2,
                                    mMineCenterY);
                mGameHud.getMinesHUDItem().getIcon().setAlpha(1.0f);
                return true; // condition to execute or not
            }

            // Script: fade in, press on the mine icon, drag for five seconds to the target while
            // mMinesUpdateHandler moves a mine group along, release, drop the mines with a
            // synthetic up, then schedule restart. handleMines gets pIsRealTouch false, so the
            // demo drop neither spends a mine nor calls nextStep.
            @Override
            public void execute(final Cinematic pCinematic) {
                mFinger.fadeIn(new IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier,
                            IEntity pItem) {
                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier,
                            IEntity pItem) {
                        mFinger.touch(new IEntityModifierListener() {
                            @Override
                            public void onModifierStarted(IModifier<IEntity> pModifier,
                                    IEntity pItem) {
                            }

                            @Override
                            public void onModifierFinished(
                                    IModifier<IEntity> pModifier, IEntity pItem) {
                                mFinger.moveTo(5, mCameraTargetX, mCameraTargetY,
                                               new IEntityModifierListener() {

                                                   @Override
                                                   public void onModifierStarted(
                                                           IModifier<IEntity> pModifier,
                                                           IEntity pItem) {
                                                       // mines follow the finger while it moves
                                                       mLayerScene.registerUpdateHandler(
                                                           mMinesUpdateHandler);
                                                   }

                                                   @Override
                                                   public void onModifierFinished(
                                                           IModifier<IEntity> pModifier,
                                                           IEntity pItem) {
                                                       // Unregistration is posted to the activity's UI
                                                       // thread instead of being done inside this modifier
                                                       // callback.
                                                       mActivity.runOnUiThread(new Runnable() {
                                                           @Override
                                                           public void run() {
                                                               mLayerScene.
                                                                   unregisterUpdateHandler(
                                                                       mMinesUpdateHandler);
                                                           }
                                                       });

                                                       mFinger.release(new IEntityModifierListener() {

                                                           @Override
                                                           public void onModifierStarted(
                                                                   IModifier<IEntity> pModifier,
                                                                   IEntity pItem) {
                                                           }

                                                           @Override
                                                           public void onModifierFinished(
                                                                   IModifier<IEntity> pModifier,
                                                                   IEntity pItem) {
                                                               // Mines whose centre lands on a road tile are armed
                                                               // and moved to the ground layer; the rest go back to
                                                               // the pool.
                                                               mMineAreaTouchListener
                                                                   .handleMines(mFinger.getX(),
                                                                                mFinger.getY(),
                                                                                true,
                                                                                false);
                                                               pCinematic.restart();
                                                           }

                                                       });
                                                   }
                                               });
                            }
                        });
                    }
                });
            }

            // Interrupt cleanup: resets the finger, stops the mine-following handler, flags every
            // Mine the pool reports as available, except the HUD icon, for removal, and clears
            // mWeapon so the next handleMines call builds a new group.
            @Override
            public void dispose(Cinematic pCinematic, Callback pCallback) {
                mFinger.reset();
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLayerScene.unregisterUpdateHandler(mMinesUpdateHandler);
                    }
                });
                for (Object object : mGoodiesPoolManager.getPool(Mine.class).getAvailableItems()) {
                    if (!object.equals(mGameHud.mMinesHUDItem.getIcon())) {
                        ((Mine)object).setToBeRemoved(true);
                    }
                }
                mWeapon = null;
                pCallback.onCallback(null);
            }

            // Same mine cleanup as dispose plus clearing the group list; the step returns to IDLE
            // only after the finger's fade-out ends.
            @Override
            public void restart(Cinematic pCinematic, Callback pCallback) {
                for (Object object : mGoodiesPoolManager.getPool(Mine.class).getAvailableItems()) {
                    if (!object.equals(mGameHud.mMinesHUDItem.getIcon())) {
                        ((Mine)object).setToBeRemoved(true);
                    }
                }
                mMinesWeapons.clear();
                mWeapon = null;

                mFinger.fadeOut(new IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier,
                                                  IEntity pItem) {
                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier,
                                                   IEntity pItem) {
                        pCallback.onCallback(null);
                    }
                });
            }
        }
        ));

        // Final step: makes the bomb and lightning icons opaque, starts the real game through
        // Game's start and marks itself completed at once, so the timer never runs it again.
        this.mCinematics.add(this.new Cinematic(Action.USE_GEMS_AND_SCROLLS,
                                                new ICinematicListener() {
                    @Override
                    public boolean preExecute(Cinematic pCinematic) {
                        mGameHud.getBombHUDItem().getIcon().setAlpha(1.0f);
                        mGameHud.getLightningHUDItem().getIcon().setAlpha(1.0f);
                        return true;
                    }

                    @Override
                    public void execute(Cinematic pCinematic) {
                        ActionTutorial.super.start();
                        pCinematic.setCompleted(true);
                    }

                    @Override
                    public void dispose(Cinematic pCinematic, Callback pCallback) {
                    }

                    @Override
                    public void restart(Cinematic pCinematic, Callback pCallback) {
                    }
                }
        ));
    }

    /**
     * Auto-run loop: a TimerHandler repeating every two seconds that runs the current step only
     * when it is idle and not completed. Calling reset restarts the two-second count, which is how
     * touches postpone a demo and how restart spaces out replays.
     */
    private class ResetTimerHandler extends TimerHandler {

        public ResetTimerHandler() {
            super(2, true, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    // Completed steps are skipped even when idle, and a step that is started,
                    // running, finished or stopped is left alone.
                    Cinematic step = mCinematics.get(mCurrentStep);
                    if (step != null && !step.isCompleted() && step.isIdle()) {
                        step.run();
                    }
                }
            });
        }
    }

    /**
     * HUD counters are refreshed through Game only once USE_WEAPON is completed; before that the
     * call does nothing.
     */
    @Override
    public void updateGameHUD(GameConfig pGameConfig) {
        if (this.mCinematics.getCinematic(Action.USE_WEAPON).isCompleted()) {
            super.updateGameHUD(pGameConfig);
        }
    }

    /**
     * While CREATE_TOWER is open, every available tower other than the new one, such as a leftover
     * demo tower, is sold with false and removed, passing the iterator to remove so removal
     * happens during the loop. Then Game adds the tower and nextStep completes whichever step is
     * current.
     */
    @Override
    public void addTower(Selection pSelection, Tower pTower) {
        if (!this.mCinematics.getCinematic(Action.CREATE_TOWER).isCompleted()) {
            Iterator<Tower> iterator = this.mCharacterFactory.getTowersAvailable().iterator();
            while (iterator.hasNext()) {
                Tower t = iterator.next();
                if (!t.equals(pTower)) {
                    sellTower(t, false);
                    this.mCharacterFactory.remove(iterator, t);
                }
            }
        }
        super.addTower(pSelection, pTower);
        nextStep();
    }

    private class SceneTouchListener extends Game.SceneTouchListener {

        /**
         * Selects the tile under the point on the first TMX layer; points outside the map do
         * nothing. The selection turns red, fades and hides its menu when the tile is not a road
         * margin or when the current step is UPGRADE_TOWER or USE_WEAPON, the only actions whose
         * ordinals lie strictly between CREATE_TOWER and USE_GEMS_AND_SCROLLS; otherwise it turns
         * green with its build menu shown. Always returns false.
         */
        @Override
        public boolean toggleSelection(float pX, float pY) {
            TMXTile tile = mGameConfig.getMap().getTMXLayers().get(0).getTMXTileAt(pX,
                    pY);
            if (tile != null) { // inside the map
                mSelection.setAlpha(1);
                Cinematic step = mCinematics.get(mCurrentStep);
                if (!mGameConfig.getRoadMargins().contains(tile) ||
                        (step != null &&
                                (step.getAction().compareTo(Action.CREATE_TOWER) > 0) &&
                                (step.getAction().compareTo(Action.USE_GEMS_AND_SCROLLS) < 0))) {
                    mSelection.setColor(Selection.Color.RED);
                    mSelection.fadeOut();
                    if (mSelection.getEntityMenu().hasParent()) {
                        mSelection.detachChild(mSelection.getEntityMenu());
                    }
                } else {
                    mSelection.setColor(Selection.Color.GREEN);
                    // Clearing its modifiers and update handlers cancels anything still animating
                    // the selection before it is shown green.
                    mSelection.clearEntityModifiers();
                    mSelection.clearUpdateHandlers();
                    if (!mSelection.getEntityMenu().hasParent()) {
                        mSelection.attachChild(mSelection.getEntityMenu());
                    }
                }
                mSelection.setPosition(tile.getTileX(), tile.getTileY());
                if (mSelection.getEntityMenu().hasParent()) {
                    mSelection.getEntityMenu().coolAppearance();
                }
                if (!mSelection.hasParent()) {
                    mLayerScene.attachChildOnLayer(mSelection, S.game_scene_layers.SELECTION);
                }
                // The selection's touch area is registered and the tower menu closed, so the build
                // menu and tower menu are not open together.
                mSelection.registerSelfTouchArea(mLayerScene);
                mTowerMenu.unregisterSelfTouchArea(mLayerScene);
                mTowerMenu.detachSelf();
            }
            return false;
        }

        /**
         * Any touch other than an up restarts the two-second auto-run count, so the demo waits
         * while the player interacts.
         */
        @Override
        public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
            if (!pSceneTouchEvent.isActionUp())
                mRestartCinematicHandler.reset();
            return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
        }
    }

    private class TowerTouchListener extends Game.TowerTouchListener {

        /**
         * Also postpones the demo on non-up touches. After UPGRADE_TOWER is completed and before
         * USE_WEAPON is, tower touches are refused with false; at other times Game's handling
         * applies.
         */
        @Override
        public boolean onAreaTouched(Tower pTower,
                                     TouchEvent pSceneTouchEvent,
                                     float pTouchAreaLocalX,
                                     float pTouchAreaLocalY) {
            if (!pSceneTouchEvent.isActionUp())
                mRestartCinematicHandler.reset();
            if (mCinematics.getCinematic(Action.UPGRADE_TOWER).isCompleted() &&
                    !mCinematics.getCinematic(Action.USE_WEAPON).isCompleted()) {
                return false;
            }
            return super.onAreaTouched(pTower,
                                       pSceneTouchEvent,
                                       pTouchAreaLocalX,
                                       pTouchAreaLocalY);
        }
    }

    private class MineAreaTouchListener extends Game.MineAreaTouchListener {

        /**
         * Serves real touches and the demo alike: pHudX and pHudY are camera-scene coordinates,
         * converted here to scene coordinates. It returns false and does nothing when no mines are
         * left, the game is paused or the scene is scrolling. A call with no current weapon only
         * builds a group of five pooled mines; later calls position the group and attach it, and
         * an up call drops it.
         */
        public boolean handleMines(final float pHudX,
                                   final float pHudY,
                                   boolean pIsActionUp,
                                   boolean pIsRealTouch) {
            if (mGameConfig.getMinesNumber() > 0 && !isPaused() && !scrollingScene) {
                touchStartedOnWeapon = true;

                float[] sceneCoordinates = mCamera.
                                           getSceneCoordinatesFromCameraSceneCoordinates(pHudX,
                                                                                         pHudY);

                if (mSelection.getEntityMenu().hasParent()) {
                    mSelection.detachChild(mSelection.getEntityMenu());
                }

                Weapon minesWeapon;

                if (mWeapon == null) {
                    mMinesWeapons.clear();
                    for (int i = 0; i < 5; i++) {
                        minesWeapon = mGoodiesPoolManager.obtainItem(Mine.class);
                        // Each mine stores its offset as a Point in user data, each axis within
                        // (-1, 1) tiles: nextBoolean picks the sign and nextFloat the size, so
                        // true with 0.4 gives -0.4 tile. The first mine becomes mWeapon, the lead
                        // of the group.
                        float foo = (mRandom.nextBoolean() ? -1 : 1) * mRandom.nextFloat();
                        float offsetX = tile_width * foo; // random offset
                        foo = (mRandom.nextBoolean() ? -1 : 1) * mRandom.nextFloat();
                        float offsetY = foo * tile_height; // random offset
                        minesWeapon.setUserData(new Point(offsetX, offsetY));
                        minesWeapon.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
                        minesWeapon.setCurrentTileIndex(1);
                        mMinesWeapons.add(minesWeapon);
                        mTutorialMines.add(minesWeapon);
                    }
                    mWeapon = mMinesWeapons.get(0);
                } else {
                    // The lead mine sits up and left of the touch by _100mydp divided by the zoom
                    // factor, keeping the on-screen gap constant; at zoom 2 the scene offset is
                    // half of _100mydp.
                    mWeapon.setPosition(sceneCoordinates[0] - 1.0f / mCamera.getZoomFactor() *
                                        _100mydp,
                            sceneCoordinates[1] - 1.0f / mCamera.getZoomFactor() * _100mydp);
                    updatePositions(mMinesWeapons);

                    // Mines are attached to layer 9 only here, so a new group first becomes
                    // visible on the call after it is created.
                    for (Iterator<Weapon> iterator = mMinesWeapons.iterator(); iterator.hasNext(); ) {
                        minesWeapon = iterator.next();
                        if (!minesWeapon.hasParent()) {
                            mLayerScene.attachChildOnLayer(minesWeapon, 9);
                        }
                    }
                }

                // Only a real up stops the current step, and only when it is started or running;
                // the demo's own synthetic drop leaves its step alone.
                if (pIsActionUp) {
                    if (pIsRealTouch) {
                        Cinematic minesStep = mCinematics.get(mCurrentStep);
                        if (minesStep.isStarted() || minesStep.isRunning())
                            minesStep.stop();
                    }

                    weaponDropped = false;
                    for (Iterator<Weapon> iterator = mMinesWeapons.iterator(); iterator.hasNext(); ) {
                        minesWeapon = iterator.next();
                        // Each dropped mine switches to a random tile index from 2 to 4.
                        minesWeapon.setCurrentTileIndex(mRandom.nextInt(3) + 2);

                        // The road test uses the tile under the mine's centre; for example, a
                        // 40-by-40 mine at (100, 60) checks the tile at (120, 80).
                        if (mGameConfig.getRoadTiles().contains(mGameConfig.getMap()
                                        .getTMXLayers()
                                        .get(0).
                                        getTMXTileAt(minesWeapon.getX() + minesWeapon.getWidth() * 0.5f,
                                                     minesWeapon.getY() + minesWeapon.getHeight() *
                                                     0.5f))) {
                            weaponDropped = true;
                            mLayerScene.setLayer(minesWeapon, S.game_scene_layers.GROUND);
                            minesWeapon.arm();
                        } else {// not dropped on a road tile
                            mGoodiesPoolManager.recycleItem(minesWeapon);
                        }
                    }
                    // A real drop with at least one mine on the road costs one mine for the whole
                    // group, not one per mine, and advances the tutorial.
                    if (weaponDropped && pIsRealTouch) {
                        mGameConfig.decreaseDataNumberByWeapon(mWeapon, 1);
                        nextStep();
                    }
                    // The group is cleared whether or not anything landed, so the next call starts
                    // a new one.
                    mWeapon = null;
                    mMinesWeapons.clear();
                    if (mSelection.hasParent())
                        mLayerScene.detachChild(mSelection);
                    touchStartedOnWeapon = false;
                }
            } else {
                return false;
            }
            return true;
        }

        /**
         * Player touches reach handleMines only while the USE_WEAPON demo is idle or finished, so
         * mines cannot be dragged during a playing demo; in every other case the touch is consumed
         * with true. The event's coordinates are HUD coordinates, which is what handleMines
         * expects.
         */
        @Override
        public boolean onAreaTouched(Weapon pWeapon,
                                     TouchEvent pSceneTouchEvent,
                                     float pTouchAreaLocalX,
                                     float pTouchAreaLocalY) {
            if (!pSceneTouchEvent.isActionUp()) {
                mRestartCinematicHandler.reset();
            }
            // mines can be dragged once the tower steps are done
            if (mCinematics.getCinematic(Action.CREATE_TOWER).isCompleted() &&
                mCinematics.getCinematic(Action.UPGRADE_TOWER).isCompleted()) {
                Cinematic minesStep = mCinematics.getCinematic(Action.USE_WEAPON);
                if (minesStep.isIdle() || minesStep.isFinished()) {
                    return handleMines(pSceneTouchEvent.getX(),
                            pSceneTouchEvent.getY(),
                            pSceneTouchEvent.isActionUp(), true);
                }
            }
            return true;
        }
    }

    private class WeaponAreaTouchListener extends Game.WeaponAreaTouchListener {

        @Override
        public boolean onAreaTouched(Weapon pWeapon,
                                     TouchEvent pSceneTouchEvent,
                                     float pTouchAreaLocalX,
                                     float pTouchAreaLocalY) {
            // other weapons only work after the mines step
            if (mCinematics.getCinematic(Action.CREATE_TOWER).isCompleted() &&
                    mCinematics.getCinematic(Action.UPGRADE_TOWER).isCompleted() &&
                    mCinematics.getCinematic(Action.USE_WEAPON).isCompleted()) {
                return super.onAreaTouched(pWeapon,
                                           pSceneTouchEvent,
                                           pTouchAreaLocalX,
                                           pTouchAreaLocalY);
            }

            // Until then, touches on the bomb and lightning icons are consumed and do nothing.
            return true;
        }
    }
}
