/*
 * Moves an entity along a quadratic Bezier curve, with progress shaped by an ease function. The
 * constructors only store the three points, the ease function and the listener; each frame
 * onManagedUpdate turns the elapsed time into an eased t and places the entity at the weighted sum
 * of the points. deepCopy builds a new modifier with the same values, sharing the same ease
 * function and listener objects. Nothing is placed on initialize, so the entity stays where it was
 * until the first update puts it on the curve.
 */
package com.bravalix.towerdefense.tools.extensions;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DurationEntityModifier;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Moves an entity along a quadratic Bezier from (X1,Y1) past control point (X2,Y2) to (X3,Y3).
 * Same path as QuadraticBezierMoveAndRotationModifier, without turning the entity.
 */
public class QuadraticBezierMoveModifier extends DurationEntityModifier 
{

	private final float mX1;
	private final float mY1;
	private final float mX2;
	private final float mY2;
	private final float mX3;
	private final float mY3;
	private final IEaseFunction mEaseFunction;
	private final IEntityModifierListener mEntityModifierListener;

	/**
	 * Same as the full constructor, with a null listener.
	 */
	public QuadraticBezierMoveModifier(final float pDuration, final float pX1, final float pY1, final float pX2, final float pY2, final float pX3,
			final float pY3, final IEaseFunction pEaseFunction) { 
		this(pDuration, pX1, pY1, pX2, pY2, pX3, pY3, pEaseFunction, null);
	}

	public QuadraticBezierMoveModifier(final float pDuration, final float pX1, final float pY1, final float pX2, final float pY2, final float pX3,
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
	public QuadraticBezierMoveModifier deepCopy() {
		return new QuadraticBezierMoveModifier(this.mDuration, this.mX1, this.mY1, this.mX2, this.mY2, this.mX3, this.mY3, this.mEaseFunction, this.mEntityModifierListener);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed, IEntity pEntity) 
	{
		// Quadratic Bezier: (1-t)^2 * P1 + 2(1-t)t * P2 + t^2 * P3, with t eased.
		float t = this.mEaseFunction.getPercentage(this.getSecondsElapsed(), this.mDuration);
		float oneMinusT = 1 - t;
		// The three weights add up to 1 for any t. For example, at t = 0.5 they are 0.25, 0.5 and
		// 0.25, so P1 (0,0), P2 (100,200) and P3 (200,0) give the point (100,100).
		float w1 = oneMinusT * oneMinusT;
		float w2 = 2 * oneMinusT * t;
		float w3 = t * t;

		pEntity.setPosition((this.mX1 * w1) + (this.mX2 * w2) + (this.mX3 * w3),
				(this.mY1 * w1) + (this.mY2 * w2) + (this.mY3 * w3));
	}

	/**
	 * Left empty on purpose: the start point is not forced here, unlike MyJumpModifier, so the
	 * first frame of movement comes from onManagedUpdate.
	 */
	@Override
	protected void onManagedInitialize(IEntity pEntity) {}
}
