/*
 * Plays a looping playlist built from a SparseArray of Music, leaving out the entry whose key is
 * the hash code of game_win.mp3. currentMusicIndex tracks the current track; playAll installs
 * completion listeners that advance it. play, resume and pause act on the track it names and fall
 * back to the first track when the index is out of range.
 */
package com.bravalix.towerdefense.assets;

import android.media.MediaPlayer;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;

import org.andengine.audio.music.Music;
import org.andengine.util.debug.Debug;

public class MusicPlayer {
	private ArrayList<Music> mPlaylist;
	private int currentMusicIndex;

	public MusicPlayer(SparseArray<Music> playerJob) {
		mPlaylist = new ArrayList<Music>();
		
		for(int i = 0; i < playerJob.size(); i++) {
			if(playerJob.keyAt(i) != "game_win.mp3".hashCode()) {
				mPlaylist.add(playerJob.valueAt(i));
	
				// A do-nothing listener, so a finished track triggers nothing until playAll
				// replaces it.
				playerJob.valueAt(i).setOnCompletionListener(
						new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
	
							}
						});
			}
		}
		currentMusicIndex = 0;
	}
	
	/**
	 * Does not adjust currentMusicIndex; if the index then points past the end, play and resume
	 * fall back to track 0.
	 */
	public void remove(Music m) {
		m.stop();
		m.setOnCompletionListener(null);
		mPlaylist.remove(m);
	}
	public void playAll() {
		currentMusicIndex = 0;
		for (Music m : mPlaylist) {
			m.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer music) {
					// Advances with wrap-around: with three tracks, index 2 becomes 3 % 3 = 0, so
					// the list loops.
					currentMusicIndex++;
					currentMusicIndex = currentMusicIndex % mPlaylist.size();
					mPlaylist.get(currentMusicIndex).play();
					Debug.i("MusicPlayer->" + currentMusicIndex);
				}
				
			});

		}
		try {
		mPlaylist.get(currentMusicIndex).play();
		}catch(IndexOutOfBoundsException ex) {
			Debug.e(this.getClass().getSimpleName() + "-> " + ex);
			if(mPlaylist.size() > 0) {
				mPlaylist.get(0).play();
			}
		}	
	}

	public void shuffleAll() {
		Collections.shuffle(mPlaylist);
		playAll();
	}

	public void play() {
		try {
			mPlaylist.get(currentMusicIndex).play();
			}catch(IndexOutOfBoundsException ex) {
				Debug.e(this.getClass().getSimpleName() + "-> " + ex);
				if(mPlaylist.size() > 0) {
					mPlaylist.get(0).play();
				}
			}	
	}

	public void resume() {
		try {
		mPlaylist.get(currentMusicIndex).resume();
		}catch(IndexOutOfBoundsException ex) {
			Debug.e(this.getClass().getSimpleName() + "-> " + ex);
			if(mPlaylist.size() > 0) {
				mPlaylist.get(0).play();
			}
		}	
	}

	public void pause() {
		try{
		mPlaylist.get(currentMusicIndex).pause();
		}catch(IndexOutOfBoundsException ex) {
			Debug.e(this.getClass().getSimpleName() + "-> " + ex);
		}	
	}

	public void stop() {
		mPlaylist.get(currentMusicIndex).stop();
	}
	
	public void dispose() {
		mPlaylist.clear();
		mPlaylist = null;
	}
}
