// Stand-in for AndEngine (GLES2): FadeInModifier. Draws nothing; written from the project's callers.
package org.andengine.entity.modifier;

import org.andengine.util.modifier.ease.IEaseFunction;

public class FadeInModifier extends AlphaModifier {
	public FadeInModifier(final float pDuration) {
		super(pDuration, 0, 1, null, null);
	}

	public FadeInModifier(final float pDuration, final IEaseFunction pEaseFunction) {
		super(pDuration, 0, 1, null, pEaseFunction);
	}

	public FadeInModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, 0, 1, pEntityModifierListener, null);
	}

	@Override
	public FadeInModifier deepCopy() {
		return this.copyListenersTo(new FadeInModifier(this.mDuration, this.mEaseFunction));
	}
}
