package com.bravalix.towerdefense.tools.menu_layouts;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.assets.project.sd.mainmenu.WorldSelectAssets;
import com.bravalix.towerdefense.tools.buttons.Button;
import com.bravalix.towerdefense.tools.extensions.Text;

import java.text.DecimalFormat;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.HorizontalAlign;

/**
 * Item layout split into a title, an icon and a description area
 */
public abstract class DivItemLayout extends BaseItemLayout {
	
	/**
	 * Selects which of price, currency icon, count, available text and the two buttons are shown;
	 * applied through setLayout.
	 */
	public static enum Layout{VIEW,APPLY,BUY};
	
	/**
	 * String.hashCode is fixed for a given string, so these IDs stay the same from run to run, and
	 * they differ from the MoreItemsLayout IDs because the class names differ.
	 */
	public static final int BUY_BUTTON_ID = (DivItemLayout.class.getName() + "_buyButton").hashCode();
	public static final int APPLY_BUTTON_ID = (DivItemLayout.class.getName() + "_applyButton").hashCode();
	
	// WILL HELP YOU TO BUILD THE LAYOUT PROPERLY
	protected Layout mLayout;
	
	// THE FONT
	protected IFont mFont;
	
	// LAYOUT RELATED TEXTS/SPRITES
	protected Text mTitle;
	protected Text mPrice;
	protected Text mCount;
	protected Text mAvailable;
	protected Text mDescription;
	protected String mItemName;
	protected Sprite mIcon;
	protected Sprite mCurrencyIcon;
	protected Button mBuyButton;
	protected Button mApplyButton;
	
	// LAYOUT RELATED DIVS;
	protected Rectangle mTitleDiv;
	protected Rectangle mIconDiv;
	protected Rectangle mDescriptionDiv;
	
