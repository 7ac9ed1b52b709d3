/*
 * Repeats the papirus and long frame file names of PapirusAssets.texture as top-level fields of
 * this class, as separate declarations with the same names and values.
 */
package com.bravalix.towerdefense.assets.project.sd.mainmenu;

public final class PapirusTextures {

    // Papirus
    public static final String papirus_top = "papirus_top.png";
    public static final String papirus_middle = "papirus_middle.png";
    public static final String papirus_bottom = "papirus_bottom.png";

    // Long frame
    public static final String longFrameUp = "frame_long_top.png";
    public static final String longFrameDown = "frame_long_bottom.png";
    public static final String longFrameRight = "frame_long_right.png";

}
