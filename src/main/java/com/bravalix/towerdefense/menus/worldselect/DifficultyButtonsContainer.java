/*
 * Lays out one DifficultyButton per texture in a row inside an invisible rectangle and handles
 * their touches like a small menu. Each button forwards its touches to onButtonTouched, which
 * moves a press highlight between buttons and reports a release to the click listener. A touch on
 * the rectangle itself clears the highlight on unchecked buttons. None of this runs until
 * registerSelfTouchArea adds the rectangle and its buttons to a scene. setActiveButton marks
 * exactly one button as checked.
 */
package com.bravalix.towerdefense.menus.worldselect;

import static android.opengl.GLES20.GL_ONE_MINUS_SRC_ALPHA;
import static android.opengl.GLES20.GL_SRC_ALPHA;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.tools.buttons.DifficultyButton;
import com.bravalix.towerdefense.tools.extensions.Sound;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class DifficultyButtonsContainer extends Rectangle {

    ArrayList<DifficultyButton> mButtons;
    MenuScene.IOnMenuItemClickListener mOnMenuItemClickListener;
    private DifficultyButton mSelectedButton;


    public DifficultyButtonsContainer(List<ITextureRegion> pTextures,
                                      Sound pSound,
                                      VertexBufferObjectManager pVertexBufferObjectManager,
                                      MenuScene.IOnMenuItemClickListener pIOnMenuItemClickListener) {

        // The rectangle starts as a 10mydp square, and the loop adds one button width plus a gap
        // per button. With three textures the width is 10 + 3*(100+10) = 340 and the height is 128
        // + 20 = 148.
        super(0, 0, S.px._10mydp, S.px._10mydp, pVertexBufferObjectManager);
        mOnMenuItemClickListener = pIOnMenuItemClickListener;
        setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
        // Zero alpha hides the background, but the rectangle can still receive touches.
        setAlpha(0);
        mButtons = new ArrayList<>();

        for (final ITextureRegion textureRegion : pTextures) {

            // The button's index is the texture's position in the list. If a texture region
            // appears twice, indexOf returns the first match, so both buttons get the same index
            // and the same x position.
            final DifficultyButton difficultyButton = new DifficultyButton(pTextures.indexOf(textureRegion), textureRegion, pSound, pVertexBufferObjectManager) {
                @Override
                public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    return onButtonTouched(pTouchEvent, this, pTouchAreaLocalX, pTouchAreaLocalY);
                }
            };

            difficultyButton.setHeight(S.px._128mydp);
            difficultyButton.setWidth(S.px._100mydp);
            // Button i sits at x = i*100 + (i+1)*10, which gives 10, 120 and 230 for three
            // buttons.
            difficultyButton.setPosition(pTextures.indexOf(textureRegion) * difficultyButton.getWidth() + (pTextures.indexOf(textureRegion) + 1) * S.px._10mydp, S.px._10mydp);
            setWidth(getWidth() + difficultyButton.getWidth() + S.px._10mydp);
            setHeight(difficultyButton.getHeight() + 2 * S.px._10mydp);

            attachChild(difficultyButton);

            mButtons.add(difficultyButton);

        }
    }

    public boolean onButtonTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {

        // Touches on a disabled button still return true, so they are consumed without effect.
        if (pTouchArea instanceof IMenuItem && ((DifficultyButton) pTouchArea).isEnabled()) {

            final IMenuItem menuItem = (IMenuItem) pTouchArea;

            switch (pSceneTouchEvent.getAction()) {
                case TouchEvent.ACTION_DOWN:
                case TouchEvent.ACTION_MOVE:

                    // Sliding from one button onto another moves the highlight to the new button.
                    if (mSelectedButton != null && mSelectedButton != menuItem) {
                        mSelectedButton.onUnselected();
                    }
                    this.mSelectedButton = (DifficultyButton) menuItem;
                    this.mSelectedButton.onSelected();
                    break;
                case TouchEvent.ACTION_CANCEL:
                    menuItem.onUnselected();
                    this.mSelectedButton = null;
                    break;
                case TouchEvent.ACTION_UP:
                    // If there is no listener, a release leaves the button highlighted and returns
                    // true.
                    if (mOnMenuItemClickListener != null) {
                        final boolean handled;
                        // The listener receives null in place of a MenuScene and must not depend
                        // on that argument.
                        handled = mOnMenuItemClickListener.onMenuItemClicked(null, menuItem, pTouchAreaLocalX, pTouchAreaLocalY);

                        menuItem.onUnselected();

                        this.mSelectedButton = null;

                        return handled;
                    }
                    break;
            }
            return true;
        } else {
            return true;
        }
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Returning false means a touch on the rectangle is never consumed. Its only effect is
        // clearing highlights.
        unselectAllButtons();
        return false;
    }

    public void unselectAllButtons() {
        for (DifficultyButton button : mButtons) {
            // Only UNCHECKED buttons are unselected, so the checked button keeps its look.
            if (button.getState().equals(DifficultyButton.State.UNCHECKED)) {
                button.onUnselected();
            }
        }
    }

    public ArrayList<DifficultyButton> getButtons() {
        return mButtons;
    }


    public void manageSelfTouchAreas(Scene pScene, boolean pEnabled) {
        if (pEnabled) {
            registerSelfTouchArea(pScene);
        } else {
            unregisterSelfTouchArea(pScene);
        }
    }

    public void registerSelfTouchArea(Scene pScene) {
        // The rectangle is registered too, which is what lets onAreaTouched clear highlights.
        pScene.registerTouchArea(this);
        for (DifficultyButton b : mButtons) {
            pScene.registerTouchArea(b);
        }
    }

    public void unregisterSelfTouchArea(Scene pScene) {
        pScene.unregisterTouchArea(this);
        for (DifficultyButton b : mButtons) {
            pScene.unregisterTouchArea(b);
        }
    }


    public void disableAll() {
        for (DifficultyButton b : mButtons) {
            b.disable();
        }
    }

    public void enableAll() {
        for (DifficultyButton b : mButtons) {
            b.enable();
        }
    }

    public void setActiveButton(int pButtonIndex) {
        for (DifficultyButton b : mButtons) {
            // Every button is unchecked before the chosen one is checked. An out-of-range index
            // throws only after all buttons are already unchecked.
            b.unCheck();
        }

        mButtons.get(pButtonIndex).check();
    }

    public MenuScene.IOnMenuItemClickListener getOnMenuItemClickListener() {
        return mOnMenuItemClickListener;
    }
}
