// Stand-in for AndEngine (GLES2): TMX extension TMXLayer, a grid of tiles placed at the scene origin (not an entity; the project never attaches it). Draws nothing; written from the project's callers.
package org.andengine.extension.tmx;

import org.andengine.extension.tmx.util.constants.TMXConstants;

public class TMXLayer implements TMXConstants {
	private final TMXTiledMap mTMXTiledMap;
	private final String mName;
	private final int mTileColumns;
	private final int mTileRows;
	private final TMXTile[][] mTMXTiles;
	private final TMXProperties<TMXProperty> mTMXLayerProperties = new TMXProperties<TMXProperty>();

	public TMXLayer(final TMXTiledMap pTMXTiledMap, final String pName, final int pTileColumns, final int pTileRows) {
		this.mTMXTiledMap = pTMXTiledMap;
		this.mName = pName;
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
		this.mTMXTiles = new TMXTile[pTileRows][pTileColumns];
	}

	public String getName() {
		return this.mName;
	}

	public int getTileColumns() {
		return this.mTileColumns;
	}

	public int getTileRows() {
		return this.mTileRows;
	}

	/** Width in pixels. */
	public int getWidth() {
		return this.mTileColumns * this.mTMXTiledMap.getTileWidth();
	}

	/** Height in pixels. */
	public int getHeight() {
		return this.mTileRows * this.mTMXTiledMap.getTileHeight();
	}

	public TMXProperties<TMXProperty> getTMXLayerProperties() {
		return this.mTMXLayerProperties;
	}

	void setTMXTile(final int pTileColumn, final int pTileRow, final TMXTile pTMXTile) {
		this.mTMXTiles[pTileRow][pTileColumn] = pTMXTile;
	}

	/** @return the tile at the column and row, or null off the map. */
	public TMXTile getTMXTile(final int pTileColumn, final int pTileRow) {
		if (pTileColumn < 0 || pTileRow < 0 || pTileColumn >= this.mTileColumns || pTileRow >= this.mTileRows) {
			return null;
		}
		return this.mTMXTiles[pTileRow][pTileColumn];
	}

	/** @return the tile under the scene point, or null off the map. */
	public TMXTile getTMXTileAt(final float pX, final float pY) {
		if (pX < 0 || pY < 0) {
			return null;
		}
		return this.getTMXTile((int) (pX / this.mTMXTiledMap.getTileWidth()), (int) (pY / this.mTMXTiledMap.getTileHeight()));
	}
}
