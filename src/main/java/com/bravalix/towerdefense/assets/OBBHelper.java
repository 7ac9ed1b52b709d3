/*
 * Loads game textures and ETC1 streams from an APK expansion zip, and falls back to the APK's own
 * assets when the zip or an entry is missing. The constructor opens the zip once into
 * mZipResourceFile, and each lookup method then reads from it under the gfx or pkms prefix. If
 * opening fails, the field stays null: the texture and ETC1 loaders go straight to the APK, and
 * existence checks report false.
 */
package com.bravalix.towerdefense.assets;

import android.content.Context;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.bravalix.towerdefense.tools.extensions.OBBBitmapTextureAtlasSource;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.debug.Debug;

public class OBBHelper {

	/**
	 * Null when the expansion zip could not be opened; every method checks it before use.
	 */
	private ZipResourceFile mZipResourceFile;
	/**
	 * Entry prefixes inside the expansion zip; the APK fallbacks below use the bare name for gfx
	 * and "pkms/" for ETC1 files.
	 */
	public static final String GFX_PATH = "assets/gfx/";
	public static final String PKMS_PATH = "assets/pkms/";

	public OBBHelper(Context context) {
		// The IOException is only logged, so construction always completes and a missing zip just
		// means APK-only loading.
		try {
			// set up zip file connection from obb file
			mZipResourceFile = APKExpansionSupport.getAPKExpansionZipFile(context, 110, 110);


		} catch (IOException e) {
			Debug.e("OBBHelper->resource file is null");
		}

	}

	/**
	 * The gfx variant, e.g. "finger.png" checks the zip entry "assets/gfx/finger.png".
	 */
	public boolean gfxTextureExists(Context context, String assetID) {
		return textureExists(context, GFX_PATH, assetID);
	}
	public boolean pkmTextureExists(Context context, String assetID) {
		return textureExists(context, PKMS_PATH, assetID);
	}

	//returns true if texture, bitmap fonts, etc exists in the obb file
	
	public boolean textureExists(Context context, String path, String assetID) {
		
		// Returns true only if the zip opened and gave a non-null stream for path + assetID; a
		// null zip or an IOException gives false. The stream is closed at once because only its
		// existence matters, and a failed close is logged but still counts as found.
		InputStream inputStream = null;
		if (mZipResourceFile != null) {
			try {
				inputStream = mZipResourceFile.getInputStream(path + assetID);
			} catch (IOException e) {
				Debug.e("OBBAssetsManager ->" + e);
				return false;
			}
		}
		
		
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				Debug.e("OBBAssetsManager ->" + e);
			}
			return true;
		} else {
			return false;
		}
	}
	

	public ITextureRegion createTexture(Context context,
			BuildableBitmapTextureAtlas textureAtlas, String assetID, boolean rotated) {

		// The OBB copy wins when present; the gfx prefix is added only for the zip, while the
		// asset fallback passes the bare assetID to the factory, which resolves it under its own
		// asset base path.
		if (mZipResourceFile != null) {
			OBBBitmapTextureAtlasSource bitmapTextureAtlasSource = null;

			bitmapTextureAtlasSource = OBBBitmapTextureAtlasSource.create(mZipResourceFile, GFX_PATH + assetID);
			if (bitmapTextureAtlasSource != null) {
				// Reached only when create returned a source, e.g. for "assets/gfx/bomb.png".
				return BitmapTextureAtlasTextureRegionFactory.createFromSource(textureAtlas, bitmapTextureAtlasSource, rotated);
			}
		}

		// not available from the obb file, load from the APK assets
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, context, assetID, rotated);

	}

	public ITiledTextureRegion createTiledTextureRegion(Context context,
			BuildableBitmapTextureAtlas textureAtlas, String assetID, int column, int row) {

		// Same OBB-then-APK order as createTexture; column and row set the tile grid and are
		// passed through unchanged.
		if (mZipResourceFile != null) {
			OBBBitmapTextureAtlasSource bitmapTextureAtlasSource = null;

			bitmapTextureAtlasSource = OBBBitmapTextureAtlasSource.create(mZipResourceFile, GFX_PATH + assetID);
			if (bitmapTextureAtlasSource != null) {
				return BitmapTextureAtlasTextureRegionFactory.createTiledFromSource(textureAtlas, bitmapTextureAtlasSource, column, row);
			}
		}

		// not available from the obb file, load from the APK assets
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureAtlas, context, assetID, column, row);
	}

	public InputStream getETC1InputStream(Context context, String etc1OrLackFileName) throws IOException {
		InputStream inputStream = null;

		// "x.pkm" is tried as "assets/pkms/x.pkm" in the zip, then as "pkms/x.pkm" in APK assets.
		// A null stream or an IOException from the zip both end in the asset fallback; an
		// IOException from that fallback propagates, and the caller owns and must close the
		// returned stream.
		if (mZipResourceFile != null) {
			try {
				inputStream = mZipResourceFile.getInputStream(PKMS_PATH + etc1OrLackFileName);
				if (inputStream != null) {
					return inputStream;
				}
			} catch (IOException e) {
				Debug.e("OBBAssetsManager ->" + e);
				return context.getAssets().open("pkms/" + etc1OrLackFileName);
			}
		}

		inputStream = context.getAssets().open("pkms/" + etc1OrLackFileName);

		return inputStream;

	}

}
