// Stand-in for AndEngine (GLES2): ParticleSystem. Draws nothing; written from the project's callers.
package org.andengine.entity.particle;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;

/**
 * Spawns particles at its emitter's offsets (in this entity's local space) at a rate between the
 * minimum and maximum per second, up to the maximum alive; each gets the initializers, then ages
 * with the frame loop, has the modifiers applied by age and dies at its expiry. The emitter is
 * registered as an update handler at construction.
 */
public abstract class ParticleSystem<T extends IEntity> extends Entity {
	protected final IParticleEmitter mParticleEmitter;
	protected final float mRateMinimum;
	protected final float mRateMaximum;
	protected final int mParticlesMaximum;
	private boolean mParticlesSpawnEnabled = true;
	private float mParticlesDueToSpawn;
	private final ArrayList<Particle<T>> mParticles = new ArrayList<Particle<T>>();
	private final ArrayList<Particle<T>> mDeadParticles = new ArrayList<Particle<T>>();
	private final ArrayList<IParticleInitializer<T>> mParticleInitializers = new ArrayList<IParticleInitializer<T>>();
	private final ArrayList<IParticleModifier<T>> mParticleModifiers = new ArrayList<IParticleModifier<T>>();
	private final float[] mOffset = new float[2];

	public ParticleSystem(final IParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum) {
		this.mParticleEmitter = pParticleEmitter;
		this.mRateMinimum = pRateMinimum;
		this.mRateMaximum = pRateMaximum;
		this.mParticlesMaximum = pParticlesMaximum;
		this.registerUpdateHandler(pParticleEmitter);
	}

	/** Creates the entity of a new particle at the given local position. */
	protected abstract T onCreateParticleEntity(float pX, float pY);

	public IParticleEmitter getParticleEmitter() {
		return this.mParticleEmitter;
	}

	public void setParticlesSpawnEnabled(final boolean pParticlesSpawnEnabled) {
		this.mParticlesSpawnEnabled = pParticlesSpawnEnabled;
	}

	public void addParticleInitializer(final IParticleInitializer<T> pParticleInitializer) {
		this.mParticleInitializers.add(pParticleInitializer);
	}

	public void addParticleModifier(final IParticleModifier<T> pParticleModifier) {
		this.mParticleModifiers.add(pParticleModifier);
	}

	/** Kills every live particle and forgets spawns still due. */
	@Override
	public void reset() {
		super.reset();
		this.mDeadParticles.addAll(this.mParticles);
		this.mParticles.clear();
		this.mParticlesDueToSpawn = 0;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		for (int i = this.mParticles.size() - 1; i >= 0; i--) {
			final Particle<T> particle = this.mParticles.get(i);
			particle.onUpdate(pSecondsElapsed);
			for (final IParticleModifier<T> modifier : this.mParticleModifiers) {
				modifier.onUpdateParticle(particle);
			}
			if (particle.isExpired()) {
				this.mParticles.remove(i);
				this.mDeadParticles.add(particle);
			}
		}
		if (this.mParticlesSpawnEnabled) {
			final float rate = this.mRateMinimum + (float) Math.random() * (this.mRateMaximum - this.mRateMinimum);
			this.mParticlesDueToSpawn += rate * pSecondsElapsed;
			final int due = (int) this.mParticlesDueToSpawn;
			this.mParticlesDueToSpawn -= due;
			final int count = Math.min(due, this.mParticlesMaximum - this.mParticles.size());
			for (int i = 0; i < count; i++) {
				this.spawnParticle();
			}
		}
	}

	private void spawnParticle() {
		this.mParticleEmitter.getPositionOffset(this.mOffset);
		final Particle<T> particle;
		if (this.mDeadParticles.isEmpty()) {
			particle = new Particle<T>(this.onCreateParticleEntity(this.mOffset[0], this.mOffset[1]));
		} else {
			particle = this.mDeadParticles.remove(this.mDeadParticles.size() - 1);
			particle.revive();
			final T entity = particle.getEntity();
			entity.setPosition(this.mOffset[0], this.mOffset[1]);
			entity.setScale(1);
			entity.setRotation(0);
			entity.setColor(1, 1, 1);
			entity.setAlpha(1);
		}
		for (final IParticleInitializer<T> initializer : this.mParticleInitializers) {
			initializer.onInitializeParticle(particle);
		}
		for (final IParticleModifier<T> modifier : this.mParticleModifiers) {
			modifier.onInitializeParticle(particle);
		}
		this.mParticles.add(particle);
	}
}
