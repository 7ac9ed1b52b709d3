/*
 * Downloads a square profile picture for one user ID on a background thread, caches it as a PNG,
 * then on the UI thread loads it into an AndEngine texture and hands a square region of it to a
 * listener. doInBackground builds the URL from a base taken from the "towerdefense.server" system
 * property, then decodes, scales and caches the image. onPostExecute turns the bitmap into a
 * texture region. The listener receives null when the download or decoding fails, and after one
 * delivery the listener and cache folder are cleared.
 */
package com.bravalix.towerdefense.social;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.bravalix.towerdefense.expansion.DeviceProperties;
import com.bravalix.towerdefense.tools.extensions.BitmapTextureAtlasSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.debug.Debug;
import org.andengine.util.math.MathUtils;

public class ImageDownloadAsync extends AsyncTask<String, Void, Bitmap> {

	/**
	 * The constructor takes this nested listener type, not the top-level interface of the same
	 * name in this package.
	 */
	public interface IImageRequestListener {
		public void onSuccess(ITextureRegion pTextureRegion);
	}

	TextureManager mTextureManager;

	IImageRequestListener downloadListener;

	File mCacheFolder;

	DeviceProperties.Quality mQuality;

	public ImageDownloadAsync(TextureManager pTextureManager, DeviceProperties.Quality pQuality,
			File pCacheFolder, IImageRequestListener pImageRequestListener) {
		mTextureManager = pTextureManager;
		downloadListener = pImageRequestListener;
		mCacheFolder = pCacheFolder;
		mQuality = pQuality;
	}

	@Override
	protected Bitmap doInBackground(String... facebookUserID) {
		Bitmap bitmap = null;
		// The picture side in pixels is 200 for HD quality and 100 otherwise, and the same value
		// is used in the query and in the final scaling.
		int pictureDimm = 100;
		if (mQuality.equals(DeviceProperties.Quality.HD)) {
			pictureDimm = 200;
		} else {
			pictureDimm = 100;
		}

		try {
			// Only the first ID is used; with HD quality and ID "42" the URL ends in
			// "42/picture?width=200&height=200".
			URL imageUrl = new URL(
					System.getProperty("towerdefense.server", "https://graph.facebook.com/") + facebookUserID[0]
							+ "/picture?width=" + pictureDimm + "&height="
							+ pictureDimm);

			InputStream in = imageUrl.openConnection().getInputStream();
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}

			if (bitmap != null) {
				// Forces the exact requested size even if the server returns other dimensions, so
				// the result is square.
				bitmap = Bitmap.createScaledBitmap(bitmap, pictureDimm, pictureDimm,
						true);
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Only a decoded image is cached, in a file named after the user ID.
		if (bitmap != null) {
			putImage(facebookUserID[0], bitmap);
		}
		return bitmap;
	}

	@Override
	public void onPostExecute(Bitmap bitmap) {
		ITextureRegion textureRegion = null;
		if (bitmap != null) {
			BitmapTextureAtlasSource source = new BitmapTextureAtlasSource(
					bitmap);

			// Atlas sides are rounded up to powers of two, so a 200x200 source gets a 256x256
			// atlas, with the source placed at the origin.
			final BitmapTextureAtlas texture = new BitmapTextureAtlas(
					mTextureManager, MathUtils.nextPowerOfTwo(source
							.getTextureWidth()),
					MathUtils.nextPowerOfTwo(source.getTextureHeight()));

			texture.addTextureAtlasSource(source, 0, 0);

			mTextureManager.loadTexture(texture);
			// CUT A CENTERED AREA
			float squareLength = 0.0f;
			// The square side is the shorter edge, and the region is centred along the longer one;
			// a 100x150 source gives side 100 and a y offset of (150-100)/2 = 25.
			if (source.getTextureWidth() < source.getTextureHeight()) {
				squareLength = source.getTextureWidth();
			} else {
				squareLength = source.getTextureHeight();
			}
			if (source.getTextureHeight() > source.getTextureWidth()) { // PORTRAIT
				// IMAGE
				textureRegion = new TextureRegion(texture, 0.0f,
						(source.getTextureHeight() - squareLength) / 2,
						squareLength, squareLength);
			} else {
				// LANDSCAPE
				textureRegion = new TextureRegion(texture,
						(source.getTextureWidth() - squareLength) / 2, 0.0f,
						squareLength, squareLength);
			}

		}
		if (downloadListener != null) {
			downloadListener.onSuccess(textureRegion);
		}
		// Clearing these drops the task's references once the result has been delivered.
		downloadListener = null;
		mCacheFolder = null;
	}

	private void putImage(String pFacebookID, Bitmap pBitmap) {
		try {
			// The cache path is the folder plus the raw ID, and PNG output is lossless. Write
			// errors are only logged and are not passed on to the caller.
			FileOutputStream writer = new FileOutputStream(new File(
					mCacheFolder.getAbsolutePath() + File.separator
							+ pFacebookID));
			pBitmap.compress(Bitmap.CompressFormat.PNG, 100, writer);
			writer.flush();
			writer.close();
		} catch (IOException e) {
			Debug.e("Error on writing image cache: " + e);
		}
	}
}
