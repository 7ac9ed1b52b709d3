// Stand-in for AndEngine (GLES2): SoundReleasedException, thrown when a released sound is used; no audio is heard. Draws nothing; written from the project's callers.
package org.andengine.audio.sound.exception;

public class SoundReleasedException extends SoundException {
	private static final long serialVersionUID = 1L;

	public SoundReleasedException() {
		super("The Sound has been released.");
	}
}
