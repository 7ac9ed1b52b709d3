/*
 * Builds the weapons scene with three weapon pages (bomb, mine, lightning) filled from the
 * database name, price and bought count, followed by a final page with trade and gift texts.
 * setLayout switches between the owned view and the buy view by removing or restoring that final
 * page and changing the title. updateItems refreshes only the bought counts.
 */
package com.bravalix.towerdefense.menus.store;

import android.content.Context;

import com.bravalix.towerdefense.TowerDefenseApplication;
import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.data.DBHelper;
import com.bravalix.towerdefense.menus.extensions.ItemsLayoutMenuScrollScene;
import com.bravalix.towerdefense.tools.menu_layouts.DivItemLayout;
import com.bravalix.towerdefense.tools.menu_layouts.MoreItemsLayout;
import com.bravalix.towerdefense.tools.menu_layouts.WeaponLayout;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.background.SpriteBackground;

public class ViewWeaponsScene extends ItemsLayoutMenuScrollScene {

	/**
	 * Ids passed to each WeaponLayout so the pages can be told apart; they are public, so other
	 * classes can refer to them.
	 */
	public static final int BOMB_LAYOUT_ID = 0;
	public static final int MINES_LAYOUT_ID = 1;
	public static final int LIGHTNING_LAYOUT_ID = 2;

	private WeaponLayout bombLayout;
	private WeaponLayout mineLayout;
	private WeaponLayout lightningBallLayout;

	/**
	 * Kept as a field because setLayout removes and restores this page.
	 */
	private MoreItemsLayout moreItemsLayout;

	public ViewWeaponsScene(Context gameActivity, Camera mEngineCamera,
			AssetsManager assets, SpriteBackground mGameBackground,
			ItemLayoutButtonsClickListener listener) {
		super(mEngineCamera, "My Weapons", assets, mGameBackground, listener);

		DBHelper db = ((TowerDefenseApplication) gameActivity
				.getApplicationContext()).getDatabaseHelper();

		bombLayout = new WeaponLayout(BOMB_LAYOUT_ID,
				mEngineCamera.getWidth() * 0.75f,
				mEngineCamera.getHeight() * 0.67f,

				new DivItemLayout.ViewConfig(assets.getTextureRegion("bomb_big.png"), assets
						.getTextureRegion("gemIcon.png"), assets
						.getTextureRegion("buy_button.png"), assets
						.getTextureRegion("apply_button.png")), assets);

		mineLayout = new WeaponLayout(MINES_LAYOUT_ID,
				mEngineCamera.getWidth() * 0.75f,
				mEngineCamera.getHeight() * 0.67f,

				new DivItemLayout.ViewConfig(assets.getTextureRegion("mine_big.png"), assets
						.getTextureRegion("gemIcon.png"), assets
						.getTextureRegion("buy_button.png"), assets
						.getTextureRegion("apply_button.png")), assets);

		lightningBallLayout = new WeaponLayout(LIGHTNING_LAYOUT_ID,
				mEngineCamera.getWidth() * 0.75f,
				mEngineCamera.getHeight() * 0.67f,

				new DivItemLayout.ViewConfig(assets.getTextureRegion("lightning_big.png"),
						assets.getTextureRegion("gemIcon.png"), assets
								.getTextureRegion("buy_button.png"), assets
								.getTextureRegion("apply_button.png")), assets);
		// updateItems sets the same bought counts that are set again just below, so both steps
		// leave equal values.
		updateItems(db);

		bombLayout.setTitle(db.getBombs().getName());
		mineLayout.setTitle(db.getMines().getName());
		lightningBallLayout.setTitle(db.getLightningBall().getName());

		bombLayout.setItemName("Bomb");
		mineLayout.setItemName("Mine");
		lightningBallLayout.setItemName("Lightning");

		bombLayout.setPrice(db.getBombs().getPrice());
		mineLayout.setPrice(db.getMines().getPrice());
		lightningBallLayout.setPrice(db.getLightningBall().getPrice());

		bombLayout.setCount(db.getBombs().getBought());
		mineLayout.setCount(db.getMines().getBought());
		lightningBallLayout.setCount(db.getLightningBall().getBought());

		// The same 0.15 base scale is applied to all three descriptions so their text sizes match.
		bombLayout.getDescription().setBaseScale(0.15f);
		mineLayout.getDescription().setBaseScale(0.15f);
		lightningBallLayout.getDescription().setBaseScale(0.15f);

		bombLayout
				.setDescription("Bombs will explode after\n1 second and damage\nany demon within\nexplosion range");
		mineLayout
				.setDescription("To arm mines you'll have\nto drop them on the road.\nAny demon that shall step\non a mine shall suffer!");
		lightningBallLayout
				.setDescription("Lightning will explode with\nelectricity. It is very\neffective for long range\nattacks!");
		
		// Called after the description text is set, so the position is reset for the final text.
		bombLayout.resetDescriptionPosition();
		mineLayout.resetDescriptionPosition();
		lightningBallLayout.resetDescriptionPosition();

		
		addMenuPage(bombLayout);
		addMenuPage(mineLayout);
		addMenuPage(lightningBallLayout);

		// Added after the weapon pages, so it is the last page in the scroll.
		moreItemsLayout = new MoreItemsLayout(
				mEngineCamera.getWidth() * 0.75f,
				mEngineCamera.getHeight() * 0.7f, assets);

		moreItemsLayout.setBuyText("Trade Gems for\nWeapons");
		moreItemsLayout.setSendText("Send Weapon Gift\n(1 per each friend daily!)");
		moreItemsLayout.setRequestText("Request for Weapon Gift\n(1 per each friend daily!)");

		addMenuPage(moreItemsLayout);
	}

	/**
	 * Buy mode removes the extra page from view, from touch handling, from the scene and from
	 * mMenuItems, then moves one page left. Any other mode shows the page again and re-adds it
	 * only when mMenuItems lacks it, so repeated calls never add it twice.
	 */
	@Override
	public void setLayout(DivItemLayout.Layout l){
		super.setLayout(l);
		
		if(l.equals(DivItemLayout.Layout.BUY)){
			moreItemsLayout.setVisible(false);
			moreItemsLayout.unregisterSelfTouchArea(this);
			detachChild(moreItemsLayout);
			mMenuItems.remove(moreItemsLayout);
			moveToPageLeft();
			mTitle = "Buy Weapons";

		}
		else{
			moreItemsLayout.setVisible(true);
			if(!mMenuItems.contains(moreItemsLayout))
				addMenuPage(moreItemsLayout);
			mTitle = "My Weapons";
		}
	}
	
	/**
	 * Refreshes only the bought counts, leaving titles, prices and descriptions as the constructor
	 * set them.
	 */
	public void updateItems(DBHelper db) {

		bombLayout.setCount(db.getBombs().getBought());
		mineLayout.setCount(db.getMines().getBought());
		lightningBallLayout.setCount(db.getLightningBall().getBought());
	}
}
