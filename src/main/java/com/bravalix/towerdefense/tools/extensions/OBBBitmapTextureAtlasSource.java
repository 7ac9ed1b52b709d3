/*
 * Supplies an AndEngine atlas with a bitmap read from one entry of an expansion zip. The create
 * methods open the entry once only to learn its width and height, which the atlas needs up front.
 * They return null when the entry is missing or unreadable. onLoadBitmap later reopens the same
 * entry and decodes the full pixels in whatever config the atlas requests, each time it is called.
 */
package com.bravalix.towerdefense.tools.extensions;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.source.BaseTextureAtlasSource;
import org.andengine.util.StreamUtils;
import org.andengine.util.debug.Debug;

/**
 * Bitmap texture atlas source that reads its image from an APK expansion (OBB) zip file.
 */
public class OBBBitmapTextureAtlasSource extends BaseTextureAtlasSource implements IBitmapTextureAtlasSource {
    // ===========================================================
    // Fields
    // ===========================================================

    private final ZipResourceFile mZipResourceFile;
    /**
     * The entry path inside the zip is looked up again on every load; no decoded pixels are kept.
     */
    private final String mAssetPath;

    // ===========================================================
    // Constructors
    // ===========================================================

    public static OBBBitmapTextureAtlasSource create(ZipResourceFile pZipResourceFile, final String pAssetPath) {
        // Places the image at texture position 0,0 in the atlas.
        return OBBBitmapTextureAtlasSource.create(pZipResourceFile, pAssetPath, 0, 0);
    }

    public static OBBBitmapTextureAtlasSource create(ZipResourceFile pZipResourceFile, final String pAssetPath, final int pTextureX,
            final int pTextureY) {
        final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        // Only read the image dimensions here; the pixels are decoded in onLoadBitmap.
        decodeOptions.inJustDecodeBounds = true;

        InputStream in = null;

        try {
            in = pZipResourceFile.getInputStream(pAssetPath);
            // A missing entry yields null instead of a source, so callers must check the result
            // before adding it to an atlas.
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, decodeOptions);
        } catch (final IOException e) {
            Debug.e("Failed loading Bitmap in OBBBitmapTextureAtlasSource. AssetPath: " + pAssetPath, e);
            return null;
        } finally {
            // Closes the probe stream on every exit path, including both early null returns.
            StreamUtils.close(in);
        }

        return new OBBBitmapTextureAtlasSource(pZipResourceFile, pAssetPath, pTextureX, pTextureY, decodeOptions.outWidth, decodeOptions.outHeight);
    }

    OBBBitmapTextureAtlasSource(ZipResourceFile pZipResourceFile, final String pAssetPath, final int pTextureX, final int pTextureY,
            final int pTextureWidth, final int pTextureHeight) {
        super(pTextureX, pTextureY, pTextureWidth, pTextureHeight);
        this.mZipResourceFile = pZipResourceFile;
        this.mAssetPath = pAssetPath;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public OBBBitmapTextureAtlasSource deepCopy() {
        // The copy shares the same zip handle and path; only the region values are passed on.
        return new OBBBitmapTextureAtlasSource(this.mZipResourceFile, this.mAssetPath, this.mTextureX, this.mTextureY, this.mTextureWidth, this.mTextureHeight);
    }

    @Override
	public Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig) {

		Bitmap bitmap = null;
		InputStream in = null;
		try {

			final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
			decodeOptions.inPreferredConfig = pBitmapConfig;

            in = mZipResourceFile.getInputStream(mAssetPath);
            // inPreferredConfig is only a preference to the decoder, and decodeStream returns null
            // when the data cannot be decoded.
            bitmap = BitmapFactory.decodeStream(in, null, decodeOptions);
		} catch (final IOException e) {
			Debug.e("Failed loading Bitmap in " + this.getClass().getSimpleName() + ". AssetPath: " + this.mAssetPath, e);
		} finally {
			StreamUtils.close(in);
		}
		// Null when reading failed, and the error has already been logged.
		return bitmap;
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "(" + this.mAssetPath + ")";
	}
}
