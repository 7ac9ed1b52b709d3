// Stand-in for AndEngine (GLES2): ParallelModifier. Draws nothing; written from the project's callers.
package org.andengine.util.modifier;

/** Runs its modifiers together; finishes when the longest one has finished. */
public class ParallelModifier<T> extends BaseModifier<T> {
	protected final IModifier<T>[] mModifiers;
	private float mSecondsElapsed;

	@SafeVarargs
	public ParallelModifier(final IModifier<T>... pModifiers) throws IllegalArgumentException {
		this(null, pModifiers);
	}

	@SafeVarargs
	public ParallelModifier(final IModifierListener<T> pModifierListener, final IModifier<T>... pModifiers) throws IllegalArgumentException {
		super(pModifierListener);
		if (pModifiers.length == 0) {
			throw new IllegalArgumentException("pModifiers must not be empty!");
		}
		// Null entries are not rejected here, unlike AndEngine, which throws
		// IllegalArgumentException for them; a null entry fails later with NullPointerException.
		this.mModifiers = pModifiers;
	}

	@Override
	public ParallelModifier<T> deepCopy() throws DeepCopyNotSupportedException {
		return this.copyListenersTo(new ParallelModifier<T>(SequenceModifier.deepCopy(this.mModifiers)));
	}

	@Override
	public float getSecondsElapsed() {
		return this.mSecondsElapsed;
	}

	@Override
	public float getDuration() {
		float duration = 0;
		for (final IModifier<T> modifier : this.mModifiers) {
			duration = Math.max(duration, modifier.getDuration());
		}
		return duration;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final T pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			this.onModifierStarted(pItem);
		}
		float used = 0;
		boolean allFinished = true;
		for (final IModifier<T> modifier : this.mModifiers) {
			if (!modifier.isFinished()) {
				used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
			}
			allFinished &= modifier.isFinished();
		}
		this.mSecondsElapsed += used;
		if (allFinished && !this.mFinished) {
			this.mFinished = true;
			this.onModifierFinished(pItem);
		}
		return used;
	}

	@Override
	public void reset() {
		this.mFinished = false;
		this.mStarted = false;
		this.mSecondsElapsed = 0;
		for (final IModifier<T> modifier : this.mModifiers) {
			modifier.reset();
		}
	}
}
