// Stand-in for AndEngine (GLES2): Font, letters measured with android.graphics.Paint from a Typeface and placed row by row in its texture. Draws nothing; written from the project's callers.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.HashMap;

import org.andengine.opengl.font.exception.FontException;
import org.andengine.opengl.texture.ITexture;

/**
 * Measures each new letter with Paint and reserves a padded place for it in the texture, filling
 * row by row. It never draws the glyphs into the texture, unlike AndEngine, which queues each new
 * letter and draws it into the texture on the next update.
 */
public class Font implements IFont {
	private static final int LETTER_PADDING = 1;

	protected final FontManager mFontManager;
	protected final ITexture mTexture;
	protected final float mSize;
	private final Paint mPaint;
	private final Paint.FontMetrics mFontMetrics;
	private final HashMap<Character, Letter> mLetters = new HashMap<Character, Letter>();
	private final Rect mTextBounds = new Rect();
	private int mCurrentTextureX = LETTER_PADDING;
	private int mCurrentTextureY = LETTER_PADDING;
	private int mCurrentRowHeight;

	public Font(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mFontManager = pFontManager;
		this.mTexture = pTexture;
		this.mSize = pSize;
		this.mPaint = new Paint();
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColor);
		this.mFontMetrics = this.mPaint.getFontMetrics();
	}

	@Override
	public ITexture getTexture() {
		return this.mTexture;
	}

	public float getSize() {
		return this.mSize;
	}

	@Override
	public float getLineHeight() {
		return this.mFontMetrics.descent - this.mFontMetrics.ascent;
	}

	@Override
	public void load() {
		// Only registers the font with the FontManager and leaves the texture untouched, unlike
		// AndEngine, whose load also loads the font texture.
		this.mFontManager.loadFont(this);
	}

	@Override
	public void unload() {
		this.mFontManager.unloadFont(this);
	}

	/** Any character can be measured; new letters take space in the texture and throw FontException when it is full. */
	@Override
	public synchronized Letter getLetter(final char pCharacter) throws FontException {
		Letter letter = this.mLetters.get(pCharacter);
		if (letter == null) {
			letter = this.createLetter(pCharacter);
			this.mLetters.put(pCharacter, letter);
		}
		return letter;
	}

	public synchronized void prepareLetters(final char... pCharacters) throws FontException {
		for (final char character : pCharacters) {
			this.getLetter(character);
		}
	}

	private Letter createLetter(final char pCharacter) {
		final String text = String.valueOf(pCharacter);
		final float advance = this.mPaint.measureText(text);
		this.mPaint.getTextBounds(text, 0, 1, this.mTextBounds);
		final int width = this.mTextBounds.width();
		final int height = this.mTextBounds.height();
		int textureX = 0, textureY = 0;
		if (width > 0 && height > 0) {
			if (this.mCurrentTextureX + width + LETTER_PADDING > this.mTexture.getWidth()) {
				this.mCurrentTextureX = LETTER_PADDING;
				this.mCurrentTextureY += this.mCurrentRowHeight + LETTER_PADDING;
				this.mCurrentRowHeight = 0;
			}
			if (this.mCurrentTextureY + height + LETTER_PADDING > this.mTexture.getHeight() || width + 2 * LETTER_PADDING > this.mTexture.getWidth()) {
				throw new FontException("Not enough space for Letter '" + pCharacter + "' on the font texture (" + this.mTexture.getWidth() + "x" + this.mTexture.getHeight() + ").");
			}
			textureX = this.mCurrentTextureX;
			textureY = this.mCurrentTextureY;
			this.mCurrentTextureX += width + LETTER_PADDING;
			this.mCurrentRowHeight = Math.max(this.mCurrentRowHeight, height);
		}
		return new Letter(pCharacter, textureX, textureY, width, height, this.mTextBounds.left, this.mTextBounds.top - this.mFontMetrics.ascent, advance);
	}
}
