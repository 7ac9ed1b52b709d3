/*
 * Button carrying two text labels: a price kept at the bottom-right corner of the button's area
 * shape, and a title attached to that area shape, vertically centred just past its right edge.
 * Each setter truncates to fit its text buffer and then repositions, and the size overrides
 * reposition both labels again.
 */
package com.bravalix.towerdefense.tools.buttons;

import com.bravalix.towerdefense.tools.extensions.Sound;
import com.bravalix.towerdefense.tools.extensions.Text;

import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class PriceButton extends Button {
	/**
	 * Buffer sizes passed to the Text constructors; the setters shorten longer strings to fit
	 * them.
	 */
	private static final int MAX_CHARS_PRICE = 23;
	private static final int MAX_CHARS_TITLE = 63;
	
	private Text mPriceText;
	private Text mTitleText;
	
	public PriceButton(int pID, IFont pPriceFont, IFont pTitleFont, ITextureRegion pTextureRegion, Sound pButtonSound, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pID, pTextureRegion, pButtonSound, pVertexBufferObjectManager);

		mPriceText = new Text(pPriceFont, 0.11f, "", PriceButton.MAX_CHARS_PRICE, new TextOptions(HorizontalAlign.CENTER), pVertexBufferObjectManager);
		mPriceText.setPosition(getWidth() - mPriceText.getWidth(), getHeight() - mPriceText.getHeight());
		
		mTitleText = new Text(pTitleFont, 0.147f, "Button", PriceButton.MAX_CHARS_TITLE, new TextOptions(HorizontalAlign.LEFT), pVertexBufferObjectManager);
		// A placeholder position based on the price text; setTitle and the size setters replace
		// it.
		mTitleText.setPosition(getWidth() - mPriceText.getWidth(), getHeight() - mPriceText.getHeight());
		
		attachChild(mPriceText);
		getIAreaShape().attachChild(mTitleText);
	}
	
	public void setPrice(String pPrice) {
		if(pPrice.length() > PriceButton.MAX_CHARS_PRICE) {
			// A 30-character price becomes its first 19 characters plus "...", 22 in all, within
			// the 23-character buffer.
			pPrice = pPrice.substring(0, PriceButton.MAX_CHARS_PRICE - 4) + "...";
		}
		mPriceText.setText(pPrice);
		mPriceText.setPosition(getIAreaShape().getWidth() - mPriceText.getWidth(), getHeight() - mPriceText.getHeight());
	}
	
	public void setTitle(String pTitle) {
		if(pTitle.length() > PriceButton.MAX_CHARS_TITLE) {
			// Same rule: 59 characters plus "..." gives 62, within 63.
			pTitle = pTitle.substring(0, PriceButton.MAX_CHARS_TITLE - 4) + "...";
		}
		mTitleText.setText(pTitle);
		// With an area shape 100 wide, a button height of 40 and a title height of 20, the title
		// lands at (110, 10): 10% past the right edge, centred vertically.
		mTitleText.setPosition(getIAreaShape().getWidth() * 1.1f, getHeight() * 0.5f - mTitleText.getHeight() * 0.5f);
	}
	
	@Override
	public void setWidth(float pWidth) {
		// Labels are anchored to the current size, so they must be re-placed after each resize.
		super.setWidth(pWidth);
		mPriceText.setPosition(getIAreaShape().getWidth() - mPriceText.getWidth(), getHeight() - mPriceText.getHeight());
		mTitleText.setPosition(getIAreaShape().getWidth() * 1.1f, getHeight() * 0.5f - mTitleText.getHeight() * 0.5f);
	}	
	
	@Override
	public void setHeight(float pHeight) {
		super.setHeight(pHeight);
		mPriceText.setPosition(getIAreaShape().getWidth() - mPriceText.getWidth(), getHeight() - mPriceText.getHeight());
		mTitleText.setPosition(getIAreaShape().getWidth() * 1.1f, getHeight() * 0.5f - mTitleText.getHeight() * 0.5f);
	}		
	
	public Text getTitleText() {
		return mTitleText;
	}
}
