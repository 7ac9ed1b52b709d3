// Stand-in for AndEngine (GLES2): ColorParticleModifier. Draws nothing; written from the project's callers.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

/** Tints over [fromTime, toTime]; values come in (from, to) pairs per channel: red, green, blue. */
public class ColorParticleModifier<T extends IEntity> extends SpanParticleModifier<T> {
	public ColorParticleModifier(final float pFromTime, final float pToTime, final float pFromRed, final float pToRed, final float pFromGreen, final float pToGreen, final float pFromBlue, final float pToBlue) {
		super(pFromTime, pToTime, new float[] { pFromRed, pFromGreen, pFromBlue }, new float[] { pToRed, pToGreen, pToBlue });
	}

	@Override
	protected void onSetValues(final T pEntity, final float[] pValues) {
		pEntity.setColor(pValues[0], pValues[1], pValues[2]);
	}
}
