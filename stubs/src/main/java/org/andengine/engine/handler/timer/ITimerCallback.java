// Stand-in for AndEngine (GLES2): ITimerCallback. Draws nothing; written from the project's callers.
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	public void onTimePassed(final TimerHandler pTimerHandler);
}
