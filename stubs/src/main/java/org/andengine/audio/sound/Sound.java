// Stand-in for AndEngine (GLES2): Sound, a short effect opened from an asset; keeps play state, loop count and volume; no audio is heard. Draws nothing; written from the project's callers.
package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioEntity;
import org.andengine.audio.sound.exception.SoundReleasedException;

public class Sound extends BaseAudioEntity {
	private int mLoopCount;

	public Sound(final SoundManager pSoundManager, final String pAssetPath) {
		super(pSoundManager, pAssetPath);
	}

	@Override
	protected void throwOnReleased() throws SoundReleasedException {
		throw new SoundReleasedException();
	}

	@Override
	public void setLooping(final boolean pLooping) throws SoundReleasedException {
		super.setLooping(pLooping);
		this.mLoopCount = pLooping ? -1 : 0;
	}

	/** -1 loops forever, 0 plays once, n repeats n more times. */
	public void setLoopCount(final int pLoopCount) throws SoundReleasedException {
		this.assertNotReleased();
		this.mLoopCount = pLoopCount;
		this.mLooping = pLoopCount == -1;
	}

	public int getLoopCount() {
		return this.mLoopCount;
	}

	public void setRate(final float pRate) throws SoundReleasedException {
		this.assertNotReleased();
	}
}
