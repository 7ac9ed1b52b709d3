/*
 * A tiled sprite that acts as a menu item, returning its fixed ID and shrinking to 90% while
 * selected. Because it is a TiledSprite, its current tile can be switched independently of
 * selection.
 */
package com.bravalix.towerdefense.tools.extensions;

import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSpriteMenuItem extends TiledSprite implements IMenuItem {
	private final int mID;

	public TiledSpriteMenuItem(final int pID, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, pTiledTextureRegion, pVertexBufferObjectManager);
		this.mID = pID;
	}
	
	@Override
	public int getID() {
		return this.mID;
	}

	@Override
	public void onSelected() {
		// The shrink is applied around the sprite's scale center.
		this.setScale(0.9f);
	}

	@Override
	public void onUnselected() {
		this.setScale(1.0f);
	}

}
