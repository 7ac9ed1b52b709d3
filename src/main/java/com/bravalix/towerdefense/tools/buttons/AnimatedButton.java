/*
 * Animated menu button that can carry a price tag pinned to its bottom-right corner. The tag's
 * alpha follows enable and disable (1.0 or 0.55). A height change resizes the tag to a fifth of
 * the button height, and a width change only moves it back into the corner.
 */
package com.bravalix.towerdefense.tools.buttons;

import android.opengl.GLES20;

import com.bravalix.towerdefense.tools.PriceTag;
import com.bravalix.towerdefense.tools.extensions.Sound;
import com.bravalix.towerdefense.tools.shapeangles.AnimatedSpritangleMenuItem;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedButton extends AnimatedSpritangleMenuItem {

	/**
	 * Optional; it stays null until setPriceTag is called, which is why every override checks it.
	 */
	private PriceTag mPriceTag;

	public AnimatedButton(int pID,
			ITiledTextureRegion pTextureRegion, Sound pButtonSound,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pID, pTextureRegion, pButtonSound, pVertexBufferObjectManager);
	}

	public PriceTag getPriceTag() {
		return mPriceTag;
	}

	/**
	 * The position is computed from the tag's current size, so a tag attached before the button is
	 * sized stays where it was put until setWidth or setHeight is called again.
	 */
	public void setPriceTag(PriceTag mPriceTag) {
		this.mPriceTag = mPriceTag;
		mPriceTag.setPosition(getWidth()-this.mPriceTag.getWidth(), getHeight()-this.mPriceTag.getHeight());
		mPriceTag.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		attachChild(mPriceTag);
	}

	@Override
	public void enable() {
		super.enable();
		if(mPriceTag!=null)
			mPriceTag.setAlpha(1.0f);

	}

	@Override
	public void disable() {
		super.disable();
		if(mPriceTag!=null)
			mPriceTag.setAlpha(0.55f);

	}

	/**
	 * Pressed feedback shrinks the area shape to 80%.
	 */
	@Override
	public void onSelected() {
		getIAreaShape().setScale(0.8f);
	}

	@Override
	public void setHeight(float pHeight) {
		super.setHeight(pHeight);
		if(mPriceTag!=null)
		{
			// For a height of 80 the tag becomes 16 high and sits at y = 80 - 16 = 64.
			mPriceTag.setHeight(0.2f*pHeight);
			mPriceTag.setPosition(getWidth()-mPriceTag.getWidth(), getHeight()-mPriceTag.getHeight());
		}
	}

	@Override
	public void setWidth(float pWidth) {
		super.setWidth(pWidth);
		if(mPriceTag!=null)
		{
			mPriceTag.setPosition(getWidth()-mPriceTag.getWidth(), getHeight()-mPriceTag.getHeight());
		}
	}

}
