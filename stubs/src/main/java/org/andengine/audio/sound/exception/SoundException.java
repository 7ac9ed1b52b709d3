// Stand-in for AndEngine (GLES2): SoundException (unchecked; an AudioException so the project's AudioException catches see it); no audio is heard. Draws nothing; written from the project's callers.
package org.andengine.audio.sound.exception;

import org.andengine.audio.exception.AudioException;

public class SoundException extends AudioException {
	private static final long serialVersionUID = 1L;

	public SoundException(final String pMessage) {
		super(pMessage);
	}
}
