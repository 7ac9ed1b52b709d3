// Stand-in for AndEngine (GLES2): AndEngineRuntimeException. Draws nothing; written from the project's callers.
package org.andengine.util.exception;

public class AndEngineRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public AndEngineRuntimeException() {
	}

	public AndEngineRuntimeException(final String pMessage) {
		super(pMessage);
	}

	public AndEngineRuntimeException(final Throwable pCause) {
		super(pCause);
	}

	public AndEngineRuntimeException(final String pMessage, final Throwable pCause) {
		super(pMessage, pCause);
	}
}
