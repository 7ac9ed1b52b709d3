// Stand-in for AndEngine (GLES2): AlphaModifier. Draws nothing; written from the project's callers.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class AlphaModifier extends SpanEntityModifier {
	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
		this(pDuration, pFromAlpha, pToAlpha, null, null);
	}

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, new float[] { pFromAlpha }, new float[] { pToAlpha }, pEntityModifierListener, pEaseFunction);
	}

	@Override
	public AlphaModifier deepCopy() {
		return this.copyListenersTo(new AlphaModifier(this.mDuration, this.mFrom[0], this.mTo[0], null, this.mEaseFunction));
	}

	@Override
	protected void onSetValues(final IEntity pEntity, final float pAlpha, final float pB, final float pC) {
		pEntity.setAlpha(pAlpha);
	}
}
