/*
 * Scroll store scene that builds one page per stored scroll and sorts the same page objects into
 * four lists: all, in store, owned and still unused. setLayout shows the owned pages (VIEW), the
 * store pages (BUY) or the unused pages (APPLY) and sets the title. Every layout but BUY also ends
 * with an extra page for trading gems, sending or requesting scrolls. The constructor builds the
 * pages from the database and opens on VIEW.
 */
package com.bravalix.towerdefense.menus.store;

import android.content.Context;

import com.bravalix.towerdefense.TowerDefenseApplication;
import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.assets.project.sd.mainmenu.WorldSelectAssets;
import com.bravalix.towerdefense.data.DBHelper;
import com.bravalix.towerdefense.data.local.ScrollData;
import com.bravalix.towerdefense.menus.extensions.ItemsLayoutMenuScrollScene;
import com.bravalix.towerdefense.tools.extensions.Text;
import com.bravalix.towerdefense.tools.menu_layouts.DivItemLayout;
import com.bravalix.towerdefense.tools.menu_layouts.MoreItemsLayout;
import com.bravalix.towerdefense.tools.menu_layouts.ScrollLayout;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.opengl.texture.region.ITextureRegion;

public class ViewScrollsScene extends ItemsLayoutMenuScrollScene {
	/**
	 * The four lists share page objects, so one page can appear in several of them.
	 */
	private ArrayList<IMenuItem> mAllScrolls = new ArrayList<IMenuItem>();
	private ArrayList<IMenuItem> mOwnedScrolls = new ArrayList<IMenuItem>();
	private ArrayList<IMenuItem> mUnusedScrolls = new ArrayList<IMenuItem>();
	private ArrayList<IMenuItem> mBuyScrolls = new ArrayList<IMenuItem>();
	/**
	 * Cleared by every setLayout call; otherwise it changes only through setViewForInfo.
	 */
	private boolean mViewForInfo;
	private float mItemWidth, mItemHeight;
	private MoreItemsLayout mMoreItemsLayout;
	private Text mPleaseBuySomeScrolls;

	public ViewScrollsScene(Context pContext, Camera pCamera, AssetsManager pAssetsManager, SpriteBackground pSpriteBackground,
			ItemLayoutButtonsClickListener pItemLayoutButtonsClickListener) {
		super(pCamera, "Scrolls", pAssetsManager, pSpriteBackground, pItemLayoutButtonsClickListener);
		mItemWidth = pCamera.getWidth() * 0.75f;
		mItemHeight = pCamera.getHeight() * 0.67f;
		mViewForInfo = false;
		// The extra page and the notice text must exist before setLayout runs, because it reads
		// both.
		mMoreItemsLayout = new MoreItemsLayout(mItemWidth, mItemHeight, pAssetsManager);
		mMoreItemsLayout.setBuyText("Trade Gems for\nScrolls");
		mMoreItemsLayout.setSendText("Send Scroll Gift" + "\n(1 per each friend daily!)");
		mMoreItemsLayout.setRequestText("Request for Scroll" + " Gift\n(1 per each friend daily!)");

		DBHelper DBHelper = ((TowerDefenseApplication) pContext.getApplicationContext()).getDatabaseHelper();
		// Centred on the camera and hidden until needed.
		mPleaseBuySomeScrolls = new Text(pAssetsManager.getBitmapFont(WorldSelectAssets.bitmap_fonts.antropos_black), 0.41f, "No Scrolls available\nPlease buy some scrolls", pAssetsManager.getVBOM());
		mPleaseBuySomeScrolls.setPosition(pCamera.getWidth() * 0.5f - mPleaseBuySomeScrolls.getWidth() * 0.5f, pCamera.getHeight() * 0.5f - mPleaseBuySomeScrolls.getHeight() * 0.5f);
		attachChild(mPleaseBuySomeScrolls);
		mPleaseBuySomeScrolls.setVisible(false);
		// Pages are built before the first layout, so VIEW has owned scrolls to show.
		updateItems(pAssetsManager, DBHelper);
		setLayout(DivItemLayout.Layout.VIEW);
	}