	/**
	 * Constructor<br><br>
	 * <b>IMPORTANT</b><br>
	 * Make sure to use all the getters and setters or else the positioning of the items will be bad.
	 * @param pID Not required(but useful for identification in the shop)
	 * @param pWidth Width of the layout<br>
	 * @param pHeight Height of the layout<br>
	 * @param pViewConfig Icon, currency, buy button and apply button regions<br>
	 * @param pAssetsManager Assets Manager<br>
	 */
	public DivItemLayout(int pID, float pWidth, float pHeight,
			ViewConfig pViewConfig,AssetsManager pAssetsManager)
	{
		super(
			pID,
			pWidth,
			pHeight,
			pAssetsManager.getTextureRegion("papirus_top.png"),
			pAssetsManager.getTextureRegion("papirus_bottom.png"),
			pAssetsManager.getTextureRegion("papirus_middle.png"),
			pAssetsManager.getVBOM()
		);
		
		// The layout's own background is made fully transparent, like the divs below.
		applyAlphaZero(this);
		// Character capacity for the description text; TowerLayout gets 250, every other subclass
		// 100.
		int charDescCount = 100;
		if(this instanceof TowerLayout)
			charDescCount = 250;
		
		// GET THE FONT
		mFont = pAssetsManager.getBitmapFont(WorldSelectAssets.bitmap_fonts.antropos_black);
		
		// INITIALIZE EVERYTHING
		mTitle = new Text(mFont, 0.21f, "Default Title", 50, new TextOptions(HorizontalAlign.CENTER), pAssetsManager.getVBOM());
		mPrice = new Text(mFont, 0.147f, "0.00", 50, new TextOptions(HorizontalAlign.CENTER), pAssetsManager.getVBOM());
		mCount = new Text(mFont, 0.147f, "Count: " + 0, 80, new TextOptions(HorizontalAlign.LEFT), pAssetsManager.getVBOM());
		mAvailable = new Text(mFont, 0.147f, "Available: " + 0, 50, new TextOptions(HorizontalAlign.CENTER), pAssetsManager.getVBOM());
		mDescription = new Text(mFont, 0.11f, "DefaultDescription", charDescCount, new TextOptions(HorizontalAlign.LEFT), pAssetsManager.getVBOM());
		mItemName = "Item";
		mIcon = new Sprite(0, 0, pViewConfig.mIconTextureRegion, pAssetsManager.getVBOM());
		mCurrencyIcon = new Sprite(0, 0, pViewConfig.mCurrencyTextureRegion, pAssetsManager.getVBOM());
		mBuyButton = new Button(BUY_BUTTON_ID, pViewConfig.mBuyButtonTextureRegion, pAssetsManager.getSound("menu_button.mp3"), pAssetsManager.getVBOM());
		mApplyButton = new Button(APPLY_BUTTON_ID, pViewConfig.mApplyButtonTextureRegion, pAssetsManager.getSound("menu_button.mp3"), pAssetsManager.getVBOM());
		mApplyButton.setWidth(S.px._100mydp);
		mApplyButton.setHeight(S.px._100mydp);
		mBuyButton.setWidth(S.px._100mydp);
		mBuyButton.setHeight(S.px._100mydp);
		
		// SETUP THE DIVS
		mTitleDiv = new Rectangle(0, 0, getWidth(), mTitle.getHeight() * 1.2f, pAssetsManager.getVBOM());
		// The icon column is 28% of the width and fills the height left under the title, e.g. 500
		// wide gives 140.
		mIconDiv = new Rectangle(0, mTitleDiv.getHeight(),														// (0 , titleHeight)
							     getWidth() * 0.28f, getHeight() - mTitleDiv.getHeight(), pAssetsManager.getVBOM());// (28%width , remainingHeight)
		// The description column starts where the icon column ends and takes the remaining 72% of
		// the width.
		mDescriptionDiv = new Rectangle(	  mIconDiv.getX() + mIconDiv.getWidth(), mIconDiv.getY(), 			// (iconWidth                  , iconY)
										  getWidth() - mIconDiv.getWidth(), getHeight() - mTitleDiv.getHeight(),// (remainingWidth , remainingHeight)
										  pAssetsManager.getVBOM());
		
		// SETUP DIVS TRANSPARENCY
		applyAlphaZero(mTitleDiv);
		applyAlphaZero(mIconDiv);
		applyAlphaZero(mDescriptionDiv);
		
		// SETUP POSITIONS
		mTitle.setPosition( mTitleDiv.getWidth() / 2 - mTitle.getWidth()  / 2 ,
							mTitleDiv.getHeight() / 2 - mTitle.getHeight()/ 2);									// center on x and y of TitleDiv
		// Provisional placement only; it is recomputed after the icon is scaled below.
		mIcon.setPosition(mIconDiv.getWidth() * 0.6f - mIcon.getWidth() / 2,									// bring less to the right
						  mIconDiv.getHeight() / 2 - mIcon.getHeight() / 2 - S.px._20mydp);						// center on x and y of iconDiv with special offset
		// The currency icon is a square whose side equals the price text's height.
		mCurrencyIcon.setHeight(mPrice.getHeight());
		mCurrencyIcon.setWidth(mPrice.getHeight());
		// Sits one icon height above the bottom row, which belongs to the count and available
		// texts.
		mCurrencyIcon.setPosition(mIconDiv.getWidth() - mCurrencyIcon.getWidth(), 								// align to the right of IconDiv
								  mIconDiv.getHeight() - 2*mCurrencyIcon.getHeight());							// align to the top of IconDiv
		// Depends on the currency icon being sized and placed first.
		mPrice.setPosition(mCurrencyIcon.getX() - mPrice.getWidth(), mCurrencyIcon.getY());						// stay to the left of Currency
		// Count and available share this corner; only one of them is visible in any layout.
		mCount.setPosition(mIconDiv.getWidth() - mCount.getWidth(), 
						   mIconDiv.getHeight() - mCount.getHeight());											// align to the top and right of IconDiv
		mAvailable.setPosition(mIconDiv.getWidth() - mAvailable.getWidth(),
						   mIconDiv.getHeight() - mAvailable.getHeight());										// align to the top and right of IconDiv
		// The buy button is inset 55 mydp from the right and the apply button 40 mydp.
		mBuyButton.setPosition(	mDescriptionDiv.getWidth() - mBuyButton.getWidth()- S.px._55mydp,				// touch area needs to be modified as well
							   	mDescriptionDiv.getHeight() - mBuyButton.getHeight()); 							// align to the top and right of DescriptionDiv
		mApplyButton.setPosition(mDescriptionDiv.getWidth() - mApplyButton.getWidth() - S.px.mydp(40),			// touch area needs to be modified as well
							   	 mDescriptionDiv.getHeight() - mApplyButton.getHeight());						// align to the top and right of DescriptionDiv
		// Scale factor that brings the icon width to 75% of the column. It must be read before
		// setWidth changes the width, e.g. column 140, icon 70x50 gives 1.5 and a 105x75 icon.
		final float ratioH = (mIconDiv.getWidth() * 0.75f) / mIcon.getWidth();										// scale sprite to 75 % OF DIV
		final float ratioV = ratioH * mIcon.getHeight();
		mIcon.setWidth(mIconDiv.getWidth() * 0.75f);
		mIcon.setHeight(ratioV);
		// Re-centred after scaling, this time without the 20 mydp upward offset.
		mIcon.setPosition(mIconDiv.getWidth() * 0.6f - mIcon.getWidth() / 2,									// recalculate center position
				  		  mIconDiv.getHeight() / 2 - mIcon.getHeight() / 2);									// center on x and y of iconDiv
		
		// ATTACH EVERYTHING
		mTitleDiv.attachChild(mTitle);
		mIconDiv.attachChild(mIcon);
		mIconDiv.attachChild(mPrice);
		mIconDiv.attachChild(mCurrencyIcon);
		mIconDiv.attachChild(mCount);
		mIconDiv.attachChild(mAvailable);
		mDescriptionDiv.attachChild(mBuyButton);
		mDescriptionDiv.attachChild(mApplyButton);
		mDescriptionDiv.attachChild(mDescription);
		
		attachChild(mTitleDiv);
		attachChild(mIconDiv);
		attachChild(mDescriptionDiv);
		
		// Starts in VIEW, so both buttons begin hidden and disabled.
		setLayout(Layout.VIEW);
		
		setCullingEnabled(false);
		sortChildren();
	}
	
