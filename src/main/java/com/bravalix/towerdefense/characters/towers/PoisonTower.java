/*
 * Poison tower: a single-target tower that fires PoisonBullets from the bullet pool through
 * SingleTargetTower.shoot and applies Enemy.getHitByPoison on impact. It aims first at an in-range
 * enemy that is not yet poisoned, falling back to the weakest in-range enemy when all of them are.
 * Shot audio is throttled the same way as the other towers: a static sound shared by every
 * PoisonTower is marked unplayable on each shot and made playable again by a repeating 0.5 s timer
 * that each shot restarts.
 */
package com.bravalix.towerdefense.characters.towers;

import com.bravalix.towerdefense.Config;
import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.characters.enemyes.Enemy;
import com.bravalix.towerdefense.goodies.bullets.PoisonBullet;
import com.bravalix.towerdefense.pools.GroupEntityPoolManager;
import com.bravalix.towerdefense.pools.IRecyclable;
import com.bravalix.towerdefense.pools.PoolManager;
import com.bravalix.towerdefense.tools.extensions.Sound;

import java.util.ArrayList;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PoisonTower extends SingleTargetTower {
	/**
	 * One shared sound for all poison towers; the latest constructor call decides which one it is.
	 */
	private static Sound mShootSound;
	protected TimerHandler mCanPlayReseter = new TimerHandler(0.5f, true, new ITimerCallback() {			
		@Override
		public void onTimePassed(TimerHandler pTimerHandler) {
			mShootSound.setPlayable(true);
		}
	});
	
	public PoisonTower(	PoolManager pTextPoolManager,
						GroupEntityPoolManager pBulletPoolManager, 
						ITextureRegion pSparkleTextureRegion, 
						ITiledTextureRegion pTextureRegion,
						ITextureRegion pGroundTextureRegion, 
						TowerSkills pTowerSkills, 
						Sound pSound, 
						VertexBufferObjectManager pVertexBufferObjectManager, 
						EnemiesHandler pEnemiesHandler) {
		super(  pTextPoolManager,
				pBulletPoolManager, 
				S.towerType.POISON, 
				pTowerSkills,
				pSparkleTextureRegion,
				pTextureRegion, 
				pGroundTextureRegion,
				pVertexBufferObjectManager,
				pEnemiesHandler);		
		mShootSound = pSound;
		// Price is read from slot 1 of the shared price table.
		price = Config.tower.prices[1];
		this.registerUpdateHandler(mCanPlayReseter);		
	}
		
	@Override
	public void onObtain(){
		super.onObtain();
		// sleep() cleared the handlers, so the timer must be restarted and added back here.
		mCanPlayReseter.reset();
		this.registerUpdateHandler(mCanPlayReseter);
	}
	
	@Override
	protected void onShoot(){		
		mShootSound.specialPlay();
		mShootSound.setPlayable(false);
		mCanPlayReseter.reset();
	}

	@Override
	public void shoot(Enemy pEnemy) {
		super.shoot(pEnemy, mBulletPoolManager.obtainItem(PoisonBullet.class));
	}

	@Override
	public void damage(Enemy pEnemy, TowerSkills pTowerSkills) {
		pEnemy.getHitByPoison(pTowerSkills);
	}

	@Override
	protected Enemy chooseEnemyToShoot(ArrayList<Enemy> pEnemyList) {
		// Health tracking starts at Float.MAX_VALUE so the first in-range enemy always becomes the
		// candidate; a later one replaces it only with strictly lower health. The first in-range
		// enemy with isHitByPoison false ends the scan and is returned even with higher health.
		// Example: X (health 20, poisoned), Y (60, not poisoned) gives X, then Y and stops, so Y
		// is chosen; with Y also poisoned, X is returned. Null when nothing is in range.
		Enemy pEnemy = null;
		float pEnemyLife = Float.MAX_VALUE;
		for(int i = 0; i < pEnemyList.size(); i++){
			if(hasInShootRange(pEnemyList.get(i))){
				//If I found an enemy with minor life I save it as reference for future
				if(pEnemyLife > pEnemyList.get(i).getHealth()){
					pEnemyLife = pEnemyList.get(i).getHealth();
					pEnemy = pEnemyList.get(i);
				}
				
				//I wonder here if some enemy is poisoned or not
				if(!pEnemyList.get(i).isHitByPoison()){
					//If I found a not poisoned enemy, this is my enemy to kill!
					pEnemy = pEnemyList.get(i);
					break;
				}
			}
		}
		return pEnemy;
	}

	@Override
	public IRecyclable newInstance() {
		// Pool factory reusing this tower's pools, textures, active skills, sound and enemy
		// handler.
		return new PoisonTower( mTextPoolManager,
								mBulletPoolManager, 
								mSparkleTextureRegion,
								getTiledTextureRegion(),
								this.mGroundSprite.getTextureRegion(), 
								this.mActiveTowerSkills, 
								mShootSound,
								getVertexBufferObjectManager(),
								mEnemiesHandler);
	}
	
	/**
     * Clears everything up, recycling process
     */
	@Override
	public void sleep() {
		super.sleep();
		clearEntityModifiers();
		// The sound timer goes with the other handlers; onObtain restores it.
		clearUpdateHandlers();
		this.detachSelf();
		this.detachChildren();
	}
	
	@Override
	public void poolDispose() {
		super.poolDispose();		
		// Static field, so this clears the sound for every PoisonTower.
		mShootSound = null;
	}
}
