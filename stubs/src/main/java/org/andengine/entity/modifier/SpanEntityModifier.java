// Stand-in for AndEngine (GLES2): the value-span entity modifier layers. Draws nothing; written from the project's callers.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

/** Moves up to three values from their start to their end over the duration, eased; the last step lands exactly on the end. */
public abstract class SpanEntityModifier extends DurationEntityModifier {
	protected final float[] mFrom;
	protected final float[] mTo;
	protected final IEaseFunction mEaseFunction;

	protected SpanEntityModifier(final float pDuration, final float[] pFrom, final float[] pTo, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pEntityModifierListener);
		this.mFrom = pFrom;
		this.mTo = pTo;
		this.mEaseFunction = pEaseFunction == null ? EaseLinear.getInstance() : pEaseFunction;
	}

	protected abstract void onSetValues(IEntity pEntity, float pA, float pB, float pC);

	private float value(final int pIndex, final float pPercentage) {
		return pIndex < this.mFrom.length ? this.mFrom[pIndex] + (this.mTo[pIndex] - this.mFrom[pIndex]) * pPercentage : 0;
	}

	@Override
	protected void onManagedInitialize(final IEntity pEntity) {
		this.onSetValues(pEntity, this.value(0, 0), this.value(1, 0), this.value(2, 0));
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		final float p = this.mSecondsElapsed >= this.mDuration ? 1 : this.mEaseFunction.getPercentage(this.mSecondsElapsed, this.mDuration);
		this.onSetValues(pEntity, this.value(0, p), this.value(1, p), this.value(2, p));
	}
}
