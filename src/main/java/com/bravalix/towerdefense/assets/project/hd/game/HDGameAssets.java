/*
 * Catalogs the file names the HD game screens load, grouped by kind into nested holders for
 * textures, one large texture, bitmap fonts, sounds, music and tiled sprites. Plain images, sounds
 * and music are string literals. texture_big and tiled instead point at key objects already built
 * in GameAssets, GameAssets2 and GameAssets3, so both names share one instance. Music, Sounds and
 * Texture in this package re-export many of these strings as flat constants.
 */
package com.bravalix.towerdefense.assets.project.hd.game;

import com.bravalix.towerdefense.assets.keyInfo.TiledTextureKeyInfo;
import com.bravalix.towerdefense.assets.keyInfo.WallpaperKeyInfo;
import com.bravalix.towerdefense.assets.project.sd.game.GameAssets;
import com.bravalix.towerdefense.assets.project.sd.game.GameAssets2;
import com.bravalix.towerdefense.assets.project.sd.game.GameAssets3;

public class HDGameAssets {
	
	/**
	 * Each value here is a compile-time constant, so classes that read it get the literal copied
	 * in at build time and must be recompiled to see a change.
	 */
	public static final class texture {
		
		//Level screen
		public static final String art_ribbon = "art_ribbon.png";
		public static final String art_pause = "art_pause.png";

		public static final String art_game_over="art_game_over.png";

		
		//Face book
		public static final String face_button_blue = "fb_button_blue.png";
		public static final String face_frame = "face_frame.png";

		public static final String defaultFriendPic = "defaultFriendPic.png";
		public static final String loading_1 = "loading_1.png";

       
        public static final String rangeIndicator = "rangeIndicator.png";
        public static final String radius = "radius.png";

        //Ground buttons
        public static final String ground_button_ice = "groundButtonWest.png";
        /**
         * With ground_button_ice above, the ground buttons use compass-named images: ice West,
         * catapult East, ballista South, poison North.
         */
        public static final String ground_button_catapult = "groundButtonEast.png";
        public static final String ground_button_ballista = "groundButtonSouth.png";
        public static final String ground_button_poison = "groundButtonNorth.png";
        
        //Tower buttons
        public static final String tower_button_upgrade = "towerButtonNorth.png";
        /**
         * Like tower_button_upgrade, which uses the North image, sell and repair map to the East
         * and West images.
         */
        public static final String tower_button_sell = "towerButtonEast.png";
        public static final String tower_button_repair = "towerButtonWest.png";
        
        public static final String resumeButton = "resume_button.png";
        public static final String replayButton = "replay_button.png";
        public static final String levelsButton = "levels_button.png";
        /**
         * The next button uses ok_button.png, so search by file name rather than field name.
         */
        public static final String nextButton = "ok_button.png";
        
        /**
         * Shop buttons; the fields name the action, while the files are the _small button images.
         */
        public static final String buy_weapons = "weapons_button_small.png";
        public static final String upgrade_towers = "towers_button_small.png";
        public static final String earn_gems = "buy_gems_button_small.png";

        public static final String pauseButton = "pause_button.png";
        public static final String particleSparkle = "particleSparkle.png";
        public static final String finger = "finger.png";

        public static final String heartIcon = "heartIcon.png"; 
        public static final String gemIcon = "gemIcon.png";
        /**
         * Texture keeps its own literal for bigCoin rather than reading this field, so the two
         * must be edited together.
         */
        public static final String bigCoin = "bigCoin.png";
	}
	
	/**
	 * Holds one WallpaperKeyInfo, the same object as in GameAssets.texture_big, so a change to its
	 * public fields shows in both places at once.
	 */
	public static final class texture_big {
		public static final WallpaperKeyInfo scrollFoundBg = GameAssets.texture_big.scrollFoundBg;
	}
	
	/**
	 * Unlike the other holders these fields are non-final, so the BitmapFonts static block can
	 * reassign them at runtime, and readers see whichever value was written last.
	 */
	public static final class bitmap_fonts {
		public static  String antropos_white = "super_font_white_1024.fnt";
		public static  String antropos_black = "super_font_black_1024.fnt";
	}
	
