/*
 * Tutorial game mode that dims the HUD with a translucent overlay and defines message panels drawn
 * as a rotated parchment scroll that slide on and off screen. The constructor must store the
 * camera size, vertex buffer manager, font and asset manager before creating the pool's
 * TutorialStep template, because the inner class's constructor reads those outer fields. A panel
 * is laid out in onObtain, filled through an IPreparator or setMessage, then moved with moveIn;
 * moveOut hides it and hands it back to the pool. mStepIsMoving is the state shared between the
 * panels' animations and the overlay's touch handler.
 */
package com.bravalix.towerdefense.game;

import android.opengl.GLES20;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.assets.project.sd.game.GameAssets;
import com.bravalix.towerdefense.configurations.EnemyConfig;
import com.bravalix.towerdefense.configurations.GameConfig;
import com.bravalix.towerdefense.pools.IRecyclable;
import com.bravalix.towerdefense.pools.PoolManager;
import com.bravalix.towerdefense.social.SocialGameActivity;
import com.bravalix.towerdefense.tools.extensions.Text;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.IModifier;

public class SliderTutorial extends Game {


    /**
     * Number of tutorial steps; the constructor seeds mStepsDone with keys 0 to STEPS_COUNT - 1,
     * so with 4 the keys are 0, 1, 2 and 3.
     */
    public static final int STEPS_COUNT = 4;
    private SocialGameActivity mActivity;
    private AssetsManager mAssetsManager;
    private float mCameraWidth;
    private float mCameraHeight;
    private VertexBufferObjectManager mVertexBufferObjectManager;
    private IFont mFont;
    /**
     * Maps each step index to whether that step is done; every entry starts as false.
     */
    private HashMap<Integer, Boolean> mStepsDone;
    private TutorialStep mCurrentStep;
    /**
     * Starts at -1, one below the first step index 0.
     */
    private int mCurrentStepCount;
    private PoolManager mPoolManager;
    /**
     * True while a TutorialStep animation is running; the listeners in moveIn and moveOut set and
     * clear it, and the overlay's touch handler reads it.
     */
    private boolean mStepIsMoving;
    private Rectangle mRectangle;


