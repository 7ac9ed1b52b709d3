/*
 * Re-exports every HD main-menu texture name from HDMainMenuAssets1.texture as flat top-level
 * constants, so callers skip the nested path. Each source is a compile-time constant, so each
 * field here is one too, and its literal is copied in when this class compiles. A changed file
 * name in HDMainMenuAssets1 reaches here only after this class and its readers are recompiled.
 * Reading a field initializes neither class.
 */
package com.bravalix.towerdefense.assets.project.hd.mainmenu;

public final class TextureAssets {

		/**
		 * Names match HDMainMenuAssets1.texture one to one; a texture added there appears here
		 * only once a matching line is added.
		 */
		public static final String down_flag = HDMainMenuAssets1.texture.down_flag;
		public static final String side_flag = HDMainMenuAssets1.texture.side_flag;
		/**
		 * This field resolves to 'frame_long_right.png', while Up and Down resolve to the top and
		 * bottom frame files.
		 */
		public static final String longFrameRight = HDMainMenuAssets1.texture.longFrameRight;
		public static final String longFrameUp = HDMainMenuAssets1.texture.longFrameUp;
		public static final String longFrameDown = HDMainMenuAssets1.texture.longFrameDown;
		public static final String slots_frame = HDMainMenuAssets1.texture.slots_frame;
		public static final String face_frame = HDMainMenuAssets1.texture.face_frame;
		public static final String defaultFriendPic = HDMainMenuAssets1.texture.defaultFriendPic;
				
		/**
		 * scroll_icon has no number; the numbered icons are listed in descending order 3, 2, 1.
		 */
		public static final String scroll_icon = HDMainMenuAssets1.texture.scroll_icon;
		public static final String scrollIcon_3 = HDMainMenuAssets1.texture.scrollIcon_3;
		public static final String scrollIcon_2 = HDMainMenuAssets1.texture.scrollIcon_2;
		public static final String scrollIcon_1 = HDMainMenuAssets1.texture.scrollIcon_1;
		
		/**
		 * Seven '_big' textures; only the first four carry a 'tower_' file prefix.
		 */
		public static final String cannonTower = HDMainMenuAssets1.texture.cannonTower;
		public static final String iceTower = HDMainMenuAssets1.texture.iceTower;
		public static final String poisonTower = HDMainMenuAssets1.texture.poisonTower;
		public static final String ballistaTower = HDMainMenuAssets1.texture.ballistaTower;
		public static final String lightning = HDMainMenuAssets1.texture.lightning;
		public static final String bomb = HDMainMenuAssets1.texture.bomb;
		public static final String mine = HDMainMenuAssets1.texture.mine;
		
		/**
		 * Index N resolves to 'gem_pack_N.png', for N from 0 to 4.
		 */
		public static final String gemPack0 = HDMainMenuAssets1.texture.gemPack0;
		public static final String gemPack1 = HDMainMenuAssets1.texture.gemPack1;
		public static final String gemPack2 = HDMainMenuAssets1.texture.gemPack2;
		public static final String gemPack3 = HDMainMenuAssets1.texture.gemPack3;
		public static final String gemPack4 = HDMainMenuAssets1.texture.gemPack4;
		
		/**
		 * Demon fields resolve to enemy-named files, so demon_7_avatar gives 'enemy_7_avatar.png'.
		 */
		public static final String demon_0_avatar = HDMainMenuAssets1.texture.demon_0_avatar;
		public static final String demon_1_avatar = HDMainMenuAssets1.texture.demon_1_avatar;
		public static final String demon_2_avatar = HDMainMenuAssets1.texture.demon_2_avatar;
		public static final String demon_3_avatar = HDMainMenuAssets1.texture.demon_3_avatar;
		public static final String demon_4_avatar = HDMainMenuAssets1.texture.demon_4_avatar;
		public static final String demon_5_avatar = HDMainMenuAssets1.texture.demon_5_avatar;
		public static final String demon_6_avatar = HDMainMenuAssets1.texture.demon_6_avatar;
		public static final String demon_7_avatar = HDMainMenuAssets1.texture.demon_7_avatar;
		
		public static final String up_flag_big = HDMainMenuAssets1.texture.up_flag_big;
		
		/**
		 * All twelve power icons are copied, and each resolves to 'power_icon_' plus its field
		 * suffix.
		 */
		public static final String power_icon_rof = HDMainMenuAssets1.texture.power_icon_rof;
		public static final String power_icon_health = HDMainMenuAssets1.texture.power_icon_health;
		public static final String power_icon_damage = HDMainMenuAssets1.texture.power_icon_damage;
		public static final String power_icon_range = HDMainMenuAssets1.texture.power_icon_range;
		public static final String power_icon_speed = HDMainMenuAssets1.texture.power_icon_speed;
		public static final String power_icon_special = HDMainMenuAssets1.texture.power_icon_special;
		public static final String power_icon_ice = HDMainMenuAssets1.texture.power_icon_ice;
		public static final String power_icon_poison = HDMainMenuAssets1.texture.power_icon_poison;
		public static final String power_icon_cannon = HDMainMenuAssets1.texture.power_icon_cannon;
		public static final String power_icon_ballista = HDMainMenuAssets1.texture.power_icon_ballista;
		public static final String power_icon_castle_damage = HDMainMenuAssets1.texture.power_icon_castle_damage;
		public static final String power_icon_reward = HDMainMenuAssets1.texture.power_icon_reward;
		
		public static final String particleSparkle = HDMainMenuAssets1.texture.particleSparkle;
		/**
		 * This resolves to 'shadow_finger.png', with a prefix the field name lacks.
		 */
		public static final String finger = HDMainMenuAssets1.texture.finger;
		
		/**
		 * Three loading frames, numbered 0 to 2, matching the file suffixes.
		 */
		public static final String loading_0 = HDMainMenuAssets1.texture.loading_0;
		public static final String loading_1 = HDMainMenuAssets1.texture.loading_1;
		public static final String loading_2 = HDMainMenuAssets1.texture.loading_2;
		
		public static final String button_rate = HDMainMenuAssets1.texture.button_rate;
		public static final String check_button = HDMainMenuAssets1.texture.check_button;
		
		/**
		 * Button files vary: buy_item_button is 'buy_item.png', while buy_button keeps '_button'
		 * in its file name.
		 */
		public static final String buy_item_button = HDMainMenuAssets1.texture.buy_item_button;
		public static final String buy_button = HDMainMenuAssets1.texture.buy_button;
		public static final String tapjoy_logo = HDMainMenuAssets1.texture.tapjoy_logo;
		public static final String share_app_button = HDMainMenuAssets1.texture.share_app_button;		
		public static final String invite_friends_button = HDMainMenuAssets1.texture.invite_friends_button;
		public static final String send_gift_button = HDMainMenuAssets1.texture.send_gift_button;
		public static final String request_gift_button = HDMainMenuAssets1.texture.request_gift_button; 	
		public static final String buy_gems_button = HDMainMenuAssets1.texture.buy_gems_button;
		
		/**
		 * These five keep the '<name>_button.png' pattern, so left_button is 'left_button.png'.
		 */
		public static final String left_button = HDMainMenuAssets1.texture.left_button;
		public static final String right_button = HDMainMenuAssets1.texture.right_button;
		public static final String weapons_button = HDMainMenuAssets1.texture.weapons_button;
		public static final String apply_button = HDMainMenuAssets1.texture.apply_button;
		public static final String back_button = HDMainMenuAssets1.texture.back_button;
	
 }
