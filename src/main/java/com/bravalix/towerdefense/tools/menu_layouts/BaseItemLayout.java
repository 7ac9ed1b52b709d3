/*
 * Draws a menu item as a horizontal scroll. The item rectangle itself is transparent, and it
 * carries three child sprites: a middle strip and two end pieces, all rotated -90 degrees about
 * their centers. Each size is derived from the item's width and height, and because of the
 * rotation a sprite's width becomes its on-screen height. The end pieces are drawn above the
 * middle strip.
 */
package com.bravalix.towerdefense.tools.menu_layouts;

import static android.opengl.GLES20.GL_ONE_MINUS_SRC_ALPHA;
import static android.opengl.GLES20.GL_SRC_ALPHA;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.tools.extensions.RectangleMenuItem;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseItemLayout extends RectangleMenuItem {
    protected Sprite mLeftScroll;
    protected Sprite mRightScroll;
    protected Sprite mMiddleScroll;

    public BaseItemLayout(int pID, float pWidth, float pHeight, ITextureRegion pLeftScrollTextureRegion, ITextureRegion pRightScrollTextureRegion, ITextureRegion pMiddleScrollTextureRegion, VertexBufferObjectManager vbo) {
        super(pID, pWidth, pHeight, vbo);
        this.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
        this.setAlpha(0.0f);

        mLeftScroll = new Sprite(0.0f, 0.0f, pLeftScrollTextureRegion, vbo);
        mRightScroll = new Sprite(0.0f, 0.0f, pRightScrollTextureRegion, vbo);
        mMiddleScroll = new Sprite(0.0f, 0.0f, pMiddleScrollTextureRegion, vbo);

        // For an item 100 tall, each end piece is 157 wide before rotation, so it covers 157
        // vertically once rotated.
        mLeftScroll.setWidth(this.getHeight() * 1.57f);
        mLeftScroll.setHeight(S.px._128mydp);
        mRightScroll.setWidth(this.getHeight() * 1.57f);
        mRightScroll.setHeight(S.px._128mydp);

        mMiddleScroll.setWidth(this.getHeight() * 1.35f);
        // The middle strip's unrotated height becomes its on-screen length, 95% of the item width;
        // a 400-wide item gives 380.
        mMiddleScroll.setHeight(this.getWidth() * 0.95f);

        mLeftScroll.setRotationCenter(mLeftScroll.getWidth() / 2, mLeftScroll.getHeight() / 2);
        mRightScroll.setRotationCenter(mRightScroll.getWidth() / 2, mRightScroll.getHeight() / 2);
        mMiddleScroll.setRotationCenter(mMiddleScroll.getWidth() / 2, mMiddleScroll.getHeight() / 2);
        mLeftScroll.setRotation(-90);
        mRightScroll.setRotation(-90);
        mMiddleScroll.setRotation(-90);
        // Rotating about the center leaves the center in place, so centering the unrotated box
        // also centers the rotated strip.
        mMiddleScroll.setPosition(this.getWidth() / 2 - mMiddleScroll.getWidth() / 2, this.getHeight() / 2 - mMiddleScroll.getHeight() / 2);
        // Centers the left end on the strip's on-screen left edge, which lies half the strip's
        // height left of its center.
        mLeftScroll.setPosition(mMiddleScroll.getX() + mMiddleScroll.getWidth() / 2 - mMiddleScroll.getHeight() / 2 - mLeftScroll.getWidth() / 2, mMiddleScroll.getY() + mMiddleScroll.getHeight() / 2 - mLeftScroll.getHeight() / 2);
        // Shifting by the strip's height, which is its on-screen length, puts the right end at the
        // opposite edge.
        mRightScroll.setPosition(mLeftScroll.getX() + mMiddleScroll.getHeight(), mLeftScroll.getY());
        this.attachChild(mMiddleScroll);
        this.attachChild(mLeftScroll);
        this.attachChild(mRightScroll);
        // The z-indexes take effect only after sortChildren, and they keep both ends above the
        // middle strip.
        mMiddleScroll.setZIndex(-1);
        mLeftScroll.setZIndex(1000);
        mRightScroll.setZIndex(1000);
        this.sortChildren();
    }
}
