// Stand-in for AndEngine (GLES2): PinchZoomDetector, reports two-finger pinches as a zoom factor. Draws nothing; written from the project's callers.
package org.andengine.input.touch.detector;

import android.view.MotionEvent;

import org.andengine.input.touch.TouchEvent;

/**
 * Works on the raw MotionEvent of each TouchEvent. A second pointer going down (with the fingers
 * at least {@link #TRIGGER_PINCHZOOM_MINIMUM_DISTANCE_DEFAULT} apart) starts a pinch; MOVE reports
 * onPinchZoom with factor = current finger distance / distance at start; a pointer going up (or
 * CANCEL) finishes it with the last factor.
 */
public class PinchZoomDetector extends BaseDetector {
	protected static final float TRIGGER_PINCHZOOM_MINIMUM_DISTANCE_DEFAULT = 10;

	private final IPinchZoomDetectorListener mPinchZoomDetectorListener;
	private float mInitialDistance;
	private float mCurrentDistance;
	private boolean mPinchZooming;

	public PinchZoomDetector(final IPinchZoomDetectorListener pPinchZoomDetectorListener) {
		this.mPinchZoomDetectorListener = pPinchZoomDetectorListener;
	}

	public boolean isZooming() {
		return this.mPinchZooming;
	}

	@Override
	protected boolean onManagedTouchEvent(final TouchEvent pTouchEvent) {
		final MotionEvent motionEvent = pTouchEvent.getMotionEvent();
		if (motionEvent == null) {
			return false;
		}
		switch (motionEvent.getActionMasked()) {
			case MotionEvent.ACTION_POINTER_DOWN:
				if (!this.mPinchZooming && motionEvent.getPointerCount() >= 2) {
					this.mInitialDistance = distance(motionEvent);
					if (this.mInitialDistance > TRIGGER_PINCHZOOM_MINIMUM_DISTANCE_DEFAULT) {
						this.mCurrentDistance = this.mInitialDistance;
						this.mPinchZooming = true;
						this.mPinchZoomDetectorListener.onPinchZoomStarted(this, pTouchEvent);
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (this.mPinchZooming && motionEvent.getPointerCount() >= 2) {
					final float distance = distance(motionEvent);
					if (distance > TRIGGER_PINCHZOOM_MINIMUM_DISTANCE_DEFAULT) {
						this.mCurrentDistance = distance;
						this.mPinchZoomDetectorListener.onPinchZoom(this, pTouchEvent, this.getZoomFactor());
					}
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (this.mPinchZooming) {
					this.mPinchZooming = false;
					this.mPinchZoomDetectorListener.onPinchZoomFinished(this, pTouchEvent, this.getZoomFactor());
				}
				break;
		}
		return true;
	}

	private float getZoomFactor() {
		return this.mCurrentDistance / this.mInitialDistance;
	}

	private static float distance(final MotionEvent pMotionEvent) {
		final float dX = pMotionEvent.getX(0) - pMotionEvent.getX(1);
		final float dY = pMotionEvent.getY(0) - pMotionEvent.getY(1);
		return (float) Math.sqrt(dX * dX + dY * dY);
	}

	public static interface IPinchZoomDetectorListener {
		public void onPinchZoomStarted(final PinchZoomDetector pPinchZoomDetector, final TouchEvent pSceneTouchEvent);

		public void onPinchZoom(final PinchZoomDetector pPinchZoomDetector, final TouchEvent pTouchEvent, final float pZoomFactor);

		public void onPinchZoomFinished(final PinchZoomDetector pPinchZoomDetector, final TouchEvent pTouchEvent, final float pZoomFactor);
	}
}
