package com.bravalix.towerdefense.tools.extensions;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DurationEntityModifier;

/**
 * Moves an entity in a straight line from (fromX,fromY) to (toX,toY) while it makes jumpCount
 * jumps of jumpHeight over that line. Arguments come as the x pair, then the y pair.
 */
public class MyJumpModifier extends DurationEntityModifier 
{

	private final float mFromX;
	private final float mToX;
	private final float mFromY;
	private final float mToY;
	private final float mJumpHeight;
	private final int mJumpCount;
	private final IEntityModifierListener mEntityModifierListener;

	public MyJumpModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY,
			final float pJumpHeight, final int pJumpCount, final IEntityModifierListener pIEntityModifierListener) { 
		super(pDuration, pIEntityModifierListener);

		this.mFromX = pFromX;
		this.mToX = pToX;
		this.mFromY = pFromY;
		this.mToY = pToY;
		this.mJumpHeight = pJumpHeight;
		this.mJumpCount = pJumpCount;

		this.mEntityModifierListener = pIEntityModifierListener;
	}

	@Override
	public MyJumpModifier deepCopy() {
		return new MyJumpModifier(this.mDuration, this.mFromX, this.mToX, this.mFromY, this.mToY, this.mJumpHeight, this.mJumpCount, this.mEntityModifierListener);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed, IEntity pEntity) 
	{
		float t = Math.min(1f, this.getSecondsElapsed() / this.mDuration);
		// Each jump is half a sine wave; y grows downward, so the jump is subtracted.
		float jump = (float) Math.abs(Math.sin(Math.PI * this.mJumpCount * t)) * this.mJumpHeight;

		pEntity.setPosition(this.mFromX + (this.mToX - this.mFromX) * t,
				this.mFromY + (this.mToY - this.mFromY) * t - jump);
	}

	@Override
	protected void onManagedInitialize(IEntity pEntity) {
		pEntity.setPosition(this.mFromX, this.mFromY);
	}
}
