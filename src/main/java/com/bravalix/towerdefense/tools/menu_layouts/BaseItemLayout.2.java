package com.bravalix.towerdefense.tools.menu_layouts;

import com.bravalix.towerdefense.tools.extensions.RectangleMenuItem;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Menu item built from three rotated scroll sprites, a middle body and two ends. The item's own
 * rectangle is made fully transparent so only the sprites are drawn.
 */
public abstract class BaseItemLayout extends RectangleMenuItem {

	protected Sprite mLeftScroll;
	protected Sprite mRightScroll;
	protected Sprite mMiddleScroll;
	
	public BaseItemLayout(int pID, float pWidth,
			float pHeight,
			ITextureRegion pLeftScrollTextureRegion, 
			ITextureRegion pRightScrollTextureRegion, 
			ITextureRegion pMiddleScrollTextureRegion, 
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pID, pWidth, pHeight, pVertexBufferObjectManager);
		
		this.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.setAlpha(0);
		
		mLeftScroll = new Sprite(0, 0, pLeftScrollTextureRegion, pVertexBufferObjectManager);
		mRightScroll = new Sprite(0, 0, pRightScrollTextureRegion, pVertexBufferObjectManager);
		mMiddleScroll = new Sprite(0, 0, pMiddleScrollTextureRegion, pVertexBufferObjectManager);
		
		// The sprites are turned -90 degrees below, so each width becomes a vertical extent. That
		// is why widths come from the item's height and the middle's height from the item's width.
		// For a 400x100 item, the middle shows 380 wide and 135 tall.
		mLeftScroll.setWidth(this.getHeight() * 1.57f);
		mLeftScroll.setHeight(com.bravalix.towerdefense.S.px._128mydp);
		mRightScroll.setWidth(this.getHeight() * 1.57f);
		mRightScroll.setHeight(com.bravalix.towerdefense.S.px._128mydp);
		mMiddleScroll.setWidth(this.getHeight() * 1.35f);
		mMiddleScroll.setHeight(this.getWidth() * 0.95f);
		
		// Rotating about the centre keeps each sprite's centre where the unrotated box puts it,
		// which the positioning below relies on.
		mLeftScroll.setRotationCenter(mLeftScroll.getWidth() / 2, mLeftScroll.getHeight() / 2);
		mRightScroll.setRotationCenter(mRightScroll.getWidth() / 2, mRightScroll.getHeight() / 2);
		mMiddleScroll.setRotationCenter(mMiddleScroll.getWidth() / 2, mMiddleScroll.getHeight() / 2);
		
		mLeftScroll.setRotation(-90);
		mRightScroll.setRotation(-90);
		mMiddleScroll.setRotation(-90);
		
		mMiddleScroll.setPosition(getWidth() / 2 - mMiddleScroll.getWidth() / 2, getHeight() / 2 - mMiddleScroll.getHeight() / 2);
		// Centres the left end on the middle's visible left edge, which lies half the middle's
		// height left of its centre because of the rotation. The right end sits one middle-height
		// further right.
		mLeftScroll.setPosition(mMiddleScroll.getX() + mMiddleScroll.getWidth() / 2 - mMiddleScroll.getHeight() / 2 - mLeftScroll.getWidth() / 2, mMiddleScroll.getY() + mMiddleScroll.getHeight() / 2 - mLeftScroll.getHeight() / 2);
		mRightScroll.setPosition(mLeftScroll.getX() + mMiddleScroll.getHeight(), mLeftScroll.getY());
		
		attachChild(mMiddleScroll);
		attachChild(mLeftScroll);
		attachChild(mRightScroll);
		// The ends draw over the middle. The new z-indices take effect only after sortChildren().
		mMiddleScroll.setZIndex(-1);
		mLeftScroll.setZIndex(1000);
		mRightScroll.setZIndex(1000);
		this.sortChildren();
	}
}
