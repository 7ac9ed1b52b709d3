/*
 * A heart pickup that keeps the base holder's 1.5-tile centered sprite and its timers unchanged,
 * adding only the pool's factory method.
 */
package com.bravalix.towerdefense.goodies;

import com.bravalix.towerdefense.pools.IRecyclable;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Heart extends BaseGem
{
    // ===========================================================
    // Constructors
    // ===========================================================

    public Heart(ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, IOnAreaTouchListener pIOnAreaTouchListener)
    {
        super(pTiledTextureRegion, pVertexBufferObjectManager, pIOnAreaTouchListener);
    }


    // ===========================================================
    // Inherited Method(s)
    // ===========================================================


    @Override
    public IRecyclable newInstance()
    {
        // The new heart reuses this one's texture region, buffer manager and touch listener, so
        // pooled copies look and react alike.
        return new Heart(mGem.getTiledTextureRegion(), getVertexBufferObjectManager(), mIOnAreaTouchListener);
    }


}
