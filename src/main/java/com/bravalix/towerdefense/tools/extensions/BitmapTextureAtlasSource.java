/*
 * Wraps an in-memory Android Bitmap as an AndEngine bitmap texture source. It keeps its own
 * ARGB_8888 copy and hands the atlas a fresh copy each time the texture loads. Its reported size
 * always follows the stored bitmap.
 */
package com.bravalix.towerdefense.tools.extensions;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.source.BaseTextureAtlasSource;

public class BitmapTextureAtlasSource extends BaseTextureAtlasSource implements
		IBitmapTextureAtlasSource {
	// ===========================================================
	// Fields
	// ===========================================================
	Bitmap mBitmap;

	// ===========================================================
	// Constructors
	// ===========================================================
	public BitmapTextureAtlasSource(Bitmap pBitmap) {
		// The source starts at atlas position 0,0 and takes the input bitmap's full size, so
		// pBitmap must not be null.
		super(0, 0, pBitmap.getWidth(), pBitmap.getHeight());
		// Copying here means later changes to pBitmap, or recycling it, do not affect this source.
		mBitmap=pBitmap.copy(Config.ARGB_8888, false);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	@Override
	public int getTextureWidth() {
		return mBitmap.getWidth();
	}

	@Override
	public int getTextureHeight() {
		return mBitmap.getHeight();
	}
	
	@Override
	public BitmapTextureAtlasSource clone(){
		// The constructor copies again, so the clone never shares mBitmap's pixels.
		return new BitmapTextureAtlasSource(Bitmap.createBitmap(this.mBitmap));
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public IBitmapTextureAtlasSource deepCopy() {
		return new BitmapTextureAtlasSource(this.mBitmap);
	}


	@Override
	public Bitmap onLoadBitmap(final Config pBitmapConfig) {
		// Returns a new immutable copy, so the caller may dispose of it while mBitmap stays usable
		// for later reloads. The copy keeps the stored config whatever pBitmapConfig asks for.
		return mBitmap.copy(mBitmap.getConfig(), false);
	}

}
