// Stand-in for AndEngine (GLES2): MusicReleasedException, thrown when a released music is used; no audio is heard. Draws nothing; written from the project's callers.
package org.andengine.audio.music.exception;

public class MusicReleasedException extends MusicException {
	private static final long serialVersionUID = 1L;

	public MusicReleasedException() {
		super("The Music has been released.");
	}
}