	/**
	 * Each call empties all four lists and fills them with newly created pages.
	 */
	public void updateItems(AssetsManager pAssetsManager, DBHelper DBHelper) {
		mAllScrolls.clear();
		mOwnedScrolls.clear();
		mUnusedScrolls.clear();
		mBuyScrolls.clear();
		for (ScrollData scrollData : DBHelper.getScrolls()) {
			ITextureRegion iconTR;
			// Scroll classes 0 to 2 pick their own icon. Any other class falls back to the first
			// icon.
			switch(scrollData.getScrollClass()) {
			case 0:
				iconTR = pAssetsManager.getTextureRegion("scroll_icon_1.png");
				break;
			case 1:
				iconTR = pAssetsManager.getTextureRegion("scroll_icon_2.png");
				break;
			case 2:
				iconTR = pAssetsManager.getTextureRegion("scroll_icon_3.png");
				break;
			default: iconTR = pAssetsManager.getTextureRegion("scroll_icon_1.png");
			}
			// The page ID is the scroll's position in the database list.
			ScrollLayout scroll_layout = new ScrollLayout(DBHelper.getScrolls().indexOf(scrollData), mItemWidth, mItemHeight, new DivItemLayout.ViewConfig(iconTR, pAssetsManager
					.getTextureRegion("gemIcon.png"), pAssetsManager.getTextureRegion("buy_button.png"), pAssetsManager.getTextureRegion("apply_button.png")), pAssetsManager);
			scroll_layout.setTitle(scrollData.getName());
			// Shown as remaining of bought: bought 5 and used 2 gives 3 of 5.
			scroll_layout.setCount(scrollData.getBought() - scrollData.getUsed(), scrollData.getBought());
			scroll_layout.setPrice(scrollData.getPrice());
			scroll_layout.setAvailable(scrollData.getBought() - scrollData.getUsed());
			scroll_layout.getScrollPowers().setSkills(scrollData);
			// First - all scrolls
			mAllScrolls.add(scroll_layout);
			// Second - buy enabled scrolls
			if (scrollData.isInStore())
				mBuyScrolls.add(scroll_layout);
			// Third - owned (bought) scrolls
			if (scrollData.getBought() > 0) {
				// Example: bought 5 and used 2 lands in owned and unused. Bought 3 and used 3
				// lands only in owned. Never bought lands in neither.
				mOwnedScrolls.add(scroll_layout);// all owned scrolls
				// Fourth - not used (available for apply) scrolls
				if (scrollData.getBought() - scrollData.getUsed() > 0)
					mUnusedScrolls.add(scroll_layout);
			}
		}
	}

	@Override
	public void setLayout(DivItemLayout.Layout pLayout) {
		// Each layout change starts from the plain view state with the notice hidden.
		mViewForInfo = false;
		mPleaseBuySomeScrolls.setVisible(false);
		switch (pLayout) {
		case VIEW:
			setMenuItems(mOwnedScrolls);
			super.setLayout(pLayout);
			mTitle = "My Scrolls";
			break;
		case BUY:
			setMenuItems(mBuyScrolls);
			super.setLayout(pLayout);
			mTitle = "Buy Scrolls";
			break;
		case APPLY:
			setMenuItems(mUnusedScrolls);
			super.setLayout(pLayout);
			// The notice is hidden on every layout change. Only APPLY shows it, when there are
			// no unused scrolls.
			if (mUnusedScrolls.size() == 0)
				mPleaseBuySomeScrolls.setVisible(true);
			else
				mPleaseBuySomeScrolls.setVisible(false);
			mTitle = "Select Scroll";
			break;
		default:
			break;
		}
		// The store layout drops the extra page: it is hidden, unregistered for touch, detached
		// and removed from the items, then moveToPageLeft is called.
		if (pLayout.equals(DivItemLayout.Layout.BUY)) {
			mMoreItemsLayout.setVisible(false);
			mMoreItemsLayout.unregisterSelfTouchArea(this);
			detachChild(mMoreItemsLayout);
			mMenuItems.remove(mMoreItemsLayout);
			moveToPageLeft();
		} else {
			// The contains check keeps the page from being added twice when switching between VIEW
			// and APPLY.
			mMoreItemsLayout.setVisible(true);
			// If not added yet, then add
			if (!mMenuItems.contains(mMoreItemsLayout))
				addMenuPage(mMoreItemsLayout);
		}
	}

	public boolean isViewForInfo() {
		return mViewForInfo;
	}

	public void setViewForInfo(boolean pViewForDescription) {
		this.mViewForInfo = pViewForDescription;
	}
}
