/*
 * Pairs a font file path with its size, the same shape as FontInfo.
 */
package com.bravalix.towerdefense.assets.keyInfo;

public class FontKeyInfo {
	
	public String path;
	public float size;
	
	public FontKeyInfo(String path, float size) {
		this.path = path;
		this.size = size;
	}

}
