// Stand-in for AndEngine (GLES2): BaseModifier. Draws nothing; written from the project's callers.
package org.andengine.util.modifier;

import java.util.ArrayList;

public abstract class BaseModifier<T> implements IModifier<T> {
	protected boolean mFinished;
	protected boolean mStarted;
	private boolean mAutoUnregisterWhenFinished = true;
	protected final ArrayList<IModifierListener<T>> mModifierListeners = new ArrayList<IModifierListener<T>>(2);

	public BaseModifier() {
	}

	public BaseModifier(final IModifierListener<T> pModifierListener) {
		if (pModifierListener != null) {
			this.mModifierListeners.add(pModifierListener);
		}
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public final boolean isAutoUnregisterWhenFinished() {
		return this.mAutoUnregisterWhenFinished;
	}

	@Override
	public final void setAutoUnregisterWhenFinished(final boolean pAutoUnregisterWhenFinished) {
		this.mAutoUnregisterWhenFinished = pAutoUnregisterWhenFinished;
	}

	@Override
	public void addModifierListener(final IModifierListener<T> pModifierListener) {
		if (pModifierListener != null) {
			this.mModifierListeners.add(pModifierListener);
		}
	}

	@Override
	public boolean removeModifierListener(final IModifierListener<T> pModifierListener) {
		return this.mModifierListeners.remove(pModifierListener);
	}

	@Override
	public abstract IModifier<T> deepCopy() throws DeepCopyNotSupportedException;

	@SuppressWarnings("unchecked")
	protected void onModifierStarted(final T pItem) {
		for (final Object l : this.mModifierListeners.toArray()) {
			((IModifierListener<T>) l).onModifierStarted(this, pItem);
		}
	}

	@SuppressWarnings("unchecked")
	protected void onModifierFinished(final T pItem) {
		for (final Object l : this.mModifierListeners.toArray()) {
			((IModifierListener<T>) l).onModifierFinished(this, pItem);
		}
	}

	/** Copies the listeners of this modifier onto a deep copy. */
	protected <M extends BaseModifier<T>> M copyListenersTo(final M pCopy) {
		// Deep copies made here keep the listeners and the auto-unregister flag, unlike AndEngine,
		// whose copy constructors leave the copy with no listeners.
		pCopy.mModifierListeners.clear();
		pCopy.mModifierListeners.addAll(this.mModifierListeners);
		pCopy.setAutoUnregisterWhenFinished(this.mAutoUnregisterWhenFinished);
		return pCopy;
	}
}