	/**
	 * Sound file names; Sounds re-exports each of these under the same field name.
	 */
	public static final class sounds {
		public static final String explode_catapult = "explode_catapult.mp3";
		public static final String fuse_burning = "fuse_burning.mp3";
		public static final String tower_placed = "tower_placed.mp3";
		public static final String hit_castle = "hit_castle.mp3";
		public static final String increase_coins = "increase_coins.mp3";
		public static final String explode_bomb ="explode_bomb.mp3";
		public static final String explode_gem ="explode_gem.mp3";
		public static final String explode_coins ="explode_coins.mp3";
		public static final String shoot_catapult ="shoot_catapult.mp3";
		public static final String shoot_ice ="shoot_ice.mp3";
		public static final String shoot_ballista ="shoot_ballista.mp3";
		public static final String shoot_poison ="shoot_poison.mp3";
		/**
		 * The button sound reads tower_menu.mp3, not a file named after the field.
		 */
		public static final String button ="tower_menu.mp3";
		public static final String tower_upgrade ="tower_upgrade.mp3";
		public static final String tower_sell ="tower_sell.mp3";
		public static final String game_lost ="game_lost.mp3";
		public static final String explode_mine ="explode_mine.mp3";
		public static final String explode_lightning ="explode_lightning.mp3";

	}
	
	/**
	 * Only the win track is listed as music; game_lost stays under sounds.
	 */
	public static final class music {
		public static final String game_win ="game_win.mp3";
	}
	
	/**
	 * Each entry copies a reference from GameAssets, GameAssets2 or GameAssets3 when this class
	 * initializes, so it is the same TiledTextureKeyInfo object and shares its path, rows and
	 * columns.
	 */
	public static final class tiled {
		/**
		 * The entries from here through thunder come from GameAssets.
		 */
		public static final TiledTextureKeyInfo target = GameAssets.tiled.target;
		public static final TiledTextureKeyInfo iceBullet = GameAssets.tiled.iceBullet;
		public static final TiledTextureKeyInfo cannonBullet = GameAssets.tiled.cannonBullet;
		public static final TiledTextureKeyInfo ballistaBullet = GameAssets.tiled.ballistaBullet;
		public static final TiledTextureKeyInfo poisonBullet = GameAssets.tiled.poisonBullet;
		public static final TiledTextureKeyInfo shields = GameAssets.tiled.shields;
		public static final TiledTextureKeyInfo spinningCoin = GameAssets.tiled.spinningCoin;
		public static final TiledTextureKeyInfo gems = GameAssets.tiled.gems;
		public static final TiledTextureKeyInfo bomb = GameAssets.tiled.bomb;
		public static final TiledTextureKeyInfo mines= GameAssets.tiled.mines;
        public static final TiledTextureKeyInfo scrollIcon = GameAssets.tiled.scrollIcon;
		public static final TiledTextureKeyInfo heartIcon = GameAssets.tiled.heartIcon;
		public static final TiledTextureKeyInfo ffPlayButton = GameAssets.tiled.ffPlayButton;
		public static final TiledTextureKeyInfo thunder = GameAssets.tiled.thunder;
         

        //project 1**********************************************************************
		public static final TiledTextureKeyInfo gate_respawn = GameAssets2.tiled.gate_respawn;
		/**
		 * gate_respawn above and flames_destroy come from GameAssets2.
		 */
		public static final TiledTextureKeyInfo flames_destroy = GameAssets2.tiled.flames_destroy;
		
		
		
		//project 2 **********************************************************************
		public static final TiledTextureKeyInfo explosion = GameAssets3.tiled.explosion; 
		/**
		 * explosion above and the rest of this class come from GameAssets3, including the four
		 * tower sprites.
		 */
		public static final TiledTextureKeyInfo lightning = GameAssets3.tiled.lightning;
		public static final TiledTextureKeyInfo iceTower = GameAssets3.tiled.iceTower;

		public static final TiledTextureKeyInfo catapultTower = GameAssets3.tiled.catapultTower;
		public static final TiledTextureKeyInfo ballistaTower = GameAssets3.tiled.ballistaTower;
		public static final TiledTextureKeyInfo poisonTower = GameAssets3.tiled.poisonTower;

	}
}
