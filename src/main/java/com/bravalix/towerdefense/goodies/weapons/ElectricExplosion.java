/*
 * Sprite that plays its region's tiles once at 200 ms per frame and reports to the given listener.
 */
package com.bravalix.towerdefense.goodies.weapons;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ElectricExplosion extends AnimatedSprite {

	long speed = 200;
	long[] animations;

	public ElectricExplosion(ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, pTiledTextureRegion, pVertexBufferObjectManager);

		// One duration per tile: 5 tiles take 5 × 200 = 1000 ms.
		animations = new long[pTiledTextureRegion.getTileCount()];
		for (int i = 0; i < this.getTileCount(); i++) {
			animations[i] = speed;
		}
	}

	public void start(IAnimationListener pAnimationListener) {
		// Loop count 0, so the listener sees a single run.
		this.animate(animations, 0, this.getTileCount() - 1, 0,
				pAnimationListener);
	}
}
