// Stand-in for AndEngine (GLES2): Letter, one glyph's metrics in pixels. Draws nothing; written from the project's callers.
package org.andengine.opengl.font;

import java.util.HashMap;

public class Letter {
	public final char mCharacter;
	/** Glyph position in its texture. */
	public final int mTextureX;
	public final int mTextureY;
	/** Glyph bitmap size. */
	public final float mWidth;
	public final float mHeight;
	/** Where the glyph bitmap starts, relative to the pen position and the top of the line. */
	public final float mOffsetX;
	public final float mOffsetY;
	/** How far the pen moves after this glyph. */
	public final float mAdvance;
	private HashMap<Character, Integer> mKernings;

	public Letter(final char pCharacter, final int pTextureX, final int pTextureY, final float pWidth, final float pHeight, final float pOffsetX, final float pOffsetY, final float pAdvance) {
		this.mCharacter = pCharacter;
		this.mTextureX = pTextureX;
		this.mTextureY = pTextureY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mOffsetX = pOffsetX;
		this.mOffsetY = pOffsetY;
		this.mAdvance = pAdvance;
	}

	void addKerning(final char pNextCharacter, final int pAmount) {
		if (this.mKernings == null) {
			this.mKernings = new HashMap<Character, Integer>();
		}
		this.mKernings.put(pNextCharacter, pAmount);
	}

	/** Extra advance (usually negative) when pNextCharacter follows this letter. */
	public int getKerning(final char pNextCharacter) {
		final Integer amount = this.mKernings == null ? null : this.mKernings.get(pNextCharacter);
		return amount == null ? 0 : amount;
	}

	@Override
	public String toString() {
		return "Letter('" + this.mCharacter + "' " + this.mWidth + "x" + this.mHeight + " offset " + this.mOffsetX + "/" + this.mOffsetY + " advance " + this.mAdvance + ")";
	}
}
