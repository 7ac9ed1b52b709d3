/*
 * Its static block runs once, when this class is first initialized, and writes the two font file
 * names into HDGameAssets.bitmap_fonts, whose non-final fields already start with the same names.
 */
package com.bravalix.towerdefense.assets.project.hd.game;

public final class BitmapFonts {

	public static  String antropos_white;
	public static  String antropos_black;

	// sets the font paths on HDGameAssets.bitmap_fonts
	static {
		HDGameAssets.bitmap_fonts.antropos_black = "super_font_black_1024.fnt";
		HDGameAssets.bitmap_fonts.antropos_white = "super_font_white_1024.fnt";
	}

}
