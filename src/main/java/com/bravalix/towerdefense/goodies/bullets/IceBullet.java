/*
 * Single-target projectile kept in a pool: obtaining it sizes it to 0.6 by 0.15 of a tile and
 * centers its pivot, and recycling detaches it. newInstance clones it with the same texture region
 * and buffer manager.
 */
package com.bravalix.towerdefense.goodies.bullets;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.pools.IRecyclable;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class IceBullet extends SingleTargetBullet {

	public IceBullet(ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pTiledTextureRegion, pVertexBufferObjectManager);
	}

	@Override
	public void onRecycle() {
		super.onRecycle();
		// The base onRecycle does nothing, so this detach is what removes the bullet from the
		// scene.
		detachSelf();
	}

	@Override
	public void onObtain() {
		super.onObtain();
		setWidth(S.dimm.tile_width * 0.6f);
		setHeight(S.dimm.tile_height * 0.15f);
		setRotationCenter(getWidth() / 2, getHeight() / 2);
	}

	@Override
	public IRecyclable newInstance() {
		return new IceBullet(getTiledTextureRegion(),
				getVertexBufferObjectManager());
	}
}
