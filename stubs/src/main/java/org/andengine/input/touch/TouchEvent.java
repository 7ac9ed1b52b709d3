// Stand-in for AndEngine (GLES2): TouchEvent, a touch position in the receiving scene's coordinates plus the raw MotionEvent. Draws nothing; written from the project's callers.
package org.andengine.input.touch;

import android.view.MotionEvent;

/**
 * Holds a touch position, action and pointer id together with the raw MotionEvent. obtain
 * allocates a new TouchEvent on every call, unlike AndEngine, which takes events from a pool and
 * expects them to be recycled after use.
 */
public class TouchEvent {
	public static final int INVALID_POINTER_ID = -1;

	public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
	public static final int ACTION_OUTSIDE = MotionEvent.ACTION_OUTSIDE;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;

	protected int mPointerID;
	protected float mX;
	protected float mY;
	protected int mAction;
	protected MotionEvent mMotionEvent;

	/** Builds an event; also the way tests create touches (pMotionEvent may be null). */
	public static TouchEvent obtain(final float pX, final float pY, final int pAction, final int pPointerID, final MotionEvent pMotionEvent) {
		final TouchEvent touchEvent = new TouchEvent();
		touchEvent.set(pX, pY, pAction, pPointerID, pMotionEvent);
		return touchEvent;
	}

	public void set(final float pX, final float pY, final int pAction, final int pPointerID, final MotionEvent pMotionEvent) {
		this.mX = pX;
		this.mY = pY;
		this.mAction = pAction;
		this.mPointerID = pPointerID;
		this.mMotionEvent = pMotionEvent;
	}

	public void set(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public int getPointerID() {
		return this.mPointerID;
	}

	public int getAction() {
		return this.mAction;
	}

	public boolean isActionDown() {
		return this.mAction == ACTION_DOWN;
	}

	public boolean isActionUp() {
		return this.mAction == ACTION_UP;
	}

	public boolean isActionCancel() {
		return this.mAction == ACTION_CANCEL;
	}

	public boolean isActionOutside() {
		return this.mAction == ACTION_OUTSIDE;
	}

	public MotionEvent getMotionEvent() {
		return this.mMotionEvent;
	}

	@Override
	public String toString() {
		return "TouchEvent[action=" + this.mAction + ", pointer=" + this.mPointerID + ", x=" + this.mX + ", y=" + this.mY + "]";
	}
}
