// Stand-in for AndEngine (GLES2): DelayModifier. Draws nothing; written from the project's callers.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Only waits for its duration; used as a one-shot timer through its listener. */
public class DelayModifier extends DurationEntityModifier {
	public DelayModifier(final float pDuration) {
		super(pDuration);
	}

	public DelayModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pEntityModifierListener);
	}

	@Override
	public DelayModifier deepCopy() {
		return this.copyListenersTo(new DelayModifier(this.mDuration));
	}

	@Override
	protected void onManagedInitialize(final IEntity pEntity) {
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pEntity) {
	}
}
