// Stand-in for AndEngine (GLES2): IFont, glyph metrics for measuring text. Draws nothing; written from the project's callers.
package org.andengine.opengl.font;

import org.andengine.opengl.font.exception.LetterNotFoundException;
import org.andengine.opengl.texture.ITexture;

public interface IFont {
	ITexture getTexture();
	/** Distance between two baselines, in pixels. */
	float getLineHeight();
	Letter getLetter(char pCharacter) throws LetterNotFoundException;
	void load();
	void unload();
}
