/*
 * Texture source that serves a Bitmap to an AndEngine atlas, built either from a bitmap or by
 * decoding an input stream. It keeps its own atlas position and size fields, starting at 0,0 and
 * the bitmap's dimensions. Each load hands out a copy of the held bitmap.
 */
package com.bravalix.towerdefense.tools.extensions;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;

import java.io.InputStream;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class InputStreamTextureAtlasSource implements IBitmapTextureAtlasSource {
	// ===========================================================
	// Fields
	// ===========================================================
	
	protected int mTextureX;
	protected int mTextureY;
	protected int mTextureWidth;
	protected int mTextureHeight;
		
	Bitmap mBitmap;

	// ===========================================================
	// Constructors
	// ===========================================================

	public InputStreamTextureAtlasSource(Bitmap mBitmap) {
		super();
		
		// The bitmap is held by reference, not copied, so the caller must not recycle it while
		// this source may still load.
		this.mBitmap=mBitmap;
		this.mTextureX = 0;
		this.mTextureY = 0;
		this.mTextureWidth = mBitmap.getWidth();
		this.mTextureHeight = mBitmap.getHeight();
		
	}
	
	public InputStreamTextureAtlasSource(InputStream pInputStream) {
		// BitmapFactory.decodeStream returns null for undecodable data, which makes the delegated
		// constructor throw on getWidth. The stream is not closed here.
		this(BitmapFactory.decodeStream(pInputStream));
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	
	@Override
	public int getTextureX() {
		return this.mTextureX;
	}

	@Override
	public int getTextureY() {
		return this.mTextureY;
	}

	@Override
	public void setTextureX(final int pTextureX) {
		this.mTextureX = pTextureX;
	}

	@Override
	public void setTextureY(final int pTextureY) {
		this.mTextureY = pTextureY;
	}

	@Override
	public int getTextureWidth() {
		return this.mTextureWidth;
	}

	@Override
	public int getTextureHeight() {
		return this.mTextureHeight;
	}

	@Override
	public void setTextureWidth(final int pTextureWidth) {
		// Changing the width or height alters only the reported size; the loaded bitmap keeps its
		// real dimensions.
		this.mTextureWidth = pTextureWidth;
	}

	@Override
	public void setTextureHeight(final int pTextureHeight) {
		this.mTextureHeight = pTextureHeight;
	}
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	public IBitmapTextureAtlasSource deepCopy() {
		// The copy shares the same Bitmap object and resets position and size to 0,0 and the
		// bitmap's dimensions.
		return new InputStreamTextureAtlasSource(mBitmap);
	}

	@Override
	public InputStreamTextureAtlasSource clone(){
		return new InputStreamTextureAtlasSource(Bitmap.createBitmap(this.mBitmap));
	}
	@Override
	public Bitmap onLoadBitmap(final Config pBitmapConfig) {
		return mBitmap.copy(mBitmap.getConfig(), false);
	}
}
