/*
 * Lightning strike weapon that, once armed, plays its own animation for one second and then sends
 * two scene-wide bolts across the screen, one along its row and one along its column. Enemies
 * touching either line are damaged or destroyed. Two invisible rectangles attached as children
 * form the cross-shaped hit zone that hasInRange tests. The bolt sprites are attached to the
 * weapon's parent so they can span the whole scene. hasBlast reports the window opened by explode.
 * mEnemiesAffected limits tough enemies to one hit per strike and is emptied when the horizontal
 * bolt finishes.
 */
package com.bravalix.towerdefense.goodies.weapons;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.characters.enemyes.Enemy;
import com.bravalix.towerdefense.pools.IRecyclable;
import com.bravalix.towerdefense.tools.Point;
import com.bravalix.towerdefense.tools.Utilities;
import com.bravalix.towerdefense.tools.extensions.LayerScene;
import com.bravalix.towerdefense.tools.extensions.Sound;

import java.util.ArrayList;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

import android.opengl.GLES20;

public class Lightning extends Weapon {


	/**
	 * blast is true from explode() until the horizontal bolt shows frame 22 or later; both flags
	 * are reset on recycle.
	 */
	protected boolean explode = false, blast = false;
	/**
	 * Tough enemies already damaged during the current strike; emptied when the horizontal bolt's
	 * animation ends.
	 */
	protected ArrayList<Enemy> mEnemiesAffected;
	

	/**
	 * Bolt sprites, each as wide as the scene and one tile high; explode attaches them to the
	 * weapon's parent, not to the weapon.
	 */
	protected AnimatedThunder mVerticalThunder, mHorizontalThunder;
	/**
	 * Hit zones in the weapon's local space, both centred on the sprite. One is a tile wide and
	 * twice the scene height; the other is twice the scene width and a tile high. Alpha 0 keeps
	 * them invisible while collidesWith still works on them.
	 */
	protected Rectangle mVerticalExplosionRange, mHorizontalExplosionRange;
	

	public Lightning(final ITiledTextureRegion pBombTextureRegion, ITiledTextureRegion pExplosionTextureRegion, Sound pSound, final VertexBufferObjectManager pVertexBufferObjectManager, IOnAreaTouchListener pIOnAreaTouchListener) {
		super(pBombTextureRegion, pSound, pVertexBufferObjectManager, pIOnAreaTouchListener);
		
		
		setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		
		mEnemiesAffected = new ArrayList<Enemy>();

		
		mVerticalThunder = new AnimatedThunder(pExplosionTextureRegion, pVertexBufferObjectManager);
		mVerticalThunder.setVisible(false);
		mVerticalThunder.setWidth(S.dimm.sceneWidth);
		mVerticalThunder.setHeight(S.dimm.tile_height);
		// Rotating 90 degrees about the local point (0, height) turns the scene-wide strip into a
		// column.
		mVerticalThunder.setRotationCenter(0f, mVerticalThunder.getHeight());
		mVerticalThunder.setRotation(90f);
		
		mHorizontalThunder = new AnimatedThunder(pExplosionTextureRegion, pVertexBufferObjectManager);
		mHorizontalThunder.setVisible(false);
		mHorizontalThunder.setHeight(S.dimm.tile_height);
		mHorizontalThunder.setWidth(S.dimm.sceneWidth);
		
		
		mVerticalExplosionRange = new Rectangle(0, 0, S.dimm.tile_width, 2f*S.dimm.sceneHeight, pVertexBufferObjectManager);
		// Centring uses the sprite's size at construction: a 64 by 64 sprite and tile_width 64
		// give x = 32 - 32 = 0 and y = 32 - sceneHeight, so the strip reaches one scene height
		// above and below the sprite's centre.
		mVerticalExplosionRange.setPosition(getWidth()/2f - mVerticalExplosionRange.getWidth()/2f, getHeight()/2f - mVerticalExplosionRange.getHeight()/2f);
		mVerticalExplosionRange.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		mVerticalExplosionRange.setAlpha(0f);
		
		mHorizontalExplosionRange = new Rectangle(0, 0, 2f*S.dimm.sceneWidth, S.dimm.tile_height, pVertexBufferObjectManager);
		mHorizontalExplosionRange.setPosition(getWidth()/2f - mHorizontalExplosionRange.getWidth()/2f, getHeight()/2f - mHorizontalExplosionRange.getHeight()/2f);
		mHorizontalExplosionRange.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		mHorizontalExplosionRange.setAlpha(0f);
		
		attachChild(mVerticalExplosionRange);
		attachChild(mHorizontalExplosionRange);

	}