    /**
     * Field assignments must stay ahead of registerNewPool(new TutorialStep()), since that
     * TutorialStep is built from mCameraWidth, mCameraHeight, mVertexBufferObjectManager, mFont
     * and mAssetsManager.
     */
    public SliderTutorial(SocialGameActivity pActivity, ZoomCamera pCam, GameConfig pGameConfig,
                          AssetsManager pResourceManager, ArrayList<EnemyConfig> pGameEnemyConfigs,
                          Game.IGameCallbacks pGameCallbacks) {
        super(pCam, pGameConfig, pResourceManager, pGameEnemyConfigs, pGameCallbacks);
        mActivity = pActivity;
        mAssetsManager = pResourceManager;
        mCameraWidth = pCam.getWidth();
        mCameraHeight = pCam.getHeight();
        mVertexBufferObjectManager = pResourceManager.getVBOM();
        mFont = pResourceManager
                .getBitmapFont(GameAssets.bitmap_fonts.antropos_black);
        mStepsDone = new HashMap<>();
        mCurrentStepCount = -1;
        mPoolManager = new PoolManager();
        mPoolManager.registerNewPool(new TutorialStep());
        for (int i = 0; i < STEPS_COUNT; i++) {
            mStepsDone.put(i, false);
        }
        // Dimmed full-screen overlay that swallows all touches
        mRectangle = new Rectangle(0, 0, S.dimm.getScreenWidth(), S.dimm.getScreenHeight(), pResourceManager.getVBOM()) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    if (!mStepIsMoving) {
                    }
                }
                // Returning true reports every touch on the overlay as handled, whatever its
                // action, so touches do not reach entities beneath it.
                return true;
            }
        };
        mRectangle.setColor(0, 0, 0);
        // Alpha blending is what lets the 0.6 alpha below show the game through the black overlay
        // instead of drawing it opaque.
        mRectangle.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        mRectangle.setAlpha(0.6f);
        // A Z index of 200 places the overlay above HUD children with lower indices once the HUD
        // sorts its children.
        mRectangle.setZIndex(200);
        // Registering the touch area is what routes touches to onAreaTouched; attaching the child
        // only draws it.
        mGameHud.registerTouchArea(mRectangle);
        mGameHud.attachChild(mRectangle);

    }

    /**
     * This mode starts by launching the enemy waves through the base class.
     */
    @Override
    public void start() {
        launchWaves();
    }

    /**
     * Callback that fills in a TutorialStep's content; setPreparator runs it on the step as soon
     * as it is assigned.
     */
    public interface IPreparator {
        public void prepare(TutorialStep pStep);
    }

    /**
     * Camera-sized rectangle holding a three-piece scroll and a message text, reused through the
     * pool; the rectangle itself starts hidden and fully transparent, so only its children are
     * seen once it is shown.
     */
    public class TutorialStep extends Rectangle implements IRecyclable {

        /**
         * Capacity given to the Text and the length limit that setMessage enforces.
         */
        private static final int MAX_CHARS = 100;
        private IPreparator mPreparator;
        private Text mMessage;
        private Sprite mLeftScroll;
        private Sprite mRightScroll;
        private Sprite mMiddleScroll;

        public TutorialStep() {
            super(0, 0, mCameraWidth, mCameraHeight, mVertexBufferObjectManager);
            setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            setAlpha(0f);
            setVisible(false);
            mMessage = new Text(mFont, 0.21f,
                    "", TutorialStep.MAX_CHARS, mVertexBufferObjectManager);
            mLeftScroll = new Sprite(0, 0,
                    mAssetsManager.getTextureRegion("papirus_top.png"),
                    mAssetsManager.getVBOM());
            mRightScroll = new Sprite(0, 0,
                    mAssetsManager.getTextureRegion("papirus_bottom.png"),
                    mAssetsManager.getVBOM());
            mMiddleScroll = new Sprite(0, 0,
                    mAssetsManager.getTextureRegion("papirus_middle.png"),
                    mAssetsManager.getVBOM());
            // Attach order sets draw order: the scroll's middle first, then its two ends, and the
            // message last so it is drawn on top.
            attachChild(mMiddleScroll);
            attachChild(mLeftScroll);
            attachChild(mRightScroll);
            attachChild(mMessage);

        }


        public void moveIn() {
            moveIn(null);
        }

        public void moveOut() {
            moveOut(null);
        }

        /**
         * Moves the step over 0.5 seconds from x = camera width to x = 0 at y = 0, so on an
         * 800-wide camera it starts fully off the right side and ends covering the view; the
         * caller's listener, if given, runs after the internal bookkeeping.
         */
        public void moveIn(final IEntityModifier.IEntityModifierListener pIEntityModifierListener) {
            // Slide in from the right edge
            registerEntityModifier(
                    new MoveModifier(0.5f, mCameraWidth, 0, 0f, 0f, new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                            // Visibility is switched on only as the slide begins, so the step is
                            // not seen before it starts moving.
                            pItem.setVisible(true);
                            mStepIsMoving = true;
                            if (pIEntityModifierListener != null) {
                                pIEntityModifierListener.onModifierStarted(pModifier, pItem);
                            }
                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                            mStepIsMoving = false;
                            if (pIEntityModifierListener != null) {
                                pIEntityModifierListener.onModifierFinished(pModifier, pItem);
                            }
                        }
                    }));
        }

        /**
         * Runs a 0.5-second move; when it finishes the step is hidden, loses its children and is
         * queued for recycling, so callers must not keep using it afterwards.
         */
        public void moveOut(final IEntityModifier.IEntityModifierListener pIEntityModifierListener) {
            // Slide out past the left edge
            registerEntityModifier(
                    new MoveModifier(0.5f, 0, -mCameraWidth, 0f, 0f, new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                            mStepIsMoving = true;
                            if (pIEntityModifierListener != null) {
                                pIEntityModifierListener.onModifierStarted(pModifier, pItem);
                            }
                        }

                        @Override
                        public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
                            pItem.setVisible(false);
                            // Because the children are detached here, onObtain reattaches any
                            // scroll piece or text that has no parent.
                            pItem.detachChildren();
                            // Recycle later on UI thread
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The cast holds because this modifier is registered on a
                                    // TutorialStep, which implements IRecyclable.
                                    mPoolManager.recycleItem((IRecyclable) pItem);
                                }
                            });
                            // Cleared before the caller's listener runs, so that listener sees no
                            // animation in progress.
                            mStepIsMoving = false;
                            if (pIEntityModifierListener != null) {
                                pIEntityModifierListener.onModifierFinished(pModifier, pItem);
                            }
                        }
                    }));
        }

        /**
         * Stores the preparator and calls prepare(this) at once; a null preparator is only logged
         * and stays stored as null.
         */
        public void setPreparator(IPreparator pPreparator) {
            mPreparator = pPreparator;
            if (mPreparator != null) {
                mPreparator.prepare(this);
            } else {
                Debug.e(SliderTutorial.class.getName() + " -> Preparator is NULL");
            }
        }

        public void setMessage(String pMessage) {
            String message;
            // pMessage must not be null; a message over MAX_CHARS is cut to MAX_CHARS - 4
            // characters plus "...", so 150 characters become 96 + 3 = 99, within the Text's
            // capacity of 100.
            if (pMessage.length() > MAX_CHARS) {
                message = pMessage.substring(0, MAX_CHARS - 4) + "...";
            } else {
                message = pMessage;
            }
            mMessage.setText(message);
            // Placed after setText because the size depends on the content: centred horizontally,
            // with the text's middle at 16 percent of the step height, so a 480-high step and a
            // 40-high text give y = 76.8 - 20 = 56.8.
            mMessage.setPosition(getWidth() / 2 - mMessage.getWidth() / 2,
                    (getHeight() * 0.16f) - mMessage.getHeight() * 0.5f);
        }

        public Text getMessage() {
            return mMessage;
        }

        @Override
        public void onRecycle() {
            String mm = "Recycled";
            mMessage.setText(mm);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    detachChildren();
                    clearEntityModifiers();
                }
            });
            setVisible(false);
            mPreparator = null;
        }

        @Override
        public void onObtain() {
            setWidth(mCameraWidth);
            setHeight(mCameraHeight);
            setPosition(mCameraWidth * 0.5f - getWidth() * 0.5f, mCameraHeight * 0.5f - getHeight() * 0.5f);
            // Sizes are swapped because the scroll sprites are rotated by -90 degrees
            mMiddleScroll.setHeight(getWidth() * 0.9f);
            // For an 800x480 step the middle is sized 528 wide and 720 high, so after turning it
            // spans 720 across and 528 down.
            mMiddleScroll.setWidth(getHeight() * 1.1f);
            mLeftScroll.setHeight(S.px._160mydp);
            mLeftScroll.setWidth(mMiddleScroll.getWidth());
            mRightScroll.setHeight(S.px._160mydp);
            mRightScroll.setWidth(mMiddleScroll.getWidth());
            // Rotation centres are taken from the final sizes, so these calls must come after the
            // setWidth and setHeight calls above.
            mLeftScroll.setRotationCenter(mLeftScroll.getWidth() / 2, mLeftScroll.getHeight() / 2);
            mRightScroll.setRotationCenter(mRightScroll.getWidth() / 2, mRightScroll.getHeight() / 2);
            mMiddleScroll.setRotationCenter(mMiddleScroll.getWidth() / 2, mMiddleScroll.getHeight() / 2);
            mLeftScroll.setRotation(-90f);
            mRightScroll.setRotation(-90f);
            mMiddleScroll.setRotation(-90f);
            // Centres the middle before rotation; turning about its own centre keeps that centre
            // fixed.
            mMiddleScroll.setPosition(getWidth() / 2 - mMiddleScroll.getWidth() / 2, getHeight() / 2 - mMiddleScroll.getHeight() / 2);
            // The left end goes to the middle's centre x minus half the middle's height (its
            // visible width once turned), minus half its own width and S.px._20mydp, and is
            // centred vertically on the middle.
            mLeftScroll.setPosition(mMiddleScroll.getX() + mMiddleScroll.getWidth() / 2f - mMiddleScroll.getHeight() / 2f - mLeftScroll.getWidth() / 2f - S.px._20mydp,
                    mMiddleScroll.getY() + mMiddleScroll.getHeight() / 2 - mLeftScroll.getHeight() / 2);
            // The right end sits at the left end's x plus the middle's height plus S.px._20mydp,
            // on the same y.
            mRightScroll.setPosition(mLeftScroll.getX() + mMiddleScroll.getHeight() + S.px._20mydp, mLeftScroll.getY());
            // Children are attached only when missing, because moveOut and onRecycle detach them
            // while a freshly built step still has them.
            if (!mMiddleScroll.hasParent()) {
                attachChild(mMiddleScroll);
            }
            if (!mLeftScroll.hasParent()) {
                attachChild(mLeftScroll);
            }
            if (!mRightScroll.hasParent()) {
                attachChild(mRightScroll);
            }
            if (!mMessage.hasParent()) {
                attachChild(mMessage);
            }
        }


        @Override
        public IRecyclable newInstance() {
            return new TutorialStep();
        }

        @Override
        public void poolDispose() {

        }

        @Override
        public void sleep() {
            setVisible(false);
            setIgnoreUpdate(true);
        }
    }

}
