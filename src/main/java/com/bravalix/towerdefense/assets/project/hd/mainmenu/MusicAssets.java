/*
 * Re-exports the HD menu music file name as an inlined compile-time constant.
 */
package com.bravalix.towerdefense.assets.project.hd.mainmenu;

public final class MusicAssets {
	
	public static final String menu_music = HDMainMenuAssets1.music.menu_music;
	
 }
