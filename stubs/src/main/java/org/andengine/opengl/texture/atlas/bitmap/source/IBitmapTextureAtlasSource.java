// Stand-in for AndEngine (GLES2): IBitmapTextureAtlasSource, a source that can produce its bitmap. Draws nothing; written from the project's callers.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;

import org.andengine.opengl.texture.atlas.source.ITextureAtlasSource;

public interface IBitmapTextureAtlasSource extends ITextureAtlasSource {
	IBitmapTextureAtlasSource deepCopy();
	Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig);
}
