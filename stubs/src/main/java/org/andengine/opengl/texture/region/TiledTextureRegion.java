// Stand-in for AndEngine (GLES2): TiledTextureRegion, equal tiles cut from a region; the region accessors answer for the current tile. Draws nothing; written from the project's callers.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion implements ITiledTextureRegion {
	protected final ITexture mTexture;
	protected final ITextureRegion[] mTextureRegions;
	protected int mCurrentTileIndex;

	/**
	 * Unlike AndEngine's TiledTextureRegion, whose constructor of this form checks that every
	 * region uses pTexture and throws IllegalArgumentException if one does not, this stub keeps
	 * the regions without any check.
	 */
	public TiledTextureRegion(final ITexture pTexture, final ITextureRegion... pTextureRegions) {
		this.mTexture = pTexture;
		this.mTextureRegions = pTextureRegions;
	}

	/** Tiles are cut row by row, each (width / columns) x (height / rows) pixels. */
	public static TiledTextureRegion create(final ITexture pTexture, final int pTextureX, final int pTextureY, final int pTextureWidth, final int pTextureHeight, final int pTileColumns, final int pTileRows, final boolean pRotated) {
		final ITextureRegion[] regions = new ITextureRegion[pTileColumns * pTileRows];
		final int tileWidth = pTextureWidth / pTileColumns;
		final int tileHeight = pTextureHeight / pTileRows;
		for (int row = 0; row < pTileRows; row++) {
			for (int column = 0; column < pTileColumns; column++) {
				regions[row * pTileColumns + column] = new TextureRegion(pTexture, pTextureX + column * tileWidth, pTextureY + row * tileHeight, tileWidth, tileHeight, pRotated);
			}
		}
		return new TiledTextureRegion(pTexture, regions);
	}

	@Override
	public TiledTextureRegion deepCopy() {
		final ITextureRegion[] regions = new ITextureRegion[this.mTextureRegions.length];
		for (int i = 0; i < regions.length; i++) {
			regions[i] = this.mTextureRegions[i].deepCopy();
		}
		final TiledTextureRegion copy = new TiledTextureRegion(this.mTexture, regions);
		copy.mCurrentTileIndex = this.mCurrentTileIndex;
		return copy;
	}

	@Override
	public int getTileCount() {
		return this.mTextureRegions.length;
	}

	@Override
	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	@Override
	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		this.mCurrentTileIndex = pCurrentTileIndex;
	}

	@Override
	public void nextTile() {
		this.mCurrentTileIndex = (this.mCurrentTileIndex + 1) % this.mTextureRegions.length;
	}

	@Override
	public ITextureRegion getTextureRegion(final int pTileIndex) {
		return this.mTextureRegions[pTileIndex];
	}

	@Override
	public float getWidth(final int pTileIndex) {
		return this.mTextureRegions[pTileIndex].getWidth();
	}

	@Override
	public float getHeight(final int pTileIndex) {
		return this.mTextureRegions[pTileIndex].getHeight();
	}

	@Override
	public float getTileWidth() {
		return this.current().getWidth();
	}

	@Override
	public float getTileHeight() {
		return this.current().getHeight();
	}

	private ITextureRegion current() {
		return this.mTextureRegions[this.mCurrentTileIndex];
	}

	@Override
	public ITexture getTexture() {
		return this.mTexture;
	}

	@Override
	public float getTextureX() {
		return this.current().getTextureX();
	}

	@Override
	public float getTextureY() {
		return this.current().getTextureY();
	}

	@Override
	public void setTextureX(final float pTextureX) {
		this.current().setTextureX(pTextureX);
	}

	@Override
	public void setTextureY(final float pTextureY) {
		this.current().setTextureY(pTextureY);
	}

	/** Moves the whole tile sheet so that its first tile starts at the given position. */
	@Override
	public void setTexturePosition(final float pTextureX, final float pTextureY) {
		final float dX = pTextureX - this.mTextureRegions[0].getTextureX();
		final float dY = pTextureY - this.mTextureRegions[0].getTextureY();
		for (final ITextureRegion region : this.mTextureRegions) {
			region.setTexturePosition(region.getTextureX() + dX, region.getTextureY() + dY);
		}
	}

	@Override
	public float getWidth() {
		return this.current().getWidth();
	}

	@Override
	public float getHeight() {
		return this.current().getHeight();
	}

	@Override
	public void setTextureWidth(final float pTextureWidth) {
		this.current().setTextureWidth(pTextureWidth);
	}

	@Override
	public void setTextureHeight(final float pTextureHeight) {
		this.current().setTextureHeight(pTextureHeight);
	}

	@Override
	public void setTextureSize(final float pTextureWidth, final float pTextureHeight) {
		this.current().setTextureSize(pTextureWidth, pTextureHeight);
	}

	@Override
	public boolean isRotated() {
		return this.current().isRotated();
	}

	@Override
	public float getU() {
		return this.current().getU();
	}

	@Override
	public float getU2() {
		return this.current().getU2();
	}

	@Override
	public float getV() {
		return this.current().getV();
	}

	@Override
	public float getV2() {
		return this.current().getV2();
	}
}
