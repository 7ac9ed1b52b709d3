// Stand-in for AndEngine (GLES2): IUpdateHandler, called once per frame with the elapsed seconds. Draws nothing; written from the project's callers.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}
