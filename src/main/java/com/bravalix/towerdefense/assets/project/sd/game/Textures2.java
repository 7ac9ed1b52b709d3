/*
 * Re-exports the GameAssets2.texture names as compile-time constants with the same field names.
 * Callers inline the strings, so reading these fields initializes neither class, and edits in
 * GameAssets2 need callers recompiled.
 */
package com.bravalix.towerdefense.assets.project.sd.game;

public final class Textures2 {


    public static final String buy_weapons = GameAssets2.texture.buy_weapons;
    public static final String earn_gems = GameAssets2.texture.earn_gems;
    public static final String upgrade_towers = GameAssets2.texture.upgrade_towers;
    public static final String art_ribbon = GameAssets2.texture.art_ribbon;
    public static final String radius = GameAssets2.texture.radius;
    public static final String finger = GameAssets2.texture.finger;
    public static final String art_game_over = GameAssets2.texture.art_game_over;
    public static final String art_pause = GameAssets2.texture.art_pause;
}
