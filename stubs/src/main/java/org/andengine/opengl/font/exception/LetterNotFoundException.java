// Stand-in for AndEngine (GLES2): LetterNotFoundException, thrown by BitmapFont.getLetter for a character the .fnt lacks. Draws nothing; written from the project's callers.
package org.andengine.opengl.font.exception;

public class LetterNotFoundException extends FontException {
	private static final long serialVersionUID = 1L;

	public LetterNotFoundException(final String pMessage) {
		super(pMessage);
	}
}
