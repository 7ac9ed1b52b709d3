// Stand-in for AndEngine (GLES2): VelocityParticleInitializer. Draws nothing; written from the project's callers.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

/** Random velocity (px/s) within the given ranges. */
public class VelocityParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
	private final float mMinX, mMaxX, mMinY, mMaxY;

	public VelocityParticleInitializer(final float pMinVelocityX, final float pMaxVelocityX, final float pMinVelocityY, final float pMaxVelocityY) {
		this.mMinX = pMinVelocityX;
		this.mMaxX = pMaxVelocityX;
		this.mMinY = pMinVelocityY;
		this.mMaxY = pMaxVelocityY;
	}

	static float random(final float pMin, final float pMax) {
		return (float) (pMin + Math.random() * (pMax - pMin));
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		pParticle.setVelocity(random(this.mMinX, this.mMaxX), random(this.mMinY, this.mMaxY));
	}
}
