/*
 * Reading either field (never assigned here, so null) initializes the class, and its static block
 * rewrites GameAssets.bitmap_fonts with the same font file names.
 */
package com.bravalix.towerdefense.assets.project.sd.game;

public final class BitmapFonts {
    public static String antropos_black;
    public static String antropos_white;

    static {
        GameAssets.bitmap_fonts.antropos_black = "super_font_black_1024.fnt";
        GameAssets.bitmap_fonts.antropos_white = "super_font_white_1024.fnt";
    }

}
