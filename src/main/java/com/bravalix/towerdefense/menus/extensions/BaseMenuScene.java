/*
 * Builds a modal menu scene that puts a menu item on screen for each resource ID. By default a
 * camera-sized black rectangle at 70% opacity sits behind the items. The two extra constructors
 * swap that rectangle for a sprite background. Every constructor runs the first one, so the
 * rectangle is always created and attached before the other constructors detach it. The scene
 * consumes every touch it receives.
 */
package com.bravalix.towerdefense.menus.extensions;

import android.opengl.GLES20;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.tools.extensions.Sound;
import com.bravalix.towerdefense.tools.shapeangles.SpriteangleMenuItem;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class BaseMenuScene extends MenuScene
{
    Rectangle mTransparentBackground;

    public BaseMenuScene(Camera pCamera, AssetsManager pAssetsManager, ArrayList<Integer> pButtons, Sound pButtonsSound)
    {
        super(pCamera);

        // The rectangle covers the whole camera. The alpha blend lets the view underneath show
        // through, and z index -1 ranks it below the buttons, whose z indices start at 1.
        mTransparentBackground = new Rectangle(0, 0, mCamera.getWidth(), mCamera.getHeight(), pAssetsManager.getVBOM());
        mTransparentBackground.setColor(0, 0, 0);
        mTransparentBackground.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        mTransparentBackground.setAlpha(0.7f);
        mTransparentBackground.setZIndex(-1);
        attachChild(mTransparentBackground);

        addSpriteButtons(pAssetsManager, pButtons, pButtonsSound);

        // Touch areas are not bound to a pointer on down, only on move.
        setTouchAreaBindingOnActionDownEnabled(false);
        setTouchAreaBindingOnActionMoveEnabled(true);
    }

    public BaseMenuScene(Camera pCamera, AssetsManager pAssetsManager, ArrayList<Integer> pButtons, SpriteBackground pSpriteBackground, Sound pSound)
    {
        // The delegated constructor has already built and attached the rectangle, so it is
        // detached here. The field still holds it, so getTransparentBackground keeps returning it.
        this (pCamera, pAssetsManager, pButtons, pSound);

        detachChild(mTransparentBackground);
        setBackground(pSpriteBackground);
    }

    public BaseMenuScene(Camera pCamera, AssetsManager pAssetsManager, ArrayList<Integer> pButtons, String pWallpaperID, Sound pButtonsSound)
    {
        this (pCamera, pAssetsManager, pButtons, pButtonsSound);

        detachChild(mTransparentBackground);
        // The wallpaper sprite is placed at the origin, using the texture region looked up by its
        // ID.
        setBackground(new SpriteBackground(new Sprite(0, 0, pAssetsManager.getTextureRegion(pWallpaperID), pAssetsManager.getVBOM())));
    }

    /**
     * An empty override, so the reset behaviour inherited from MenuScene is not run.
     */
    @Override
    public void reset() {

    }

    /**
     * Each ID becomes a square item of side S.px._100mydp that shares the given sound. Z indices
     * run 1, 2, 3 in list order, and an empty list adds nothing.
     */
    protected void addSpriteButtons(AssetsManager pAssetsManager, ArrayList<Integer> pButtonsRIDs, Sound pButtonsSound){
        int zIndex = 1;
        for(Integer rID : pButtonsRIDs){
            IMenuItem menuItem = new SpriteangleMenuItem(rID, pAssetsManager.getTextureRegion(rID), pButtonsSound, pAssetsManager.getVBOM());
            menuItem.setZIndex(zIndex++);
            menuItem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            menuItem.setWidth(S.px._100mydp);
            menuItem.setHeight(S.px._100mydp);
            addMenuItem(menuItem);
        }
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // The superclass result is ignored and true is returned, so touches never fall through
        // this scene.
        super.onSceneTouchEvent(pScene, pSceneTouchEvent);
        return true;
    }

    public Rectangle getTransparentBackground() {
        return mTransparentBackground;
    }
}
