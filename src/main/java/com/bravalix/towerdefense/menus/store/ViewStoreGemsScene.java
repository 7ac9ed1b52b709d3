/*
 * Gem store scene with two pages, paid gem offers and free gem offers, opened on the BUY layout.
 * When billing is supported and an inventory is given, the paid offer buttons take their prices
 * from the store's SKU details. After one pass succeeds, later price updates do nothing.
 */
package com.bravalix.towerdefense.menus.store;

import android.content.Context;

import com.bravalix.towerdefense.TowerDefenseApplication;
import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.assets.project.sd.mainmenu.WorldSelectAssets;
import com.bravalix.towerdefense.billing.Inventory;
import com.bravalix.towerdefense.data.DBHelper;
import com.bravalix.towerdefense.data.local.ShopItemData;
import com.bravalix.towerdefense.menus.extensions.ItemsLayoutMenuScrollScene;
import com.bravalix.towerdefense.tools.buttons.PriceButton;
import com.bravalix.towerdefense.tools.extensions.Text;
import com.bravalix.towerdefense.tools.menu_layouts.DivItemLayout;
import com.bravalix.towerdefense.tools.menu_layouts.FreeGemsOffersLayout;
import com.bravalix.towerdefense.tools.menu_layouts.StoreGemsOffersLayout;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;

public class ViewStoreGemsScene extends ItemsLayoutMenuScrollScene {
	private float mCameraHeight, mCameraWidth;
	private Text waitText;
	/**
	 * Set after a full price pass succeeds. Later updateItems calls then return at once.
	 */
	private boolean mItemsUpdated;

	public ViewStoreGemsScene(Context pContext, Inventory pInventory, Camera pCamera, AssetsManager pAssetsManager, SpriteBackground pBackground, boolean pBillingSupported, ItemLayoutButtonsClickListener pItemLayoutButtonsClickListener) {
		super(pCamera, "More Gems", pAssetsManager, pBackground, pItemLayoutButtonsClickListener);
		this.mCameraHeight = pCamera.getHeight();
		this.mCameraWidth = pCamera.getWidth();
		mItemsUpdated = false;

		// Loading text centred on the camera. addItems detaches it when it adds the pages.
		waitText = new Text(pAssetsManager.getBitmapFont(WorldSelectAssets.bitmap_fonts.antropos_black), 0.61f, "Loading...Please wait!", 100, new TextOptions(HorizontalAlign.CENTER), pAssetsManager.getVBOM());
		waitText.setPosition(mCameraWidth / 2 - waitText.getWidth() / 2, mCameraHeight / 2 - waitText.getHeight() / 2);
		attachChild(waitText);

		DBHelper DBHelper = ((TowerDefenseApplication) pContext.getApplicationContext()).getDatabaseHelper();
		addItems(DBHelper, pAssetsManager);
		// Prices are filled only when there is an inventory and billing is supported.
		if (pInventory != null && pBillingSupported)
			updateItems(DBHelper, pInventory);
	}

	public void setButtonsEnabled(boolean pEnabled) {
		// Every page must be a DivItemLayout with a buy button, or the cast fails.
		for (IMenuItem item : mMenuItems) {
			((DivItemLayout) item).getBuyButton().setEnabled(pEnabled);
		}
	}

	public void addItems(DBHelper DBHelper, AssetsManager pAssetsManager) {
		// Existing pages are removed first, so repeated calls leave the same two pages.
		this.clearMenuItems();
		detachChild(waitText);
		addMenuPage(new StoreGemsOffersLayout(mCameraWidth * 0.7f, mCameraHeight * 0.7f, DBHelper, pAssetsManager));
		addMenuPage(new FreeGemsOffersLayout(mCameraWidth * 0.7f, mCameraHeight * 0.7f, pAssetsManager));
		setLayout(DivItemLayout.Layout.BUY);
	}

	public void updateItems(DBHelper DBHelper, Inventory inventory) {
		if (inventory == null || mItemsUpdated)
			return;
		try {
			for (ShopItemData item : DBHelper.getShopCatalog()) {
				// Catalog items that have no details in the inventory keep their current price.
				if (inventory.getSkuDetails(item.getSku()) == null)
					continue;
				// The paid offers page is found by an ID equal to the hash of its class name. The
				// SKU then picks that page's price button.
				StoreGemsOffersLayout offers_layout = (StoreGemsOffersLayout) getMenuItemByID(StoreGemsOffersLayout.class.getName().hashCode());
				PriceButton button = offers_layout.getButtons().get(item.getSku());
				button.setPrice(inventory.getSkuDetails(item.getSku()).getPrice());
			}
			// If a lookup above yields null, the exception skips this line. The flag then stays
			// false and the next call retries every item.
			mItemsUpdated = true;
		} catch (NullPointerException ex) {
		}
	}
}
