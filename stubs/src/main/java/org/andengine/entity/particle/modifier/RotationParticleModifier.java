// Stand-in for AndEngine (GLES2): RotationParticleModifier. Draws nothing; written from the project's callers.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

public class RotationParticleModifier<T extends IEntity> extends SpanParticleModifier<T> {
	public RotationParticleModifier(final float pFromTime, final float pToTime, final float pFromRotation, final float pToRotation) {
		super(pFromTime, pToTime, new float[] { pFromRotation }, new float[] { pToRotation });
	}

	@Override
	protected void onSetValues(final T pEntity, final float[] pValues) {
		pEntity.setRotation(pValues[0]);
	}
}
