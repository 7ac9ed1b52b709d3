/*
 * Animated star sprite with a child particle system that throws brief bursts of small particle
 * stars. animate() switches to tile 1 and arms two one-shot timers with random delays. One timer
 * starts an endless squeeze loop in which each squeeze triggers a 0.2 s particle burst; the other
 * starts an endless swing between -15 and 15 degrees. unanimate() stops both and returns to tile
 * 0. flyHome and flyAway move the star along a curve while it shrinks to or grows from minScale,
 * fadeIn and fadeOut slide it by its own height while fading, and the IRecyclable methods hide and
 * freeze it between uses.
 */
package com.bravalix.towerdefense.menus.worldselect;

import com.bravalix.towerdefense.pools.IRecyclable;
import com.bravalix.towerdefense.tools.extensions.QuadraticBezierMoveModifier;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseCircularIn;
import org.andengine.util.modifier.ease.EaseCircularOut;
import org.andengine.util.modifier.ease.EaseElasticOut;
import org.andengine.util.modifier.ease.EaseLinear;

public class Star extends AnimatedSprite implements IRecyclable {

	/**
	 * Only stored and read through the accessors; onRecycle resets it to false.
	 */
	boolean toBeRemoved = false;

	/**
	 * Scale the star ends at in flyHome and starts from in flyAway; onRecycle restores scale 1.
	 */
	float minScale;

	/**
	 * Attached as a child, so it follows the star's position; spawning stays off except during
	 * short bursts.
	 */
	SpriteParticleSystem mParticleSystem;

	/**
	 * Kept so newInstance can build a copy with the same particle texture.
	 */
	ITextureRegion mParticleStar;

	/**
	 * One-shot timer that starts the squeeze loop; shake() resets it so its random 0–2 s delay
	 * runs again on every start.
	 */
	TimerHandler mShakeAndSpawnParticlesTimerHandler;

	/**
	 * One-shot timer that starts the swing loop, reset by rotate() in the same way.
	 */
	TimerHandler mRotationTimerHandler;

	private LoopEntityModifier mShakeAndSpawnParticlesModifier;

	private RotationModifier mRotationModifier;

