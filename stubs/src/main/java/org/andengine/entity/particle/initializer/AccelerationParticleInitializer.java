// Stand-in for AndEngine (GLES2): AccelerationParticleInitializer. Draws nothing; written from the project's callers.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

/** Random acceleration (px/s²) within the given ranges. */
public class AccelerationParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
	private final float mMinX, mMaxX, mMinY, mMaxY;

	public AccelerationParticleInitializer(final float pMinAccelerationX, final float pMaxAccelerationX, final float pMinAccelerationY, final float pMaxAccelerationY) {
		this.mMinX = pMinAccelerationX;
		this.mMaxX = pMaxAccelerationX;
		this.mMinY = pMinAccelerationY;
		this.mMaxY = pMaxAccelerationY;
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		pParticle.setAcceleration(VelocityParticleInitializer.random(this.mMinX, this.mMaxX), VelocityParticleInitializer.random(this.mMinY, this.mMaxY));
	}
}
