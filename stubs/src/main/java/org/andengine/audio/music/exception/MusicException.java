// Stand-in for AndEngine (GLES2): MusicException (unchecked; an AudioException so the project's AudioException catches see it); no audio is heard. Draws nothing; written from the project's callers.
package org.andengine.audio.music.exception;

import org.andengine.audio.exception.AudioException;

public class MusicException extends AudioException {
	private static final long serialVersionUID = 1L;

	public MusicException(final String pMessage) {
		super(pMessage);
	}
}
