/*
 * Holds tiled descriptors for effects and tower sprites in mutable static fields. Initializing
 * Tiled3 replaces each one with a new instance built from the same arguments.
 */
package com.bravalix.towerdefense.assets.project.sd.game;

import com.bravalix.towerdefense.assets.keyInfo.TiledTextureKeyInfo;

public class GameAssets3 {


    public static final class tiled {


        public static TiledTextureKeyInfo explosion = new TiledTextureKeyInfo("explosion.png", 4, 5);
        /**
         * lightning loads lightning_small.png, and catapultTower below loads tower_cannon.png.
         */
        public static TiledTextureKeyInfo lightning = new TiledTextureKeyInfo("lightning_small.png", 2, 5);


        public static TiledTextureKeyInfo iceTower = new TiledTextureKeyInfo("tower_ice.png", 1, 3);
        public static TiledTextureKeyInfo catapultTower = new TiledTextureKeyInfo("tower_cannon.png", 1, 3);
        public static TiledTextureKeyInfo ballistaTower = new TiledTextureKeyInfo("tower_ballista.png", 1, 3);
        public static TiledTextureKeyInfo poisonTower = new TiledTextureKeyInfo("tower_poison.png", 1, 3);

    }


}
