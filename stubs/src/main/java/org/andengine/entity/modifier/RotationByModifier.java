// Stand-in for AndEngine (GLES2): RotationByModifier. Draws nothing; written from the project's callers.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Turns the entity by pRotation degrees in total, spread over the duration. */
public class RotationByModifier extends DurationEntityModifier {
	private final float mRotation;

	public RotationByModifier(final float pDuration, final float pRotation) {
		this(pDuration, pRotation, null);
	}

	public RotationByModifier(final float pDuration, final float pRotation, final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pEntityModifierListener);
		this.mRotation = pRotation;
	}

	@Override
	public RotationByModifier deepCopy() {
		return this.copyListenersTo(new RotationByModifier(this.mDuration, this.mRotation));
	}

	@Override
	protected void onManagedInitialize(final IEntity pEntity) {
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		final float change = this.mDuration <= 0 ? this.mRotation : this.mRotation * pSecondsElapsed / this.mDuration;
		pEntity.setRotation(pEntity.getRotation() + change);
	}
}
