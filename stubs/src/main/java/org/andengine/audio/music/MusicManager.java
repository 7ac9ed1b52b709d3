// Stand-in for AndEngine (GLES2): MusicManager, the loaded music tracks and their master volume; no audio is heard. Draws nothing; written from the project's callers.
package org.andengine.audio.music;

import org.andengine.audio.BaseAudioManager;

public class MusicManager extends BaseAudioManager<Music> {
	public MusicManager() {
	}
}
