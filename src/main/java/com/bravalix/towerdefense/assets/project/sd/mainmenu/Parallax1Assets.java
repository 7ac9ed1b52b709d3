/*
 * Names four images as constants in the nested texture class: a troll picture and the layer_1,
 * layer_2_01 and layer_2_02 files.
 */
package com.bravalix.towerdefense.assets.project.sd.mainmenu;

public final class Parallax1Assets {

    public static final class texture {
        public static final String troll = "troll.png";
        public static final String layer_1 = "layer_1.png";
        public static final String layer_2_1 = "layer_2_01.png";
        public static final String layer_2_2 = "layer_2_02.png";
    }

}
