package com.bravalix.towerdefense.assets.project.hd.mainmenu;

import com.bravalix.towerdefense.assets.keyInfo.WallpaperKeyInfo;
import com.bravalix.towerdefense.assets.project.sd.mainmenu.WorldSelectAssets;

public final class WorldsWallpaperAssets {
	
	// Sets the shared wallpaper key on HDMainMenuAssets1; this class's own field stays null.
	static	{
		HDMainMenuAssets1.etc1_big.worldsWallpaper = WorldSelectAssets.etc1_big.worldsWallpaper;
	}
	
	/**
	 * Null is not a constant expression, so reading this field initializes the class and runs the
	 * block above first.
	 */
	public static final WallpaperKeyInfo worldsWallpaper = null;
	
 }
