package com.bravalix.towerdefense.tools.buttons;

import com.bravalix.towerdefense.tools.extensions.Sound;

import org.andengine.entity.modifier.MoveModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.ease.EaseCircularOut;

public class DifficultyButton extends Button{

	public enum State{
		CHECKED,UNCHECKED;
	}

	//Whether this button is the checked one; only unchecked buttons react to selection.
	State mState;

	/**
	 * Target y values for the inner shape. Selected and checked are smaller than the resting y.
	 */
	float mUnselectedY;
	float mSelectedY;
	float mUncheckedY;
	float mCheckedY;
	static float MOVE_TIME=0.3f;

	public void check()
	{
		if(mState.equals(State.UNCHECKED))
		{
			mState=State.CHECKED;
			clearEntityModifiers();
			// Starts from mSelectedY, so the shape is expected to be at the pressed position when
			// the button gets checked.
			mIAreaShape.registerEntityModifier(new MoveModifier(MOVE_TIME,mIAreaShape.getX(),
					mIAreaShape.getX(),mSelectedY,mCheckedY,EaseCircularOut.getInstance()));
		}
	}

	/**
	 * Moves this button back to the unchecked position.
	 */
	public void unCheck()
	{
		if(mState.equals(State.CHECKED))
		{
			mState=State.UNCHECKED;
			clearEntityModifiers();
			// Returns from the checked height to rest. The pressed position is skipped because
			// onSelected is ignored while checked.
			mIAreaShape.registerEntityModifier(new MoveModifier(MOVE_TIME,mIAreaShape.getX(),
					mIAreaShape.getX(),mCheckedY,mUncheckedY,EaseCircularOut.getInstance()));
		}
	}

	public DifficultyButton(int pID, ITextureRegion pTextureRegion,
			Sound pButtonSound,
			VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super(pID, pTextureRegion,pButtonSound, pVertexBufferObjectManager);
		mUnselectedY=0f;
		mSelectedY=0f;
		mUncheckedY=0f;
		mCheckedY=0f;
		mState=State.UNCHECKED;
	}

	@Override
	public void setPosition(float pX, float pY) {
		super.setPosition(pX, pY);
		mUnselectedY=pY;
		// The pressed offset is a third of the height and the checked offset is 0.4 of it: height
		// 90 at y 200 gives 170 and 164.
		mSelectedY=mUnselectedY-getHeight()/3;

		mUncheckedY=pY;
		mCheckedY=pY-(getHeight())*0.4f;

		onUnselected();//used to set the postition of button to Y
	}

	@Override
	public void setHeight(float pHeight) {
		super.setHeight(pHeight);
		// After a resize the pressed offset uses a third of the height. The unchecked y keeps the value
		// from setPosition.
		mSelectedY=mUnselectedY-getHeight()/3;
		mCheckedY=getY()-(getHeight())*0.4f;
	}

	@Override
	public void onSelected() 
	{
		// A checked button ignores press and release, so its shape stays at mCheckedY.
		if(!mState.equals(State.UNCHECKED))
			return;
		mIAreaShape.setY(mSelectedY);
	}

	@Override
	public void onUnselected() {
		if(!mState.equals(State.UNCHECKED))
			return;
		mIAreaShape.setY(mUnselectedY);
	}

	public State getState() {
		return mState;
	}



}
