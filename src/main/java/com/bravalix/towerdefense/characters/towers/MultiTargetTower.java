/*
 * Shared shot logic for area-damage towers: shoot calls the subclass's onShoot hook, launches the
 * bullet from the tower's center toward a point on the target, rotates both the bullet and its
 * blast rectangle along that route, and on arrival damages every enemy the blast rectangle
 * overlaps. The enemy list is read from the EnemiesHandler at impact time, so enemies other than
 * the aimed one can be hit and the aimed one can be missed if it has moved. The explosion sound is
 * held per instance and played after each blast.
 */
package com.bravalix.towerdefense.characters.towers;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.S.towerType;
import com.bravalix.towerdefense.characters.enemyes.Enemy;
import com.bravalix.towerdefense.goodies.bullets.Bullet;
import com.bravalix.towerdefense.pools.GroupEntityPoolManager;
import com.bravalix.towerdefense.pools.PoolManager;
import com.bravalix.towerdefense.tools.extensions.LayerScene;
import com.bravalix.towerdefense.tools.extensions.Sound;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseLinear;

public abstract class MultiTargetTower extends Tower {
	/**
	 * Set once in the constructor and played on every impact.
	 */
	protected Sound mExplodeSound;
	
	public MultiTargetTower(PoolManager pTextPoolManager,
							GroupEntityPoolManager pBulletPoolManager, 
							towerType pType, 
							TowerSkills pStartTowerSkills, 
							ITextureRegion pSparkleTextureRegion,
							ITiledTextureRegion pTextureRegion, 
							ITextureRegion pGroundTextureRegion,
							Sound pExplodeSound, 
							VertexBufferObjectManager pVertexBufferObjectManager, 
							EnemiesHandler pEnemiesHandler) {
		super(  pTextPoolManager, 
				pBulletPoolManager,
				pType, 
				pStartTowerSkills, 
				pSparkleTextureRegion,
				pTextureRegion,
				pGroundTextureRegion,
				pVertexBufferObjectManager,
				pEnemiesHandler);		
		mExplodeSound = pExplodeSound;		
	}
	
	@Override
	protected void shoot(final Enemy mEnemy, final Bullet pBullet){
		onShoot();
		
		// Start point puts the bullet's center on the tower's center.
		float pAlphaX = getX() + (getWidth() / 2) - (pBullet.getWidth() / 2);
		float pAlphaY = getY() + (getHeight() / 2) - (pBullet.getHeight() / 2);
		// Aim point is a quarter across and halfway down the enemy as it stands at firing time;
		// the move below has fixed ends and does not follow it.
		float pBetaX = mEnemy.getX() + mEnemy.getWidth() * 0.25f;
		float pBetaY = mEnemy.getY() + mEnemy.getHeight() * 0.5f;
		
		pBullet.setPosition(pAlphaX, pAlphaY);
		
		float mFixedRotation = 720;
		// The y difference is start minus end because screen y grows downward, giving a
		// counterclockwise angle in (-180, 180]; adding 720 then % 360 brings it into [0, 360).
		// Example: an end 10 right of and 10 above the start gives atan2(10, 10) = 45 and (45 +
		// 720) % 360 = 45; straight down gives -90 and 630 % 360 = 270.
		float pRotation = (float)(Math.toDegrees(
				Math.atan2(
						(pAlphaY) - (pBetaY), 
						(pBetaX) - (pAlphaX))) + (mFixedRotation)) % 360f;
		
		pBullet.setRotation(-pRotation);
		// Only sprites with more than one tile are animated, at 30 ms per frame.
		if(pBullet.getTileCount() > 1){
			pBullet.animate(30);
		}
		// The bullet's range is set from the active skills' attack value.
		pBullet.setRange(getActiveSkills().getAttackValue());
		//Adjust the blast rectangle following the missile route
		pBullet.getBlastRange().resetRotationCenter();
		pBullet.getBlastRange().setRotation(pRotation);
		
		// A sequence holding a single 0.2 s linear move, so its listener fires once the bullet
		// reaches the aim point.
		pBullet.registerEntityModifier(
				new SequenceEntityModifier(
						new IEntityModifierListener() {					
							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}			
							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {	
								// Every enemy in the handler is tested, not only the aimed one;
								// with none caught the bullet still explodes and the sound still
								// plays.
								ArrayList<Enemy> caughtInBlastEnemies = new ArrayList<Enemy>(); 
								for(Enemy pEnemy : mEnemiesHandler.getAllEnemies()){
									if(pBullet.getBlastRange().collidesWith(pEnemy)){
										caughtInBlastEnemies.add(pEnemy);
										//Make visible here life not moving
										if(!pEnemy.getRedLifeBar().isVisible()) pEnemy.getRedLifeBar().setVisible(true);
										if(!pEnemy.getGreenLifeBar().isVisible()) pEnemy.getGreenLifeBar().setVisible(true);
									}									
								}							
								pBullet.explode(mBulletsToRecycle, caughtInBlastEnemies);
								// Sound and explosion happen before the damage is applied to the
								// caught list.
								mExplodeSound.play();								
								//Make damage to enemies
								damage(caughtInBlastEnemies, getActiveSkills());
							}
						},
						new MoveModifier(0.2f, 
								pAlphaX, 
								pBetaX, 
								pAlphaY, 
								pBetaY,
								EaseLinear.getInstance())
						)
				);
		
		// Attached only when the bullet is not already in the scene and the tower has a parent,
		// which must be a LayerScene for the cast; bullets go on the BULLETS layer.
		if(!pBullet.hasParent()){
			if(this.hasParent()){
				((LayerScene) this.getParent()).attachChildOnLayer(pBullet, S.game_scene_layers.BULLETS);
			}
		}
	}
}
