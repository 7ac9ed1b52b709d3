package com.bravalix.towerdefense.assets.project.hd.mainmenu;

public final class BitmapFontAssets	{
	
	/**
	 * Reading this field runs the static block below, but the field itself stays null.
	 */
	public static String antropos_black;
	public static String antropos_white;
	
	// Sets the shared font file names on HDMainMenuAssets1; this class's own fields stay unset.
	static	{
		HDMainMenuAssets1.bitmap_fonts.antropos_black = "super_font_black_1024.fnt";
		HDMainMenuAssets1.bitmap_fonts.antropos_white = "super_font_white_1024.fnt";
	}
	
 }
