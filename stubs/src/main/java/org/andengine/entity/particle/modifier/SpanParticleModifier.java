// Stand-in for AndEngine (GLES2): SpanParticleModifier. Draws nothing; written from the project's callers.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

/**
 * Moves up to three values linearly while the particle's age is within [fromTime, toTime]; a
 * modifier whose window starts at 0 also sets its start values at spawn.
 */
public abstract class SpanParticleModifier<T extends IEntity> implements IParticleModifier<T> {
	protected final float mFromTime;
	protected final float mToTime;
	protected final float[] mFrom;
	protected final float[] mTo;

	protected SpanParticleModifier(final float pFromTime, final float pToTime, final float[] pFrom, final float[] pTo) {
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
		this.mFrom = pFrom;
		this.mTo = pTo;
	}

	protected abstract void onSetValues(T pEntity, float[] pValues);

	private void apply(final Particle<T> pParticle, final float pPercentage) {
		final float[] values = new float[this.mFrom.length];
		for (int i = 0; i < values.length; i++) {
			values[i] = this.mFrom[i] + (this.mTo[i] - this.mFrom[i]) * pPercentage;
		}
		this.onSetValues(pParticle.getEntity(), values);
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		if (this.mFromTime <= 0) {
			this.apply(pParticle, 0);
		}
	}

	@Override
	public void onUpdateParticle(final Particle<T> pParticle) {
		final float age = pParticle.getLifeTime();
		if (age >= this.mFromTime && age <= this.mToTime) {
			final float span = this.mToTime - this.mFromTime;
			this.apply(pParticle, span <= 0 ? 1 : (age - this.mFromTime) / span);
		}
	}
}
