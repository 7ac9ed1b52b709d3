// Stand-in for AndEngine (GLES2): BaseAudioManager, keeps entities and tells them about master volume changes; no audio is heard. Draws nothing; written from the project's callers.
package org.andengine.audio;

import java.util.ArrayList;

public abstract class BaseAudioManager<T extends IAudioEntity> implements IAudioManager<T> {
	protected final ArrayList<T> mAudioEntities = new ArrayList<T>();
	protected float mMasterVolume = 1.0f;

	@Override
	public float getMasterVolume() {
		return this.mMasterVolume;
	}

	@Override
	public void setMasterVolume(final float pMasterVolume) {
		this.mMasterVolume = pMasterVolume;
		for (final T entity : new ArrayList<T>(this.mAudioEntities)) {
			entity.onMasterVolumeChanged(pMasterVolume);
		}
	}

	@Override
	public synchronized void add(final T pAudioEntity) {
		this.mAudioEntities.add(pAudioEntity);
	}

	@Override
	public synchronized boolean remove(final T pAudioEntity) {
		return this.mAudioEntities.remove(pAudioEntity);
	}

	@Override
	public void releaseAll() {
		for (final T entity : new ArrayList<T>(this.mAudioEntities)) {
			if (!entity.isReleased()) {
				entity.release();
			}
		}
		this.mAudioEntities.clear();
	}
}
