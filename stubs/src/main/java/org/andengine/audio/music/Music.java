// Stand-in for AndEngine (GLES2): Music, a track with MediaPlayer-like state whose playback position follows the uptime clock; when its duration (read from the file) has run out it completes on the main looper and fires the completion listener (with a null MediaPlayer); no audio is heard. Draws nothing; written from the project's callers.
package org.andengine.audio.music;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.andengine.audio.BaseAudioEntity;
import org.andengine.audio.music.exception.MusicReleasedException;

public class Music extends BaseAudioEntity {
	private final long mDuration;
	private long mPosition;
	private long mStartedAt;
	private MediaPlayer.OnCompletionListener mOnCompletionListener;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mCompletionRunnable = new Runnable() {
		@Override
		public void run() {
			Music.this.onCompletion();
		}
	};

	/** @param pDuration in milliseconds, or -1 when unknown (then the track never completes by itself). */
	public Music(final MusicManager pMusicManager, final String pAssetPath, final long pDuration) {
		super(pMusicManager, pAssetPath);
		this.mDuration = pDuration;
	}

	@Override
	protected void throwOnReleased() throws MusicReleasedException {
		throw new MusicReleasedException();
	}

	/** @return the duration in milliseconds, or -1 when unknown. */
	public int getDuration() {
		return (int) this.mDuration;
	}

	public synchronized int getCurrentPosition() {
		return (int) (this.mPlaying ? this.mPosition + SystemClock.uptimeMillis() - this.mStartedAt : this.mPosition);
	}

	public void setOnCompletionListener(final MediaPlayer.OnCompletionListener pOnCompletionListener) throws MusicReleasedException {
		this.assertNotReleased();
		this.mOnCompletionListener = pOnCompletionListener;
	}

	private void startClock() {
		this.mStartedAt = SystemClock.uptimeMillis();
		this.mHandler.removeCallbacks(this.mCompletionRunnable);
		if (this.mDuration > 0) {
			this.mHandler.postDelayed(this.mCompletionRunnable, Math.max(0, this.mDuration - this.mPosition));
		}
	}

	private void stopClock() {
		this.mPosition = this.getCurrentPosition();
		this.mHandler.removeCallbacks(this.mCompletionRunnable);
	}

	/** Like MediaPlayer.start(): continues a paused track, restarts a stopped or completed one, does nothing while playing. */
	@Override
	public synchronized void play() throws MusicReleasedException {
		this.assertNotReleased();
		if (!this.mPlaying) {
			super.play();
			this.startClock();
		}
	}

	@Override
	public synchronized void resume() throws MusicReleasedException {
		this.play();
	}

	@Override
	public synchronized void pause() throws MusicReleasedException {
		this.assertNotReleased();
		if (this.mPlaying) {
			this.stopClock();
			super.pause();
		}
	}

	@Override
	public synchronized void stop() throws MusicReleasedException {
		super.stop();
		this.mHandler.removeCallbacks(this.mCompletionRunnable);
		this.mPosition = 0;
	}

	@Override
	public synchronized void release() throws MusicReleasedException {
		this.mHandler.removeCallbacks(this.mCompletionRunnable);
		super.release();
		this.mOnCompletionListener = null;
	}

	/** The end of the track: a looping track starts over, any other stops and notifies the listener. */
	public void onCompletion() {
		final MediaPlayer.OnCompletionListener listener;
		synchronized (this) {
			if (!this.mPlaying) {
				return;
			}
			this.mPosition = 0;
			if (this.mLooping) {
				this.startClock();
				return;
			}
			this.mHandler.removeCallbacks(this.mCompletionRunnable);
			this.mPlaying = false;
			this.mPaused = false;
			listener = this.mOnCompletionListener;
		}
		if (listener != null) {
			listener.onCompletion(null);
		}
	}
}
