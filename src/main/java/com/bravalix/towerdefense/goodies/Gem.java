/*
 * A gem pickup that shows a random tile of its region each time it is obtained, drawn one tile in
 * size with its bottom edge on the holder's vertical center.
 */
package com.bravalix.towerdefense.goodies;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.pools.IRecyclable;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Gem extends BaseGem
{
    protected Random mRandom;


    public Gem(ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, IOnAreaTouchListener pIOnAreaTouchListener)
    {
        super(pTiledTextureRegion, pVertexBufferObjectManager, pIOnAreaTouchListener);
        setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        mIOnAreaTouchListener = pIOnAreaTouchListener;
        mRandom = new Random();
    }

    @Override
    public void onObtain()
    {
        super.onObtain();

        // nextInt gives an index from 0 to tileCount - 1, so every tile can be chosen.
        mGem.setCurrentTileIndex(mRandom.nextInt(mGem.getTileCount()));
        mGem.setWidth(S.dimm.tile_width);
        mGem.setHeight(S.dimm.tile_height);
        // In a 4.5-tile box the 1-tile gem sits at y = 2.25 - 1 = 1.25 tiles, so it rests just
        // above the center line.
        mGem.setPosition(getWidth()/2 - mGem.getWidth()/2, getHeight()/2 - mGem.getHeight());
    }


    @Override
    public IRecyclable newInstance()
    {
        return new Gem(mGem.getTiledTextureRegion(), getVertexBufferObjectManager(), mIOnAreaTouchListener);
    }


}
