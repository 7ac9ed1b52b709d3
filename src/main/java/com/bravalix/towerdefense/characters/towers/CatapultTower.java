/*
 * Catapult tower: an area-damage tower whose shots are CatapultBullets taken from the bullet pool
 * and flown by MultiTargetTower.shoot, which on impact damages every enemy inside the bullet's
 * blast area and plays the explosion sound passed up through the constructor. The aimed enemy is
 * the first in-range one in list order, and Enemy.getHitByCatapult applies the per-enemy hit. A
 * static shoot sound, shared by all catapults, is marked unplayable by onShoot and made playable
 * again by a repeating 0.5 s timer that onShoot restarts; onObtain registers that timer again
 * after sleep() has cleared it.
 */
package com.bravalix.towerdefense.characters.towers;

import com.bravalix.towerdefense.Config;
import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.characters.enemyes.Enemy;
import com.bravalix.towerdefense.goodies.bullets.CatapultBullet;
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

public class CatapultTower extends MultiTargetTower {
	/**
	 * One sound for all catapults; each constructor call replaces it.
	 */
	static Sound mShootSound;
	/**
	 * Fires 0.5 s after the last reset and then every 0.5 s, each time making the shared sound
	 * playable.
	 */
	protected TimerHandler mCanPlayReseter = new TimerHandler(0.5f, true, new ITimerCallback() {			
		@Override
		public void onTimePassed(TimerHandler pTimerHandler) {
			mShootSound.setPlayable(true);
		}
	});
	
	public CatapultTower(	PoolManager pTextPoolManager,
							GroupEntityPoolManager pBulletPoolManager, 
							ITextureRegion pSparkleTextureRegion, 
							ITiledTextureRegion pTextureRegion,
							ITextureRegion pGroundTextureRegion, 
							TowerSkills pTowerSkills, 
							Sound pShootSound,
							Sound pExplodeSound, 
							VertexBufferObjectManager pVertexBufferObjectManager, 
							EnemiesHandler pEnemiesHandler) {
		// The explosion sound goes to MultiTargetTower and is kept per instance, unlike the static
		// shoot sound.
		super(  pTextPoolManager,
				pBulletPoolManager, 
				S.towerType.CATAPULT, 
				pTowerSkills,
				pSparkleTextureRegion,
				pTextureRegion, 
				pGroundTextureRegion,
				pExplodeSound,
				pVertexBufferObjectManager,
				pEnemiesHandler);		
		mShootSound = pShootSound;
		// Price is read from slot 2 of the shared price table.
		price = Config.tower.prices[2];
		registerUpdateHandler(mCanPlayReseter);
	}
		
	@Override
	public void onObtain(){
		super.onObtain();
		// Needed because sleep() cleared all update handlers, this timer included.
		mCanPlayReseter.reset();
		registerUpdateHandler(mCanPlayReseter);
	}
	
	@Override
	protected void onShoot(){		
		mShootSound.specialPlay();
		mShootSound.setPlayable(false);
		mCanPlayReseter.reset();
	}

	@Override
	public void shoot(Enemy pEnemy) {
		super.shoot(pEnemy, mBulletPoolManager.obtainItem(CatapultBullet.class));
	}

	@Override
	public void damage(Enemy pEnemy, TowerSkills pTowerSkills) {
		pEnemy.getHitByCatapult(pTowerSkills);
	}

	@Override
	protected Enemy chooseEnemyToShoot(ArrayList<Enemy> pEnemyList) {
		// Picks the first enemy in range in list order; the blast may still hit others near the
		// impact point. Null when nothing is in range.
		Enemy pEnemy = null;
		for(int i = 0; i < pEnemyList.size(); i++){
			if(hasInShootRange(pEnemyList.get(i))){
				pEnemy = pEnemyList.get(i);
				break;
			}
		}
		return pEnemy;
	}

	@Override
	public IRecyclable newInstance() {
		// Both sounds are passed on so the new tower shoots and explodes with the same audio.
		return new CatapultTower(	mTextPoolManager,
							  		mBulletPoolManager, 
									mSparkleTextureRegion, 
									getTiledTextureRegion(),
									this.mGroundSprite.getTextureRegion(), 
									this.mActiveTowerSkills, 
									mShootSound,
									mExplodeSound,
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
		// Drops the sound timer too; onObtain restores it.
		clearUpdateHandlers();
		this.detachSelf();
		this.detachChildren();
	}
	
	@Override
	public void poolDispose() {
		super.poolDispose();		
		// Static field, so the shoot sound is cleared for every catapult; the per-instance
		// explosion sound is left to the superclass.
		mShootSound = null;
	}
}
