// Stand-in for AndEngine (GLES2): AnimatedSprite. Draws nothing; written from the project's callers.
package org.andengine.entity.sprite;

import java.util.Arrays;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Plays tile frames over the time given to onManagedUpdate. A loop count of 0 plays once,
 * LOOP_CONTINUOUSLY forever. Frame indices reported to the listener are positions in the played
 * frame sequence (0 = first frame).
 */
public class AnimatedSprite extends TiledSprite {
	public static final int LOOP_CONTINUOUSLY = -1;

	private boolean mAnimationRunning;
	private boolean mAnimationStartedFlag;
	private long[] mFrameDurations;
	private int[] mFrames;
	private int mLoopCount;
	private int mRemainingLoopCount;
	private int mCurrentFrameIndex;
	private float mFrameElapsedMilliseconds;
	private int mAnimationGeneration;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public void animate(final long pFrameDurationEach) {
		this.animate(pFrameDurationEach, true);
	}

	public void animate(final long pFrameDurationEach, final boolean pLoop) {
		this.animate(pFrameDurationEach, pLoop, null);
	}

	public void animate(final long pFrameDurationEach, final boolean pLoop, final IAnimationListener pAnimationListener) {
		final long[] durations = new long[this.getTileCount()];
		Arrays.fill(durations, pFrameDurationEach);
		this.animate(durations, 0, durations.length - 1, pLoop ? LOOP_CONTINUOUSLY : 0, pAnimationListener);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		this.animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop ? LOOP_CONTINUOUSLY : 0, null);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop, final IAnimationListener pAnimationListener) {
		this.animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop ? LOOP_CONTINUOUSLY : 0, pAnimationListener);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount) {
		this.animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoopCount, null);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount, final IAnimationListener pAnimationListener) {
		final int[] frames = new int[Math.max(0, pLastTileIndex - pFirstTileIndex + 1)];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = pFirstTileIndex + i;
		}
		this.animate(pFrameDurations, frames, pLoopCount, pAnimationListener);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount, final IAnimationListener pAnimationListener) {
		if (pFrameDurations.length != pFrames.length) {
			throw new IllegalArgumentException("pFrameDurations must have the same length as the frames played.");
		}
		this.mAnimationGeneration++;
		this.mFrameDurations = pFrameDurations;
		this.mFrames = pFrames;
		this.mLoopCount = pLoopCount;
		this.mRemainingLoopCount = pLoopCount;
		this.mAnimationListener = pAnimationListener;
		this.mCurrentFrameIndex = 0;
		this.mFrameElapsedMilliseconds = 0;
		this.mAnimationStartedFlag = false;
		this.mAnimationRunning = pFrames.length > 0;
		if (this.mAnimationRunning) {
			this.setCurrentTileIndex(pFrames[0]);
		}
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
		this.mAnimationGeneration++;
	}

	public void stopAnimation(final int pTileIndex) {
		this.stopAnimation();
		this.setCurrentTileIndex(pTileIndex);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (this.mAnimationRunning) {
			this.updateAnimation(pSecondsElapsed * 1000);
		}
	}

	private void updateAnimation(final float pMilliseconds) {
		final int generation = this.mAnimationGeneration;
		final IAnimationListener listener = this.mAnimationListener;
		if (!this.mAnimationStartedFlag) {
			this.mAnimationStartedFlag = true;
			if (listener != null) {
				listener.onAnimationStarted(this, this.mLoopCount);
				if (generation != this.mAnimationGeneration) {
					return;
				}
			}
		}
		long total = 0;
		for (final long duration : this.mFrameDurations) {
			total += Math.max(0, duration);
		}
		if (total == 0) {
			return;
		}
		this.mFrameElapsedMilliseconds += pMilliseconds;
		while (this.mFrameElapsedMilliseconds >= this.mFrameDurations[this.mCurrentFrameIndex]) {
			this.mFrameElapsedMilliseconds -= Math.max(0, this.mFrameDurations[this.mCurrentFrameIndex]);
			final int oldFrameIndex = this.mCurrentFrameIndex;
			int newFrameIndex = oldFrameIndex + 1;
			if (newFrameIndex >= this.mFrames.length) {
				if (this.mLoopCount != LOOP_CONTINUOUSLY) {
					this.mRemainingLoopCount--;
				}
				final boolean finished = this.mLoopCount != LOOP_CONTINUOUSLY && this.mRemainingLoopCount < 0;
				if (finished) {
					this.mAnimationRunning = false;
				}
				if (listener != null) {
					listener.onAnimationLoopFinished(this, this.mRemainingLoopCount, this.mLoopCount);
					if (generation != this.mAnimationGeneration) {
						return;
					}
					if (finished) {
						listener.onAnimationFinished(this);
					}
				}
				if (finished) {
					return;
				}
				newFrameIndex = 0;
			}
			this.mCurrentFrameIndex = newFrameIndex;
			this.setCurrentTileIndex(this.mFrames[newFrameIndex]);
			if (listener != null) {
				listener.onAnimationFrameChanged(this, oldFrameIndex, newFrameIndex);
				if (generation != this.mAnimationGeneration) {
					return;
				}
			}
		}
	}

	public static interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);
		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);
		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);
		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
