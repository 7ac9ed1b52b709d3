// Stand-in for AndEngine (GLES2): Particle. Draws nothing; written from the project's callers.
package org.andengine.entity.particle;

import org.andengine.entity.IEntity;

/** One live particle: its entity, its age, an optional expiry age and simple physics. */
public class Particle<T extends IEntity> {
	private final T mEntity;
	private float mLifeTime;
	private float mExpireTime = -1;
	private boolean mExpired;
	/**
	 * Velocity and acceleration are plain fields here, set through setVelocity and setAcceleration
	 * and applied in onUpdate; in AndEngine they live in the particle's PhysicsHandler, reached
	 * through getPhysicsHandler(), which this stub lacks.
	 */
	private float mVelocityX;
	private float mVelocityY;
	private float mAccelerationX;
	private float mAccelerationY;

	public Particle(final T pEntity) {
		this.mEntity = pEntity;
	}

	public T getEntity() {
		return this.mEntity;
	}

	public float getLifeTime() {
		return this.mLifeTime;
	}

	public void setExpireTime(final float pExpireTime) {
		this.mExpireTime = pExpireTime;
	}

	public boolean isExpired() {
		return this.mExpired;
	}

	public void setVelocity(final float pVelocityX, final float pVelocityY) {
		this.mVelocityX = pVelocityX;
		this.mVelocityY = pVelocityY;
	}

	public void setAcceleration(final float pAccelerationX, final float pAccelerationY) {
		this.mAccelerationX = pAccelerationX;
		this.mAccelerationY = pAccelerationY;
	}

	void revive() {
		this.mLifeTime = 0;
		this.mExpireTime = -1;
		this.mExpired = false;
		this.setVelocity(0, 0);
		this.setAcceleration(0, 0);
	}

	void onUpdate(final float pSecondsElapsed) {
		this.mLifeTime += pSecondsElapsed;
		this.mVelocityX += this.mAccelerationX * pSecondsElapsed;
		this.mVelocityY += this.mAccelerationY * pSecondsElapsed;
		if (this.mVelocityX != 0 || this.mVelocityY != 0) {
			this.mEntity.setPosition(this.mEntity.getX() + this.mVelocityX * pSecondsElapsed, this.mEntity.getY() + this.mVelocityY * pSecondsElapsed);
		}
		this.mEntity.onUpdate(pSecondsElapsed);
		if (this.mExpireTime >= 0 && this.mLifeTime >= this.mExpireTime) {
			this.mExpired = true;
		}
	}
}
