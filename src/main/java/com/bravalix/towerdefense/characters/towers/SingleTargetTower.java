/*
 * Shared shot logic for towers that hit one enemy: shoot calls the subclass's onShoot hook, places
 * the bullet near the top of the tower, turns it toward the target and, if the target is still
 * alive, flies it there in 0.2 s before exploding it, damaging only that enemy and queueing the
 * bullet for recycling. Subclasses supply the pooled bullet and the damage routine.
 */
package com.bravalix.towerdefense.characters.towers;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.S.towerType;
import com.bravalix.towerdefense.characters.enemyes.Enemy;
import com.bravalix.towerdefense.goodies.bullets.Bullet;
import com.bravalix.towerdefense.pools.GroupEntityPoolManager;
import com.bravalix.towerdefense.pools.PoolManager;
import com.bravalix.towerdefense.tools.extensions.LayerScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseLinear;

public abstract class SingleTargetTower extends Tower {
	public SingleTargetTower(PoolManager pTextPoolManager,
							GroupEntityPoolManager pBulletPoolManager, 
							towerType pType, TowerSkills pStartTowerSkills,
							ITextureRegion pSparkleTextureRegion,
							ITiledTextureRegion pTextureRegion, 
							ITextureRegion pGroundTextureRegion,
							VertexBufferObjectManager pVertexBufferObjectManager, 
							EnemiesHandler pEnemiesHandler) {
		super(pTextPoolManager, 
			  pBulletPoolManager,
			  pType, 
			  pStartTowerSkills,
			  pSparkleTextureRegion,
			  pTextureRegion, 
			  pGroundTextureRegion,
			  pVertexBufferObjectManager,
			  pEnemiesHandler);				
	}

	@Override
	protected void shoot(final Enemy pEnemy, final Bullet pBullet){
		onShoot();
		
		// x centers the bullet on the tower; y starts at 20% of the tower's height rather than at
		// its center.
		float pAlphaX = getX() + (getWidth() / 2) - (pBullet.getWidth() / 2);
		float pAlphaY = getY() + (getHeight() * 0.2f) - (pBullet.getHeight() / 2);
		// Aim point is fixed at firing time: a quarter across and halfway down the enemy.
		float pBetaX = pEnemy.getX() + pEnemy.getWidth() * 0.25f;
		float pBetaY = pEnemy.getY() + pEnemy.getHeight() * 0.5f;
		
		pBullet.setPosition(pAlphaX, pAlphaY);
		
		final int pFixedRotation = 720;
		double pRealRotation = Math.toDegrees(
								Math.atan2(
										(pAlphaY) - (pBetaY), 
										(pBetaX) - (pAlphaX)));
		// The angle is truncated to whole degrees before wrapping into [0, 360), e.g. -45.7
		// becomes -45 and (-45 + 720) % 360 = 315; the y difference is start minus end because
		// screen y grows downward.
		double pRotation = (((int)pRealRotation + pFixedRotation) % 360);
		
		pBullet.setRotation(-(float)pRotation);
		if(pBullet.getTileCount() > 1){
			pBullet.animate(30);
		}
		
		// A bullet aimed at an enemy that is not ALIVE is queued for recycling at once without
		// moving, though the attach step below still runs for it.
		if(pEnemy.getState().equals(Enemy.State.ALIVE)){
			pBullet.registerEntityModifier(
				new MoveModifier(0.2f, 	
						pAlphaX, 
						pBetaX, 
						pAlphaY, 
						pBetaY, 
						new IEntityModifierListener() {

							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier,
									IEntity pItem) {}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier, IEntity pItem) {
								((Bullet) pItem).explode();
								pItem.setAlpha(0);
								damage(pEnemy, getActiveSkills());
								mBulletsToRecycle.add((Bullet) pItem);
								//Make visible here life not moving
								if(!pEnemy.getRedLifeBar().isVisible()) pEnemy.getRedLifeBar().setVisible(true);
								if(!pEnemy.getGreenLifeBar().isVisible()) pEnemy.getGreenLifeBar().setVisible(true);
							}
						}, 
						EaseLinear.getInstance()));
		}else{
			mBulletsToRecycle.add(pBullet);
		}
		
		// Attached only when the bullet has no parent yet and the tower has one, which must be a
		// LayerScene for the cast.
		if(!pBullet.hasParent()){
			if(this.hasParent()){
				((LayerScene) this.getParent()).attachChildOnLayer(pBullet, S.game_scene_layers.BULLETS);
			}
		}
	}
}
