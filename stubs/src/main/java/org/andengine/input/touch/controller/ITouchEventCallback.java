// Stand-in for AndEngine (GLES2): ITouchEventCallback. Draws nothing; written from the project's callers.
package org.andengine.input.touch.controller;

import org.andengine.input.touch.TouchEvent;

public interface ITouchEventCallback {
	public boolean onTouchEvent(final TouchEvent pTouchEvent);
}
