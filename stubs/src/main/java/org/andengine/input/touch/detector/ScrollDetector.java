// Stand-in for AndEngine (GLES2): ScrollDetector, reports drags of one pointer as per-event deltas. Draws nothing; written from the project's callers.
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

/**
 * DOWN arms the detector for that pointer. Once the pointer has moved more than the trigger
 * distance from where it went down, onScrollStarted reports the whole movement so far, then
 * every MOVE reports onScroll with the delta since the previous report, and UP/CANCEL reports
 * onScrollFinished with the last delta. Events of other pointers are ignored.
 */
public class ScrollDetector extends BaseDetector {
	protected static final float TRIGGER_SCROLL_MINIMUM_DISTANCE_DEFAULT = 10;

	private final float mTriggerScrollMinimumDistance;
	private final IScrollDetectorListener mScrollDetectorListener;
	private int mPointerID = TouchEvent.INVALID_POINTER_ID;
	private boolean mTriggering;
	private float mLastX;
	private float mLastY;

	public ScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		this(TRIGGER_SCROLL_MINIMUM_DISTANCE_DEFAULT, pScrollDetectorListener);
	}

	public ScrollDetector(final float pTriggerScrollMinimumDistance, final IScrollDetectorListener pScrollDetectorListener) {
		this.mTriggerScrollMinimumDistance = pTriggerScrollMinimumDistance;
		this.mScrollDetectorListener = pScrollDetectorListener;
	}

	@Override
	protected boolean onManagedTouchEvent(final TouchEvent pTouchEvent) {
		final float x = this.getX(pTouchEvent);
		final float y = this.getY(pTouchEvent);
		final int pointerID = pTouchEvent.getPointerID();
		switch (pTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				this.prepare(pointerID, x, y);
				return true;
			case TouchEvent.ACTION_MOVE:
				if (this.mPointerID == TouchEvent.INVALID_POINTER_ID) {
					this.prepare(pointerID, x, y);
					return true;
				}
				if (this.mPointerID == pointerID) {
					final float dX = x - this.mLastX;
					final float dY = y - this.mLastY;
					if (this.mTriggering) {
						this.mLastX = x;
						this.mLastY = y;
						this.mScrollDetectorListener.onScroll(this, pointerID, dX, dY);
					} else if (Math.abs(dX) > this.mTriggerScrollMinimumDistance || Math.abs(dY) > this.mTriggerScrollMinimumDistance) {
						this.mTriggering = true;
						this.mLastX = x;
						this.mLastY = y;
						this.mScrollDetectorListener.onScrollStarted(this, pointerID, dX, dY);
					}
					return true;
				}
				return false;
			case TouchEvent.ACTION_UP:
			case TouchEvent.ACTION_CANCEL:
				if (this.mPointerID == pointerID) {
					final boolean triggering = this.mTriggering;
					final float dX = x - this.mLastX;
					final float dY = y - this.mLastY;
					this.mPointerID = TouchEvent.INVALID_POINTER_ID;
					this.mTriggering = false;
					if (triggering) {
						this.mScrollDetectorListener.onScrollFinished(this, pointerID, dX, dY);
					}
					return true;
				}
				return false;
			default:
				return false;
		}
	}

	private void prepare(final int pPointerID, final float pX, final float pY) {
		this.mPointerID = pPointerID;
		this.mTriggering = false;
		this.mLastX = pX;
		this.mLastY = pY;
	}

	protected float getX(final TouchEvent pTouchEvent) {
		return pTouchEvent.getX();
	}

	protected float getY(final TouchEvent pTouchEvent) {
		return pTouchEvent.getY();
	}

	public static interface IScrollDetectorListener {
		public void onScrollStarted(final ScrollDetector pScrollDetector, final int pPointerID, final float pDistanceX, final float pDistanceY);

		public void onScroll(final ScrollDetector pScrollDetector, final int pPointerID, final float pDistanceX, final float pDistanceY);

		public void onScrollFinished(final ScrollDetector pScrollDetector, final int pPointerID, final float pDistanceX, final float pDistanceY);
	}
}
