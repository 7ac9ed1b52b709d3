// Stand-in for AndEngine (GLES2): RotationModifier. Draws nothing; written from the project's callers.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class RotationModifier extends SpanEntityModifier {
	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation) {
		this(pDuration, pFromRotation, pToRotation, null, null);
	}

	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation, final IEntityModifierListener pEntityModifierListener) {
		this(pDuration, pFromRotation, pToRotation, pEntityModifierListener, null);
	}

	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, new float[] { pFromRotation }, new float[] { pToRotation }, pEntityModifierListener, pEaseFunction);
	}

	@Override
	public RotationModifier deepCopy() {
		return this.copyListenersTo(new RotationModifier(this.mDuration, this.mFrom[0], this.mTo[0], null, this.mEaseFunction));
	}

	@Override
	protected void onSetValues(final IEntity pEntity, final float pRotation, final float pB, final float pC) {
		pEntity.setRotation(pRotation);
	}
}
