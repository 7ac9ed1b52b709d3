/*
 * Builds the tower upgrade scene with four tower pages. Titles come from the database's tower
 * list, descriptions come from a JSON string list read from the app assets, and the scroll slots
 * mirror each tower's stored scrolls. The constructor loads the descriptions first, then creates
 * the layouts and sets titles, special icons and texts. Only after that does it call updateItems,
 * which needs both the description list and the layouts. Positions 0 to 3 in the database list and
 * in the description list belong to ice, poison, cannon and ballista, in that order.
 */
package com.bravalix.towerdefense.menus.store;

import android.content.Context;

import com.bravalix.towerdefense.TowerDefenseApplication;
import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.data.DBHelper;
import com.bravalix.towerdefense.data.local.TowerData;
import com.bravalix.towerdefense.gson.GsonHelper;
import com.bravalix.towerdefense.menus.extensions.ItemsLayoutMenuScrollScene;
import com.bravalix.towerdefense.tools.menu_layouts.DivItemLayout;
import com.bravalix.towerdefense.tools.menu_layouts.TowerLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.StreamUtils;
import org.andengine.util.debug.Debug;

public class ViewTowersScene extends ItemsLayoutMenuScrollScene {

	/**
	 * Each tower page is kept as a field so updateItems can refresh it after the scene is built.
	 */
	private TowerLayout iceTowerLayout;
	private TowerLayout poisonTowerLayout;
	private TowerLayout cannonTowerLayout;
	private TowerLayout ballistaTowerLayout;
	/**
	 * Tower descriptions, indexed like the database tower list and filled once from
	 * config/tower_desc.json.
	 */
	private ArrayList<String> mTowersDescriptions;

	public ViewTowersScene(Context gameActivity, Camera mEngineCamera,
			final AssetsManager assets, SpriteBackground mGameBackground,
			ItemLayoutButtonsClickListener listener) {
		super(mEngineCamera, "Upgrade Towers", assets, mGameBackground, listener);

		DBHelper db = ((TowerDefenseApplication) gameActivity
				.getApplicationContext()).getDatabaseHelper();
		
		// A TypeToken is needed because the ArrayList<String> element type is erased at runtime,
		// and Gson must know to build a list of strings.
		Type listOfTestObject = new TypeToken<ArrayList<String>>(){}.getType();
		Reader reader = null;
		Gson customGson = GsonHelper.getNewInstance();
		try {
			reader = new InputStreamReader(gameActivity.getAssets().open("config/tower_desc.json"));
		} catch (IOException e1) {
			Debug.e(e1.getMessage());
		}

		// The finally block closes the reader whether parsing succeeds or throws.
		try {
			mTowersDescriptions = customGson.fromJson(reader, listOfTestObject);
		} finally {
			StreamUtils.close(reader);
		}

		// Touch areas are checked front to back, so the topmost entity on a page gets a touch
		// before the ones drawn beneath it.
		setOnAreaTouchTraversalFrontToBack();

		// The first argument is the tower index, and it matches the position used for this tower's
		// title and description below.
		iceTowerLayout = new TowerLayout(0,
				mEngineCamera.getWidth() * 0.79f,
				mEngineCamera.getHeight() * 0.72f,

				new DivItemLayout.ViewConfig(assets.getTextureRegion("tower_ice_big.png"),
						assets.getTextureRegion("particleSparkle.png"),
						assets.getTextureRegion("plus_button.png"), assets
								.getTextureRegion("minus_button.png")), assets);

		poisonTowerLayout = new TowerLayout(1,
				mEngineCamera.getWidth() * 0.79f,
				mEngineCamera.getHeight() * 0.72f,

				new DivItemLayout.ViewConfig(assets.getTextureRegion("tower_poison_big.png"),
						assets.getTextureRegion("particleSparkle.png"),
						assets.getTextureRegion("plus_button.png"), assets
								.getTextureRegion("minus_button.png")), assets);

		cannonTowerLayout = new TowerLayout(2,
				mEngineCamera.getWidth() * 0.79f,
				mEngineCamera.getHeight() * 0.72f,

				new DivItemLayout.ViewConfig(assets.getTextureRegion("tower_cannon_big.png"),
						assets.getTextureRegion("particleSparkle.png"),
						assets.getTextureRegion("plus_button.png"), assets
								.getTextureRegion("minus_button.png")), assets);

		ballistaTowerLayout = new TowerLayout(3,
				mEngineCamera.getWidth() * 0.79f,
				mEngineCamera.getHeight() * 0.72f,

				new DivItemLayout.ViewConfig(assets.getTextureRegion("tower_ballista_big.png"),
						assets.getTextureRegion("particleSparkle.png"),
						assets.getTextureRegion("plus_button.png"), assets
								.getTextureRegion("minus_button.png")), assets);

		// Titles are read by position, so the database must hold at least four towers or get
		// throws.
		iceTowerLayout.setTitle(db.getTowersData().get(0).getTitle());
		poisonTowerLayout.setTitle(db.getTowersData().get(1).getTitle());
		cannonTowerLayout.setTitle(db.getTowersData().get(2).getTitle());
		ballistaTowerLayout.setTitle(db.getTowersData().get(3).getTitle());

		iceTowerLayout.getTowerPowers().setSpecialIcon(
				assets.getTextureRegion("power_icon_ice.png"));

		poisonTowerLayout.getTowerPowers().setSpecialIcon(
				assets.getTextureRegion("power_icon_poison.png"));

		ballistaTowerLayout.getTowerPowers().setSpecialIcon(
				assets.getTextureRegion("power_icon_ballista.png"));

		cannonTowerLayout.getTowerPowers().setSpecialIcon(
				assets.getTextureRegion("power_icon_cannon.png"));

		iceTowerLayout.getTowerPowers().setSpecialText("Freeze Spell");
		poisonTowerLayout.getTowerPowers().setSpecialText("Poison Spell");
		ballistaTowerLayout.getTowerPowers().setSpecialText("Extra Damage");
		cannonTowerLayout.getTowerPowers().setSpecialText("Explosion");
		
		// updateItems runs after the layouts exist and before the pages are added, so each page
		// has its description, skills and scroll slots set before it joins the scroll.
		updateItems(db, assets);

		// Pages are added in the order ice, ballista, poison, cannon, which differs from the index
		// order used for the data.
		addMenuPage(iceTowerLayout);	
		addMenuPage(ballistaTowerLayout);
		addMenuPage(poisonTowerLayout);
		addMenuPage(cannonTowerLayout);
	}

