// Stand-in for AndEngine (GLES2): RotationParticleInitializer. Draws nothing; written from the project's callers.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

/** Random rotation (degrees) within the given range. */
public class RotationParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
	private final float mMinRotation, mMaxRotation;

	public RotationParticleInitializer(final float pMinRotation, final float pMaxRotation) {
		this.mMinRotation = pMinRotation;
		this.mMaxRotation = pMaxRotation;
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		pParticle.getEntity().setRotation(VelocityParticleInitializer.random(this.mMinRotation, this.mMaxRotation));
	}
}
