// Stand-in for AndEngine (GLES2): SurfaceScrollDetector, a ScrollDetector measuring in surface (MotionEvent) coordinates. Draws nothing; written from the project's callers.
package org.andengine.input.touch.detector;

import android.view.MotionEvent;

import org.andengine.input.touch.TouchEvent;

/**
 * Measures the pointer on the raw MotionEvent, so moving the camera while scrolling does not feed
 * back into the deltas. Without a MotionEvent it falls back to the event's own coordinates.
 */
public class SurfaceScrollDetector extends ScrollDetector {
	public SurfaceScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		super(pScrollDetectorListener);
	}

	public SurfaceScrollDetector(final float pTriggerScrollMinimumDistance, final IScrollDetectorListener pScrollDetectorListener) {
		super(pTriggerScrollMinimumDistance, pScrollDetectorListener);
	}

	@Override
	protected float getX(final TouchEvent pTouchEvent) {
		final MotionEvent motionEvent = pTouchEvent.getMotionEvent();
		if (motionEvent == null) {
			return pTouchEvent.getX();
		}
		return motionEvent.getX(pointerIndex(motionEvent, pTouchEvent));
	}

	@Override
	protected float getY(final TouchEvent pTouchEvent) {
		final MotionEvent motionEvent = pTouchEvent.getMotionEvent();
		if (motionEvent == null) {
			return pTouchEvent.getY();
		}
		return motionEvent.getY(pointerIndex(motionEvent, pTouchEvent));
	}

	private static int pointerIndex(final MotionEvent pMotionEvent, final TouchEvent pTouchEvent) {
		final int index = pMotionEvent.findPointerIndex(pTouchEvent.getPointerID());
		return index < 0 ? 0 : index;
	}
}
