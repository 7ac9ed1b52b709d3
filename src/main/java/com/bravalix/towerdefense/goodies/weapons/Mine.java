/*
 * Bomb variant that arms at once. When blast is called with an enemy, it disarms, explodes and
 * then hands the enemy to Bomb's own blast. The same Sound fills both of Bomb's sound parameters.
 * The mine, its explosion sprite and its range are resized each time it leaves the pool.
 */
package com.bravalix.towerdefense.goodies.weapons;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.characters.enemyes.Enemy;
import com.bravalix.towerdefense.tools.extensions.Sound;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Mine extends Bomb {

	public Mine(ITiledTextureRegion pBombTextureRegion, ITiledTextureRegion pExplosionTextureRegion, Sound pSound, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pBombTextureRegion, pExplosionTextureRegion, pSound, pSound, pVertexBufferObjectManager);
	
	}
	
	public Mine(ITiledTextureRegion pTiledTextureRegion, ITiledTextureRegion pExplosionTextureRegion, Sound pSound, VertexBufferObjectManager pVertexBufferObjectManager, IOnAreaTouchListener pIOnAreaTouchListener) {
		super(pTiledTextureRegion, pExplosionTextureRegion, pSound, pSound, pVertexBufferObjectManager, pIOnAreaTouchListener);
	
	}

	
	@Override
	public Mine newInstance() {
		
		return new Mine(getTiledTextureRegion(), mAnimatedExplosion.getTiledTextureRegion(), mExplosionSound, getVertexBufferObjectManager(), mIOnAreaTouchListener);
	}
	
	@Override
	public void onObtain() {
		
		// With an 80 by 80 tile this gives a 32 by 32 mine and a 96 by 96 explosion sprite. The
		// range is 80 by 80, centred at (16 - 40, 16 - 40) = (-24, -24). Weapon's one-tile sizing
		// is replaced because super.onObtain is not called.
		setWidth(S.dimm.tile_width * 0.4f);
		setHeight(S.dimm.tile_height * 0.4f);
		
		mAnimatedExplosion.setWidth(getWidth() * 3f);
		mAnimatedExplosion.setHeight(getHeight() * 3f);
		
		mExplosionRange.setWidth(S.dimm.tile_width);
		mExplosionRange.setHeight(S.dimm.tile_height);
		mExplosionRange.setPosition(getWidth()/2f - mExplosionRange.getWidth()/2f, getHeight()/2f - mExplosionRange.getHeight()/2f);
	}
	
	@Override
	public void onRecycle() {

		super.onRecycle();
		
		
		// Restores the untinted white colour after Bomb's own recycle reset.
		setColor(1f, 1f, 1f);
	}
	
		
	@Override
	public void arm() {
		
		armed = true;
	}
	
	
	
	@Override
	public void blast(Enemy pEnemy) {
		
		armed = false;

		explode();
		

		Thread.currentThread().getStackTrace();
		super.blast(pEnemy);
		

	}

}