	@Override
	public void onUnselected() {
		mApplyButton.onUnselected();
		mBuyButton.onUnselected();
	}
	
	/**
	 * Transparent black with standard alpha blending, so a div only positions its children and
	 * draws nothing itself.
	 */
	public void applyAlphaZero(Rectangle pRectangle)
	{
		pRectangle.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		pRectangle.setColor(0, 0, 0);
		pRectangle.setAlpha(0);
	}

	/**
	 * Records the mode and applies its visibility set; each mode sets every toggled element
	 * explicitly.
	 */
	public void setLayout(Layout pLayout)
	{
		mLayout = pLayout;
		switch(mLayout)
		{
		case VIEW: 
			setViewLayout();
			break;
		case APPLY:
			setApplyLayout();
			break;
		case BUY:
			setBuyLayout();
			break;
		}
	}
	
	protected void setViewLayout()
	{
		mPrice.setVisible(false);
		mCurrencyIcon.setVisible(false);
		hideButton(mBuyButton);
		hideButton(mApplyButton);
		mCount.setVisible(true);
		mAvailable.setVisible(false);
	}
	
	protected void setBuyLayout()
	{
		mPrice.setVisible(true);
		mCurrencyIcon.setVisible(true);
		showButton(mBuyButton);
		hideButton(mApplyButton);
		mCount.setVisible(false);
		mAvailable.setVisible(false);
	}
	
	protected void setApplyLayout()
	{
		mPrice.setVisible(false);
		mCurrencyIcon.setVisible(false);
		hideButton(mBuyButton);
		showButton(mApplyButton);
		mCount.setVisible(false);
		mAvailable.setVisible(true);
	}
	
	/**
	 * Visibility and enabled state always change together.
	 */
	public void showButton(Button pButton)
	{
		pButton.setVisible(true);
		pButton.enable();
	}
	
	public void hideButton(Button pButton)
	{
		pButton.setVisible(false);
		pButton.disable();
	}
	
	/**
	 * Count text
	 * @return the count text
	 */
	public Text getCount() {
		return mCount;
	}
	
	/*
	 * Count
	 */
	public void setCount(long pCount) {
		// Adds a plural "s" for every count but exactly 1, e.g. "0 Items Owned" and "1 Item
		// Owned". Uses the current item name, so setItemName must come first. Re-aligned because
		// the text width changes.
		mCount.setText("" + pCount +  " " + mItemName + ((pCount==1)?"":"s") + " Owned");
		mCount.setPosition(mIconDiv.getWidth() - mCount.getWidth(), 
				   		   mIconDiv.getHeight() - mCount.getHeight());	// realign text
	}
	
