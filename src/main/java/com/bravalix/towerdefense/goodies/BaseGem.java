/*
 * A pooled, tappable pickup: a transparent rectangle four and a half tiles square that carries a
 * centered animated sprite and forwards touches to a listener. Subclasses choose the art and
 * supply newInstance, while the pool drives each cycle through onObtain and onRecycle. onObtain
 * starts two timers together, so the holder begins blinking 7.5 seconds in and raises its removal
 * flag at 10 seconds; code outside reads that flag through isToBeRemoved. onRecycle clears every
 * handler and modifier and unhooks the holder from its scene, so the next onObtain starts clean.
 */
package com.bravalix.towerdefense.goodies;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.pools.IRecyclable;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseGem extends Rectangle implements IRecyclable
{
    /*
     * The player has 10 seconds to tap on a Gem, else it is marked for removal.
     * After 7.5 seconds it starts blinking.
     */
    protected TimerHandler mFirstTimer, mSecondTimer;

    /**
     * Set only by the 10 second timer or by setToBeRemoved, and cleared again on recycle.
     */
    protected boolean toBeRemoved = false;
    protected IOnAreaTouchListener mIOnAreaTouchListener;
    protected AnimatedSprite mGem;


    public BaseGem(final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager,
            IOnAreaTouchListener pIOnAreaTouchListener)
    {
        super(0, 0, 4.50f * S.dimm.tile_width, 4.50f * S.dimm.tile_height, pVertexBufferObjectManager);

        mIOnAreaTouchListener = pIOnAreaTouchListener;
        mGem = new AnimatedSprite(0, 0, pTiledTextureRegion, pVertexBufferObjectManager);
        init();
    }


    protected void init()
    {
        setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        setCullingEnabled(true);
        // Makes the rectangle's own fill invisible, so it serves as a larger touch target around
        // the smaller gem.
        setAlpha(0);

        mGem.setHeight(1.5f * S.dimm.tile_height);
        mGem.setWidth(1.5f * S.dimm.tile_width);
        // Centers the 1.5-tile gem in the 4.5-tile box: 2.25 minus 0.75 gives an offset of 1.5
        // tiles on each axis.
        mGem.setPosition(getWidth()/2 - mGem.getWidth()/2, getHeight()/2 - mGem.getHeight()/2);
        attachChild(mGem);


        mFirstTimer = new TimerHandler(10.00f, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler)
            {
                toBeRemoved = true;
            }
        });

        mSecondTimer = new TimerHandler(7.5f, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler)
            {
                // Registers a visibility toggle that repeats every 0.35 seconds; it keeps running
                // past the 10 second mark until onRecycle clears the update handlers.
                registerUpdateHandler(new TimerHandler(0.35f, true, new ITimerCallback() {
                    public void onTimePassed(TimerHandler pTimerHandler)
                    {
                        setVisible(!isVisible());
                    }
                }));
            }
        });
    }


    public AnimatedSprite getGem()
    {
        return mGem;
    }


    public boolean isToBeRemoved()
    {
        return toBeRemoved;
    }


    public void setToBeRemoved(boolean toBeRemoved)
    {
        this.toBeRemoved = toBeRemoved;
    }

    @Override
    public void setAlpha(float pAlpha)
    {
        super.setAlpha(pAlpha);
    }


    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
    {
        // Without a listener the touch is reported as not handled.
        return mIOnAreaTouchListener != null ? mIOnAreaTouchListener.onAreaTouched(this, pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY) : false;
    }


    /**
     * Called when a {@link BaseGem} has been recycled. Resets its state and
     * detaches it from its scene.
     */
    public void onRecycle()
    {
        toBeRemoved = false;
        clearUpdateHandlers();
        clearEntityModifiers();
        setScale(1);

        // Assumes the parent is a Scene, where the holder is also registered as a touch area; any
        // other parent type would throw ClassCastException on the cast.
        if (hasParent()) {
            ((Scene)getParent()).unregisterTouchArea(this);
            detachSelf();
        }
    }


    /**
     * Called when a {@link BaseGem} has been obtained. Makes it visible and
     * restarts its timers.
     */
    public void onObtain()
    {
        // Undoes whatever visibility the blink left behind; the resets rewind both timers, which
        // are reused across cycles and were removed by clearUpdateHandlers during recycling.
        setVisible(true);
        mFirstTimer.reset();
        mSecondTimer.reset();
        
        registerUpdateHandler(mFirstTimer);
        registerUpdateHandler(mSecondTimer);
    }


    /**
     * This method is called to put a {@link BaseGem} to sleep. Sets
     * {@code IgnoreUpdate} to {@code true}.
     */
    @Override
    public void sleep()
    {
        setIgnoreUpdate(true);
    }


    /**
     * Nothing to release here.
     */
    @Override
    public void poolDispose()
    {

    }


    public interface IOnAreaTouchListener
    {
        boolean onAreaTouched(final BaseGem pBaseGem, final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY);
    }
}
