/*
 * Shows a row of indicator sprites, one per map, inside an invisible rectangle, with the active
 * one drawn at ACTIVE_SCALE. setActiveIndicator changes the active sprite with short scale
 * animations. A release on any sprite goes to IOnIndicatorClickListener along with the full sprite
 * list. Only the sprites are touchable, and only after they are registered on a HUD.
 */
package com.bravalix.towerdefense.menus.worldselect;

import static android.opengl.GLES20.GL_ONE_MINUS_SRC_ALPHA;
import static android.opengl.GLES20.GL_SRC_ALPHA;

import com.bravalix.towerdefense.S;

import java.util.ArrayList;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

public class MapIndicators extends Rectangle {

    /**
     * These scales are static and non-final, so a change applies to every instance.
     */
    public static float ACTIVE_SCALE = 1.5f;
    public static float INACTIVE_SCALE = 1.0f;

    IOnIndicatorClickListener mMenuItemClickListener;
    ArrayList<AnimatedSprite> mMapIndicatorSprites;
    AnimatedSprite mActiveIndicator;

    public MapIndicators(int pMapsCount,
                         int pActiveIndicatorIndex,
                         ITiledTextureRegion pTiledTextureRegion,
                         VertexBufferObjectManager pVertexBufferObjectManager,
                         IOnIndicatorClickListener pIOnMenuItemClickListener) {

        super(0, 0, 0, 0, pVertexBufferObjectManager);

        mMenuItemClickListener = pIOnMenuItemClickListener;
        setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
        setAlpha(0);
        mMapIndicatorSprites = new ArrayList<>();
        for (int i = 0; i < pMapsCount; i++) {
            final AnimatedSprite sprite = new AnimatedSprite(0, 0, pTiledTextureRegion, pVertexBufferObjectManager) {
                @Override
                public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    return onIndicatorTouched(this, pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                }
            };
            sprite.setWidth(S.px._20mydp);
            sprite.setHeight(S.px._20mydp);
            // Scaling around the sprite's centre makes the active indicator grow in place.
            sprite.setScaleCenter(sprite.getWidth() / 2, sprite.getHeight() / 2);
            // Frame i is used while the texture has that many tiles, and frame 0 after that.
            sprite.setCurrentTileIndex(i < pTiledTextureRegion.getTileCount() ? i : 0);
            attachChild(sprite);
            mMapIndicatorSprites.add(sprite);
            // Each sprite adds its width plus a 20mydp gap to the row width, so three sprites give
            // 3*(20+20) = 60mydp of slot width times two = 120.
            setWidth(getWidth() + sprite.getWidth() + S.px._20mydp);
            setHeight(sprite.getHeight() + 2 * S.px._20mydp);
        }


        for (int i = 0; i < mMapIndicatorSprites.size(); i++) {
            AnimatedSprite sprite = mMapIndicatorSprites.get(i);
            // The half-width offset centres each sprite in its own slot. With 20mydp sprites the x
            // values are 10, 50 and 90, so the centres fall at 20, 60 and 100.
            sprite.setPosition(i * sprite.getWidth() + (i + 1) * S.px._20mydp - sprite.getWidth() / 2, S.px._20mydp);
        }

        try {
            // An out-of-range index is logged and leaves mActiveIndicator null, so no indicator
            // starts enlarged.
            mActiveIndicator = mMapIndicatorSprites.get(pActiveIndicatorIndex);
        }catch (IndexOutOfBoundsException e){
            Debug.e(e);
        }

        if(mActiveIndicator!=null) mActiveIndicator.setScale(ACTIVE_SCALE);
    }

    public void setActiveIndicator(int pIndexIndicator){
        AnimatedSprite oldIndicator = mActiveIndicator;

        try{
            // An out-of-range index is logged and keeps the previous active sprite, which makes
            // old and new equal, so nothing animates.
            mActiveIndicator = mMapIndicatorSprites.get(pIndexIndicator);
        } catch (IndexOutOfBoundsException e){
            Debug.e(e);
        }


        // With no previous indicator the new one is simply grown. Otherwise animates only when
        // both differ, so reselecting the current one does nothing.
        if(oldIndicator==null && mActiveIndicator!=null) {
            mActiveIndicator.clearEntityModifiers();
            mActiveIndicator.registerEntityModifier(new ScaleModifier(0.1f, INACTIVE_SCALE, ACTIVE_SCALE));
        }
        if(oldIndicator!=null && mActiveIndicator!=null)
        if(!oldIndicator.equals(mActiveIndicator)) {
            // Clearing modifiers first stops a running scale animation from competing with the new
            // one.
            oldIndicator.clearEntityModifiers();
            oldIndicator.registerEntityModifier(new ScaleModifier(0.1f, ACTIVE_SCALE, INACTIVE_SCALE));
            mActiveIndicator.clearEntityModifiers();
            mActiveIndicator.registerEntityModifier(new ScaleModifier(0.1f, INACTIVE_SCALE, ACTIVE_SCALE));

        }
    }

    public boolean onIndicatorTouched(AnimatedSprite pIndicator, TouchEvent pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        switch (pTouchEvent.getAction()) {
            case TouchEvent.ACTION_UP:
                // Only a release is reported, and the listener must be set. Other actions return
                // false, so they are not consumed.
                mMenuItemClickListener.onIndicatorClick(this, mMapIndicatorSprites, pIndicator);
                return true;
            default:
                return false;
        }
    }

    public void registerSelfTouchIndicators(HUD pHud){
        for (AnimatedSprite indicator: mMapIndicatorSprites){
            // Only the sprites are registered. The rectangle itself never receives touches.
            pHud.registerTouchArea(indicator);
        }
    }

    public void unregisterSelfTouchIndicators(HUD pHUD){
        for (AnimatedSprite indicator : mMapIndicatorSprites){
            pHUD.unregisterTouchArea(indicator);
        }
    }

    public void setRegisterSelf(HUD pHUD, boolean pRegister){
        if(pRegister){
            registerSelfTouchIndicators(pHUD);
        } else {
            unregisterSelfTouchIndicators(pHUD);
        }
    }

    public AnimatedSprite getActiveIndicator() {
        return mActiveIndicator;
    }

    public interface IOnIndicatorClickListener {
        public boolean onIndicatorClick(
                final MapIndicators pIndicatorsHolder,
                final ArrayList<AnimatedSprite> pIndicators,
                final AnimatedSprite pIndicator);
    }
}
