/*
 * Flattens every HDGameAssets.sounds name into one top-level class, so callers can write
 * Sounds.shoot_ice. Each value is a compile-time constant copied from there, so editing a file
 * name in HDGameAssets needs this class and its readers recompiled to take effect.
 */
package com.bravalix.towerdefense.assets.project.hd.game;

public final class Sounds {
	public static final String explode_catapult = HDGameAssets.sounds.explode_catapult;
	public static final String fuse_burning = HDGameAssets.sounds.fuse_burning;
	
	public static final String tower_placed = HDGameAssets.sounds.tower_placed;
	public static final String hit_castle = HDGameAssets.sounds.hit_castle;
	public static final String increase_coins = HDGameAssets.sounds.increase_coins;
	public static final String explode_bomb = HDGameAssets.sounds.explode_bomb;
	public static final String explode_gem = HDGameAssets.sounds.explode_gem;
	public static final String explode_coins = HDGameAssets.sounds.explode_coins;
	
	/**
	 * The shoot group lists ballista first here, unlike HDGameAssets.sounds; order has no effect
	 * since each field is matched by name.
	 */
	public static final String shoot_ballista = HDGameAssets.sounds.shoot_ballista;
	public static final String shoot_ice = HDGameAssets.sounds.shoot_ice;
	public static final String shoot_catapult = HDGameAssets.sounds.shoot_catapult;
	public static final String shoot_poison  = HDGameAssets.sounds.shoot_poison;
	/**
	 * button resolves to tower_menu.mp3, not a file named after button.
	 */
	public static final String button = HDGameAssets.sounds.button;
	public static final String tower_upgrade = HDGameAssets.sounds.tower_upgrade;
	public static final String tower_sell = HDGameAssets.sounds.tower_sell;
	public static final String game_lost = HDGameAssets.sounds.game_lost;
	public static final String explode_mine = HDGameAssets.sounds.explode_mine;
	public static final String explode_lightning = HDGameAssets.sounds.explode_lightning;

}
