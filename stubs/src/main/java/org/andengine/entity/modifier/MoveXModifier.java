// Stand-in for AndEngine (GLES2): MoveXModifier. Draws nothing; written from the project's callers.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveXModifier extends SpanEntityModifier {
	public MoveXModifier(final float pDuration, final float pFromX, final float pToX) {
		this(pDuration, pFromX, pToX, null, null);
	}

	public MoveXModifier(final float pDuration, final float pFromX, final float pToX, final IEaseFunction pEaseFunction) {
		this(pDuration, pFromX, pToX, null, pEaseFunction);
	}

	public MoveXModifier(final float pDuration, final float pFromX, final float pToX, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, new float[] { pFromX }, new float[] { pToX }, pEntityModifierListener, pEaseFunction);
	}

	@Override
	public MoveXModifier deepCopy() {
		return this.copyListenersTo(new MoveXModifier(this.mDuration, this.mFrom[0], this.mTo[0], null, this.mEaseFunction));
	}

	@Override
	protected void onSetValues(final IEntity pEntity, final float pX, final float pB, final float pC) {
		pEntity.setPosition(pX, pEntity.getY());
	}
}
