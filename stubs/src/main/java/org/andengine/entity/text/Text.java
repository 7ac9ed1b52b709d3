// Stand-in for AndEngine (GLES2): Text. Draws nothing; written from the project's callers.
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.font.Letter;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A text whose unscaled width and height are measured from its font's glyph metrics (advances, kerning, the last glyph's extent) after every
 * setText: width = the widest line, height = lines x line height. The character maximum is kept
 * and reported, but longer texts are measured in full rather than refused.
 */
public class Text extends RectangularShape {
	private final IFont mFont;
	private final int mCharactersMaximum;
	private CharSequence mText;

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), new TextOptions(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0, pVertexBufferObjectManager);
		this.mFont = pFont;
		this.mCharactersMaximum = pCharactersMaximum;
		this.applyText(pText);
	}

	public IFont getFont() {
		return this.mFont;
	}

	public int getCharactersMaximum() {
		return this.mCharactersMaximum;
	}

	public void setTextOptions(final TextOptions pTextOptions) {
	}

	public CharSequence getText() {
		return this.mText;
	}

	public void setText(final CharSequence pText) {
		this.applyText(pText);
	}

	private void applyText(final CharSequence pText) {
		this.mText = pText == null ? "" : pText;
		final float[] size = measure(this.mFont, this.mText);
		this.mWidth = size[0];
		this.mHeight = size[1];
		this.resetRotationCenter();
		this.resetScaleCenter();
	}

	/** {width, height} of the text in the font's unscaled pixels. */
	public static float[] measure(final IFont pFont, final CharSequence pText) {
		float maxWidth = 0;
		float lineWidth = 0;
		float x = 0;
		int lines = 1;
		for (int i = 0; i < pText.length(); i++) {
			final char c = pText.charAt(i);
			if (c == '\n') {
				maxWidth = Math.max(maxWidth, lineWidth);
				x = 0;
				lineWidth = 0;
				lines++;
				continue;
			}
			final Letter letter = letter(pFont, c);
			if (letter != null) {
				lineWidth = Math.max(lineWidth, x + letter.mOffsetX + letter.mWidth);
				x += letter.mAdvance;
				if (i + 1 < pText.length()) {
					x += letter.getKerning(pText.charAt(i + 1));
				}
			}
		}
		maxWidth = Math.max(maxWidth, lineWidth);
		return new float[] { maxWidth, lines * pFont.getLineHeight() };
	}

	private static Letter letter(final IFont pFont, final char pChar) {
		try {
			return pFont.getLetter(pChar);
		} catch (final Exception e) {
			return null;
		}
	}
}
