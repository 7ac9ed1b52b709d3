// Stand-in for AndEngine (GLES2): FontException (unchecked). Draws nothing; written from the project's callers.
package org.andengine.opengl.font.exception;

import org.andengine.util.exception.AndEngineRuntimeException;

public class FontException extends AndEngineRuntimeException {
	private static final long serialVersionUID = 1L;

	public FontException(final String pMessage) {
		super(pMessage);
	}

	public FontException(final String pMessage, final Throwable pThrowable) {
		super(pMessage, pThrowable);
	}
}
