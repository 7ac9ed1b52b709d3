/*
 * Points the non-final tiled keys in HDMainMenuAssets1.tiled at the WorldSelectAssets ones when
 * this class initializes. Its null fields are not constants, so reading one triggers that
 * initialization.
 */
package com.bravalix.towerdefense.assets.project.hd.mainmenu;

import com.bravalix.towerdefense.assets.keyInfo.TiledTextureKeyInfo;
import com.bravalix.towerdefense.assets.project.sd.mainmenu.WorldSelectAssets;

public final class TiledAssets {
	
	// Sets the shared tiled texture keys on HDMainMenuAssets1; this class's own fields stay null.
	static	{
		// Touching HDMainMenuAssets1.tiled first runs its own initializer, which already copies
		// these WorldSelectAssets fields, so these writes repeat that assignment.
		HDMainMenuAssets1.tiled.shields = WorldSelectAssets.tiled.shields;
		HDMainMenuAssets1.tiled.fancy_levels_dots = WorldSelectAssets.tiled.fancy_levels_dots;
		HDMainMenuAssets1.tiled.clouds = WorldSelectAssets.tiled.clouds;
		HDMainMenuAssets1.tiled.music_on_off = WorldSelectAssets.tiled.music_on_off;
		HDMainMenuAssets1.tiled.sfx_on_off = WorldSelectAssets.tiled.sfx_on_off;
	}
	
	public static final TiledTextureKeyInfo shields = null;
	public static final TiledTextureKeyInfo fancy_levels_dots = null;
	
	public static final TiledTextureKeyInfo clouds = null;
	public static final TiledTextureKeyInfo music_on_off = null;
	public static final TiledTextureKeyInfo sfx_on_off = null;

 }
