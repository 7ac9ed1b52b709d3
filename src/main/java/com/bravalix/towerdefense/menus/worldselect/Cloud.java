/*
 * Poolable animated cloud sprite that gets a random look each time it is taken from a pool and
 * hides itself when handed back. onObtain draws size, scale, frame and opacity from the cloud's
 * own Random. onRecycle and sleep both hide it and stop its updates. newInstance builds a fresh
 * cloud that shares this one's texture region and buffer manager.
 */
package com.bravalix.towerdefense.menus.worldselect;

import static android.opengl.GLES20.GL_ONE_MINUS_SRC_ALPHA;
import static android.opengl.GLES20.GL_SRC_ALPHA;

import com.bravalix.towerdefense.pools.IRecyclable;

import java.util.Random;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Cloud extends AnimatedSprite implements IRecyclable {
    Random mRandom;

    public Cloud(ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(0, 0, pTiledTextureRegion, pVertexBufferObjectManager);
        // Alpha blending lets the random alpha set in onObtain show as partial transparency.
        this.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
        mRandom = new Random();
    }

    @Override
    public void onRecycle() {
        this.setVisible(false);
        this.setIgnoreUpdate(true);
    }

    @Override
    public void onObtain() {
        // Base size is reset before scaling, so every reuse starts from the same 200x110 box.
        this.setWidth(200);
        this.setHeight(110);
        // Scale falls in [2.5, 3.0).
        this.setScale(mRandom.nextFloat() * 0.5f + 2.5f);
        // The texture must have at least one tile, because nextInt rejects a bound of zero.
        this.setCurrentTileIndex(mRandom.nextInt(this.getTileCount()));
        // Alpha falls in [0.3, 1.0), so an obtained cloud is never fully transparent.
        this.setAlpha(mRandom.nextFloat() * 0.7f + 0.3f);
        this.setVisible(true);
        this.setIgnoreUpdate(false);
    }

    @Override
    public IRecyclable newInstance() {
        return new Cloud(this.getTiledTextureRegion(), this.getVertexBufferObjectManager());
    }

    @Override
    public void poolDispose() {

    }

    @Override
    public void sleep() {
        this.setIgnoreUpdate(true);
        this.setVisible(false);
    }

    @Override
    public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
