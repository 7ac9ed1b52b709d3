// Stand-in for AndEngine (GLES2): TouchOptions. Draws nothing; written from the project's callers.
package org.andengine.engine.options;

/**
 * Without multi-touch (the default) each MotionEvent becomes one TouchEvent with the raw action
 * and the first pointer's position; with it, one TouchEvent per pointer with the masked action
 * (POINTER_DOWN/UP reported as DOWN/UP of that pointer).
 */
public class TouchOptions {
	private boolean mNeedsMultiTouch;

	public boolean needsMultiTouch() {
		return this.mNeedsMultiTouch;
	}

	public TouchOptions setNeedsMultiTouch(final boolean pNeedsMultiTouch) {
		this.mNeedsMultiTouch = pNeedsMultiTouch;
		return this;
	}
}
