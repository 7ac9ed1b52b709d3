/*
 * Lists more HD main-menu texture file names as compile-time string constants in one nested class,
 * readable with no setup or call order.
 */
package com.bravalix.towerdefense.assets.project.hd.mainmenu;

public final class HDMainMenuAssets2 {

	public static final class texture	{
		public static final String game_logo = "game_logo.png";
		public static final String minus_button = "minus_button.png";
		public static final String plus_button = "plus_button.png";
		
		/**
		 * Difficulty buttons use 'flag_' files, so easyButton is 'flag_easy.png'.
		 */
		public static final String easyButton = "flag_easy.png";
		public static final String normalButton = "flag_normal.png";
		public static final String hardButton = "flag_hard.png";
		
		/**
		 * Three stacked pieces named 'papirus_<part>.png' for top, middle and bottom.
		 */
		public static final String papirus_top = "papirus_top.png";
		public static final String papirus_middle = "papirus_middle.png";
		public static final String papirus_bottom = "papirus_bottom.png";
		
		public static final String slot_button = "slot_button.png";
		public static final String scrolls_button = "scrolls_button.png";
		public static final String demons_button = "demons_button.png";
		
		public static final String workshop_button = "workshop_button.png";
		public static final String play_level_button = "play_level_button.png";
		
		public static final String play_button = "play_button.png";
		/**
		 * The file is 'fb_button_blue.png', not the field's wording.
		 */
		public static final String face_button_blue = "fb_button_blue.png";
		
		public static final String gifts_icon_button = "gifts_icon.png";
		public static final String gifts_notif_place = "gifts_notif_place.png";
		
		public static final String close_button = "close_button.png";
		
		public static final String towers_button = "towers_button.png";
		/**
		 * The camel-case file 'gemIcon.png' differs from the snake-case field name, so search by
		 * file name when renaming.
		 */
		public static final String gems_icon = "gemIcon.png";
		
		public static final String power_bg = "power_bg.png";
		public static final String power_frame = "power_frame.png";
		
		public static final String down_flag_big = "down_flag_big.png";
		
	}
	
 }
