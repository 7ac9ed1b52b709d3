// Stand-in for AndEngine (GLES2): BaseDetector, a gesture detector fed with TouchEvents. Draws nothing; written from the project's callers.
package org.andengine.input.touch.detector;

import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public abstract class BaseDetector implements IOnSceneTouchListener {
	private boolean mEnabled = true;

	public boolean isEnabled() {
		return this.mEnabled;
	}

	/** A disabled detector ignores the events it is fed (and reports nothing). */
	public void setEnabled(final boolean pEnabled) {
		this.mEnabled = pEnabled;
	}

	protected abstract boolean onManagedTouchEvent(final TouchEvent pTouchEvent);

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		return this.onTouchEvent(pSceneTouchEvent);
	}

	public final boolean onTouchEvent(final TouchEvent pTouchEvent) {
		if (this.mEnabled) {
			return this.onManagedTouchEvent(pTouchEvent);
		}
		return false;
	}
}
