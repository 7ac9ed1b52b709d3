// Stand-in for AndEngine (GLES2): SoundManager, the loaded sounds and their master volume; no audio is heard. Draws nothing; written from the project's callers.
package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioManager;

public class SoundManager extends BaseAudioManager<Sound> {
	public SoundManager() {
	}
}
