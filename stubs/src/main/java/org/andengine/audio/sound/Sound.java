// Stand-in for AndEngine (GLES2): Sound, a short effect opened from an asset; keeps play state, loop count, rate and volume; no audio is heard. Draws nothing; written from the project's callers.
package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioEntity;
import org.andengine.audio.sound.exception.SoundReleasedException;

public class Sound extends BaseAudioEntity {
	private int mLoopCount;
	private float mRate = 1.0f;
	private int mPlayCount;

	public Sound(final SoundManager pSoundManager, final String pAssetPath) {
		super(pSoundManager, pAssetPath);
	}

	@Override
	protected void throwOnReleased() throws SoundReleasedException {
		throw new SoundReleasedException();
	}

	/** Each call starts the effect again (a new stream); the count says how often it was started. */
	@Override
	public void play() throws SoundReleasedException {
		super.play();
		this.mPlayCount++;
	}

	public int getPlayCount() {
		return this.mPlayCount;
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
		this.mRate = pRate;
	}

	public float getRate() {
		return this.mRate;
	}
}
