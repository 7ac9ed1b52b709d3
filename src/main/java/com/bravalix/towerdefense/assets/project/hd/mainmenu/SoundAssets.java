/*
 * Re-exports the HD menu button sound file name as an inlined constant.
 */
package com.bravalix.towerdefense.assets.project.hd.mainmenu;

public final class SoundAssets {
	
	public static final String button = HDMainMenuAssets1.sounds.button;

	
 }
