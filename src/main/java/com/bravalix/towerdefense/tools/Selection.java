/*
 * Semi-transparent selection marker sprite whose frame colors it red or green, with an EntityMenu
 * attached as its child. fadeOut starts a countdown timer; when the timer fires, the sprite runs a
 * 0.5-second fade-out, while a DelayModifier of the same length reports to an optional listener.
 * Calling fadeOut again restarts the countdown, because the old timer and delay are unregistered
 * before new ones register.
 */
package com.bravalix.towerdefense.tools;

import android.opengl.GLES20;

import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.assets.project.sd.game.GameAssets;
import com.bravalix.towerdefense.menus.extensions.EntityMenu;
import com.bravalix.towerdefense.tools.extensions.LayerScene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;

public class Selection extends AnimatedSprite {

    private final static float DEFAULT_FADE_TIME = 0.5f;
    private final static int DEFAULT_WAIT_TIME = 3;
    private EntityMenu mEntityMenu;
    /**
     * One fade instance is reused for every fadeOut call, so it is reset before each run.
     */
    private IEntityModifier mFadeOut = new FadeOutModifier(DEFAULT_FADE_TIME);
    private IEntityModifier mFadeOutDelay;
    /**
     * When the countdown ends, the fade is reset and unregistered before being registered, so only
     * one copy runs and it starts again from the beginning.
     */
    private TimerHandler mFadeoutTimerHandler = new TimerHandler(DEFAULT_WAIT_TIME, new ITimerCallback() {
        @Override
        public void onTimePassed(TimerHandler pTimerHandler) {
            if (mFadeOut != null) {
                mFadeOut.reset();
                unregisterEntityModifier(mFadeOut);
                registerEntityModifier(mFadeOut);
            }
        }
    });

    public Selection(float pX, float pY, float pWidth, float pHeight, AssetsManager pAssetsManager, EntityMenu.IEntityMenuListener pIEntityMenuListener) {
        super(pX, pY, pWidth, pHeight, pAssetsManager.getTiledTextureRegion(GameAssets.tiled.target), pAssetsManager.getVBOM());
        // Standard alpha blending lets the 0.6 alpha show the scene beneath.
        this.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        this.setAlpha(0.6f);
        // As a child, the menu moves with the sprite; it also gets this sprite as its entity.
        mEntityMenu = new EntityMenu(pAssetsManager, pAssetsManager.getItems(4), pIEntityMenuListener);
        mEntityMenu.setEntity(this);
        this.attachChild(mEntityMenu);
        mEntityMenu.setVisible(true);
    }

    public EntityMenu getEntityMenu() {
        return mEntityMenu;
    }

    public void registerSelfTouchArea(LayerScene pScene) {
        mEntityMenu.registerSelfTouchArea(pScene);
    }

    public void unregisterSelfTouchArea(LayerScene pScene) {
        mEntityMenu.unregisterSelfTouchArea(pScene);
    }

    public void fadeOut() {
        fadeOut(DEFAULT_WAIT_TIME);
    }

    public void fadeOut(int pSeconds) {
        fadeOut(pSeconds, null);
    }

    /**
     * The listener belongs to the delay, not the fade, so its finish callback arrives when the
     * fade begins, not when the sprite has faded.
     */
    public void fadeOut(int pSeconds, IEntityModifier.IEntityModifierListener pFadeOutListener) {
        mFadeoutTimerHandler.setTimerSeconds(pSeconds);
        mFadeoutTimerHandler.reset();
        // Unregistering first makes a repeated call restart the countdown instead of adding a
        // second timer.
        unregisterUpdateHandler(mFadeoutTimerHandler);
        registerUpdateHandler(mFadeoutTimerHandler);
        if (mFadeOutDelay != null) {
            unregisterEntityModifier(mFadeOutDelay);
        }
        mFadeOutDelay = new DelayModifier(pSeconds, pFadeOutListener);
        registerEntityModifier(mFadeOutDelay);
    }

    /**
     * The color picks a frame of the tiled texture by index.
     */
    public void setColor(Selection.Color pColor) {
        setCurrentTileIndex(pColor.getTileIndex());
    }

    public enum Color {
        RED(0),
        GREEN(1);

        int mTileIndex;

        Color(int pTileIndex) {
            mTileIndex = pTileIndex;
        }

        public int getTileIndex() {
            return mTileIndex;
        }
    }
}
