/*
 * Builds the free-gems panel. Five image names go to the base class, which makes one button per
 * name; each button gets a two-line caption, and then arrangeButtons stacks the buttons in one
 * column under the title. Captions are set before arranging because each touch area's width is
 * taken from its caption's width.
 */
package com.bravalix.towerdefense.tools.menu_layouts;

import com.bravalix.towerdefense.assets.AssetsManager;

import java.util.ArrayList;

/**
 * A free gems offers layout
 */
public class FreeGemsOffersLayout extends BaseOffersLayout{
	
	/**
	 * Button keys in row order. Index i here is the row number used by arrangeButtons, and each
	 * entry is the key used to look its button up in mButtons.
	 */
	ArrayList<String> mButtonsIDs = new ArrayList<String>();
	
	/**
	 * Constructor<br><br>
	 * <b>IMPORTANT</b><br>
	 * Please use the defined Getters and Setters to achieve visual stability.<br>
	 * @param pWidth Width<br>
	 * @param pHeight Height<br>
	 * @param pAssetsManager Assets Manager to get your resources.<br>
	 */
	public FreeGemsOffersLayout(float pWidth, float pHeight, AssetsManager pAssetsManager) {
		super(FreeGemsOffersLayout.class.getName().hashCode(),pWidth,pHeight,pAssetsManager);
		
		mButtonsIDs.add("invite_friends.png");
		mButtonsIDs.add("share_app.png");
		mButtonsIDs.add("send_gift.png");
		mButtonsIDs.add("request_gift.png");
		mButtonsIDs.add("tapjoy_logo.png");
		
		addButtons(mButtonsIDs, pAssetsManager);
		
		mButtons.get("send_gift.png").setTitle("Send your friends a 10 gems gift\n(1 per each friend daily)");
		mButtons.get("request_gift.png").setTitle("Ask your friends for a 10 gems gift\n(1 per each friend daily)");
		mButtons.get("share_app.png").setTitle("Share App on Facebook\nBonus 10 gems daily!");
		mButtons.get("invite_friends.png").setTitle("Invite Some Friends\n5 gems per friend(Max 10 per day)");
		mButtons.get("tapjoy_logo.png").setTitle("Complete awesome offers\nMore offers completed, more gems!");
		setTitle("EARN FREE GEMS");
		
		arrangeButtons();
	}
	
	public void arrangeButtons()
	{
		final float height = getHeight()-mTitleText.getHeight();
		// The first four rows share 75% of the height below the title. For example, 400 left over
		// gives 75 per button, at title offsets 0, 75, 150 and 225.
		final float buttonDimm = height*0.75f*0.25f;
		
		String buttonString;
		for(int i = 0 ; i < mButtonsIDs.size(); ++i)
		{
			buttonString = mButtonsIDs.get(i);
			mButtons.get(buttonString).setWidth(buttonDimm);
			mButtons.get(buttonString).setHeight(buttonDimm);
			mButtons.get(buttonString).setPosition(0.2f*getWidth()-mButtons.get(buttonString).getWidth()*0.5f, mTitleText.getHeight()+buttonDimm*i);
			mButtons.get(buttonString).setTouchAreaWidth(mButtons.get(buttonString).getTitleText().getWidth()+buttonDimm);
		}
		
		// This key also went through the loop as row 4 (offset 300 in the example). Here it is
		// enlarged to a quarter of the height (100), and its left edge is lined up with the
		// send_gift button.
		mButtons.get("tapjoy_logo.png").setWidth(height*0.25f);
		mButtons.get("tapjoy_logo.png").setHeight(height*0.25f);
		mButtons.get("tapjoy_logo.png").setPosition(mButtons.get("send_gift.png").getX(), mTitleText.getHeight()+height*0.75f);
		mButtons.get("tapjoy_logo.png").setTouchAreaWidth(mButtons.get("tapjoy_logo.png").getTitleText().getWidth()+buttonDimm);
	}
	
	@Override
	public void setTitle(String pString)
	{
		// A new title can change mTitleText's height, which every row offset depends on, so the
		// rows are laid out again.
		super.setTitle(pString);
		arrangeButtons();
	}
}
