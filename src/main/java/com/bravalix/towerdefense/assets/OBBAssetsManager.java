/*
 * Chooses where textures, tiled textures and ETC1 streams come from, based on the inherited
 * quality level: HD loads through the inherited mObbHelper, and any other level loads from the
 * APK's assets. Each override passes the same arguments to both branches, so callers see one
 * interface whatever the source.
 */
package com.bravalix.towerdefense.assets;

import com.bravalix.towerdefense.expansion.DeviceProperties;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

public class OBBAssetsManager extends AssetsManager{

	public OBBAssetsManager(BaseGameActivity pBaseGameActivity,
			DeviceProperties.Quality pQuality) {
		super(pBaseGameActivity, pQuality);
	}

	@Override
	protected ITextureRegion createTexture(BaseGameActivity pActivity, BuildableBitmapTextureAtlas pAtlas,
			String pFolder, boolean rotated) {
		// equals is called on mQuality, so the quality must be set before any texture is loaded.
		return mQuality.equals(DeviceProperties.Quality.HD)
				? this.mObbHelper.createTexture(pActivity, pAtlas, pFolder, rotated)
				: BitmapTextureAtlasTextureRegionFactory.createFromAsset(pAtlas, pActivity, pFolder,
						rotated);
	}

	@Override
	protected ITiledTextureRegion createTiledTextureRegion(
			BaseGameActivity pActivity, BuildableBitmapTextureAtlas pAtlas,
			String pPath, int pWidth, int pHeight) {
		return mQuality.equals(DeviceProperties.Quality.HD)
				? this.mObbHelper.createTiledTextureRegion(pActivity, pAtlas, pPath, pWidth, pHeight)
						: BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(pAtlas,
								pActivity, pPath, pWidth, pHeight);
	}
	@Override
	protected InputStream getETC1InputStream(BaseGameActivity pBaseGameActivity, String pAssetName) throws IOException {
		// Outside HD, the asset name is prefixed with the ETC1 default folder, so only the bare
		// file name should be passed in.
		return mQuality.equals(DeviceProperties.Quality.HD)
				? this.mObbHelper.getETC1InputStream(pBaseGameActivity, pAssetName)
						: pBaseGameActivity.getAssets().open(AssetsManagerSettings.default_folders.etc1 + pAssetName);
	}

}
