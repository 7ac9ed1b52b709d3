// Stand-in for AndEngine (GLES2): TMX extension TMXException (checked). Draws nothing; written from the project's callers.
package org.andengine.extension.tmx.util.exception;

public abstract class TMXException extends Exception {
	private static final long serialVersionUID = 1L;

	public TMXException(final String pMessage) {
		super(pMessage);
	}

	public TMXException(final String pMessage, final Throwable pThrowable) {
		super(pMessage, pThrowable);
	}
}
