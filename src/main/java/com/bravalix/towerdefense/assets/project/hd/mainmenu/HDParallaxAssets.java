/*
 * Names the HD parallax layer textures as string constants and takes the big layer_5 wallpaper key
 * from the sd Parallax2Assets.
 */
package com.bravalix.towerdefense.assets.project.hd.mainmenu;

import com.bravalix.towerdefense.assets.keyInfo.WallpaperKeyInfo;
import com.bravalix.towerdefense.assets.project.sd.mainmenu.Parallax2Assets;

public final class HDParallaxAssets {

	public static final class texture	{
		public static final String layer_1 = "layer_1.png";
		/**
		 * The second suffix is zero-padded in the files, so layer_2_1 maps to 'layer_2_01.png'.
		 */
		public static final String layer_2_1 = "layer_2_01.png";
		public static final String layer_2_2 = "layer_2_02.png";
		public static final String layer_3_1 = "layer_3_01.png";
		public static final String layer_3_2 = "layer_3_02.png";
		public static final String layer_4_1 = "layer_4_01.png";
		public static final String layer_4_2 = "layer_4_02.png";
		public static final String troll = "troll.png";
		
	}
	
	public static final class etc1_big	{
		/**
		 * Final but not a compile-time constant: it keeps the reference Parallax2Assets holds when
		 * etc1_big initializes.
		 */
		public static final WallpaperKeyInfo layer_5 = Parallax2Assets.etc1_big.layer_5;
	}
	
 }
