/*
 * Menu item whose drawn shape is an AnimatedSprite built from a tiled texture region. The
 * invisible touch rectangle takes the sprite's size when the item is built, and ShapeangleMenuItem
 * handles selection scaling, fading and resizing.
 */
package com.bravalix.towerdefense.tools.shapeangles;

import com.bravalix.towerdefense.tools.extensions.Sound;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSpritangleMenuItem extends ShapeangleMenuItem {
  public AnimatedSpritangleMenuItem(final int pID, final ITiledTextureRegion pTextureRegion, final Sound pSound, final VertexBufferObjectManager pVertexBufferObjectManager) {
    super(pID, new AnimatedSprite(0, 0, pTextureRegion, pVertexBufferObjectManager), pSound, pVertexBufferObjectManager);
  }

}
