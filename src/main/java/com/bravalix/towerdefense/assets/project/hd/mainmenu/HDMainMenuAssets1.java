/*
 * Names the HD main-menu assets, grouped into nested classes by kind: fonts, textures, tiled
 * textures, a large wallpaper, a sound and music. The texture, sound and music names are
 * compile-time string constants, so TextureAssets, SoundAssets and MusicAssets get them inlined.
 * The bitmap_fonts, tiled and etc1_big fields are non-final. The static initializers of
 * BitmapFontAssets, TiledAssets and WorldsWallpaperAssets write into them. The tiled and etc1_big
 * entries come from WorldSelectAssets in the sd package, so the HD menu shares those key objects.
 */
package com.bravalix.towerdefense.assets.project.hd.mainmenu;

import com.bravalix.towerdefense.assets.keyInfo.TiledTextureKeyInfo;
import com.bravalix.towerdefense.assets.keyInfo.WallpaperKeyInfo;
import com.bravalix.towerdefense.assets.project.sd.mainmenu.WorldSelectAssets;

public class HDMainMenuAssets1 {
	
	/**
	 * Non-final, so these names are read at run time rather than inlined; BitmapFontAssets
	 * rewrites both with the same literals.
	 */
	public static final class bitmap_fonts	{
		public static String antropos_black = "super_font_black_1024.fnt";
		public static String antropos_white = "super_font_white_1024.fnt";
	}
	
	/**
	 * Each field is a final String set from a literal, so it is a compile-time constant: readers
	 * in other classes get the literal copied in and do not initialize this class.
	 */
	public static final class texture	{
		public static final String down_flag = "down_flag.png";
		public static final String side_flag = "side_flag.png";
		/**
		 * File names here don't follow the field wording: Up maps to 'frame_long_top.png' and Down
		 * to 'frame_long_bottom.png'.
		 */
		public static final String longFrameRight = "frame_long_right.png";
		public static final String longFrameUp = "frame_long_top.png";
		public static final String longFrameDown = "frame_long_bottom.png";
		public static final String slots_frame = "slots_frame.png";
		public static final String face_frame = "face_frame.png";
		public static final String defaultFriendPic = "defaultFriendPic.png";
				
		/**
		 * scrollIcon_N maps to 'scroll_icon_N.png', so N=2 gives 'scroll_icon_2.png'.
		 */
		public static final String scroll_icon = "scroll_icon.png";
		public static final String scrollIcon_3 = "scroll_icon_3.png";
		public static final String scrollIcon_2 = "scroll_icon_2.png";
		public static final String scrollIcon_1 = "scroll_icon_1.png";
		
		/**
		 * The four towers use 'tower_<kind>_big.png'; lightning, bomb and mine drop the 'tower_'
		 * prefix but keep '_big'.
		 */
		public static final String cannonTower = "tower_cannon_big.png";
		public static final String iceTower = "tower_ice_big.png";
		public static final String poisonTower = "tower_poison_big.png";
		public static final String ballistaTower = "tower_ballista_big.png";
		public static final String lightning = "lightning_big.png";
		public static final String bomb = "bomb_big.png";
		public static final String mine = "mine_big.png";
		
		public static final String gemPack0 = "gem_pack_0.png";
		public static final String gemPack1 = "gem_pack_1.png";
		public static final String gemPack2 = "gem_pack_2.png";
		public static final String gemPack3 = "gem_pack_3.png";
		public static final String gemPack4 = "gem_pack_4.png";
		
		/**
		 * demon_N_avatar points at 'enemy_N_avatar.png' for N from 0 to 7, so demon_5_avatar gives
		 * 'enemy_5_avatar.png'.
		 */
		public static final String demon_0_avatar = "enemy_0_avatar.png";
		public static final String demon_1_avatar = "enemy_1_avatar.png";
		public static final String demon_2_avatar = "enemy_2_avatar.png";
		public static final String demon_3_avatar = "enemy_3_avatar.png";
		public static final String demon_4_avatar = "enemy_4_avatar.png";
		public static final String demon_5_avatar = "enemy_5_avatar.png";
		public static final String demon_6_avatar = "enemy_6_avatar.png";
		public static final String demon_7_avatar = "enemy_7_avatar.png";
		
		public static final String up_flag_big = "up_flag_big.png";
		
		/**
		 * Twelve icons, each named 'power_icon_' plus its field suffix.
		 */
		public static final String power_icon_rof = "power_icon_rof.png";
		public static final String power_icon_health = "power_icon_health.png";
		public static final String power_icon_damage = "power_icon_damage.png";
		public static final String power_icon_range = "power_icon_range.png";
		public static final String power_icon_speed = "power_icon_speed.png";
		public static final String power_icon_special = "power_icon_special.png";
		public static final String power_icon_ice = "power_icon_ice.png";
		public static final String power_icon_poison = "power_icon_poison.png";
		public static final String power_icon_cannon = "power_icon_cannon.png";
		public static final String power_icon_ballista = "power_icon_ballista.png";
		public static final String power_icon_castle_damage = "power_icon_castle_damage.png";
		public static final String power_icon_reward = "power_icon_reward.png";

		public static final String particleSparkle = "particleSparkle.png";
		public static final String finger = "shadow_finger.png";
		
		public static final String loading_0 = "loading_0.png";
		public static final String loading_1 = "loading_1.png";
		public static final String loading_2 = "loading_2.png";
		
		public static final String button_rate = "button_rate.png";
		public static final String check_button = "check_button.png";
		
		public static final String buy_item_button = "buy_item.png";
		public static final String buy_button = "buy_button.png";
		public static final String tapjoy_logo = "tapjoy_logo.png";
		public static final String share_app_button = "share_app.png";		
		public static final String invite_friends_button = "invite_friends.png";
		public static final String send_gift_button = "send_gift.png";
		public static final String request_gift_button = "request_gift.png"; 	
		public static final String buy_gems_button = "buy_gems_button.png";
		
		public static final String left_button = "left_button.png";
		public static final String right_button = "right_button.png";
		public static final String weapons_button = "weapons_button.png";
		public static final String apply_button = "apply_button.png";
		public static final String back_button = "back_button.png";
	}
	
	/**
	 * Copied from WorldSelectAssets.tiled when this nested class initializes; TiledAssets later
	 * reassigns them from the same source fields.
	 */
	public static final class tiled	{
		public static TiledTextureKeyInfo shields = WorldSelectAssets.tiled.shields;
		public static TiledTextureKeyInfo fancy_levels_dots = WorldSelectAssets.tiled.fancy_levels_dots;
		
		public static TiledTextureKeyInfo clouds = WorldSelectAssets.tiled.clouds;
		public static TiledTextureKeyInfo music_on_off = WorldSelectAssets.tiled.music_on_off;
		public static TiledTextureKeyInfo sfx_on_off = WorldSelectAssets.tiled.sfx_on_off;
	}
	
	/**
	 * Non-final copy of the WorldSelectAssets key; WorldsWallpaperAssets reassigns it from the
	 * same field.
	 */
	public static final class etc1_big	{
		public static WallpaperKeyInfo worldsWallpaper = WorldSelectAssets.etc1_big.worldsWallpaper;
	}
	
	public static final class sounds	{
		public static final String button = "menu_button.mp3";
	}
	
	public static final class music	{
		public static final String menu_music = "menu_music.mp3";
	}
		
 }
