/*
 * Re-exports HDGameAssets.texture file names as top-level constants grouped by screen: level
 * screen, social, indicators, ground and tower buttons, end-of-game buttons, shop and HUD icons.
 * Every field but bigCoin copies the HDGameAssets value; bigCoin repeats the literal instead, so
 * it will not follow an edit there.
 */
package com.bravalix.towerdefense.assets.project.hd.game;

public final class Texture {

	
	 //Level screen
	public static final String art_ribbon = HDGameAssets.texture.art_ribbon;
	public static final String art_pause = HDGameAssets.texture.art_pause;
	public static final String art_game_over = HDGameAssets.texture.art_game_over;
	
	public static final String face_button_blue = HDGameAssets.texture.face_button_blue;
	public static final String face_frame = HDGameAssets.texture.face_frame;
	public static final String defaultFriendPic = HDGameAssets.texture.defaultFriendPic;
	public static final String loading_1 = HDGameAssets.texture.loading_1;
	
	 public static final String rangeIndicator = HDGameAssets.texture.rangeIndicator;
     public static final String radius = HDGameAssets.texture.radius;
	
	//Ground buttons
     public static final String ground_button_ice = HDGameAssets.texture.ground_button_ice;
     public static final String ground_button_catapult = HDGameAssets.texture.ground_button_catapult;
     public static final String ground_button_ballista= HDGameAssets.texture.ground_button_ballista;
     public static final String ground_button_poison = HDGameAssets.texture.ground_button_poison;
     
   //Tower buttons
     public static final String tower_button_upgrade = HDGameAssets.texture.tower_button_upgrade;
     public static final String tower_button_sell = HDGameAssets.texture.tower_button_sell;
     public static final String tower_button_repair = HDGameAssets.texture.tower_button_repair;
	
     //Game Over and game won screen
     public static final String resumeButton = HDGameAssets.texture.resumeButton;
     public static final String replayButton = HDGameAssets.texture.replayButton;
     public static final String levelsButton = HDGameAssets.texture.levelsButton;
     /**
      * nextButton loads ok_button.png.
      */
     public static final String nextButton = HDGameAssets.texture.nextButton;
	
     //shop
     public static final String buy_weapons = HDGameAssets.texture.buy_weapons;
     public static final String upgrade_towers = HDGameAssets.texture.upgrade_towers;
     public static final String earn_gems = HDGameAssets.texture.earn_gems;
     
     
     public static final String pauseButton = HDGameAssets.texture.pauseButton;
	 public static final String particleSparkle = HDGameAssets.texture.particleSparkle;
     public static final String finger = HDGameAssets.texture.finger;
     public static final String heartIcon = HDGameAssets.texture.heartIcon;
     public static final String gemIcon = HDGameAssets.texture.gemIcon;
     
     /**
      * A literal, not a reference to HDGameAssets.texture.bigCoin; both read bigCoin.png and must
      * be changed together.
      */
     public static final String bigCoin = "bigCoin.png";
     
	
}
