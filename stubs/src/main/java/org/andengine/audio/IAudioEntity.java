// Stand-in for AndEngine (GLES2): IAudioEntity, a playable sound or music; no audio is heard. Draws nothing; written from the project's callers.
package org.andengine.audio;

public interface IAudioEntity {
	void play();
	void pause();
	void resume();
	void stop();
	void release();
	boolean isReleased();
	float getVolume();
	void setVolume(float pVolume);
	void setVolume(float pLeftVolume, float pRightVolume);
	void setLooping(boolean pLooping);
	void onMasterVolumeChanged(float pMasterVolume);
}
