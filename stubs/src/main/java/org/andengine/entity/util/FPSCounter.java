// Stand-in for AndEngine (GLES2): FPSCounter. Draws nothing; written from the project's callers.
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

/** Counts update frames over elapsed time when registered as an update handler. */
public class FPSCounter implements IUpdateHandler {
	protected float mSecondsElapsed;
	protected int mFrames;

	public float getFPS() {
		return this.mSecondsElapsed > 0 ? this.mFrames / this.mSecondsElapsed : 0;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mFrames++;
		this.mSecondsElapsed += pSecondsElapsed;
	}

	@Override
	public void reset() {
		this.mFrames = 0;
		this.mSecondsElapsed = 0;
	}
}
