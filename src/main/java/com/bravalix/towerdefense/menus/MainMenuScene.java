/*
 * Builds the main menu: a layered parallax backdrop with a logo, a flag holding the play and
 * workshop buttons, and a figure in front, and then keeps the backdrop's parallax factor moving.
 * Which source moves it is held in mInput. The ACCELEROMETER mode follows device tilt, TOUCH
 * follows horizontal drags through ScrollListener, and AUTO sweeps a sine wave. Two 5-second
 * timers and two per-frame handlers, all registered by the constructor, switch between modes. They
 * compare the latest accelerometer X with a copy taken every 5 seconds, so tilt readings must keep
 * arriving through onAccelerometerChanged for the idle and wake-up switches to work.
 */
package com.bravalix.towerdefense.menus;

import android.content.Context;
import android.opengl.GLES20;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.assets.project.sd.mainmenu.Parallax2Assets;
import com.bravalix.towerdefense.expansion.DeviceProperties;
import com.bravalix.towerdefense.menus.extensions.BaseMenuScene;
import com.bravalix.towerdefense.tools.CombinedSprite;
import com.bravalix.towerdefense.tools.buttons.Button;
import com.bravalix.towerdefense.tools.extensions.StaticParallaxBackground;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class MainMenuScene extends BaseMenuScene {

    /**
     * Button ids are the hash codes of fixed strings; addMenuItem registers the buttons under
     * these values.
     */
    public static final int PLAY_BUTTON_ID = "PLAY_BUTTON_ID".hashCode();
    public static final int WORKSHOP_BUTTON_ID = "WORK_SHOP_BUTTON_ID".hashCode();

    private StaticParallaxBackground mStaticParallaxBackground;
    private Sprite mFlagSprite;
    private Button mPLayButton;
    private Button mWorkshopButton;

    /**
     * Angle in degrees that drives the AUTO sine sweep; it is kept within 0 to 359 while sweeping.
     */
    private double mDegrees = 0;
    /**
     * Accelerometer X as sampled by mIdleChecker every 5 seconds. While it is still 0, both the
     * idle switch and the wake-up switch are blocked.
     */
    private float mPastAccelerometerX = 0;
    private float mNowAccelerometerX;

    /**
     * Every 5 seconds, turns IDLE into AUTO. The touch handlers reset this timer, so any touch
     * restarts the 5-second wait.
     */
    private TimerHandler mAutoParallaxTrigger = new TimerHandler(5, true, new ITimerCallback() {
        @Override
        public void onTimePassed(TimerHandler pTimerHandler) {
            if (mInput.equals(Input.IDLE)) {
                // The current factor is mapped back to an angle so the sweep starts where the
                // backdrop already is: a factor of 0.5 gives asin 0.5, which is 30 degrees, and
                // the sweep goes on from sin 31 degrees.
                mDegrees = Math.toDegrees(Math.asin(mStaticParallaxBackground.getParallaxFactor()));
                mInput = Input.AUTO;
            }
        }
    });

    /**
     * Runs every frame but acts only in AUTO. Each frame adds one degree, so a full
     * left-right-left cycle takes 360 frames.
     */
    private IUpdateHandler mAutoParallaxUpdateHandler = new IUpdateHandler() {
        @Override
        public void onUpdate(float pSecondsElapsed) {
            if (mInput.equals(Input.AUTO)) {
                mDegrees += 1;
                mDegrees = mDegrees % 360;
                mStaticParallaxBackground.setParallaxFactor((float) Math.sin(Math.toRadians(mDegrees)));
            }
        }

        @Override
        public void reset() {
        }
    };

    /**
     * Every 5 seconds, drops ACCELEROMETER to IDLE when X moved less than 0.15 since the last
     * sample. IDLE then waits up to one more trigger period before AUTO starts.
     */
    private IUpdateHandler mIdleChecker = new TimerHandler(5, true, new ITimerCallback() {
        @Override
        public void onTimePassed(TimerHandler pTimerHandler) {
            //idle check
            if (mInput.equals(Input.ACCELEROMETER) && mPastAccelerometerX != 0 && Math.abs(mNowAccelerometerX - mPastAccelerometerX) < 0.15f) {
                mInput = Input.IDLE;
            }
            // The sample is refreshed on every tick in any mode, so later comparisons always use a
            // reading at most 5 seconds old.
            mPastAccelerometerX = mNowAccelerometerX;
        }
    });

    /**
     * Checked every frame against the 5-second-old sample: a change in X over 1.5 pulls AUTO or
     * IDLE back to tilt control straight away.
     */
    private IUpdateHandler mAccelerometerChecker = new IUpdateHandler() {
        @Override
        public void onUpdate(float pSecondsElapsed) {
            //switch back to accelerometer input once the device is moved
            if ((mInput.equals(Input.AUTO) || mInput.equals(Input.IDLE))
                    && mPastAccelerometerX != 0
                    && Math.abs(mNowAccelerometerX - mPastAccelerometerX) > 1.5f) {
                mInput = Input.ACCELEROMETER;
            }
        }

        @Override
        public void reset() {
        }
    };

    private boolean mPaused;
    private Input mInput;
    private ScrollDetector mScrollDetector;


    /**
     * Builds the scene in order: the flag and buttons, the base backdrop, the back layers, the
     * front layer holding the figure, and finally the handlers. Nothing moves until the handlers
     * are registered at the end.
     */
    public MainMenuScene(final Context pContext, final Camera camera, final AssetsManager pAssetsManager, final SpriteBackground pSpriteBackground) {
        super(camera, pAssetsManager, new ArrayList<Integer>(), pSpriteBackground, pAssetsManager.getSound("menu_button.mp3"));
        setOnSceneTouchListenerBindingOnActionDownEnabled(true);
        mPaused = false;

        mInput = Input.ACCELEROMETER;

        mScrollDetector = new ScrollDetector(new ScrollListener());

        mFlagSprite = new Sprite(0, 0, pAssetsManager.getTextureRegion("down_flag_big.png"), pAssetsManager.getVBOM());
        mFlagSprite.setWidth(S.px._200mydp);
        mFlagSprite.setHeight(S.px._300mydp);
        // The flag is centred on a quarter of the camera width and its bottom rests on the bottom
        // edge of the camera.
        mFlagSprite.setPosition(camera.getWidth() * 0.25f - mFlagSprite.getWidth() * 0.5f, camera.getHeight() - mFlagSprite.getHeight());

        mPLayButton = new Button(PLAY_BUTTON_ID, pAssetsManager.getTextureRegion("play_button.png"), pAssetsManager.getSound("menu_button.mp3"), pAssetsManager.getVBOM());
        mWorkshopButton = new Button(WORKSHOP_BUTTON_ID, pAssetsManager.getTextureRegion("workshop_button.png"), pAssetsManager.getSound("menu_button.mp3"), pAssetsManager.getVBOM());
        mPLayButton.setHeight(S.px.mydp(40));
        mPLayButton.setWidth(S.px._100mydp);
        mWorkshopButton.setHeight(S.px.mydp(40));
        mWorkshopButton.setWidth(S.px._128mydp);
        // Play is centred on the flag, with its top 30% of the way down the flag's height.
        mPLayButton.setPosition(mFlagSprite.getX() + mFlagSprite.getWidth() * 0.5f - mPLayButton.getWidth() * 0.5f, mFlagSprite.getY() + mFlagSprite.getHeight() * 0.3f);
        // Workshop has the same centring, with its top 1.5 play-button heights below play's top,
        // which leaves half a button height of gap.
        mWorkshopButton.setPosition(mFlagSprite.getX() + mFlagSprite.getWidth() * 0.5f - mWorkshopButton.getWidth() * 0.5f, mPLayButton.getY() + 1.5f * mPLayButton.getHeight());

        Sprite goblin = new Sprite(0, 0, pAssetsManager.getTextureRegion("troll.png"), pAssetsManager.getVBOM());
        goblin.setHeight(camera.getHeight() * 0.66f);
        goblin.setWidth(camera.getHeight() * 0.8f);
        // Placed at 60% of the camera width and bottom-aligned; its size comes from the camera
        // height alone.
        goblin.setPosition(camera.getWidth() * 0.6f - goblin.getWidth() * 0.5f, camera.getHeight() - goblin.getHeight());

        Rectangle rectangle = getNewRectangle(pAssetsManager.getVBOM());
        rectangle.setWidth(camera.getWidth());
        rectangle.setHeight(camera.getHeight());

        Sprite sprite = new Sprite(0, 0, pAssetsManager.getTextureRegion("layer_1.png"), pAssetsManager.getVBOM());
        // Height is scaled before the width changes so that the ratio uses the texture's own
        // width, keeping the aspect ratio at camera width.
        sprite.setHeight(sprite.getHeight() * camera.getWidth() / sprite.getWidth());
        sprite.setWidth(camera.getWidth() + 2);
        // The layer is one pixel wider on each side and shifted one pixel down so that no seam
        // shows at the edges.
        sprite.setPosition(-1, rectangle.getHeight() - sprite.getHeight() + 1);
        rectangle.attachChild(sprite);

        // The transparent full-camera rectangle holding layer_1 is handed to the background as its
        // base.
        mStaticParallaxBackground = new StaticParallaxBackground(camera, rectangle, pAssetsManager.getVBOM());

        ArrayList<StaticParallaxBackground.ParallaxLayer> layers = prepareParallaxLayers(camera, pContext, pAssetsManager);
        for (StaticParallaxBackground.ParallaxLayer layer : layers) {
            mStaticParallaxBackground.attachBackLayer(layer);
        }

        // The front layer is 5% wider than the camera, giving the figure a small range of parallax
        // travel.
        rectangle = getNewRectangle(pAssetsManager.getVBOM());
        rectangle.setWidth(camera.getWidth() * 1.05f);
        rectangle.setHeight(camera.getHeight());

        rectangle.attachChild(goblin);

        StaticParallaxBackground.ParallaxLayer layer = new StaticParallaxBackground.ParallaxLayer(rectangle);
        mStaticParallaxBackground.attachFrontLayer(layer);

        attachChild(mFlagSprite);
        addMenuItem(mPLayButton);
        addMenuItem(mWorkshopButton);

        this.attachChild(mStaticParallaxBackground);
        // Z-index -1 plus sortChildren draws the backdrop behind the flag and buttons, even though
        // it was attached after them.
        mStaticParallaxBackground.setZIndex(-1);
        this.sortChildren();

        registerUpdateHandler(mIdleChecker);
        registerUpdateHandler(mAccelerometerChecker);
        registerUpdateHandler(mAutoParallaxUpdateHandler);
        registerUpdateHandler(mAutoParallaxTrigger);
    }

    /**
     * Returns a zero-sized container rectangle that is fully transparent but alpha-blended;
     * callers size it and attach their visible sprites as children.
     */
    public Rectangle getNewRectangle(VertexBufferObjectManager pVBOM) {
        Rectangle rectangle = new Rectangle(0, 0, 0, 0, pVBOM);
        rectangle.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        rectangle.setAlpha(0.0f);
        return rectangle;
    }

    /**
     * Returns a container ratio times the camera width and one camera height tall. Its sprite is
     * scaled to that width with its aspect ratio kept: with ratio 2 and an 800-wide camera, a
     * 1000×500 sprite becomes 1600×800.
     */
    public Rectangle getLayer(float pRelationRatio, Camera pCamera, ArrayList<ITextureRegion> regions, VertexBufferObjectManager vbom) {
        Rectangle rectangle = getNewRectangle(vbom);
        rectangle.setWidth(pCamera.getWidth() * pRelationRatio);
        rectangle.setHeight(pCamera.getHeight());
        CombinedSprite sprite = new CombinedSprite(regions, vbom);
        sprite.setHeight(rectangle.getWidth() / sprite.getWidth() * sprite.getHeight());
        sprite.setWidth(rectangle.getWidth());
        rectangle.attachChild(sprite);
        return rectangle;
    }

    /**
     * Returns the four back layers in order (layer_2, layer_3, layer_4, then layer_5), each wider
     * than the camera by its own ratio.
     */
    public ArrayList<StaticParallaxBackground.ParallaxLayer> prepareParallaxLayers(Camera pCamera, Context pContext, AssetsManager pAssetsManager) {

        ArrayList<StaticParallaxBackground.ParallaxLayer> layers = new ArrayList<>();
        StaticParallaxBackground.ParallaxLayer layer;
        CombinedSprite sprite;
        Sprite _80Logo;
        Rectangle rectangle;
        ArrayList<ITextureRegion> regions = new ArrayList<>();
        float mountainB1RatioInCameraWidth = 1.635f;
        float mountainM1RatioInCameraWidth = 1.811f;
        float mountainM2RatioInCameraWidth = 1.252f;
        float mountainM2YInCameraWidth = 0.0376f;
        float mountainB1YInCameraWidth = 0.0650f;
        float mountainM1YInCameraWidth = 0.1135f;
        float multiplier = 1.8f;


        regions.add(pAssetsManager.getTextureRegion("layer_2_01.png"));
        regions.add(pAssetsManager.getTextureRegion("layer_2_02.png"));
        rectangle = getLayer(mountainM2RatioInCameraWidth, pCamera, regions, pAssetsManager.getVBOM());

        sprite = ((CombinedSprite) rectangle.getChildByIndex(0));
        // The sprite is bottom-aligned, then lifted by a share of the camera width times 1.8: on
        // an 800-wide camera this layer rises 800 × 0.0376 × 1.8 ≈ 54 px.
        sprite.setPosition(sprite.getX(), rectangle.getHeight() - sprite.getHeight() - pCamera.getWidth() * mountainM2YInCameraWidth * multiplier);

        layer = new StaticParallaxBackground.ParallaxLayer(rectangle);
        layers.add(layer);

        _80Logo = new Sprite(0, 0, pAssetsManager.getTextureRegion("game_logo.png"), pAssetsManager.getVBOM());
        _80Logo.setWidth(S.px._100mydp * 2f + S.px._60mydp);
        _80Logo.setHeight(S.px._100mydp * 2f);
        // The logo is a child of the layer_2 rectangle, so it scrolls with that layer rather than
        // staying fixed.
        _80Logo.setPosition(mCamera.getWidth() * 0.375f - _80Logo.getWidth() / 2f, S.px._60mydp * 0.25f);
        rectangle.attachChild(_80Logo);


        // The shared region list is emptied before each layer so that the next CombinedSprite
        // receives only that layer's two regions.
        regions.clear();
        regions.add(pAssetsManager.getTextureRegion("layer_3_01.png"));
        regions.add(pAssetsManager.getTextureRegion("layer_3_02.png"));
        rectangle = getLayer(mountainB1RatioInCameraWidth, pCamera, regions, pAssetsManager.getVBOM());

        sprite = ((CombinedSprite) rectangle.getChildByIndex(0));
        sprite.setPosition(sprite.getX(), rectangle.getHeight() - sprite.getHeight() - pCamera.getWidth() * mountainB1YInCameraWidth * multiplier);

        layer = new StaticParallaxBackground.ParallaxLayer(rectangle);
        layers.add(layer);


        regions.clear();
        regions.add(pAssetsManager.getTextureRegion("layer_4_01.png"));
        regions.add(pAssetsManager.getTextureRegion("layer_4_02.png"));
        rectangle = getLayer(mountainM1RatioInCameraWidth, pCamera, regions, pAssetsManager.getVBOM());

        sprite = ((CombinedSprite) rectangle.getChildByIndex(0));
        sprite.setPosition(sprite.getX(), rectangle.getHeight() - sprite.getHeight() - pCamera.getWidth() * mountainM1YInCameraWidth * multiplier);

        layer = new StaticParallaxBackground.ParallaxLayer(rectangle);
        layers.add(layer);

        regions.clear();

        // layer_5 holds both halves stacked vertically in one ETC1 texture
        int textureWidth1 = pAssetsManager.getQuality().equals(DeviceProperties.Quality.HD) ? 1707 : 1000;
        int textureWidth2 = pAssetsManager.getQuality().equals(DeviceProperties.Quality.HD) ? 1024 : 422;

        // On HD quality each half is 1707 wide and 1024 tall and the second starts at row 1025;
        // otherwise each is 1000 by 422 and the second starts at row 423.
        regions.add(new TextureRegion(pAssetsManager.getETC1Texture(Parallax2Assets.etc1_big.layer_5), 0, 0, textureWidth1, textureWidth2));
        regions.add(new TextureRegion(pAssetsManager.getETC1Texture(Parallax2Assets.etc1_big.layer_5), 0, textureWidth2 + 1, textureWidth1, textureWidth2));

        rectangle = getLayer(2, pCamera, regions, pAssetsManager.getVBOM());
        // Unlike the other containers, this one is made opaque and tinted, so its fill shows
        // behind and around its sprite.
        rectangle.setAlpha(1f);
        rectangle.setColor(246 / 255f, 210 / 255f, 134 / 255f);
        layer = new StaticParallaxBackground.ParallaxLayer(rectangle);
        layers.add(layer);


        return layers;
    }


    /**
     * X is recorded in every mode for the idle and wake-up checks, but only ACCELEROMETER mode
     * passes it, tripled, to the backdrop.
     */
    public void onAccelerometerChanged(final AccelerationData pAccelerometerData) {
        mNowAccelerometerX = pAccelerometerData.getX();
        if (mInput.equals(Input.ACCELEROMETER)) {
            mStaticParallaxBackground.setParallaxAverageFactor(pAccelerometerData.getX() * 3f);
        }
    }

    /**
     * Returning to the scene always hands control back to tilt, whatever mode was active before.
     */
    public void onResume() {
        mInput = Input.ACCELEROMETER;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        super.onAreaTouched(pTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
        // Any area touch restarts the 5-second auto-sweep timer; returning true marks the touch as
        // consumed.
        mAutoParallaxTrigger.reset();
        return true;
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        super.onSceneTouchEvent(pScene, pSceneTouchEvent);
        mAutoParallaxTrigger.reset();
        // The mode is set before the event goes to the scroll detector, so a drag's first scroll
        // callback already sees TOUCH. Lifting the finger returns to ACCELEROMETER.
        if (pSceneTouchEvent.isActionDown() && !mInput.equals(Input.TOUCH)) {
            mInput = Input.TOUCH;
        }
        if (pSceneTouchEvent.isActionUp())
            mInput = Input.ACCELEROMETER;
        mScrollDetector.onSceneTouchEvent(pScene, pSceneTouchEvent);
        return true;
    }

    /**
     * Turns horizontal drags into a parallax factor from -1 to 1 by accumulating drag distance,
     * clamped to ±comparableDistance, and dividing by that distance.
     */
    private class ScrollListener implements ScrollDetector.IScrollDetectorListener {

        private float scrollSum = 0;
        private float lastDistanceX = 0;
        private float comparableDistance = S.px._360mydp;

        @Override
        public void onScrollStarted(ScrollDetector pScrollDetector, int pPointerID, float pDistanceX, float pDistanceY) {

            // The sum is seeded from the current factor so a drag continues from where the
            // backdrop is: factor 0.25 seeds 0.25 × D, a drag of 0.5 × D gives 0.75, and further
            // drag clamps at 1.
            scrollSum = mStaticParallaxBackground.getParallaxFactor() * comparableDistance;
            lastDistanceX = 0;

            if (mInput.equals(Input.TOUCH)) {
                scrollSum += pDistanceX;
                if (Math.abs(scrollSum) >= comparableDistance)
                    scrollSum = Math.signum(scrollSum) * comparableDistance;
                mStaticParallaxBackground.setParallaxFactor(scrollSum / comparableDistance);
            }

            lastDistanceX = pDistanceX;

        }

        @Override
        public void onScroll(ScrollDetector pScrollDetector, int pPointerID, float pDistanceX, float pDistanceY) {

            // The sum keeps growing in every mode, but the backdrop follows it only in TOUCH.
            scrollSum += pDistanceX;
            if (Math.abs(scrollSum) >= comparableDistance)
                scrollSum = Math.signum(scrollSum) * comparableDistance;

            if (mInput.equals(Input.TOUCH))
                mStaticParallaxBackground.setParallaxFactor(scrollSum / comparableDistance);

            lastDistanceX = pDistanceX;

        }

        @Override
        public void onScrollFinished(ScrollDetector pScrollDetector, int pPointerID, float pDistanceX, float pDistanceY) {

            scrollSum += pDistanceX;
            if (Math.abs(scrollSum) >= comparableDistance)
                scrollSum = Math.signum(scrollSum) * comparableDistance;

            if (mInput.equals(Input.TOUCH))
                mStaticParallaxBackground.setParallaxFactor(scrollSum / comparableDistance);

            // The sum is cleared when a drag ends, so the next drag starts again from the factor
            // the backdrop shows at that moment.
            scrollSum = 0;
            lastDistanceX = 0;
        }
    }

    /**
     * Source of parallax motion: ACCELEROMETER is tilt, TOUCH is dragging, AUTO is the sine sweep,
     * and IDLE is a pause before AUTO begins.
     */
    public enum Input {

        ACCELEROMETER,
        TOUCH,
        AUTO,
        IDLE
    }
}
