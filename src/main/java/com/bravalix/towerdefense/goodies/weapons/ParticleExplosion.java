/*
 * Pooled burst of sprite particles that starts with spawning turned off. start() turns spawning on
 * for half a second, after which a timer turns it off again. Each particle lives 0.5 s, growing
 * and turning from white to red under additive blending. The emitter sits at the centre of one
 * tile in the system's local space. The texture and buffer manager are kept so that newInstance
 * can build identical copies.
 */
package com.bravalix.towerdefense.goodies.weapons;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.pools.IRecyclable;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ColorParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import android.opengl.GLES20;

public class ParticleExplosion extends SpriteParticleSystem implements IRecyclable {


	private boolean toBeRemoved = false;

	private ITextureRegion mParticle;
	private VertexBufferObjectManager mVertexBufferObjectManager;
	
	
	private TimerHandler timerHandler;
	
	private static final float ACCELERATION_X = 200,
							    ACCELERATION_Y = 200;
	
	public ParticleExplosion(ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		// Spawns 60 particles per second with at most 60 alive at once, so one 0.5 s spawn window
		// produces about 30 particles.
		super(new PointParticleEmitter(S.dimm.tile_width/2f, S.dimm.tile_height/2f), 60f, 60f, 60, pTextureRegion, pVertexBufferObjectManager);
		
		mParticle = pTextureRegion;
		mVertexBufferObjectManager = pVertexBufferObjectManager;
		
		// Created once and reused; start() resets it before registering, so each burst gets a full
		// 0.5 s.
		timerHandler = new TimerHandler(0.5f, false, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {

				stop();
			}
		});
		
		
		addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(
				GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));

		addParticleInitializer(new ColorParticleInitializer<Sprite>(1f, 1f, 1f));
		
		
		// Initial speed on each axis is random within ±2.3 tiles per second, so tile_width 64
		// gives ±147.2 px/s, plus a random acceleration of up to ±200 on each axis.
		float velocity = 2.3f * S.dimm.tile_width;
		addParticleInitializer(new VelocityParticleInitializer<Sprite>(-velocity, velocity, -velocity, velocity));
		addParticleInitializer(new AccelerationParticleInitializer<Sprite>(-ACCELERATION_X, ACCELERATION_X, -ACCELERATION_Y, ACCELERATION_Y));

		addParticleInitializer(new AlphaParticleInitializer<Sprite>(1f));

		addParticleInitializer(new RotationParticleInitializer<Sprite>(0, 360f));

		float time = 0.5f;
		// Scale rises from 0 to 3 over the first 0.25 s of each particle's life.
		addParticleModifier(new ScaleParticleModifier<Sprite>(0, time / 2f, 0f, 3)); // Blast 
		// Over the same 0.25 s, red stays at 1 while green and blue fall from 1 to 0.
		addParticleModifier(new ColorParticleModifier<Sprite>(
				0,time / 2f, 
				1, 1, 1f, 
				0, 1, 0));
		
		addParticleInitializer(new ExpireParticleInitializer<Sprite>(time));
		
		
		setVisible(true);
		
		setParticlesSpawnEnabled(false);
	
	}
	
	
	public void start() {
		
		setParticlesSpawnEnabled(true);
		
		// Because the timer is registered only when absent, calling start() during a running burst
		// neither restarts nor doubles it, and the burst still ends 0.5 s after the first start.
		if(!getUpdateHandlers().contains(timerHandler)) {
			timerHandler.reset();
			registerUpdateHandler(timerHandler);
		}
		
	}
	
	/**
	 * Stops new spawns; particles already alive live out their 0.5 s.
	 */
	public void stop() {
		
		setParticlesSpawnEnabled(false);
		
		unregisterUpdateHandler(timerHandler);
	}
	
	public ITextureRegion getParticleTextureRegion() {
		return mParticle;
	}
	
	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}


	public boolean isToBeRemoved() {
		return toBeRemoved;
	}

	
	public PointParticleEmitter getPointParticleEmitter(){
		// The cast holds for the PointParticleEmitter supplied by the constructor.
		return (PointParticleEmitter)getParticleEmitter();
	}
	
	@Override
	public void onObtain() {

		
	}

	@Override
	public void onRecycle() {


		// Detaches from the scene and clears the removal flag before the object returns to the
		// pool.
		detachSelf();
		
		toBeRemoved = false;
		
		
	}

	@Override
	public void poolDispose() {

		
		
	}

	@Override
	public void dispose() {

		
		
	}
	
	@Override
	public IRecyclable newInstance() {

		return new ParticleExplosion(mParticle, mVertexBufferObjectManager);
	}

	@Override
	public void sleep() {

		
	}

}
