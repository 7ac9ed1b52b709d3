// Stand-in for AndEngine (GLES2): ColorParticleInitializer. Draws nothing; written from the project's callers.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

/**
 * Fixed colour only; AndEngine's version can also pick each channel at random from a range.
 */
public class ColorParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
	private final float mRed, mGreen, mBlue;

	public ColorParticleInitializer(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		pParticle.getEntity().setColor(this.mRed, this.mGreen, this.mBlue);
	}
}
