/*
 * Gives the same four image names as Parallax1Assets.texture directly as fields of this class; the
 * field layer_2_1 maps to layer_2_01.png.
 */
package com.bravalix.towerdefense.assets.project.sd.mainmenu;

public final class Parallax1Textures {

    // Textures
    public static final String troll = "troll.png";
    public static final String layer_1 = "layer_1.png";
    public static final String layer_2_1 = "layer_2_01.png";
    public static final String layer_2_2 = "layer_2_02.png";

}
