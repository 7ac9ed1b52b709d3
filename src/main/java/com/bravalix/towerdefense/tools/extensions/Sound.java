/*
 * Wraps an AndEngine sound so that most calls catch and log released-sound or audio exceptions
 * instead of passing them on, and the getters fall back to 0 on failure. Playback is gated twice:
 * by the effectsEnabled flag read through S.audio, and by mPlayable. Because mPlayable is static,
 * that second gate is shared by every instance.
 */
package com.bravalix.towerdefense.tools.extensions;

import com.bravalix.towerdefense.S;

import org.andengine.audio.exception.AudioException;
import org.andengine.audio.sound.exception.SoundReleasedException;
import org.andengine.util.debug.Debug;

public class Sound 
{
	/**
	 * Static, so constructing any Sound resets it to true for all instances. Once specialPlay
	 * clears it, play and specialPlay are silent on every instance until setPlayable(true) is
	 * called.
	 */
	private static boolean mPlayable;
	private org.andengine.audio.sound.Sound mSound; 
	
	public Sound(org.andengine.audio.sound.Sound pSound)
	{
		mSound = pSound;
		mPlayable = true;
	}
	
	/**
	 * @return the mPlayable
	 */
	public boolean isPlayable() {
		return mPlayable;
	}
	/**
	 * @param mPlayable the mPlayable to set
	 */
	public void setPlayable(boolean mPlayable) {
		// Writes the shared static flag, which affects every instance.
		Sound.mPlayable = mPlayable;
	}
	/**
	 * @return the mSound
	 */
	public org.andengine.audio.sound.Sound getSound() {
		return mSound;
	}
	/**
	 * @param mSound the mSound to set
	 */
	public void setSound(org.andengine.audio.sound.Sound mSound) {
		this.mSound = mSound;
	}

	/**
	 * Declares SoundReleasedException but catches and logs it, so the exception does not reach
	 * callers; setRate below behaves the same way.
	 */
	public void setLoopCount(int pLoopCount)
			throws SoundReleasedException {
		try
		{
			mSound.setLoopCount(pLoopCount);
		}
		catch(SoundReleasedException sreEx)
		{
			Debug.e(sreEx);
		}
	}
	public void setRate(float pRate) throws SoundReleasedException {
		try
		{
			mSound.setRate(pRate);
		}
		catch(SoundReleasedException sreEx)
		{
			Debug.e(sreEx);
		}
	}
	public void play()
	{
		try
		{
			if(S.audio.effectsEnabled)
			{
				if(mPlayable)
					mSound.play();
			}
		}
		catch(SoundReleasedException sreEx)
		{
			Debug.e(sreEx);
		}
	}
	/**
	 * Plays once and clears the shared flag, so later play or specialPlay calls stay silent until
	 * the flag is set true again. When effects are disabled, the flag is left set.
	 */
	public void specialPlay()
	{
		try
		{
			if(S.audio.effectsEnabled)
			{
				if(mPlayable)
				{
					mPlayable = false;
					mSound.play();
				}
			}
		}
		catch(SoundReleasedException sreEx)
		{
			Debug.e(sreEx);
		}
	}
	public void stop()
	{
		try
		{
			mSound.stop();
		}
		catch(SoundReleasedException sreEx)
		{
			Debug.e(sreEx);
		}
	}
	public void resume()
	{
		try
		{
			mSound.resume();
		}
		catch(SoundReleasedException sreEx)
		{
			Debug.e(sreEx);
		}
	}
	public void pause()
	{
		try
		{
			mSound.pause();
		}
		catch(SoundReleasedException sreEx)
		{
			Debug.e(sreEx);
		}
	}
	public void release()
	{
		try
		{
			mSound.release();
		}
		catch(SoundReleasedException sreEx)
		{
			Debug.e(sreEx);
		}
	}
	public void setLooping(boolean pLooping)
	{
		try 
		{
			mSound.setLooping(pLooping);
		} 
		catch (SoundReleasedException sreEx) 
		{
			Debug.e(sreEx);
		}
	}
	/**
	 * Catches the broader AudioException, whereas the stereo overload catches only
	 * SoundReleasedException.
	 */
	public void setVolume(float pVolume)
	{
		try
		{
			mSound.setVolume(pVolume);
		}
		catch (AudioException e) 
		{
			Debug.e(e);
		}
	}
	public void setVolume(float pLeftVolume, float pRightVolume)
	{
		try
		{
			mSound.setVolume(pLeftVolume, pRightVolume);
		}
		catch (SoundReleasedException e) 
		{
			Debug.e(e);
		}
	}
	public boolean isReleased()
	{
		return mSound.isReleased();
	}
	public float getLeftVolume()
	{
		try 
		{
			return mSound.getLeftVolume();
		} 
		catch (AudioException e) 
		{
			Debug.e(e);
		}
		// 0 doubles as the failure value, so a failure looks the same as a silent channel; the
		// other volume getters do likewise.
		return 0;
	}
	public float getRightVolume()
	{
		try 
		{
			return mSound.getRightVolume();
		} 
		catch (AudioException e) 
		{
			Debug.e(e);
		}
		return 0;
	}
	public float getVolume() throws AudioException
	{
		try 
		{
			return mSound.getVolume();
		} 
		catch (AudioException e) 
		{
			Debug.e(e);
		}
		return 0;
	}
	public float getActualLeftVolume() 
	{
		float lVolume = 0;
		try 
		{
			lVolume = mSound.getActualLeftVolume();
		} 
		catch (AudioException e) 
		{
			Debug.e(e);
		}
		return lVolume;
	}
	public float getActualRightVolume()
	{
		float rVolume = 0;
		try 
		{
			rVolume = mSound.getActualRightVolume();
		} 
		catch (AudioException e) 
		{
			Debug.e(e);
		}
		return rVolume;
	}
	public void onMasterVolumeChanged(float pMasterVolume)
	{
		try 
		{
			mSound.onMasterVolumeChanged(pMasterVolume);
		} 
		catch (SoundReleasedException e) 
		{
			Debug.e(e);
		}
	}
}
