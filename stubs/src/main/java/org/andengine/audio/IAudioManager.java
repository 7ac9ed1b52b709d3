// Stand-in for AndEngine (GLES2): IAudioManager, the audio entities of one kind and their master volume; no audio is heard. Draws nothing; written from the project's callers.
package org.andengine.audio;

public interface IAudioManager<T extends IAudioEntity> {
	float getMasterVolume();
	void setMasterVolume(float pMasterVolume);
	void add(T pAudioEntity);
	boolean remove(T pAudioEntity);
	void releaseAll();
}
