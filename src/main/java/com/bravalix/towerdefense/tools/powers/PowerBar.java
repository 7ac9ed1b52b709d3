/*
 * Draws one stat bar: a square icon on the left, then a framed background whose inner rectangle is
 * coloured and stretched to the current fill fraction. The container rectangle is transparent.
 * Every size change relays out all four children through arrangePowerItems. Children are attached
 * in draw order: icon, background, fill, then frame on top.
 */
package com.bravalix.towerdefense.tools.powers;

import com.bravalix.towerdefense.assets.AssetsManager;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

public class PowerBar extends Rectangle {

	private Sprite mPowerIcon;
	private Sprite mPowerFrame;
	private Sprite mPowerBarBg;
	private Rectangle mFillRectangle;
	/**
	 * Fraction of the background width that the fill covers; it stays 0 until setFill is called.
	 */
	private float mFill;
	
	public PowerBar(Color pColor, float pWidth, float pHeight, ITextureRegion pIconTextureRegion, AssetsManager pAssetsManager) {
		super(0, 0, pWidth, pHeight, pAssetsManager.getVBOM());
		this.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.setAlpha(0);
		
		mPowerIcon = new Sprite(0, 0, pIconTextureRegion, pAssetsManager.getVBOM());
		mPowerFrame = new Sprite(0, 0, pAssetsManager.getTextureRegion("power_frame.png"), pAssetsManager.getVBOM());
		mPowerBarBg = new Sprite(0, 0, pAssetsManager.getTextureRegion("power_bg.png"), pAssetsManager.getVBOM());
		mFillRectangle = new Rectangle(0, 0, 0, 0, pAssetsManager.getVBOM());
		
		mFillRectangle.setColor(pColor);
		
		arrangePowerItems();
		
		attachChild(mPowerIcon);
		attachChild(mPowerBarBg);
		attachChild(mFillRectangle);
		attachChild(mPowerFrame);
	}
	
	public void arrangePowerItems() {
		// Skips layout while any child is still null, for example if a size setter runs before the
		// constructor has created them.
		if (mPowerIcon != null && mPowerFrame != null && mPowerBarBg != null && mFillRectangle != null) {
			mPowerIcon.setHeight(this.getHeight());
			mPowerIcon.setWidth(this.getHeight());
			
			mPowerFrame.setHeight(this.getHeight());
			mPowerFrame.setWidth(this.getWidth() - this.getHeight());
			
			mPowerBarBg.setWidth(mPowerFrame.getWidth() * 0.95f);
			mPowerBarBg.setHeight(mPowerFrame.getHeight() * 0.9f);
			
			mPowerFrame.setPosition(mPowerIcon.getWidth(), 0);
			// Centres the background inside the frame. Example: a 200 × 20 bar gives an icon of 20
			// × 20, a frame of 180 × 20 at x = 20, and a background of 171 × 18 at x = 24.5, y =
			// 1.
			mPowerBarBg.setPosition(mPowerFrame.getX() + mPowerFrame.getWidth() * 0.5f - mPowerBarBg.getWidth() * 0.5f, this.getHeight() * 0.5f - mPowerBarBg.getHeight() * 0.5f);
			mFillRectangle.setWidth(mPowerBarBg.getWidth() * mFill);
			mFillRectangle.setHeight(mPowerBarBg.getHeight());
			mFillRectangle.setPosition(mPowerBarBg.getX(), mPowerBarBg.getY());
		}
	}
	
	public float getFill() {
		return mFill;
	}
	
	public void setFill(float pFill) {
		// Values outside 0 to 1 are ignored and leave the current fill unchanged; anything below
		// 0.02 is raised to 0.02, so a zero stat still draws a thin sliver.
		if (pFill >= 0f && pFill <= 1) {
			if (pFill < 0.02f) {
				mFill = 0.02f;
			} else {
				mFill = pFill;
			}
			
			mFillRectangle.setWidth(mPowerBarBg.getWidth() * mFill);
		}
	}
	
	@Override
	public void setColor(Color pColor) {
		mFillRectangle.setColor(pColor);
	}
	
	public void setIcon(ITextureRegion pTextureRegion) {
		detachChild(mPowerIcon);
		
		// The replacement icon is sized to the current height and left at (0, 0). Being new, it
		// has no parent, so it is always attached; it then draws above the frame, because it is
		// attached last.
		mPowerIcon = new Sprite(0, 0, pTextureRegion, this.getVertexBufferObjectManager());
		mPowerIcon.setWidth(this.getHeight());
		mPowerIcon.setHeight(this.getHeight());
		
		if (!mPowerIcon.hasParent()) {
			attachChild(mPowerIcon);
		}
	}
	
	@Override
	public void setWidth(float pWidth) {
		super.setWidth(pWidth);
		arrangePowerItems();
	}
	
	@Override
	public void setHeight(float pHeight) {
		super.setHeight(pHeight);
		arrangePowerItems();
	}
}
