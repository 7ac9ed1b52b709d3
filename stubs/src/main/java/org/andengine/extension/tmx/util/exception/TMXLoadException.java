// Stand-in for AndEngine (GLES2): TMX extension TMXLoadException, a map that could not be read or parsed. Draws nothing; written from the project's callers.
package org.andengine.extension.tmx.util.exception;

public class TMXLoadException extends TMXException {
	private static final long serialVersionUID = 1L;

	public TMXLoadException(final String pMessage) {
		super(pMessage);
	}

	public TMXLoadException(final String pMessage, final Throwable pThrowable) {
		super(pMessage, pThrowable);
	}
}
