/*
 * Holds one inlined string constant that duplicates GameAssets.music.game_win.
 */
package com.bravalix.towerdefense.assets.project.sd.game;

public final class Music {
    /// -------------- Music ----------------
    public static final String game_win = "game_win.mp3";

}
