/*
 * The six fields are final and null. Reading any of them initializes this class, and its static
 * block then rebuilds all six GameAssets3.tiled descriptors with the same files and numbers.
 */
package com.bravalix.towerdefense.assets.project.sd.game;

import com.bravalix.towerdefense.assets.keyInfo.TiledTextureKeyInfo;

public final class Tiled3 {

    public static final TiledTextureKeyInfo ballistaTower = null;
    public static final TiledTextureKeyInfo catapultTower = null;
    public static final TiledTextureKeyInfo explosion = null;
    public static final TiledTextureKeyInfo iceTower = null;
    public static final TiledTextureKeyInfo lightning = null;
    public static final TiledTextureKeyInfo poisonTower = null;

    static {
        // If GameAssets3.tiled has not initialized yet, this first assignment triggers it, so its
        // own descriptors are built first and then replaced.
        GameAssets3.tiled.explosion = new TiledTextureKeyInfo("explosion.png", 4, 5);
        GameAssets3.tiled.lightning = new TiledTextureKeyInfo("lightning_small.png", 2, 5);
        GameAssets3.tiled.iceTower = new TiledTextureKeyInfo("tower_ice.png", 1, 3);
        GameAssets3.tiled.catapultTower = new TiledTextureKeyInfo("tower_cannon.png", 1, 3);
        GameAssets3.tiled.ballistaTower = new TiledTextureKeyInfo("tower_ballista.png", 1, 3);
        GameAssets3.tiled.poisonTower = new TiledTextureKeyInfo("tower_poison.png", 1, 3);
    }
}
