/*
 * Builds a panel with three square buttons: send gift, request gift and buy. Each has a caption
 * attached to its touch shape, to the right of the icon. arrangeButtons sizes the buttons from the
 * panel height, centers them at one third of the width in three evenly spaced rows, and widens
 * each touch area to cover its caption. Every text setter calls it again so captions and touch
 * areas stay in step. unregisterSelfTouchArea removes the three buttons and the panel itself from
 * a scene's touch areas.
 */
package com.bravalix.towerdefense.tools.menu_layouts;

import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.assets.project.sd.mainmenu.WorldSelectAssets;
import com.bravalix.towerdefense.tools.buttons.Button;
import com.bravalix.towerdefense.tools.extensions.Text;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;

/**
 * The more items layout
 */
public class MoreItemsLayout extends BaseItemLayout {
	
	/**
	 * Each ID is the hash of this class name plus a per-button suffix, giving each button its own
	 * fixed ID.
	 */
	public static final int BUY_BUTTON_ID = (MoreItemsLayout.class.getName() + "_buyButton").hashCode();
	public static final int SEND_GIFT_BUTTON_ID = (MoreItemsLayout.class.getName() + "_sendGiftButton").hashCode();
	public static final int REQUEST_GIFT_BUTTON_ID = (MoreItemsLayout.class.getName() + "_requestGiftButton").hashCode();
	
	private Button mBuyButton;
	private Button mSendGiftButton;
	private Button mRequestGiftButton;
	
	private Text mBuyMoreText;
	private Text mSendGiftText;
	private Text mRequestGiftText;
	
	/**
	 * Constructor
	 * @param pWidth Width
	 * @param pHeight Height
	 * @param pAssetsManager Assets Manager to get your resources
	 */
	public MoreItemsLayout(float pWidth, float pHeight, AssetsManager pAssetsManager) {
		super(
			MoreItemsLayout.class.getName().hashCode(),
			pWidth,
			pHeight,
			pAssetsManager.getTextureRegion("papirus_top.png"),
			pAssetsManager.getTextureRegion("papirus_bottom.png"),
			pAssetsManager.getTextureRegion("papirus_middle.png"),
			pAssetsManager.getVBOM()
		);
		
		// Makes the panel's own fill fully transparent with alpha blending, the same way
		// DivItemLayout.applyAlphaZero hides its divs.
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		setAlpha(0);
		
		mBuyButton = new Button(BUY_BUTTON_ID, pAssetsManager.getTextureRegion("buy_item.png"), pAssetsManager.getSound("menu_button.mp3"), pAssetsManager.getVBOM());
		mSendGiftButton = new Button(SEND_GIFT_BUTTON_ID, pAssetsManager.getTextureRegion("send_gift.png"), pAssetsManager.getSound("menu_button.mp3"), pAssetsManager.getVBOM());
		mRequestGiftButton = new Button(REQUEST_GIFT_BUTTON_ID, pAssetsManager.getTextureRegion("request_gift.png"), pAssetsManager.getSound("menu_button.mp3"), pAssetsManager.getVBOM());
		
		// The number before the TextOptions is the caption's character capacity: 23 for buy and 51
		// for the other two. The setters below shorten their input against these limits.
		mBuyMoreText = new Text(pAssetsManager.getBitmapFont(WorldSelectAssets.bitmap_fonts.antropos_black), 0.15f, "Buy", 23, new TextOptions(HorizontalAlign.LEFT), pAssetsManager.getVBOM());
		mSendGiftText = new Text(pAssetsManager.getBitmapFont(WorldSelectAssets.bitmap_fonts.antropos_black), 0.15f, "Send", 51, new TextOptions(HorizontalAlign.LEFT), pAssetsManager.getVBOM());
		mRequestGiftText = new Text(pAssetsManager.getBitmapFont(WorldSelectAssets.bitmap_fonts.antropos_black), 0.15f, "Request", 51, new TextOptions(HorizontalAlign.LEFT), pAssetsManager.getVBOM());
		
		// Captions are children of each button's area shape, so the positions set in
		// arrangeButtons are relative to the button, not the panel.
		mBuyButton.getIAreaShape().attachChild(mBuyMoreText);
		mSendGiftButton.getIAreaShape().attachChild(mSendGiftText);
		mRequestGiftButton.getIAreaShape().attachChild(mRequestGiftText);
		
		arrangeButtons();
		
		attachChild(mBuyButton);
		attachChild(mSendGiftButton);
		attachChild(mRequestGiftButton);
		sortChildren();
	}
	
