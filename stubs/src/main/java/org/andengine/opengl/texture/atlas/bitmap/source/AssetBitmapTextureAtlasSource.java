// Stand-in for AndEngine (GLES2): AssetBitmapTextureAtlasSource, an asset image sized from its own header. Draws nothing; written from the project's callers.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.atlas.source.BaseTextureAtlasSource;
import org.andengine.util.debug.Debug;

public class AssetBitmapTextureAtlasSource extends BaseTextureAtlasSource implements IBitmapTextureAtlasSource {
	private final AssetManager mAssetManager;
	private final String mAssetPath;

	/** A missing or unreadable asset is logged and gives a 0x0 source, as the callers (which catch nothing here) expect. */
	public static AssetBitmapTextureAtlasSource create(final AssetManager pAssetManager, final String pAssetPath) {
		return create(pAssetManager, pAssetPath, 0, 0);
	}

	public static AssetBitmapTextureAtlasSource create(final AssetManager pAssetManager, final String pAssetPath, final int pTextureX, final int pTextureY) {
		int[] size = {0, 0};
		try {
			size = readImageSize(pAssetManager, pAssetPath);
		} catch (final IOException e) {
			Debug.e("Failed loading Bitmap in AssetBitmapTextureAtlasSource. AssetPath: " + pAssetPath, e);
		}
		return new AssetBitmapTextureAtlasSource(pAssetManager, pAssetPath, pTextureX, pTextureY, size[0], size[1]);
	}

	AssetBitmapTextureAtlasSource(final AssetManager pAssetManager, final String pAssetPath, final int pTextureX, final int pTextureY, final int pWidth, final int pHeight) {
		super(pTextureX, pTextureY, pWidth, pHeight);
		this.mAssetManager = pAssetManager;
		this.mAssetPath = pAssetPath;
	}

	public static int[] readImageSize(final AssetManager pAssetManager, final String pAssetPath) throws IOException {
		try (InputStream in = pAssetManager.open(pAssetPath)) {
			return readImageSize(in);
		}
	}

	/** Width and height from a PNG's IHDR chunk; other formats through BitmapFactory bounds decoding. */
	public static int[] readImageSize(final InputStream pInputStream) throws IOException {
		final BufferedInputStream in = new BufferedInputStream(pInputStream, 64);
		in.mark(64);
		final byte[] h = new byte[24];
		int n = 0;
		for (int r; n < h.length && (r = in.read(h, n, h.length - n)) > 0; n += r) {
		}
		// For a PNG the size is read straight from the IHDR bytes, big-endian width at offset 16
		// and height at offset 20 (bytes 00 00 01 00 give 256), without BitmapFactory; AndEngine's
		// create takes every size from BitmapFactory bounds decoding.
		if (n == h.length && (h[0] & 0xFF) == 0x89 && h[1] == 'P' && h[2] == 'N' && h[3] == 'G' && h[12] == 'I' && h[13] == 'H' && h[14] == 'D' && h[15] == 'R') {
			return new int[] {readInt(h, 16), readInt(h, 20)};
		}
		in.reset();
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IOException("Could not read the image size.");
		}
		return new int[] {options.outWidth, options.outHeight};
	}

	private static int readInt(final byte[] pData, final int pOffset) {
		return ((pData[pOffset] & 0xFF) << 24) | ((pData[pOffset + 1] & 0xFF) << 16) | ((pData[pOffset + 2] & 0xFF) << 8) | (pData[pOffset + 3] & 0xFF);
	}

	@Override
	public AssetBitmapTextureAtlasSource deepCopy() {
		return new AssetBitmapTextureAtlasSource(this.mAssetManager, this.mAssetPath, this.mTextureX, this.mTextureY, this.mTextureWidth, this.mTextureHeight);
	}

	@Override
	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = pBitmapConfig;
		try (InputStream in = this.mAssetManager.open(this.mAssetPath)) {
			return BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			Debug.e("Failed loading Bitmap in AssetBitmapTextureAtlasSource. AssetPath: " + this.mAssetPath, e);
			return null;
		}
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "(" + this.mAssetPath + ")";
	}
}
