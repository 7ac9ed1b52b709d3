/*
 * Re-exports HDGameAssets' win music file name as a flat constant.
 */
package com.bravalix.towerdefense.assets.project.hd.game;

public final class Music {

	public static final String game_win = HDGameAssets.music.game_win;
}
