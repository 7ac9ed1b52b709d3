// Stand-in for AndEngine (GLES2): IParticleEmitter. Draws nothing; written from the project's callers.
package org.andengine.entity.particle.emitter;

import org.andengine.engine.handler.IUpdateHandler;

public interface IParticleEmitter extends IUpdateHandler {
	/** Writes the spawn position of the next particle into pOffset[0..1]. */
	void getPositionOffset(float[] pOffset);
}
