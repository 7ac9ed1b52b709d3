/*
 * Area projectile that owns an explosion animation 1.5 tiles across. explode centers the animation
 * on the bullet, hides the bullet and raises the blast flag, which stays up until the animation
 * reaches frame 22. When the animation ends it puts the bullet on the caller's recycle list.
 * onRecycle and onObtain undo these changes so the pool can hand the bullet out again.
 */
package com.bravalix.towerdefense.goodies.bullets;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.characters.enemyes.Enemy;
import com.bravalix.towerdefense.goodies.weapons.AnimatedExplosion;
import com.bravalix.towerdefense.pools.IRecyclable;

import java.util.ArrayList;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class CatapultBullet extends MultiTargetBullet {

	/**
	 * A child of the bullet, so its position is in the bullet's local coordinates.
	 */
	private AnimatedExplosion mAnimatedExplosion;

	public CatapultBullet(ITiledTextureRegion pTiledTextureRegion,
			ITiledTextureRegion pExplosionTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pTiledTextureRegion, pVertexBufferObjectManager);
		mAnimatedExplosion = new AnimatedExplosion(
				pExplosionTiledTextureRegion, pVertexBufferObjectManager);
		mAnimatedExplosion.setVisible(false);
		mAnimatedExplosion.setWidth(S.dimm.tile_width * 1.5f);
		mAnimatedExplosion.setHeight(S.dimm.tile_height * 1.5f);
	}

	@Override
	public void explode(final ArrayList<Bullet> pBulletsToRecycle, ArrayList<Enemy> pCaughtEnemies) {
		mAnimatedExplosion.setPosition(getWidth() / 2f
				- mAnimatedExplosion.getWidth() / 2f, getHeight() / 2f
				- mAnimatedExplosion.getHeight() / 2f);
		mAnimatedExplosion.setVisible(true);
		// Attached only once per use; onRecycle detaches it, and the next explode attaches it
		// again.
		if (!mAnimatedExplosion.hasParent()) {
			attachChild(mAnimatedExplosion);
		}
		// Hides the bullet sprite itself; onRecycle restores full alpha.
		setAlpha(0.0f);
		blast = true;

		mAnimatedExplosion.start(new IAnimationListener() {

			@Override
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
					int pInitialLoopCount) { }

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
					int pInitialLoopCount) { }

			@Override
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
				// The bullet is only queued on the caller's list here, not recycled inside the
				// animation callback.
				pBulletsToRecycle.add(CatapultBullet.this);
			}
		});
	}

	@Override
	public void onRecycle() {
		mAnimatedExplosion.detachSelf();
		detachSelf();
		setAlpha(1.0f);
	}

	@Override
	public void onObtain() {
		super.onObtain();
		setWidth(S.dimm.tile_width * 0.6f);
		setHeight(S.dimm.tile_height * 0.15f);
		// Re-centers the explosion for the new size: with 100x100 tiles the bullet is 60x15 and
		// the explosion 150x150, which gives (-45, -67.5).
		mAnimatedExplosion.setPosition(getWidth() / 2f
				- mAnimatedExplosion.getWidth() / 2f, getHeight() / 2f
				- mAnimatedExplosion.getHeight() / 2f);
		setRotationCenter(getWidth() / 2, getHeight() / 2);

	}

	@Override
	public IRecyclable newInstance() {
		return new CatapultBullet(getTiledTextureRegion(),
				mAnimatedExplosion.getTiledTextureRegion(),
				getVertexBufferObjectManager());
	}
}
