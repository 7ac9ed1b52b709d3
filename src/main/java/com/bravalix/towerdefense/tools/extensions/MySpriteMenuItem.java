/*
 * Sprite menu item that gives press feedback by shrinking to 95% scale when selected and returning
 * to full scale when unselected.
 */
package com.bravalix.towerdefense.tools.extensions;

import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class MySpriteMenuItem extends SpriteMenuItem {
	boolean pressed = false;

	public MySpriteMenuItem(int pID, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pID, pTextureRegion, pVertexBufferObjectManager);
	}

	@Override
	public void onSelected() {
		this.setScale(0.95f);
	}

	@Override
	public void onUnselected() {
		this.setScale(1);
	}
}
