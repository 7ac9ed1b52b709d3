/*
 * Timed bomb weapon. arm lights a fuse sound, which Mine skips, and one second later explode
 * centers an explosion animation on the bomb in its parent, hides the bomb and sets blast until
 * frame 22. hasInRange tests an enemy against a hidden 3.5-tile range, and blast either deals 500
 * damage once per enemy or flings and kills it. When the animation finishes the bomb is flagged
 * for removal, and onRecycle restores it for reuse from the pool.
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
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class Bomb extends Weapon {
	
	/**
	 * exploded turns true when the explosion animation starts; blast runs from explode until frame
	 * 22; onRecycle resets both.
	 */
	protected boolean exploded = false;
    protected boolean blast = false;
    /**
     * Enemies already damaged by this explosion; emptied when the animation finishes, not on
     * recycle.
     */
    protected ArrayList<Enemy> mEnemiesAffected = new ArrayList<Enemy>();
    protected Sound mFuseBurningSound;
	protected AnimatedExplosion mAnimatedExplosion;
	protected Rectangle mExplosionRange;

    public Bomb(ITiledTextureRegion pBombTextureRegion, ITiledTextureRegion pExplosionTextureRegion, 
    		Sound pSound, Sound pFuseSound, VertexBufferObjectManager pVertexBufferObjectManager, IOnAreaTouchListener pIOnAreaTouchListener) {
        super(pBombTextureRegion, pSound, pVertexBufferObjectManager, pIOnAreaTouchListener);
        mFuseBurningSound = pFuseSound;
        
        setBlendFunction(770, 771);   
        
        mAnimatedExplosion = new AnimatedExplosion(pExplosionTextureRegion, pVertexBufferObjectManager);
        mAnimatedExplosion.setVisible(false);
		// Three times the bomb's size as it is at construction.
		mAnimatedExplosion.setWidth(getWidth() * 3f);
		mAnimatedExplosion.setHeight(getHeight() * 3f);
		// With 100x100 tiles the range is 350x350; for a 50x50 bomb it sits at (-150, -150),
		// centered, and as a child it follows the bomb.
		mExplosionRange = new Rectangle(0, 0, 3.5f * S.dimm.tile_width, 
				3.5f * S.dimm.tile_height, pVertexBufferObjectManager);
		
		mExplosionRange.setPosition(getWidth() / 2f - mExplosionRange.getWidth() / 2f, 
				getHeight() / 2f - mExplosionRange.getHeight() / 2f);
		mExplosionRange.setBlendFunction(770, 771);
		mExplosionRange.setAlpha(0.0f);
		attachChild(mExplosionRange);
    }
    
    public Bomb(ITiledTextureRegion pBombTextureRegion, ITiledTextureRegion pExplosionTextureRegion, 
    		Sound pSound, Sound pFuseSound, VertexBufferObjectManager pVertexBufferObjectManager) {
        // Default listener that accepts every touch.
        this(pBombTextureRegion, pExplosionTextureRegion, pSound, pFuseSound, pVertexBufferObjectManager, new IOnAreaTouchListener() {
			
			@Override
			public boolean onAreaTouched(Weapon pWeapon, TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				return true;
			}
		});
    }
    
    @Override
    public void onRecycle() {
    	super.onRecycle();
    	
    	// Rewinding the detached explosion to frame 0 lets the next explode start it fresh.
    	exploded = false;
        blast = false;
        setVisible(true);
        setAlpha(1.0f);
        mAnimatedExplosion.setVisible(false);
		mAnimatedExplosion.detachSelf();
		mAnimatedExplosion.stopAnimation(0);
		detachSelf();    	
    }    
    
    @Override
    public IRecyclable newInstance() {
    	return new Bomb(
    		getTiledTextureRegion(),
    		mAnimatedExplosion.getTiledTextureRegion(),
    		mExplosionSound,
    		mFuseBurningSound,
    		getVertexBufferObjectManager(),
    		mIOnAreaTouchListener
    	);
    }
    
    @Override
    public void sleep() { }
    
    @Override
    public boolean isArmed() {
    	return armed;
    }
    
    public AnimatedExplosion getAnimatedExplosion() {
        return mAnimatedExplosion;
    }

    public boolean hasExploded() {
        return exploded;
    }

    public boolean hasBlast() {
        return blast;
    }

    @Override
    public void arm() {
    	// From arming on, isArmed reports false.
    	armed = false;
    	
    	if(!(this instanceof Mine)){
    		mFuseBurningSound.play();
    	}

        // The timer does not auto-reset, so it fires once: one second after arming.
        registerUpdateHandler(new TimerHandler(1.0f, false, new ITimerCallback() {

                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    explode();
                    mFuseBurningSound.stop();
                }
        }));
    }
    
    public boolean hasInRange(Enemy pEnemy){
    	return mExplosionRange.collidesWith(pEnemy);
    }
    
    public void blast(final Enemy pEnemy) {
        // A non-attacker that is already in the list or has more than 500 health takes the damage
        // branch; attackers and enemies at 500 or less are flung. E.g. health 800: the first call
        // deals 500 and records it, later calls do nothing; health 300: flung.
        if (!pEnemy.getEnemyConfig().isAttacker() && 
        		(mEnemiesAffected.contains(pEnemy) || !(pEnemy.getHealth() <= 500f))) {
        	
        	if(!mEnemiesAffected.contains(pEnemy)){
        		mEnemiesAffected.add(pEnemy);
        		
        		if(!pEnemy.getRedLifeBar().isVisible()){
        			pEnemy.getRedLifeBar().setVisible(true);
        		}
        		
        		if(!pEnemy.getGreenLifeBar().isVisible()){
        			pEnemy.getGreenLifeBar().setVisible(true);
        		}
        		
        		pEnemy.getHit(500f);
        	}
        }
        else{
        	 pEnemy.stopAnimation();

             Point circleCenter = new Point(getX() + getWidth() / 2, getY() + getHeight() / 2);
             Point intermediary = new Point(pEnemy.getX() + pEnemy.getWidth() / 2, pEnemy.getY() + pEnemy.getHeight() / 2);
             // nextFloat is in [0, 1), so R is 1.5 to just under 2.5 tile widths; 100-pixel tiles
             // and 0.4 give R = 190.
             final float R = (1.5f + mRandom.nextFloat()) * S.dimm.tile_width;
             final Point blastPoint = Utilities.getBlastCoordinates(R, circleCenter, intermediary);

             pEnemy.setExploded(true);
             pEnemy.resetManagedUpdateSecondsCoefficient();
             // Drops any modifiers already on the enemy so only the blast sequence remains.
             pEnemy.clearEntityModifiers();
             pEnemy.setHitByBomb(true);
             // A random delay of up to 0.1 s staggers the enemies caught by one blast.
             pEnemy.registerEntityModifier(new DelayModifier(mRandom.nextFloat() * 0.1f,
                 new IEntityModifier.IEntityModifierListener() {

                     @Override
                     public void onModifierStarted(final IModifier<IEntity> pModifier,
                             final IEntity pItem) {}

                     @Override
                     public void onModifierFinished(
                             final IModifier<IEntity> pModifier,
                             final IEntity pItem) {
                         pEnemy.registerEntityModifier(Utilities.getBlastModifier(pEnemy.getX(),
                                 pEnemy.getY(), blastPoint.getX(), blastPoint.getY(),
                                 new IEntityModifier.IEntityModifierListener() {

                                     @Override
                                     public void onModifierStarted(
                                             final IModifier<IEntity> pModifier,
                                             final IEntity pItem) {
                                         // Death, visible life bars and the removal flag are set
                                         // as soon as the fling starts, not when it ends.
                                         pEnemy.die();

             							if(!pEnemy.getRedLifeBar().isVisible()){
             								pEnemy.getRedLifeBar().setVisible(true);
             							}
             							
             							if(!pEnemy.getGreenLifeBar().isVisible()){
             								pEnemy.getGreenLifeBar().setVisible(true);
             							}
             							
             							pEnemy.setToBeRemoved(true);
                                     }

                                     @Override
                                     public void onModifierFinished(
                                             final IModifier<IEntity> pModifier,
                                             final IEntity pItem) {
                                     }
                                 }));
                     }

                 }));
        }
    }

	protected void explode() {
		// Parent coordinates, since the explosion is attached beside the bomb: a 50x50 bomb at
		// (400, 300) with a 150x150 explosion gives (350, 250).
		mAnimatedExplosion.setPosition(getX() + getWidth() / 2f - 
				mAnimatedExplosion.getWidth() / 2f, getY() + getHeight() / 2f - 
				mAnimatedExplosion.getHeight() / 2f);
		
		mAnimatedExplosion.setVisible(true);
		
		// If the bomb has no parent the explosion is never attached and is not drawn.
		if (!mAnimatedExplosion.hasParent() && hasParent()) {
			if(getParent() instanceof LayerScene){
				((LayerScene) getParent()).attachChildOnLayer(mAnimatedExplosion, 6);
			}
			else{
				getParent().attachChild(mAnimatedExplosion);
			}
		}
		
		setAlpha(0.0f);
		blast = true;
		
		mAnimatedExplosion.start(new IAnimationListener() {

			@Override
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
					int pInitialLoopCount) {
				mExplosionSound.play();
				exploded = true;
			}

			@Override
			public void onAnimationFrameChanged(
					AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
					int pNewFrameIndex) {
				if (pNewFrameIndex >= 22) {
					blast = false;
				}
			}

			@Override
			public void onAnimationLoopFinished(
					AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
					int pInitialLoopCount) {
			}

			@Override
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
				// Flags the bomb for removal and empties the affected list for the next explosion.
				toBeRemoved = true;
				mAnimatedExplosion.setVisible(false);
				mEnemiesAffected.clear();
			}
		});
	}
	
}