	public void setAvailable(long pAvailable)
	{
		// Three lines, e.g. "3\nItems\nAvailable"; re-aligned to the same corner as the count
		// text.
		mAvailable.setText("" + pAvailable + "\n" + mItemName + ((pAvailable==1)?"":"s") + "\nAvailable");
		mAvailable.setPosition(	mIconDiv.getWidth() - mAvailable.getWidth(),
				   				mIconDiv.getHeight() - mAvailable.getHeight());	// realign text
	}
	
	/*
	 * Currency
	 */
	public Sprite getCurrency() {
		return mCurrencyIcon;
	}
	/**
	 * Only swaps the field; nothing is attached or repositioned here.
	 */
	public void setCurrency(Sprite mCurrency) {
		this.mCurrencyIcon = mCurrency;
	}

	/*
	 * Title
	 */
	public Text getTitle() {
		return mTitle;
	}
	
	/*
	 * Item Name
	 */
	public String getItemName() {
		return mItemName;
	}

	public void setItemName(String mItemName) {
		this.mItemName = mItemName;
	}
	
	/*
	 * Title
	 */
	public void setTitle(String pTitle)
	{
		mTitle.setText(pTitle);
		// Re-centred because the new text changes the title's size.
		mTitle.setPosition(mTitleDiv.getWidth() / 2 - mTitle.getWidth()  / 2 , 
						   mTitleDiv.getHeight() / 2 - mTitle.getHeight() / 2);
	}
	
	/*
	 * Description
	 */
	public Text getDescription() {
		return mDescription;
	}
	
	/**
	 * Removes the layout's own touch area along with both buttons.
	 */
	public void unregisterSelfTouchArea(Scene pScene) {
		pScene.unregisterTouchArea(this);
		pScene.unregisterTouchArea(mBuyButton);
		pScene.unregisterTouchArea(mApplyButton);
	}
	
	public void setDescription(String pDescription) {
		// No repositioning happens here, unlike the other text setters.
		mDescription.setText(pDescription);
	}
	
	/*
	 * Price
	 */
	public Text getPrice() {
		return mPrice;
	}
	
	public void setPrice(String pPrice) {
		// "Price " is prepended here, so callers pass only the amount. The currency icon's x is
		// not changed; only its size follows the text height.
		mPrice.setText("Price " + pPrice);
		mCurrencyIcon.setHeight(mPrice.getHeight());
		mCurrencyIcon.setWidth(mPrice.getHeight());
		mPrice.setPosition(mCurrencyIcon.getX() - mPrice.getWidth(), mCurrencyIcon.getY());						// stay to the left of Currency
	}

	public void setPrice(long pPrice)
	{
		setPrice(pPrice + "");
	}
	
	public void setPrice(float pPrice)
	{
		// Pattern "0" drops all decimals and rounds half-even: 12.7 gives "13", 2.5 gives "2", 3.5
		// gives "4".
		DecimalFormat df = new DecimalFormat("0");
		String result = df.format(pPrice);
		setPrice(result);
	}
	
	/*
	 * Icon
	 */
	public Sprite getIcon() {
		return mIcon;
	}
	
	public void setIcon(Sprite mIcon) {
		this.mIcon = mIcon;
	}
	
	/*
	 * BuyButton
	 */
	public Button getBuyButton() {
		return mBuyButton;
	}
	
	public void setBuyButton(Button mBuyButton) {
		this.mBuyButton = mBuyButton;
	}
	
	/*
	 * ApplyButton
	 */
	public Button getApplyButton() {
		return mApplyButton;
	}
	
	public void setApplyButton(Button mApplyButton) {
		this.mApplyButton = mApplyButton;
	}
	
	public Layout getLayout() {
		return mLayout;
	}

	// CONFIG CLASS
	public static class ViewConfig
	{
		public ITextureRegion mIconTextureRegion;
		public ITextureRegion mCurrencyTextureRegion;
		public ITextureRegion mBuyButtonTextureRegion;
		public ITextureRegion mApplyButtonTextureRegion;
		
		public ViewConfig(ITextureRegion pIconTextureRegion, ITextureRegion pCurrencyTextureRegion, ITextureRegion pBuyButtonTextureRegion, ITextureRegion pApplyButtonTextureRegion)
		{
			mIconTextureRegion = pIconTextureRegion;
			mCurrencyTextureRegion = pCurrencyTextureRegion;
			mBuyButtonTextureRegion = pBuyButtonTextureRegion;
			mApplyButtonTextureRegion = pApplyButtonTextureRegion;
		}
	}
}
