// Stand-in for AndEngine (GLES2): FadeOutModifier. Draws nothing; written from the project's callers.
package org.andengine.entity.modifier;

import org.andengine.util.modifier.ease.IEaseFunction;

public class FadeOutModifier extends AlphaModifier {
	public FadeOutModifier(final float pDuration) {
		super(pDuration, 1, 0, null, null);
	}

	public FadeOutModifier(final float pDuration, final IEaseFunction pEaseFunction) {
		super(pDuration, 1, 0, null, pEaseFunction);
	}

	public FadeOutModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, 1, 0, pEntityModifierListener, null);
	}

	@Override
	public FadeOutModifier deepCopy() {
		return this.copyListenersTo(new FadeOutModifier(this.mDuration, this.mEaseFunction));
	}
}
