/*
 * Sprite that plays every tile of its region once at 20 ms per frame, with or without a listener.
 */
package com.bravalix.towerdefense.goodies.weapons;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedExplosion extends AnimatedSprite {

	long speed = 20;
	long[] animations;

	public AnimatedExplosion(ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, pTiledTextureRegion, pVertexBufferObjectManager);

		// One duration per tile: a 24-tile region runs 24 × 20 = 480 ms.
		animations = new long[pTiledTextureRegion.getTileCount()];
		for (int i = 0; i < this.getTileCount(); i++) {
			animations[i] = speed;
		}
	}
	
	public void start(IAnimationListener pAnimationListener) {
		// Loop count 0 runs the sequence once, so the listener's finish callback fires at the end.
		this.animate(animations, 0, this.getTileCount() - 1, 0,
				pAnimationListener);
	}
	
	public void start() {
		this.animate(animations, 0, this.getTileCount() - 1, 0);
	}

}
