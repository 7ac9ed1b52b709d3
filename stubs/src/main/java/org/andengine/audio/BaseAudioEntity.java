// Stand-in for AndEngine (GLES2): BaseAudioEntity, volume, looping and play/pause/stop/release state of a sound or music; no audio is heard. Draws nothing; written from the project's callers.
package org.andengine.audio;

import org.andengine.audio.exception.AudioException;

public abstract class BaseAudioEntity implements IAudioEntity {
	private final IAudioManager<? extends IAudioEntity> mAudioManager;
	protected final String mAssetPath;
	protected float mLeftVolume = 1.0f;
	protected float mRightVolume = 1.0f;
	protected boolean mLooping;
	protected boolean mPlaying;
	protected boolean mPaused;
	private boolean mReleased;

	public BaseAudioEntity(final IAudioManager<? extends IAudioEntity> pAudioManager, final String pAssetPath) {
		this.mAudioManager = pAudioManager;
		this.mAssetPath = pAssetPath;
	}

	/** Throws the released exception of the concrete kind. */
	protected abstract void throwOnReleased() throws AudioException;

	protected void assertNotReleased() throws AudioException {
		if (this.mReleased) {
			this.throwOnReleased();
		}
	}

	@Override
	public boolean isReleased() {
		return this.mReleased;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public boolean isPaused() {
		return this.mPaused;
	}

	protected float getMasterVolume() {
		// A null manager counts as master volume 1 in this stub. AndEngine reads the manager's
		// master volume without this fallback.
		return this.mAudioManager == null ? 1.0f : this.mAudioManager.getMasterVolume();
	}

	@Override
	public float getVolume() throws AudioException {
		this.assertNotReleased();
		return 0.5f * (this.mLeftVolume + this.mRightVolume);
	}

	public float getLeftVolume() throws AudioException {
		this.assertNotReleased();
		return this.mLeftVolume;
	}

	public float getRightVolume() throws AudioException {
		this.assertNotReleased();
		return this.mRightVolume;
	}

	/** The volume actually applied: the entity's volume times the manager's master volume. */
	public float getActualLeftVolume() throws AudioException {
		this.assertNotReleased();
		return this.mLeftVolume * this.getMasterVolume();
	}

	public float getActualRightVolume() throws AudioException {
		this.assertNotReleased();
		return this.mRightVolume * this.getMasterVolume();
	}

	@Override
	public final void setVolume(final float pVolume) throws AudioException {
		this.setVolume(pVolume, pVolume);
	}

	@Override
	public void setVolume(final float pLeftVolume, final float pRightVolume) throws AudioException {
		this.assertNotReleased();
		this.mLeftVolume = pLeftVolume;
		this.mRightVolume = pRightVolume;
	}

	/** The actual volumes are derived from the master volume on demand, so nothing else changes here. */
	@Override
	public void onMasterVolumeChanged(final float pMasterVolume) throws AudioException {
		this.assertNotReleased();
	}

	@Override
	public void setLooping(final boolean pLooping) throws AudioException {
		this.assertNotReleased();
		this.mLooping = pLooping;
	}

	@Override
	public void play() throws AudioException {
		this.assertNotReleased();
		this.mPlaying = true;
		this.mPaused = false;
	}

	@Override
	public void pause() throws AudioException {
		this.assertNotReleased();
		if (this.mPlaying) {
			this.mPlaying = false;
			this.mPaused = true;
		}
	}

	@Override
	public void resume() throws AudioException {
		this.assertNotReleased();
		if (this.mPaused) {
			this.mPlaying = true;
			this.mPaused = false;
		}
	}

	@Override
	public void stop() throws AudioException {
		this.assertNotReleased();
		this.mPlaying = false;
		this.mPaused = false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void release() throws AudioException {
		this.assertNotReleased();
		this.mPlaying = false;
		this.mPaused = false;
		this.mReleased = true;
		if (this.mAudioManager != null) {
			((IAudioManager<IAudioEntity>) this.mAudioManager).remove(this);
		}
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "(" + this.mAssetPath + (this.mReleased ? ", released" : this.mPlaying ? ", playing" : this.mPaused ? ", paused" : "") + ")";
	}
}
