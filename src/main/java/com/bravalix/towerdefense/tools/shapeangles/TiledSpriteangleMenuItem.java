/*
 * Menu item wrapping an AnimatedSprite built from a tiled texture region, built the same way as
 * AnimatedSpritangleMenuItem. It starts at the sprite's size and inherits selection scaling and
 * fading from ShapeangleMenuItem.
 */
package com.bravalix.towerdefense.tools.shapeangles;

import com.bravalix.towerdefense.tools.extensions.Sound;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSpriteangleMenuItem extends ShapeangleMenuItem {

	public TiledSpriteangleMenuItem(int pID,
			ITiledTextureRegion pTextureRegion, Sound pSound,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pID, new AnimatedSprite(0, 0, pTextureRegion, pVertexBufferObjectManager), pSound, pVertexBufferObjectManager);
	}

}
