// Stand-in for AndEngine (GLES2): ITiledTextureRegion, a region split into tiles with a current tile. Draws nothing; written from the project's callers.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
	int getTileCount();
	int getCurrentTileIndex();
	void setCurrentTileIndex(int pCurrentTileIndex);
	void nextTile();
	ITextureRegion getTextureRegion(int pTileIndex);
	float getWidth(int pTileIndex);
	float getHeight(int pTileIndex);
	/** Size of the current tile. */
	float getTileWidth();
	float getTileHeight();
	@Override
	ITiledTextureRegion deepCopy();
}
