// Stand-in for AndEngine (GLES2): TMX extension TMXTile, one cell of a layer (identity matters: the loader hands out the same objects the layer returns). Draws nothing; written from the project's callers.
package org.andengine.extension.tmx;

public class TMXTile {
	private final int mGlobalTileID;
	private final int mTileColumn;
	private final int mTileRow;
	private final int mTileWidth;
	private final int mTileHeight;

	public TMXTile(final int pGlobalTileID, final int pTileColumn, final int pTileRow, final int pTileWidth, final int pTileHeight) {
		this.mGlobalTileID = pGlobalTileID;
		this.mTileColumn = pTileColumn;
		this.mTileRow = pTileRow;
		this.mTileWidth = pTileWidth;
		this.mTileHeight = pTileHeight;
	}

	public int getTileColumn() {
		return this.mTileColumn;
	}

	public int getTileRow() {
		return this.mTileRow;
	}

	/** Left edge in pixels. */
	public int getTileX() {
		return this.mTileColumn * this.mTileWidth;
	}

	/** Top edge in pixels. */
	public int getTileY() {
		return this.mTileRow * this.mTileHeight;
	}

	public int getTileWidth() {
		return this.mTileWidth;
	}

	public int getTileHeight() {
		return this.mTileHeight;
	}

	/** @return the properties of this tile's tileset tile, or null if it has none. */
	public TMXProperties<TMXTileProperty> getTMXTileProperties(final TMXTiledMap pTMXTiledMap) {
		return pTMXTiledMap.getTMXTileProperties(this.mGlobalTileID);
	}

	@Override
	public String toString() {
		return "TMXTile(" + this.mTileColumn + "/" + this.mTileRow + " gid " + this.mGlobalTileID + ")";
	}
}
