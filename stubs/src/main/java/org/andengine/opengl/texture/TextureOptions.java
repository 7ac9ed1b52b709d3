// Stand-in for AndEngine (GLES2): TextureOptions, filter/wrap/alpha settings kept as values. Draws nothing; written from the project's callers.
package org.andengine.opengl.texture;

/**
 * Filters, wraps and the premultiply flag are only stored here, unlike AndEngine's TextureOptions,
 * which also applies them to the bound texture through glTexParameter calls.
 */
public class TextureOptions {
	private static final int GL_NEAREST = 0x2600, GL_LINEAR = 0x2601, GL_CLAMP_TO_EDGE = 0x812F, GL_REPEAT = 0x2901;

	public static final TextureOptions NEAREST = new TextureOptions(GL_NEAREST, GL_NEAREST, GL_CLAMP_TO_EDGE, GL_CLAMP_TO_EDGE, false);
	public static final TextureOptions BILINEAR = new TextureOptions(GL_LINEAR, GL_LINEAR, GL_CLAMP_TO_EDGE, GL_CLAMP_TO_EDGE, false);
	public static final TextureOptions REPEATING_NEAREST = new TextureOptions(GL_NEAREST, GL_NEAREST, GL_REPEAT, GL_REPEAT, false);
	public static final TextureOptions REPEATING_BILINEAR = new TextureOptions(GL_LINEAR, GL_LINEAR, GL_REPEAT, GL_REPEAT, false);
	public static final TextureOptions NEAREST_PREMULTIPLYALPHA = new TextureOptions(GL_NEAREST, GL_NEAREST, GL_CLAMP_TO_EDGE, GL_CLAMP_TO_EDGE, true);
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(GL_LINEAR, GL_LINEAR, GL_CLAMP_TO_EDGE, GL_CLAMP_TO_EDGE, true);
	public static final TextureOptions DEFAULT = NEAREST;

	public final int mMinFilter;
	public final int mMagFilter;
	public final int mWrapS;
	public final int mWrapT;
	public final boolean mPreMultiplyAlpha;

	public TextureOptions(final int pMinFilter, final int pMagFilter, final int pWrapS, final int pWrapT, final boolean pPreMultiplyAlpha) {
		this.mMinFilter = pMinFilter;
		this.mMagFilter = pMagFilter;
		this.mWrapS = pWrapS;
		this.mWrapT = pWrapT;
		this.mPreMultiplyAlpha = pPreMultiplyAlpha;
	}
}