	public Star(final ITiledTextureRegion pTiledStar,
			final ITextureRegion pParticleStar,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		// Fixed 80 by 80 size at the origin; the emitter rectangle below uses the same size.
		super(0, 0, 80, 80, pTiledStar, pVertexBufferObjectManager);
		setCullingEnabled(true);
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		Random mRandom = new Random();
		minScale = 0.6f;
		// nextFloat() is in [0, 1), so the initial tilt is in [-15, 15) degrees.
		setRotation(mRandom.nextFloat() * 30 - 15);
		// Emits 60 particles per second with at most 60 alive, all using the particle star
		// texture.
		mParticleSystem = new SpriteParticleSystem(
				new RectangleParticleEmitter(0, 0, 80, 80), 60, 60, 60,
				pParticleStar, pVertexBufferObjectManager);
		mParticleStar = pParticleStar;
		mParticleSystem
				.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(
						GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA));
		// Each particle gets a random speed between -192 and 192 on each axis (64 * 3).
		mParticleSystem
				.addParticleInitializer(new VelocityParticleInitializer<Sprite>(
						-64.0f * 3.0f, 64.0f * 3.0f, -64.0f * 3.0f,
						64.0f * 3.0f));
		// Acceleration uses the same -192 to 192 range, so particles scatter in random directions.
		mParticleSystem
				.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(
						-64.0f * 3.0f, 64.0f * 3.0f, -64.0f * 3.0f,
						64.0f * 3.0f));
		mParticleSystem
				.addParticleInitializer(new RotationParticleInitializer<Sprite>(
						0.0f, 180.0f));
		// Spins each particle from 0 to 180 degrees over its 0.5 s life.
		mParticleSystem
				.addParticleModifier(new RotationParticleModifier<Sprite>(0.0f,
						0.5f, 0.0f, 180.0f));
		// Particles expire after 0.5 s, which is exactly the span the rotation and scale modifiers
		// cover.
		mParticleSystem
				.addParticleInitializer(new ExpireParticleInitializer<Sprite>(
						0.5f));
		// Each particle grows from 0 to 1.5 in its first 0.25 s, then the next modifier shrinks it
		// back to 0 by 0.5 s.
		mParticleSystem
				.addParticleModifier(new ScaleParticleModifier<Sprite>(0.0f,
						0.25f, 0.0f, 1.5f));
		mParticleSystem
				.addParticleModifier(new ScaleParticleModifier<Sprite>(0.25f,
						0.5f, 1.5f, 0.0f));
		// Spawning starts off; only the squeeze listener turns it on, and only for 0.2 s.
		mParticleSystem.setParticlesSpawnEnabled(false);
		// A negative z-index draws the particles behind the star sprite.
		mParticleSystem.setZIndex(-1);
		// The random delay staggers stars so they do not all squeeze in step.
		mShakeAndSpawnParticlesTimerHandler = new TimerHandler(
				mRandom.nextFloat() * 2, false, new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						// Each loop pass squeezes to x 0.7 and y 1.1 in 0.5 s, then springs back
						// to 1.0 over 1.0 s, so one pass lasts 1.5 s.
						registerEntityModifier(new LoopEntityModifier(
								new ParallelEntityModifier(
										new SequenceEntityModifier(
												new ScaleModifier(0.5f, 1.0f,
														0.7f, 1.0f, 1.1f,
														new IEntityModifierListener() {

															@Override
															public void onModifierStarted(
																	IModifier<IEntity> pModifier,
																	IEntity pItem) {
															}

															@Override
															public void onModifierFinished(
																	IModifier<IEntity> pModifier,
																	IEntity pItem) {
																// short particle burst after each squeeze
																mParticleSystem
																		.setParticlesSpawnEnabled(true);
																// Spawning is switched off again 0.2 s later; at 60
																// per second that is about 12 particles per burst.
																registerUpdateHandler(new TimerHandler(
																		0.2f,
																		new ITimerCallback() {
																			@Override
																			public void onTimePassed(
																					TimerHandler pTimerHandler) {
																				mParticleSystem
																						.setParticlesSpawnEnabled(false);
																			}
																		}));

															}
														},
														EaseBackIn.getInstance()),
												new ScaleModifier(1.0f, 0.7f,
														1.0f, 1.1f, 1.0f,
														EaseElasticOut
																.getInstance())))));
					}
				});
		// The swing first eases from the current random tilt to -15 in 0.5 s. Only when that
		// finishes does it start the loop from -15 to 15 and back, 0.8 s each way.
		mRotationTimerHandler = new TimerHandler(mRandom.nextFloat() * 2,
				false, new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						registerEntityModifier(new RotationModifier(0.5f,
								Star.this.getRotation(), -15,
								new IEntityModifierListener() {

									@Override
									public void onModifierStarted(
											IModifier<IEntity> pModifier,
											IEntity pItem) {
									}

									@Override
									public void onModifierFinished(
											IModifier<IEntity> pModifier,
											IEntity pItem) {
										registerEntityModifier(new LoopEntityModifier(
												new ParallelEntityModifier(
														new SequenceEntityModifier(
																new RotationModifier(
																		0.8f,
																		-15,
																		15),
																new RotationModifier(
																		0.8f,
																		15,
																		-15)))));
									}
								}));
					}
				});
		((RectangleParticleEmitter) mParticleSystem.getParticleEmitter())
		.setCenter(getX(), getY());
		attachChild(mParticleSystem);
	}

	/**
	 * Calling it again restarts the random delay before the swing begins.
	 */
	public void rotate() {
		mRotationTimerHandler.reset();
		registerUpdateHandler(mRotationTimerHandler);
	}

	public void shake() {
		mShakeAndSpawnParticlesTimerHandler.reset();
		registerUpdateHandler(mShakeAndSpawnParticlesTimerHandler);
	}

	/**
	 * Tile 1 is the lit frame; both loops start after their own random delays.
	 */
	public void animate() {
		setCurrentTileIndex(1);
		shake();
		rotate();
	}

	/**
	 * Clearing the update handlers also drops any pending burst-stop timer, so spawning is
	 * switched off explicitly. Rotation stays at whatever angle the swing had reached.
	 */
	public void unanimate() {
		clearEntityModifiers();
		clearUpdateHandlers();
		mParticleSystem.setParticlesSpawnEnabled(false);
		setCurrentTileIndex(0);
	}

	public void flyHome(IAreaShape pToShape) {
		flyHome(pToShape, new IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
			}
		});
	}

	/**
	 * Over 0.6 s the star shrinks from 1.0 to minScale while it curves from its position, bending
	 * through (target x, current y), to the point that centres it on pToShape. With an 80-wide
	 * star at scale 1 and a shape at x 100 that is 40 wide, the end x is 100 + 20 - 40 = 80, which
	 * puts the star's middle at 120, the shape's middle.
	 */
	@SuppressWarnings("unchecked")
	public void flyHome(IAreaShape pToShape,
			IEntityModifierListener pIEntityModifierListener) {
		float time = 0.6f;

		registerEntityModifier(new ParallelEntityModifier(
				new ScaleModifier(time, 1.0f, minScale),
				new QuadraticBezierMoveModifier(
						time,
						getX(),
						getY(),
						pToShape.getX(),
						getY(),
						pToShape.getX() + pToShape.getWidth() / 2
								- getWidthScaled() / 2,
						pToShape.getY() + pToShape.getHeight() / 2
								- getHeightScaled() / 2, EaseLinear
								.getInstance(), pIEntityModifierListener)));

	}

	/**
	 * The reverse of flyHome: it grows from minScale to 1.0 over 0.6 s and curves through (current
	 * x, pY3) to (pX3, pY3), moving vertically first.
	 */
	public void flyAway(float pX3, float pY3) {
		flyAway(pX3, pY3, new IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
			}
		});
	}

	@SuppressWarnings("unchecked")
	public void flyAway(float pX3, float pY3,
			IEntityModifierListener pIEntityModifierListener) {

		float time = 0.6f;

		registerEntityModifier(new ParallelEntityModifier(
				new ScaleModifier(time, minScale, 1.0f),
				new QuadraticBezierMoveModifier(time, getX(), getY(), getX(),
						pY3, pX3, pY3, EaseLinear.getInstance(),
						pIEntityModifierListener)));

	}

	/**
	 * @return the toBeRemoved
	 */
	public boolean isToBeRemoved() {
		// Flag only; no method in this class acts on it.
		return toBeRemoved;
	}

	/**
	 * @param toBeRemoved
	 *            the toBeRemoved to set
	 */
	public void setToBeRemoved(boolean toBeRemoved) {
		this.toBeRemoved = toBeRemoved;
	}

	@SuppressWarnings("unchecked")
	public void fadeOut() {
		fadeOut(null);
	}

	@SuppressWarnings("unchecked")
	public void fadeIn() {
		fadeIn(null);
	}

	/**
	 * All three modifiers last 0.25 s, and only the move carries the listener. The star rises by
	 * its own height: y 300 with height 80 ends at 220. It stays visible and updating; sleep()
	 * hides it.
	 */
	@SuppressWarnings("unchecked")
	public void fadeOut(final IEntityModifierListener pIEntityModifierListener) {
		registerEntityModifier(new FadeOutModifier(0.25f));
		// The particle system gets its own fade, matching the star's.
		mParticleSystem.registerEntityModifier(new FadeOutModifier(0.25f));
		registerEntityModifier(new MoveModifier(0.25f, getX(), getX(), getY(),
				getY() - getHeight(), pIEntityModifierListener, EaseCircularIn
						.getInstance()));
	}

	@SuppressWarnings("unchecked")
	public void fadeIn(final IEntityModifierListener pIEntityModifierListener) {
		// Alpha starts at 0 so the star is transparent before the fade runs.
		setAlpha(0.0f);
		registerEntityModifier(new FadeInModifier(0.25f));
		mParticleSystem.registerEntityModifier(new FadeInModifier(0.25f));
		// Starts one height above the current y and eases down into place, mirroring fadeOut.
		registerEntityModifier(new MoveModifier(0.25f, getX(), getX(), getY()
				- getHeight(), getY(), pIEntityModifierListener,
				EaseCircularOut.getInstance()));
		// Visibility and updates are restored here because sleep() and onRecycle() leave the star
		// hidden and not updated.
		setIgnoreUpdate(false);
		setVisible(true);
	}

	/**
	 * Returns the star to its idle, hidden, frozen state: scale 1 undoes a flyHome, and resetting
	 * the timers makes their delays start over on the next use.
	 */
	@Override
	public void onRecycle() {
		setVisible(false);
		setScale(1.0f);
		setIgnoreUpdate(true);
		setCurrentTileIndex(0);
		clearEntityModifiers();
		clearUpdateHandlers();
		mRotationTimerHandler.reset();
		mShakeAndSpawnParticlesTimerHandler.reset();
		toBeRemoved = false;
		mParticleSystem.setParticlesSpawnEnabled(false);
	}

	@Override
	public void onObtain() {
		setIgnoreUpdate(false);
		setVisible(true);
	}

	@Override
	public IRecyclable newInstance() {
		return new Star(getTiledTextureRegion(), mParticleStar,
				getVertexBufferObjectManager());
	}

	@Override
	public void poolDispose() {
	}

	/**
	 * Like onRecycle, but keeps the tile index, scale and removal flag; fadeIn undoes the hiding.
	 */
	@Override
	public void sleep() {
		clearEntityModifiers();
		clearUpdateHandlers();
		setVisible(false);
		setIgnoreUpdate(true);
	}

	/**
	 * The emitter becomes half the star's width and half its current height, and only its x centre
	 * is recomputed. Width 80 gives a 40-wide emitter with centre x 80/2 - 40/2 = 20, while y is
	 * left as it was.
	 */
	@Override
	public void setWidth(float pWidth) {
		super.setWidth(pWidth);
		RectangleParticleEmitter particleEmitter = ((RectangleParticleEmitter) mParticleSystem.getParticleEmitter());
		particleEmitter.setWidth(pWidth / 2.0f);
		particleEmitter.setHeight(getHeight() / 2.0f);
		particleEmitter.setCenter(getWidth() / 2.0f - particleEmitter.getWidth() / 2.0f, particleEmitter.getCenterY());
	}

	/**
	 * Height 80 gives a 40-high emitter with centre y 20; the x centre is kept.
	 */
	@Override
	public void setHeight(float pHeight) {
		super.setHeight(pHeight);
		RectangleParticleEmitter particleEmitter = ((RectangleParticleEmitter) mParticleSystem.getParticleEmitter());
		particleEmitter.setHeight(pHeight / 2.0f);
		particleEmitter.setWidth(getWidth() / 2.0f);
		particleEmitter.setCenter(particleEmitter.getCenterX(), pHeight / 2.0f - particleEmitter.getHeight() / 2.0f);
	}
}
