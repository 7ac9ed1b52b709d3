/*
 * Holds a second group of asset names. The texture entries are inlined string constants, mirrored
 * by Textures2. The two tiled descriptors are mutable and are replaced by Tiled2 when it
 * initializes.
 */
package com.bravalix.towerdefense.assets.project.sd.game;

import com.bravalix.towerdefense.assets.keyInfo.TiledTextureKeyInfo;

public class GameAssets2 {


    public static final class texture {
        public static final String buy_weapons = "weapons_button_small.png";
        public static final String earn_gems = "buy_gems_button_small.png";
        public static final String upgrade_towers = "towers_button_small.png";
        public static final String art_ribbon = "art_ribbon.png";

        public static final String radius = "radius.png";
        public static final String finger = "finger.png";

        public static final String art_game_over = "art_game_over.png";

        public static final String art_pause = "art_pause.png";
    }


    /**
     * Tiled2's static block replaces both fields with new instances using identical arguments.
     */
    public static final class tiled {


        public static TiledTextureKeyInfo gate_respawn = new TiledTextureKeyInfo("gate_respawn.png", 4, 6);


        public static TiledTextureKeyInfo flames_destroy = new TiledTextureKeyInfo("flames_destroy.png", 2, 5);
    }


}
