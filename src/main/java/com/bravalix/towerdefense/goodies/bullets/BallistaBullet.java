/*
 * Pooled single-target projectile. Each time it is obtained it is resized to a thin bar scaled to
 * the tile size, and it is detached when recycled. newInstance builds copies that share its
 * texture region and buffer manager.
 */
package com.bravalix.towerdefense.goodies.bullets;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.pools.IRecyclable;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BallistaBullet extends SingleTargetBullet {

	public BallistaBullet(ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pTiledTextureRegion, pVertexBufferObjectManager);
	}

	@Override
	public void onRecycle() {
		super.onRecycle();
		// Detaching after the empty base recycle takes the bullet out of the scene, so it is no
		// longer drawn.
		detachSelf();
	}

	@Override
	public void onObtain() {
		super.onObtain();
		setWidth(S.dimm.tile_width * 0.6f);
		setHeight(S.dimm.tile_height * 0.15f);
		// With 100x100 tiles the bullet is 60x15 and pivots around (30, 7.5).
		setRotationCenter(getWidth() / 2, getHeight() / 2);

	}

	@Override
	public IRecyclable newInstance() {
		return new BallistaBullet(getTiledTextureRegion(),
				getVertexBufferObjectManager());
	}

}
