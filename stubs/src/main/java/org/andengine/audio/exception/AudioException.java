// Stand-in for AndEngine (GLES2): AudioException (unchecked); no audio is heard. Draws nothing; written from the project's callers.
package org.andengine.audio.exception;

import org.andengine.util.exception.AndEngineRuntimeException;

public class AudioException extends AndEngineRuntimeException {
	private static final long serialVersionUID = 1L;

	public AudioException() {
		super();
	}

	public AudioException(final String pMessage) {
		super(pMessage);
	}
}
