// Stand-in for AndEngine (GLES2): MoveModifier. Draws nothing; written from the project's callers.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/** Moves the entity's position; note the (fromX, toX, fromY, toY) argument order. */
public class MoveModifier extends SpanEntityModifier {
	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY) {
		this(pDuration, pFromX, pToX, pFromY, pToY, null, null);
	}

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY, final IEaseFunction pEaseFunction) {
		this(pDuration, pFromX, pToX, pFromY, pToY, null, pEaseFunction);
	}

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY, final IEntityModifierListener pEntityModifierListener) {
		this(pDuration, pFromX, pToX, pFromY, pToY, pEntityModifierListener, null);
	}

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, new float[] { pFromX, pFromY }, new float[] { pToX, pToY }, pEntityModifierListener, pEaseFunction);
	}

	@Override
	public MoveModifier deepCopy() {
		return this.copyListenersTo(new MoveModifier(this.mDuration, this.mFrom[0], this.mTo[0], this.mFrom[1], this.mTo[1], null, this.mEaseFunction));
	}

	@Override
	protected void onSetValues(final IEntity pEntity, final float pX, final float pY, final float pC) {
		pEntity.setPosition(pX, pY);
	}
}
