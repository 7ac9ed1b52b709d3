/*
 * Constant string tags for asset categories and default asset folder prefixes; each non-root
 * folder ends in a slash so a file name can be appended directly, and sounds and music share one
 * folder.
 */
package com.bravalix.towerdefense.assets;

public final class AssetsManagerSettings {

	public static final class assets_class_tags {
		public static final String root = "root",
				textureBig = "texture_big",
				toast = "toast",
				texture = "texture",
				tiledBig = "tiled_big",
				tiled = "tiled",
				etc1Big = "etc1_big",
				fonts = "fonts",
				bitmap_fonts = "bitmap_fonts",
				sounds = "sounds",
				music = "music";
	}

	public static final class default_folders {
		public static final String root = "", 
				sounds = "mfx/",
				music = "mfx/", 
				etc1 = "pkms/", 
				graphics = "gfx/",
				fonts = "fonts/";
		
	}

}
