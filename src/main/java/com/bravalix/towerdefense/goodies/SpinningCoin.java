/*
 * A pooled coin that spins from construction and, on request, flies along a curve to a coin icon
 * after a short pause. flyAway sets up a delay timer that then starts the move; onRecycle drops
 * both, detaches the coin and restores full alpha, and onObtain sizes it to 0.3 of a tile. The
 * removal flag is only stored here for other code to read and set.
 */
package com.bravalix.towerdefense.goodies;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.pools.IRecyclable;
import com.bravalix.towerdefense.tools.extensions.QuadraticBezierMoveModifier;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.ease.EaseLinear;

public class SpinningCoin extends AnimatedSprite implements IRecyclable
{
    private boolean toBeRemoved = false;
    private TimerHandler mTimerHandler;


    public SpinningCoin(ITiledTextureRegion mGoldGenerationRegion, VertexBufferObjectManager pVertexBufferObjectManager)
    {
        super(0, 0, mGoldGenerationRegion, pVertexBufferObjectManager);
        setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        setCullingEnabled(true);

        // Loops through all frames at 30 ms each; neither onRecycle nor onObtain touches this
        // loop.
        animate(30);
    }


    public boolean isToBeRemoved()
    {
        return toBeRemoved;
    }


    public void setToBeRemoved(boolean toBeRemoved)
    {
        this.toBeRemoved = toBeRemoved;
    }


    public void flyAway(final float coinIconX, final float coinIconY, final IEntityModifier.IEntityModifierListener pIEntityModifierListener)
    {
        float timer = 0.5f;
        // A new timer is made on each call; clearUpdateHandlers in onRecycle removes it if the
        // coin is recycled before it fires.
        mTimerHandler = new TimerHandler(timer, new ITimerCallback() {
            public void onTimePassed(TimerHandler pTimerHandler)
            {
                float flyTime = 0.80f;

                // The start point is read when the timer fires, not when flyAway is called. The
                // control point (x, 0) bends the 0.8 second path toward y 0 before it ends on the
                // center of the icon's tile, and the caller's listener is handed to this modifier.
                registerEntityModifier(
                        new QuadraticBezierMoveModifier(flyTime, getX(), getY(), getX(), 0,
                                coinIconX + S.dimm.tile_width/2,
                                coinIconY + S.dimm.tile_height/2,
                                EaseLinear.getInstance(), pIEntityModifierListener));
            }
        });

        mTimerHandler.reset();
        registerUpdateHandler(mTimerHandler);
    }


    /**
     * Called when a {@link SpinningCoin} has been recycled. Resets its state
     * and detaches it.
     */
    public void onRecycle()
    {
        toBeRemoved = false;
        clearUpdateHandlers();
        clearEntityModifiers();
        // Unlike the gem holder, no touch area is unregistered here; the coin is only detached.
        detachSelf();
        setAlpha(1);
    }


    /**
     * Called when a {@link SpinningCoin} has been obtained. Sizes it relative to the tile size.
     */
    @Override
    public void onObtain()
    {
        setWidth(0.30f * S.dimm.tile_width);
        setHeight(0.30f * S.dimm.tile_height);
    }


    @Override
    public IRecyclable newInstance()
    {
        return new SpinningCoin(getTiledTextureRegion(), getVertexBufferObjectManager());
    }


    @Override
    public void poolDispose()
    {

    }


    /**
     * This method is called to put a {@link SpinningCoin} to sleep. Sets {@code IgnoreUpdate} to {@code true}.
     */
    @Override
    public void sleep()
    {
        setIgnoreUpdate(true);
    }


    public interface IOnAreaTouchListener
    {
        boolean onAreaTouched(final SpinningCoin pSpinningCoin, final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY);
    }
}
