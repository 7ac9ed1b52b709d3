package com.bravalix.towerdefense.tools.view;

import android.opengl.GLES20;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseCircularOut;

/**
 * Translucent full-screen panel that slides between y = 0 (shown) and y = -1.25 × height (parked
 * above the screen, hidden).
 */
public class DropDownView extends Rectangle {
	float mDeltaY = 0; // difference between swipe Y and original area touch Y
	float mY; // position of the slider
	
	protected static final float SLIDING_DOWN_TIME = 0.6f;
	protected static final float SLIDING_UP_TIME = 0.6f;


	/** A {@link State} enum variable to keep track of the current state of the slider. */
	protected State mState;
	
	/** An {@link ISliderListener} instance variable to listen to the DropDownView's
	 * slide in and slide out events and take actions accordingly. */
	protected ISliderListener mSliderListener;
	
	
	
	
	public DropDownView(final float pScreenWidth, final float pScreenHeight,
			final VertexBufferObjectManager pVertexBufferObjectManager, ISliderListener pSliderListener) {
		// Starts parked 1.25 screen heights above the origin, fully off screen, which matches the
		// SLIDED_UP state set below.
		super(0, -1.25f*pScreenHeight, pScreenWidth, pScreenHeight, pVertexBufferObjectManager);
		mSliderListener = pSliderListener;
		this.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		this.setColor(0F, 0F, 0F);
		this.setAlpha(0.6f);
		this.mState = State.SLIDED_UP;
	}
	
	@Override
	public void setPosition(float pX, float pY) {
		super.setPosition(pX, pY);
	}
	
	
	@Override
	public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pX, final float pY) {
		switch(pTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			// Distance from the touch point to the bottom edge. For example, with height 800 and a
			// touch at local y 700, this is 100, so the grabbed point stays under the finger while
			// dragging.
			mDeltaY = getHeight() - pY;
			// Stops any running slide so it does not fight the drag.
			this.clearEntityModifiers();
			mState = State.TOUCH_SLIDING;
			break;

		case TouchEvent.ACTION_MOVE:
			mState = State.TOUCH_SLIDING;
			if (mState.equals(State.TOUCH_SLIDING)) {
				// Top follows the finger but is clamped at 0, so the panel never moves below its
				// shown position.
				if ((mY = pTouchEvent.getY() - getHeight() + mDeltaY) <= 0) {
					this.setY(mY);
				} else {
					this.setY(0); // drop down shouldn't slide under the surface, bottom edge of widget
				}
			}

			break;
		case TouchEvent.ACTION_UP:

			// Release rule: if the top edge is at least 15% of the height above 0, the panel
			// slides up, otherwise down. For example, with height 800, y ≤ -120 hides it.
			if (getY() <= -getHeight() * 0.15f) {
				slideUp();
			} else {
				slideDown();
			}
			break;
		default:
			break;
		}
		return true;
	}

	public void toggleSlide() {
		// Acts only in the two settled states; while dragging or mid-slide it does nothing.
		if (mState.equals(State.SLIDED_DOWN)) {
			slideUp();
		} else if (mState.equals(State.SLIDED_UP)) {
			slideDown();
		}
	}

	public void slideUp() {
		if (!mState.equals(State.SLIDED_UP)) {
			this.clearEntityModifiers();
			// Animates from the current Y to the parked Y. The listener sets SLIDING_UP at the
			// start and SLIDED_UP at the end.
			this.registerEntityModifier(new ParallelEntityModifier(new MoveModifier(SLIDING_UP_TIME, getX(), getX(), getY(), -1.25f * getHeight(), new IEntityModifier.IEntityModifierListener() {
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					mState = State.SLIDED_UP;
					// Once parked, the panel is hidden and skips updates; slideDown undoes both
					// before animating.
					DropDownView.this.setVisible(false);
					DropDownView.this.setIgnoreUpdate(true);
					if (mSliderListener != null) {
						mSliderListener.onSlideUpFinished(DropDownView.this);
					}
				}

				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					mState = State.SLIDING_UP;
					if (mSliderListener != null) {
						mSliderListener.onSlideUpStarted(DropDownView.this);
					}
				}
			}, EaseCircularOut.getInstance())));
		}

	}

	public void slideDown() {
		if (!mState.equals(State.SLIDED_DOWN)) {
			this.setVisible(true);
			this.setIgnoreUpdate(false);
			this.clearEntityModifiers();
			// Animates from the current Y to 0 with the same easing as slideUp.
			this.registerEntityModifier(new ParallelEntityModifier(new MoveModifier(SLIDING_DOWN_TIME, getX(), getX(), getY(), 0, new IEntityModifier.IEntityModifierListener() {
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					mState = State.SLIDED_DOWN;
					if (mSliderListener != null) {
						mSliderListener.onSlideDownFinished(DropDownView.this);
					}
				}

				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					mState = State.SLIDING_DOWN;
					if (mSliderListener != null) {
						mSliderListener.onSlideDownStarted(DropDownView.this);
					}
				}
			}, EaseCircularOut.getInstance())));
		}
	}

	// The state of the slider
	public static enum State {
		/** State when not happening anything related to sliding. */
		NULL,

		/** State when screen is being touched. */
		TOUCH_SLIDING,

		/** State when fully drop down is slided (out of screen). */
		SLIDED_UP,

		/** State when in between dropped down state. */
		SLIDING_UP,

		/** State when fully slided out (visible). */
		SLIDED_DOWN,

		/** State when in between slide out state. */
		SLIDING_DOWN,
	}






	public State getState() {
		return mState;
	}
	
	
	
	public interface ISliderListener {
		
		void onSlideDownStarted(DropDownView pDropDownView);
		void onSlideDownFinished(DropDownView pDropDownView);
		void onSlideUpStarted(DropDownView pDropDownView);
		void onSlideUpFinished(DropDownView pDropDownView);
		
		
	}

}
