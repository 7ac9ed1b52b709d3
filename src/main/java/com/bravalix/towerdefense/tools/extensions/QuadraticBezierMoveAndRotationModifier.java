/*
 * Moves an entity along a quadratic Bezier curve over a fixed duration and turns it to face its
 * direction of travel. Each update maps elapsed time through the ease function to a fraction t and
 * blends the three control points by the Bezier weights. It then rotates the entity toward the new
 * point before moving it there.
 */
package com.bravalix.towerdefense.tools.extensions;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DurationEntityModifier;
import org.andengine.util.modifier.ease.IEaseFunction;

public class QuadraticBezierMoveAndRotationModifier extends DurationEntityModifier 
{

	private final float mX1;
	private final float mY1;
	private final float mX2;
	private final float mY2;
	private final float mX3;
	private final float mY3;
	private final IEaseFunction mEaseFunction;
	private final IEntityModifierListener mEntityModifierListener;

	public QuadraticBezierMoveAndRotationModifier(final float pDuration, final float pX1, final float pY1, final float pX2, final float pY2, final float pX3,
			final float pY3, final IEaseFunction pEaseFunction, final IEntityModifierListener pIEntityModifierListener) { 
		super(pDuration, pIEntityModifierListener);

		this.mX1 = pX1;
		this.mY1 = pY1;
		this.mX2 = pX2;
		this.mY2 = pY2;
		this.mX3 = pX3;
		this.mY3 = pY3;
		this.mEaseFunction = pEaseFunction;

		this.mEntityModifierListener = pIEntityModifierListener;
	}

	@Override
	public QuadraticBezierMoveAndRotationModifier deepCopy() {
		return new QuadraticBezierMoveAndRotationModifier(this.mDuration, this.mX1, this.mY1, this.mX2, this.mY2, this.mX3, this.mY3, this.mEaseFunction, this.mEntityModifierListener);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed, IEntity pEntity) 
	{
		float x;
		float y;

		// Quadratic Bezier: (1-t)^2 * P1 + 2(1-t)t * P2 + t^2 * P3
		float percentageDone = this.mEaseFunction.getPercentage(this.getSecondsElapsed(), this.mDuration);
		// At t = 0.5 the weights are 0.25, 0.5 and 0.25, putting the point midway between P2 and
		// the midpoint of P1 and P3.
		float oneMinusT = 1 - percentageDone;
		float tMulTMul = (percentageDone * percentageDone);
		float oneMulOneMul = (oneMinusT * oneMinusT);
		float pCMul = (2 * oneMinusT * percentageDone);

		x = (this.mX1 * oneMulOneMul) + (this.mX2 * pCMul) + (this.mX3 * tMulTMul);
		y = (this.mY1 * oneMulOneMul) + (this.mY2 * pCMul) + (this.mY3 * tMulTMul);

		// Rotation must read the old position before setPosition, because the heading is the step
		// from that position to the new point.
		rotate(pEntity, pEntity.getX(), pEntity.getY(), x, y);
		pEntity.setPosition(x, y);
	}

	@Override
	protected void onManagedInitialize(IEntity pEntity) {}

	private void rotate(IEntity pEntity, float fX, float fY, float toX, float toY) {
		// The y difference is taken as fY - toY, so moving right gives 0 degrees and moving toward
		// larger y gives -90. (720 + -90) % 360 is 270, and the entity receives -270.
		double angle = Math.toDegrees(Math.atan2(fY - toY, toX - fX));
		pEntity.setRotation(-(float) ((720 + angle) % 360));
	}
}
