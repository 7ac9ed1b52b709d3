/*
 * Fades and slides a face container in beside a LevelButton, then fades and slides it out to the
 * left. The state field makes a repeated moveIn or moveOut call do nothing until the other
 * direction has run.
 */
package com.bravalix.towerdefense.menus.worldselect;

import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.social.facebook.FriendFaceContainer;
import com.bravalix.towerdefense.tools.buttons.LevelButton;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.util.modifier.ease.EaseCircularOut;

public class MyFaceContainer extends FriendFaceContainer {

    public static enum State
    {
        MOVED_IN,
        MOVED_OUT,
        NULL
    }
    /**
     * The state starts as NULL, so the first moveIn or moveOut always runs.
     */
    State mState;

    /**
     * Duration in seconds shared by the fade and the move in both directions.
     */
    float time = 0.3f;

    public MyFaceContainer(String pID, float pWidth, float pHeight, AssetsManager pAssetsManager) {
        super(pID, pWidth, pHeight, pAssetsManager);
        setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        setAlpha(0);
        mState = State.NULL;
    }

    public void moveIn(LevelButton pButton) {
        if(mState != State.MOVED_IN) {
            mState = State.MOVED_IN;
            // The container moves from two widths left of the button to one width left, at the
            // button's y. For a button at x = 500 and a width of 80, it travels from 300 to 420.
            // It fades in from the zero alpha set in the constructor.
            this.registerEntityModifier(
                    new ParallelEntityModifier
                    (new FadeInModifier(time),
                            new MoveModifier(time,
                                    pButton.getX() - 2 * this.getWidth(), pButton.getX() - this.getWidth(),
                                    pButton.getY(), pButton.getY(), EaseCircularOut.getInstance())));
        }
    }

    public void moveOut() {
        // Same as moveOut with a listener, but no listener is notified.
        moveOut(null);
    }

    public void moveOut(IEntityModifier.IEntityModifierListener pListener) {
        if(mState != State.MOVED_OUT) {
            mState = State.MOVED_OUT;
            // The container slides one width further left from wherever it is and fades out. The
            // listener is attached only to the move modifier.
            this.registerEntityModifier(
                    new ParallelEntityModifier(
                            new FadeOutModifier(time),
                            new MoveModifier(time, this.getX(), this.getX() - this.getWidth(),
                            this.getY(), this.getY(), pListener)));
        }
    }

    public State getState() {
        return mState;
    }
}
