/*
 * Holds the sound effect file names as compile-time constants. Callers get the literal inlined, so
 * reading a field never initializes this class. Each value equals the matching GameAssets.sounds
 * entry, but it is written as a separate literal.
 */
package com.bravalix.towerdefense.assets.project.sd.game;

public final class Sounds {


    /**
     * The button sound uses tower_menu.mp3, the same mapping as in GameAssets.sounds.
     */
    public static final String button = "tower_menu.mp3";
    public static final String fuse_burning = "fuse_burning.mp3";
    public static final String game_lost = "game_lost.mp3";

    public static final String explode_bomb = "explode_bomb.mp3";
    public static final String explode_catapult = "explode_catapult.mp3";
    public static final String explode_coins = "explode_coins.mp3";
    public static final String explode_gem = "explode_gem.mp3";
    public static final String explode_lightning = "explode_lightning.mp3";
    public static final String explode_mine = "explode_mine.mp3";

    public static final String increase_coins = "increase_coins.mp3";
    public static final String hit_castle = "hit_castle.mp3";

    /**
     * Shoot and explode sounds come in per-weapon pairs, such as shoot_catapult and
     * explode_catapult.
     */
    public static final String shoot_ballista = "shoot_ballista.mp3";
    public static final String shoot_catapult = "shoot_catapult.mp3";
    public static final String shoot_ice = "shoot_ice.mp3";
    public static final String shoot_poison = "shoot_poison.mp3";

    public static final String tower_placed = "tower_placed.mp3";
    public static final String tower_sell = "tower_sell.mp3";
    public static final String tower_upgrade = "tower_upgrade.mp3";


}
