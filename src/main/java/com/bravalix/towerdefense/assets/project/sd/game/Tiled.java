/*
 * Declares fourteen descriptor fields that are final and null, so they always read null. Null is
 * not a compile-time constant, so reading any of them initializes the class and runs its static
 * block. The block builds a new descriptor for each of the fourteen GameAssets.tiled entries with
 * the same file and numbers, and stores it there. The usable descriptors therefore live in
 * GameAssets.tiled.
 */
package com.bravalix.towerdefense.assets.project.sd.game;

import com.bravalix.towerdefense.assets.keyInfo.TiledTextureKeyInfo;

public final class Tiled {


    /**
     * For example, Tiled.ballistaBullet stays null, while GameAssets.tiled.ballistaBullet holds
     * bullet_ballista.png with 4 and 1 after this class initializes.
     */
    public static final TiledTextureKeyInfo ballistaBullet = null;
    public static final TiledTextureKeyInfo bomb = null;
    public static final TiledTextureKeyInfo cannonBullet = null;
    public static final TiledTextureKeyInfo ffPlayButton = null;
    public static final TiledTextureKeyInfo gems = null;
    public static final TiledTextureKeyInfo heartIcon = null;
    public static final TiledTextureKeyInfo iceBullet = null;
    public static final TiledTextureKeyInfo mines = null;
    public static final TiledTextureKeyInfo poisonBullet = null;
    public static final TiledTextureKeyInfo scrollIcon = null;
    public static final TiledTextureKeyInfo shields = null;
    public static final TiledTextureKeyInfo spinningCoin = null;
    public static final TiledTextureKeyInfo target = null;
    public static final TiledTextureKeyInfo thunder = null;

    static {
        // The first write initializes GameAssets.tiled if it has not run yet. Its own initializers
        // build descriptors that these assignments then replace, so each descriptor is constructed
        // twice.
        GameAssets.tiled.target = new TiledTextureKeyInfo("target.png", 1, 2);
        GameAssets.tiled.iceBullet = new TiledTextureKeyInfo("bullet_ice.png", 3, 1);
        GameAssets.tiled.cannonBullet = new TiledTextureKeyInfo("bullet_cannon.png", 3, 1);
        GameAssets.tiled.ballistaBullet = new TiledTextureKeyInfo("bullet_ballista.png", 4, 1);
        GameAssets.tiled.poisonBullet = new TiledTextureKeyInfo("bullet_poison.png", 3, 1);
        GameAssets.tiled.shields = new TiledTextureKeyInfo("shields.png", 1, 2);
        GameAssets.tiled.spinningCoin = new TiledTextureKeyInfo("spinningCoin.png", 1, 8);
        GameAssets.tiled.gems = new TiledTextureKeyInfo("gems.png", 1, 4);
        GameAssets.tiled.bomb = new TiledTextureKeyInfo("bomb_small.png", 1, 1);
        GameAssets.tiled.mines = new TiledTextureKeyInfo("mines.png", 1, 5);
        GameAssets.tiled.scrollIcon = new TiledTextureKeyInfo("scroll_icon.png", 1, 1);
        GameAssets.tiled.heartIcon = new TiledTextureKeyInfo("heartIcon.png", 1, 1);
        GameAssets.tiled.ffPlayButton = new TiledTextureKeyInfo("ff_play_button.png", 1, 2);
        GameAssets.tiled.thunder = new TiledTextureKeyInfo("thunder.png", 2, 1);
    }
}
