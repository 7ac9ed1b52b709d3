// Stand-in for AndEngine (GLES2): BaseDurationModifier. Draws nothing; written from the project's callers.
package org.andengine.util.modifier;

/** Runs for mDuration seconds: onManagedInitialize once, then onManagedUpdate with the clamped step. */
public abstract class BaseDurationModifier<T> extends BaseModifier<T> {
	protected float mDuration;
	protected float mSecondsElapsed;

	public BaseDurationModifier(final float pDuration) {
		this.mDuration = pDuration;
	}

	public BaseDurationModifier(final float pDuration, final IModifierListener<T> pModifierListener) {
		super(pModifierListener);
		this.mDuration = pDuration;
	}

	@Override
	public float getSecondsElapsed() {
		return this.mSecondsElapsed;
	}

	@Override
	public float getDuration() {
		return this.mDuration;
	}

	/** [FORK] Changes the length; takes effect from the next update. */
	public void setDuration(final float pDuration) {
		this.mDuration = pDuration;
	}

	protected abstract void onManagedInitialize(T pItem);

	protected abstract void onManagedUpdate(float pSecondsElapsed, T pItem);

	@Override
	public float onUpdate(final float pSecondsElapsed, final T pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			this.onManagedInitialize(pItem);
			this.onModifierStarted(pItem);
		}
		final float used = Math.max(0, Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed));
		this.mSecondsElapsed += used;
		final boolean done = this.mSecondsElapsed >= this.mDuration;
		if (done) {
			this.mSecondsElapsed = Math.max(this.mDuration, 0);
		}
		this.onManagedUpdate(used, pItem);
		if (done && !this.mFinished) {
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
	}
}
