// Stand-in for AndEngine (GLES2): SoundOptions (no audio is played, so the stream limit does nothing). Draws nothing; written from the project's callers.
package org.andengine.engine.options;

public class SoundOptions {
	public SoundOptions setMaxSimultaneousStreams(final int pMaxSimultaneousStreams) {
		return this;
	}
}