	/**
	 * Arranges the buttons and the descriptions
	 */
	public void arrangeButtons()
	{
		// Example: a height of 300 gives 81-pixel buttons. Their centers sit at 50, 150 and 250
		// (one sixth, one half and five sixths of the height) and at 33% of the width.
		final float buttonDimm = getHeight()*0.27f;
		
		final float initialXPos = getWidth() * .33f - (buttonDimm * 0.5f);
		
		mBuyButton.setWidth(buttonDimm);
		mBuyButton.setHeight(buttonDimm);
		
		mSendGiftButton.setWidth(buttonDimm);
		mSendGiftButton.setHeight(buttonDimm);
		
		mRequestGiftButton.setWidth(buttonDimm);
		mRequestGiftButton.setHeight(buttonDimm);
		
		// Each caption starts 10% of a button width past the icon's right edge and is centered
		// vertically on the icon.
		mBuyMoreText.setPosition(mBuyButton.getWidth() * 1.1f, (mBuyButton.getHeight() * 0.5f) - (mBuyMoreText.getHeight() * 0.5f));
		mSendGiftText.setPosition(mSendGiftButton.getWidth() * 1.1f, (mSendGiftButton.getHeight() * 0.5f) - (mSendGiftText.getHeight() * 0.5f));
		mRequestGiftText.setPosition(mRequestGiftButton.getWidth() * 1.1f, (mRequestGiftButton.getHeight() * 0.5f) - (mRequestGiftText.getHeight() * 0.5f));
		
		// The touch area spans the icon plus its caption, so tapping the label also hits the
		// button. This has to be recomputed whenever a caption's text changes width.
		mBuyButton.setTouchAreaWidth(mBuyMoreText.getWidth()+buttonDimm);
		mSendGiftButton.setTouchAreaWidth(mSendGiftText.getWidth()+buttonDimm);
		mRequestGiftButton.setTouchAreaWidth(mRequestGiftText.getWidth()+buttonDimm);
		
		mSendGiftButton.setPosition(initialXPos, ((getHeight() * 1f) / 6f) - (mSendGiftButton.getHeight() * 0.5f));
		mRequestGiftButton.setPosition(mSendGiftButton.getX(), (getHeight() * 0.5f) - (mRequestGiftButton.getHeight() * 0.5f));
		mBuyButton.setPosition(mSendGiftButton.getX(), ((getHeight() * 5f) / 6f) - (mBuyButton.getHeight() * 0.5f));
	}
	
	/**
	 * Sets the buy button text
	 * @param pText The text
	 */
	public void setBuyText(String pText)
	{
		// Text longer than 23 characters becomes its first 19 characters plus "...", which is 22
		// in all. For example, a 30-character input becomes 22. Shorter text is kept whole.
		String s = pText.length()>23?pText.substring(0, 19)+"...":pText;
		mBuyMoreText.setText(s);
		arrangeButtons();
	}
	
	/**
	 * Sets the send gift button text
	 * @param pText The text
	 */
	public void setSendText(String pText)
	{
		// Same cut at the 51-character limit: input of 52 or more characters is shortened to 22
		// characters.
		String s = pText.length()>51?pText.substring(0, 19)+"...":pText;
		mSendGiftText.setText(s);
		arrangeButtons();
	}
	
	/**
	 * Sets the ask for gift button text
	 * @param pText The text
	 */
	public void setRequestText(String pText)
	{
		// The request caption uses the same 51-character check and 19-character cut as the send
		// caption.
		String s = pText.length()>51?pText.substring(0, 19)+"...":pText;
		mRequestGiftText.setText(s);
		arrangeButtons();
	}
	
	/**
	 * Removes all three buttons and the panel itself from the given scene's touch areas, so none
	 * of them receives that scene's touches afterwards.
	 */
	public void unregisterSelfTouchArea(Scene pScene) {
		pScene.unregisterTouchArea(mBuyButton);
		pScene.unregisterTouchArea(mSendGiftButton);
		pScene.unregisterTouchArea(mRequestGiftButton);
		pScene.unregisterTouchArea(this);
	}

}