	/**
	 * Maps a scroll class to its slot icon: 0, 1 and 2 give scroll_icon_1 through scroll_icon_3,
	 * and any other value falls back to scroll_icon_1. For example, class 2 yields
	 * scroll_icon_3.png and class 7 yields scroll_icon_1.png.
	 */
	public ITextureRegion getScrollTexture(int sclass, AssetsManager assets) {
		ITextureRegion l_tr;
		
		switch(sclass){
			
			case 0:
				l_tr = assets.getTextureRegion("scroll_icon_1.png");
				break;
				
			case 1:
				l_tr = assets.getTextureRegion("scroll_icon_2.png");
				break;
				
			case 2:
				l_tr = assets.getTextureRegion("scroll_icon_3.png");
				break;
		
		default:
			l_tr = assets.getTextureRegion("scroll_icon_1.png");
			break;
		}
		
		return l_tr;
	}
	
	/**
	 * Refreshes all four tower pages from the database, pairing description i and tower data i
	 * with the same layout. It is public and can be called again after scrolls or skills change.
	 */
	public void updateItems(DBHelper db, AssetsManager assets){
		
		String desc = mTowersDescriptions.get(0);
		TowerData towerData = db.getTowersData().get(0);
		
		iceTowerLayout.setDescription(desc);
		
		iceTowerLayout.getTowerPowers().setSkills(towerData.getTowerSkills());

		// Each tower has four slots, so getScrolls() must return at least four entries. A filled
		// slot shows its scroll's class icon with a visible minus button, and a null slot shows
		// the plus texture with the minus button hidden.
		for(int i=0; i<4; i++){
			if(towerData.getScrolls()[i] != null){
				iceTowerLayout.getMinusButtonByIndex(i).setVisible(true);
				iceTowerLayout.getSlotButtonByIndex(i).setButton(getScrollTexture(towerData.getScrolls()[i].getScrollClass(), assets));
			}
			else{
				iceTowerLayout.getMinusButtonByIndex(i).setVisible(false);
				iceTowerLayout.getSlotButtonByIndex(i).setButton(assets.getTextureRegion("plus_button.png"));
			}				
		}
		
		
		// The same refresh for the poison tower at index 1.
		towerData = db.getTowersData().get(1);
		desc = mTowersDescriptions.get(1);
		
		poisonTowerLayout.setDescription(desc);
		
		poisonTowerLayout.getTowerPowers().setSkills(towerData.getTowerSkills());

		for(int i=0; i<4; i++){
			if(towerData.getScrolls()[i] != null){
				poisonTowerLayout.getMinusButtonByIndex(i).setVisible(true);
				poisonTowerLayout.getSlotButtonByIndex(i).setButton(getScrollTexture(towerData.getScrolls()[i].getScrollClass(), assets));
			}
			else{
				poisonTowerLayout.getMinusButtonByIndex(i).setVisible(false);
				poisonTowerLayout.getSlotButtonByIndex(i).setButton(assets.getTextureRegion("plus_button.png"));
			}				
		}

		
		// The same refresh for the cannon tower at index 2.
		towerData = db.getTowersData().get(2);
		desc = mTowersDescriptions.get(2);

		cannonTowerLayout.setDescription(desc);
		
		cannonTowerLayout.getTowerPowers().setSkills(towerData.getTowerSkills());

		for(int i=0; i<4; i++){
			if(towerData.getScrolls()[i] != null){
				cannonTowerLayout.getMinusButtonByIndex(i).setVisible(true);
				cannonTowerLayout.getSlotButtonByIndex(i).setButton(getScrollTexture(towerData.getScrolls()[i].getScrollClass(), assets));
			}
			else{
				cannonTowerLayout.getMinusButtonByIndex(i).setVisible(false);
				cannonTowerLayout.getSlotButtonByIndex(i).setButton(assets.getTextureRegion("plus_button.png"));
			}				
		}

		
		// The same refresh for the ballista tower at index 3.
		towerData = db.getTowersData().get(3);
		desc = mTowersDescriptions.get(3);

		ballistaTowerLayout.setDescription(desc);
		
		ballistaTowerLayout.getTowerPowers().setSkills(towerData.getTowerSkills());

		for(int i=0; i<4; i++){
			if(towerData.getScrolls()[i] != null){
				ballistaTowerLayout.getMinusButtonByIndex(i).setVisible(true);
				ballistaTowerLayout.getSlotButtonByIndex(i).setButton(getScrollTexture(towerData.getScrolls()[i].getScrollClass(), assets));
			}
			else{
				ballistaTowerLayout.getMinusButtonByIndex(i).setVisible(false);
				ballistaTowerLayout.getSlotButtonByIndex(i).setButton(assets.getTextureRegion("plus_button.png"));
			}				
		}
		
	}
}