	public Lightning(ITiledTextureRegion pTiledTextureRegion, ITiledTextureRegion pExplosionTextureRegion, Sound pSound, VertexBufferObjectManager pVertexBufferObjectManager) {
		// The default listener consumes every touch on the weapon and does nothing else.
		this(pTiledTextureRegion, pExplosionTextureRegion, pSound, pVertexBufferObjectManager, new IOnAreaTouchListener() {
			
			public boolean onAreaTouched(final Weapon pWeapon, TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				return true;
			}
		});
	}
	
	/**
	 * Resets the flags and visibility, detaches both bolts from the parent they joined in explode
	 * and rewinds them to frame 0, then detaches the weapon itself before it returns to the pool.
	 */
	@Override
	public void onRecycle() {

		super.onRecycle();
		
		explode = false;
		blast = false;
		
		
		setVisible(true);
		setAlpha(1f);
		
		mVerticalThunder.setVisible(false);
		mVerticalThunder.detachSelf();
		mVerticalThunder.stopAnimation(0);
		
		mHorizontalThunder.setVisible(false);
		mHorizontalThunder.detachSelf();
		mHorizontalThunder.stopAnimation(0);
		
		detachSelf();
	}

	@Override
	public IRecyclable newInstance() {

		// The explosion texture is taken from the horizontal bolt because no field keeps it; the
		// copy shares this touch listener instance.
		return new Lightning(getTiledTextureRegion(), mHorizontalThunder.getTiledTextureRegion(), mExplosionSound, getVertexBufferObjectManager(), mIOnAreaTouchListener);
	}

	@Override
	public void sleep() {

		
	}	

	@Override
	public boolean isArmed() {
		return armed;
	}
	
	
	public AnimatedThunder getVerticalThunder() {
		return mVerticalThunder;
	}
	
	public AnimatedThunder getHorizontalThunder() {
		return mHorizontalThunder;
	}
	
	
	public boolean isGoingToExplode() {
		return explode;
	}
	
	public boolean hasBlast() {
		return blast;
	}
	
