/*
 * Holds a font file path and its size as one public, mutable value.
 */
package com.bravalix.towerdefense.assets.keyInfo;

public class FontInfo {
	
	public String path;
	public float size;
	
	public FontInfo(String path, float size) {
		this.path = path;
		this.size = size;
	}

}
