/*
 * Menu button that can carry a price tag kept in its bottom-right corner. The tag is 20% of the
 * button height. Its alpha follows enable (1.0), disable (0.55) and any explicit setAlpha call.
 */
package com.bravalix.towerdefense.tools.buttons;

import android.opengl.GLES20;

import com.bravalix.towerdefense.tools.PriceTag;
import com.bravalix.towerdefense.tools.extensions.Sound;
import com.bravalix.towerdefense.tools.shapeangles.SpriteangleMenuItem;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Button extends SpriteangleMenuItem 
{

	/**
	 * Optional; it stays null until setPriceTag is called.
	 */
	private PriceTag mPriceTag;

	public Button(int pID, ITextureRegion pTextureRegion, Sound pButtonSound,
			VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super(pID, pTextureRegion,pButtonSound, pVertexBufferObjectManager);
	}

	public PriceTag getPriceTag() {
		return mPriceTag;
	}

	/**
	 * Placement uses the tag's current size against the button's current size.
	 */
	public void setPriceTag(PriceTag priceTag) {
		this.mPriceTag = priceTag;
		mPriceTag.setPosition(getWidth()-mPriceTag.getWidth(), getHeight()-mPriceTag.getHeight());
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

	@Override
	public void onSelected() {
		// Pressed feedback shrinks the area shape to 80% around its scale centre.
		mIAreaShape.setScale(0.8f);
	}

	@Override
	public void setHeight(float pHeight) {
		super.setHeight(pHeight);
		if(mPriceTag!=null)
		{
			// For a 100x80 button the tag becomes 16 high and is placed at (100 - tag width, 64).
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
	
	/**
	 * Keeps the tag fading together with the button.
	 */
	@Override
	public void setAlpha(float pAlpha) {
		super.setAlpha(pAlpha);
		if(mPriceTag!=null)
		{
			mPriceTag.setAlpha(pAlpha);
		}
	}

}
