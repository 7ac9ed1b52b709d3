/*
 * Describes a tiled texture by path and grid size; the constructor takes rows before columns.
 */
package com.bravalix.towerdefense.assets.keyInfo;

public class TiledTextureKeyInfo {
	
	public String path;
	public int rows;
	public int columns;
	
	public TiledTextureKeyInfo(String path, int rows, int columns) {
		this.path = path;
		this.rows = rows;
		this.columns = columns;
	}

}
