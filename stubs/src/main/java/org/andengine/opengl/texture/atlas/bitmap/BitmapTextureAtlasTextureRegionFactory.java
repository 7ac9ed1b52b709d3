// Stand-in for AndEngine (GLES2): BitmapTextureAtlasTextureRegionFactory, regions sized from asset images or sources. Draws nothing; written from the project's callers.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		// Any string is stored as given and null becomes an empty path; AndEngine's setter accepts
		// only a path that ends in '/' or is empty, rejects any other with an exception, and does
		// not turn null into an empty path.
		sAssetBasePath = pAssetBasePath == null ? "" : pAssetBasePath;
	}

	public static String getAssetBasePath() {
		return sAssetBasePath;
	}

	private static AssetBitmapTextureAtlasSource asset(final Context pContext, final String pAssetPath) {
		return AssetBitmapTextureAtlasSource.create(pContext.getAssets(), sAssetBasePath + pAssetPath);
	}

	/* Fixed positions in a BitmapTextureAtlas. */

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
		return createFromSource(pBitmapTextureAtlas, asset(pContext, pAssetPath), pTextureX, pTextureY);
	}

	public static TextureRegion createFromSource(final BitmapTextureAtlas pBitmapTextureAtlas, final IBitmapTextureAtlasSource pSource, final int pTextureX, final int pTextureY) {
		pBitmapTextureAtlas.addTextureAtlasSource(pSource, pTextureX, pTextureY);
		return new TextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, pSource.getTextureWidth(), pSource.getTextureHeight());
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY, final int pTileColumns, final int pTileRows) {
		final IBitmapTextureAtlasSource source = asset(pContext, pAssetPath);
		pBitmapTextureAtlas.addTextureAtlasSource(source, pTextureX, pTextureY);
		return TiledTextureRegion.create(pBitmapTextureAtlas, pTextureX, pTextureY, source.getTextureWidth(), source.getTextureHeight(), pTileColumns, pTileRows, false);
	}

	/* Positions chosen when the BuildableBitmapTextureAtlas is built; the regions are moved there by the build. */

	public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final Context pContext, final String pAssetPath, final boolean pRotated) {
		return createFromSource(pBuildableBitmapTextureAtlas, asset(pContext, pAssetPath), pRotated);
	}

	public static TextureRegion createFromSource(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final IBitmapTextureAtlasSource pSource, final boolean pRotated) {
		final TextureRegion region = new TextureRegion(pBuildableBitmapTextureAtlas, 0, 0, pSource.getTextureWidth(), pSource.getTextureHeight(), pRotated);
		pBuildableBitmapTextureAtlas.addTextureAtlasSource(pSource, s -> region.setTexturePosition(s.getTextureX(), s.getTextureY()));
		return region;
	}

	public static TiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) {
		return createTiledFromSource(pBuildableBitmapTextureAtlas, asset(pContext, pAssetPath), pTileColumns, pTileRows);
	}

	public static TiledTextureRegion createTiledFromSource(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final IBitmapTextureAtlasSource pSource, final int pTileColumns, final int pTileRows) {
		final TiledTextureRegion region = TiledTextureRegion.create(pBuildableBitmapTextureAtlas, 0, 0, pSource.getTextureWidth(), pSource.getTextureHeight(), pTileColumns, pTileRows, false);
		pBuildableBitmapTextureAtlas.addTextureAtlasSource(pSource, s -> region.setTexturePosition(s.getTextureX(), s.getTextureY()));
		return region;
	}
}
