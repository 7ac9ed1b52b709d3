/*
 * Abstract base for area projectiles. The no-argument explode does nothing, so any area effect
 * comes from the two-list overload each subclass implements.
 */
package com.bravalix.towerdefense.goodies.bullets;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class MultiTargetBullet extends Bullet {

	public MultiTargetBullet(ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pTiledTextureRegion, pVertexBufferObjectManager);
	}
	
	@Override
	public void explode() {
	}
}
