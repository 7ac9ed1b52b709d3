/*
 * Names the layer 3 and layer 4 images in texture and, in etc1_big, a WallpaperKeyInfo for
 * layer_5_etc.pkm built with the same arguments as Layer5Holder.layer_5.
 */
package com.bravalix.towerdefense.assets.project.sd.mainmenu;

import com.bravalix.towerdefense.assets.keyInfo.WallpaperKeyInfo;

public class Parallax2Assets {

    public static final class texture {
        public static final String layer_3_1 = "layer_3_01.png";
        public static final String layer_3_2 = "layer_3_02.png";
        public static final String layer_4_1 = "layer_4_01.png";
        public static final String layer_4_2 = "layer_4_02.png";
    }

    /**
     * This builds its own instance, separate from the one in Layer5Holder, when etc1_big is first
     * initialized.
     */
    public static final class etc1_big {
        public static final WallpaperKeyInfo layer_5 = new WallpaperKeyInfo("layer_5_etc.pkm", 1000, 844, 1707, 2048);
    }
}