	/**
	 * Starts the sprite's own animation at 100 ms per frame, which Weapon.animate skips for
	 * single-tile textures. It then registers a non-repeating timer that calls explode once, one
	 * second later.
	 */
	public void arm() {
		
		armed = false;
		
		animate(100);
		
		registerUpdateHandler(new TimerHandler(1f, false, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {

				explode();
			}
		}));
		
		
	}
	
	
	/**
	 * Testing both rectangles means an enemy anywhere along the weapon's row strip or column strip
	 * is in range, not only one near the sprite.
	 */
	public boolean hasInRange(Enemy pEnemy) {
		
		return mVerticalExplosionRange.collidesWith(pEnemy) || mHorizontalExplosionRange.collidesWith(pEnemy);
	}

	
	/**
	 * Non-attacker enemies that have 500 health or more, or are already listed, take at most one
	 * 500-point hit per strike and survive the call; every other enemy is killed. For example, a
	 * non-attacker at 800 takes 500 and is listed, so later calls just return although it is now
	 * at 300. A fresh non-attacker at 300 is killed.
	 */
	public void blast(Enemy pEnemy) {

		
		if(!pEnemy.getEnemyConfig().isAttacker()) {

			// Enemies already hit or too strong to be killed outright only take damage, once per blast
			if(mEnemiesAffected.contains(pEnemy) || !(pEnemy.getHealth() < 500f)) {
				
				if(!mEnemiesAffected.contains(pEnemy)) {

					
					mEnemiesAffected.add(pEnemy);
					
					if(!pEnemy.getRedLifeBar().isVisible())
						pEnemy.getRedLifeBar().setVisible(true);
					if(!pEnemy.getGreenLifeBar().isVisible())
						pEnemy.getGreenLifeBar().setVisible(true);
					
					pEnemy.getHit(500f);
				
				}
				
				return;
			}
		}
		
		pEnemy.stopAnimation();
		
		Point circleCenter = new Point(getX() + getWidth()/2f, getY() + getHeight()/2f);
		Point intermediary = new Point(pEnemy.getX() + pEnemy.getWidth()/2f, pEnemy.getY() + pEnemy.getHeight()/2f);
		
		// The radius is one to two tiles plus the distance between the two top-left corners. For
		// example, tile_width 64, a random value of 0.5 and a distance of 100 give R = 96 + 100 =
		// 196.
		float R = (1f + mRandom.nextFloat()) * S.dimm.tile_width + MathUtils.distance(getX(), getY(), pEnemy.getX(), pEnemy.getY());
		
		// Receives the radius together with the weapon's centre and the enemy's centre.
		Utilities.getBlastCoordinates(R, circleCenter, intermediary);
		
		
		
		// The enemy is flagged as exploded and hit by a bomb, has its modifiers cleared and dies,
		// and is marked for removal at the end.
		pEnemy.setExploded(true);
		pEnemy.resetManagedUpdateSecondsCoefficient();
		pEnemy.clearEntityModifiers();
		pEnemy.setHitByBomb(true);
		pEnemy.die();
		
		if(!pEnemy.getRedLifeBar().isVisible())
			pEnemy.getRedLifeBar().setVisible(true);
		if(!pEnemy.getGreenLifeBar().isVisible())
			pEnemy.getGreenLifeBar().setVisible(true);
		
		pEnemy.setToBeRemoved(true);
		
		
	}

	
	
	/**
	 * Puts the horizontal bolt at the left edge on the weapon's row and the vertical bolt at the
	 * weapon's x, one tile above the top, then shows both. Each bolt is attached to the weapon's
	 * parent, on layer 8 when that parent is a LayerScene. No bolt is attached when the weapon has
	 * no parent, but both animations still start.
	 */
	protected void explode() {
		

		mHorizontalThunder.setPosition(0, getY());
		mVerticalThunder.setPosition(getX(), -S.dimm.tile_height);
		
		mHorizontalThunder.setVisible(true);
		mVerticalThunder.setVisible(true);
		
		
		if(!mHorizontalThunder.hasParent() && hasParent()) {
			
			if(getParent() instanceof LayerScene)
				((LayerScene) getParent()).attachChildOnLayer(mHorizontalThunder, 8);
			else
				getParent().attachChild(mHorizontalThunder);
		}
		if(!mVerticalThunder.hasParent() && hasParent()) {
			
			if(getParent() instanceof LayerScene)
				((LayerScene) getParent()).attachChildOnLayer(mVerticalThunder, 8);
			else
				getParent().attachChild(mVerticalThunder);
		}
		
		
		// blast is raised before the animations start, so hasBlast is true from here until the
		// horizontal bolt reaches frame 22.
		blast = true;
		mHorizontalThunder.start(new IAnimationListener() {
			
			@Override
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {

				// The explosion sound plays once, when the horizontal bolt's animation begins.
				mExplosionSound.play();
			}
			
			@Override
			public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
				
				
			}
			
			@Override
			public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
				
				if(pNewFrameIndex >= 22)
					blast = false;
			}
			
			@Override
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
				
				// Only the horizontal bolt's end marks the weapon for removal and empties the
				// per-strike list; the vertical bolt only hides itself.
				toBeRemoved = true;
				pAnimatedSprite.setVisible(false);
				
				mEnemiesAffected.clear();
			}
		});
		
		mVerticalThunder.start(new IAnimationListener() {
			
			@Override
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {

	
			}
			
			@Override
			public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
				
				
			}
			
			@Override
			public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {

			}
			
			@Override
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
				

				pAnimatedSprite.setVisible(false);
			
				
			}
		});
		
	}

}
