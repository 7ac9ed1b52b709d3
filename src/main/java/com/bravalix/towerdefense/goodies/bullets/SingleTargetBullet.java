/*
 * Abstract base for projectiles that hit one target. Both explode overloads and onRecycle are
 * empty, so an instance shows no explosion effect and recycling changes nothing unless a subclass
 * overrides it.
 */
package com.bravalix.towerdefense.goodies.bullets;

import com.bravalix.towerdefense.characters.enemyes.Enemy;

import java.util.ArrayList;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class SingleTargetBullet extends Bullet {

	public SingleTargetBullet(ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pTiledTextureRegion, pVertexBufferObjectManager);
	}

	@Override
	public void explode(ArrayList<Bullet> pBulletsToRecycle,
			ArrayList<Enemy> pEnemies) {
	}

	@Override
	public void explode() {
	}

	@Override
	public void onRecycle() {
	}
}
