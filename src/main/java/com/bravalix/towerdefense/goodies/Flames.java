/*
 * A pooled flame animation that attaches itself to a shape, plays once, and reports its start, its
 * midpoint and its end to an optional listener. The pool resets it to the first frame on obtain,
 * stops the animation on recycle, and hides and freezes it on sleep; burn attaches it but does not
 * detach it.
 */
package com.bravalix.towerdefense.goodies;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.pools.IRecyclable;

import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * This class represents a flames animation played on an area shape.
 */
public class Flames extends AnimatedSprite implements IRecyclable
{
    // ===========================================================
    // Constructors
    // ===========================================================

    public Flames(ITiledTextureRegion pFlamesRegion, VertexBufferObjectManager pVertexBufferObjectManager)
    {
        super(0, 0, pFlamesRegion, pVertexBufferObjectManager);
    }


    // ===========================================================
    // Inherited Method(s)
    // ===========================================================


    @Override
    public void onRecycle()
    {
        // Halts any burn still playing before the flames go back to the pool.
        stopAnimation();
    }


    @Override
    public void onObtain()
    {
        // Returns to frame 0 so the next burn starts from the first image.
        setCurrentTileIndex(0);
    }


    @Override
    public IRecyclable newInstance()
    {
        // The copy shares this instance's texture region and buffer manager.
        return new Flames(getTiledTextureRegion(), getVertexBufferObjectManager());
    }


    @Override
    public void poolDispose()
    {

    }


    @Override
    public void sleep()
    {
        setVisible(false);
        setIgnoreUpdate(true);
    }


    public interface IBurnListener
    {
        void onBurnStarted(Flames flames);

        void onBurnMiddle(Flames flames);

        void onBurnFinished(Flames flames);
    }



    /**
     * @param pAreaShape the {@link IAreaShape} the {@link Flames} are attached to.
     * @param pBurnListener notified when the burn starts, reaches its middle and finishes; may be {@code null}.
     */
    public void burn(final IAreaShape pAreaShape, final IBurnListener pBurnListener)
    {
        setWidth(1.50f * S.dimm.tile_width);
        setHeight(2.5f * S.dimm.tile_height);
        setPosition(pAreaShape.getX() + pAreaShape.getWidth()/2 - getWidth()/2, pAreaShape.getY() + pAreaShape.getHeight() - getHeight());
        // Coordinates here are local to the shape the flames are attached to below: centered
        // horizontally, bottom aligned with the shape's bottom and pushed a fifth of a tile lower.
        // With a 64-high shape, 32-pixel tiles and an 80-high flame, y is 64 - 80 + 6.4 = -9.6.
        setPosition(pAreaShape.getWidth()/2 - getWidth()/2, pAreaShape.getHeight() - getHeight() + S.dimm.tile_height/5);

        pAreaShape.attachChild(this);

        // Each frame lasts 70 ms and the animation plays once without looping; every callback
        // checks the listener for null.
        animate(70, false, new AnimatedSprite.IAnimationListener() {
            public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount)
            {
                if (pBurnListener != null) {
                    pBurnListener.onBurnStarted(Flames.this);
                }
            }

            public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex)
            {
                // The middle is reported once, on the step from frame 4 to the next frame.
                if (pOldFrameIndex == 4) {
                    if (pBurnListener != null) {
                        pBurnListener.onBurnMiddle(Flames.this);
                    }
                }
            }

            public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {/* Do nothing */}

            public void onAnimationFinished(AnimatedSprite pAnimatedSprite)
            {
                if (pBurnListener != null) {
                    pBurnListener.onBurnFinished(Flames.this);
                }
            }
        });
    }
}
