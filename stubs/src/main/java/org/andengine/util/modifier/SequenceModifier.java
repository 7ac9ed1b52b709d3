// Stand-in for AndEngine (GLES2): SequenceModifier. Draws nothing; written from the project's callers.
package org.andengine.util.modifier;

/** Runs its modifiers one after another; time left over by one is handed to the next. */
public class SequenceModifier<T> extends BaseModifier<T> {
	protected final IModifier<T>[] mSubsequentModifiers;
	private int mCurrentSubsequentModifierIndex;
	private float mSecondsElapsed;

	@SafeVarargs
	public SequenceModifier(final IModifier<T>... pModifiers) throws IllegalArgumentException {
		this(null, pModifiers);
	}

	@SafeVarargs
	public SequenceModifier(final IModifierListener<T> pModifierListener, final IModifier<T>... pModifiers) throws IllegalArgumentException {
		super(pModifierListener);
		if (pModifiers.length == 0) {
			throw new IllegalArgumentException("pModifiers must not be empty!");
		}
		// Null entries are not rejected here, unlike AndEngine, which throws
		// IllegalArgumentException for them; a null entry fails later with NullPointerException.
		this.mSubsequentModifiers = pModifiers;
	}

	@SuppressWarnings("unchecked")
	protected static <T> IModifier<T>[] deepCopy(final IModifier<T>[] pModifiers) {
		final IModifier<T>[] copies = (IModifier<T>[]) new IModifier[pModifiers.length];
		for (int i = 0; i < pModifiers.length; i++) {
			copies[i] = pModifiers[i].deepCopy();
		}
		return copies;
	}

	@Override
	public SequenceModifier<T> deepCopy() throws DeepCopyNotSupportedException {
		return this.copyListenersTo(new SequenceModifier<T>(deepCopy(this.mSubsequentModifiers)));
	}

	@Override
	public float getSecondsElapsed() {
		return this.mSecondsElapsed;
	}

	@Override
	public float getDuration() {
		float duration = 0;
		for (final IModifier<T> modifier : this.mSubsequentModifiers) {
			duration += modifier.getDuration();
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
		while (!this.mFinished) {
			final IModifier<T> current = this.mSubsequentModifiers[this.mCurrentSubsequentModifierIndex];
			used += current.onUpdate(pSecondsElapsed - used, pItem);
			if (!current.isFinished()) {
				break;
			}
			if (++this.mCurrentSubsequentModifierIndex >= this.mSubsequentModifiers.length) {
				this.mFinished = true;
				this.mSecondsElapsed += used;
				this.onModifierFinished(pItem);
				return used;
			}
		}
		this.mSecondsElapsed += used;
		return used;
	}

	@Override
	public void reset() {
		this.mFinished = false;
		this.mStarted = false;
		this.mSecondsElapsed = 0;
		this.mCurrentSubsequentModifierIndex = 0;
		for (final IModifier<T> modifier : this.mSubsequentModifiers) {
			modifier.reset();
		}
	}
}
