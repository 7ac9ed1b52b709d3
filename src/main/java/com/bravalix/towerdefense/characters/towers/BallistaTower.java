/*
 * Ballista tower: a single-target tower that takes a BallistaBullet from the shared bullet pool on
 * each shot and hands it to SingleTargetTower.shoot, which flies it to the enemy and calls
 * damage() on arrival, routing the hit to Enemy.getHitByBallista. It aims at the first in-range
 * enemy in list order. One static shoot sound is shared by all ballistas: onShoot marks it
 * unplayable and restarts a repeating 0.5 s timer whose callback marks it playable again. Because
 * sleep() clears every update handler, onObtain must register that timer again when the pool hands
 * the tower back out.
 */
package com.bravalix.towerdefense.characters.towers;

import com.bravalix.towerdefense.Config;
import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.characters.enemyes.Enemy;
import com.bravalix.towerdefense.goodies.bullets.BallistaBullet;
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

public class BallistaTower extends SingleTargetTower {
	/**
	 * Static, so every BallistaTower shares this one sound, and each constructor call overwrites
	 * it with its own argument.
	 */
	static Sound mShootSound;
	/**
	 * Auto-resetting 0.5 s timer; since onShoot resets it, the sound is made playable again half a
	 * second after the latest shot.
	 */
	protected TimerHandler mCanPlayReseter = new TimerHandler(0.5f, true, new ITimerCallback() {			
		@Override
		public void onTimePassed(TimerHandler pTimerHandler) {
			mShootSound.setPlayable(true);
		}
	});
	
	public BallistaTower(	PoolManager pTextPoolManager,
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
				S.towerType.BALLISTA, 
				pTowerSkills,
				pSparkleTextureRegion,
				pTextureRegion, 
				pGroundTextureRegion,
				pVertexBufferObjectManager,
				pEnemiesHandler);		
		mShootSound = pSound;
		// Price is read from slot 3 of the shared price table.
		price = Config.tower.prices[3];
		// Registered here for a freshly built tower; onObtain repeats this for recycled ones.
		registerUpdateHandler(mCanPlayReseter);
	}
		
	@Override
	public void onObtain(){
		super.onObtain();
		// sleep() removed this handler through clearUpdateHandlers, so it is restarted and
		// registered again before the reused tower fires.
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
		super.shoot(pEnemy, mBulletPoolManager.obtainItem(BallistaBullet.class));
	}

	@Override
	public void damage(Enemy pEnemy, TowerSkills pTowerSkills) {
		pEnemy.getHitByBallista(pTowerSkills);
	}

	@Override
	protected Enemy chooseEnemyToShoot(ArrayList<Enemy> pEnemyList) {
		// Returns the first entry that hasInShootRange accepts, without looking at health or
		// status; null for an empty list or when none are in range.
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
		// Pool factory: builds a new tower from this one's pools, textures, current active skills,
		// shared sound and enemy handler.
		return new BallistaTower(	mTextPoolManager,
									mBulletPoolManager, 
									mSparkleTextureRegion, 
									getTiledTextureRegion(),
									this.mGroundSprite.getTextureRegion(), 
									mActiveTowerSkills, 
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
		// Also removes mCanPlayReseter, which is why onObtain registers it again.
		clearUpdateHandlers();
		this.detachSelf();
		this.detachChildren();
	}
	
	@Override
	public void poolDispose() {
		super.poolDispose();		
		// The field is static, so this clears the sound reference for every BallistaTower at once.
		mShootSound = null;
	}
}
