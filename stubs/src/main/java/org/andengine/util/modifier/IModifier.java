// Stand-in for AndEngine (GLES2): IModifier. Draws nothing; written from the project's callers.
package org.andengine.util.modifier;

public interface IModifier<T> {
	void reset();
	boolean isFinished();
	boolean isAutoUnregisterWhenFinished();
	void setAutoUnregisterWhenFinished(boolean pAutoUnregisterWhenFinished);
	void addModifierListener(IModifierListener<T> pModifierListener);
	boolean removeModifierListener(IModifierListener<T> pModifierListener);
	float getSecondsElapsed();
	float getDuration();
	/** Advances the modifier; returns the seconds it used (less than given once it finishes). */
	float onUpdate(float pSecondsElapsed, T pItem);
	IModifier<T> deepCopy() throws DeepCopyNotSupportedException;

	public static interface IModifierListener<T> {
		void onModifierStarted(IModifier<T> pModifier, T pItem);
		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}

	public static class DeepCopyNotSupportedException extends RuntimeException {
		private static final long serialVersionUID = 1L;
	}
}
