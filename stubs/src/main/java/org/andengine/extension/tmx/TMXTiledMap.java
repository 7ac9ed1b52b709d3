// Stand-in for AndEngine (GLES2): TMX extension TMXTiledMap, map size, tile size, layers and tileset tile properties. Draws nothing; written from the project's callers.
package org.andengine.extension.tmx;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.extension.tmx.util.constants.TMXConstants;

public class TMXTiledMap implements TMXConstants {
	private final int mTileColumns;
	private final int mTileRows;
	private final int mTileWidth;
	private final int mTileHeight;
	private final ArrayList<TMXLayer> mTMXLayers = new ArrayList<TMXLayer>();
	private final HashMap<Integer, TMXProperties<TMXTileProperty>> mTMXTileProperties = new HashMap<Integer, TMXProperties<TMXTileProperty>>();
	private final TMXProperties<TMXProperty> mTMXTiledMapProperties = new TMXProperties<TMXProperty>();

	public TMXTiledMap(final String pOrientation, final int pTileColumns, final int pTileRows, final int pTileWidth, final int pTileHeight) {
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
		this.mTileWidth = pTileWidth;
		this.mTileHeight = pTileHeight;
	}

	public final int getTileColumns() {
		return this.mTileColumns;
	}

	public final int getTileRows() {
		return this.mTileRows;
	}

	public final int getTileWidth() {
		return this.mTileWidth;
	}

	public final int getTileHeight() {
		return this.mTileHeight;
	}

	public ArrayList<TMXLayer> getTMXLayers() {
		return this.mTMXLayers;
	}

	public TMXProperties<TMXProperty> getTMXTiledMapProperties() {
		return this.mTMXTiledMapProperties;
	}

	/** @return the properties of the tileset tile with this global id, or null if it has none. */
	public TMXProperties<TMXTileProperty> getTMXTileProperties(final int pGlobalTileID) {
		return this.mTMXTileProperties.get(pGlobalTileID);
	}

	void addTMXTileProperties(final int pGlobalTileID, final TMXProperties<TMXTileProperty> pTMXTileProperties) {
		this.mTMXTileProperties.put(pGlobalTileID, pTMXTileProperties);
	}
}
