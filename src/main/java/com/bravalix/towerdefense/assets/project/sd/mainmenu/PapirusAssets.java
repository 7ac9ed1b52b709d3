/*
 * Names the papirus images in three pieces, top, middle and bottom, together with top, bottom and
 * right pieces of a long frame, inside the nested texture class.
 */
package com.bravalix.towerdefense.assets.project.sd.mainmenu;

public class PapirusAssets {
    public static final class texture {
        // Papirus
        public static final String papirus_top = "papirus_top.png";
        public static final String papirus_middle = "papirus_middle.png";
        public static final String papirus_bottom = "papirus_bottom.png";

        // Long frame
        public static final String longFrameUp = "frame_long_top.png";
        public static final String longFrameDown = "frame_long_bottom.png";
        public static final String longFrameRight = "frame_long_right.png";
    }
}
