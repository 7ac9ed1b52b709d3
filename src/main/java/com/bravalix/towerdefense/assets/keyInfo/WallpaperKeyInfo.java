/*
 * Names a wallpaper image and keeps its width and height for SD and HD separately.
 */
package com.bravalix.towerdefense.assets.keyInfo;

public class WallpaperKeyInfo {
	
	public int widthSD;
	public int heightSD;
	public int widthHD;
	public int heightHD;
	public String name;
	
	/**
	 * Arguments run name first, then SD width, SD height, HD width, HD height.
	 */
	public WallpaperKeyInfo(String name, int widthSD, int heightSD, int widthHD, int heightHD) {
		this.widthSD = widthSD;
		this.heightSD = heightSD;
		this.widthHD = widthHD;
		this.heightHD = heightHD;

		this.name = name;
	}

}
