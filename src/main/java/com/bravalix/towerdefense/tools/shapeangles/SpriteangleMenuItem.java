/*
 * Menu item wrapping a static sprite from a single texture region; the touch rectangle is sized to
 * the sprite, and ShapeangleMenuItem handles selection and fading.
 */
package com.bravalix.towerdefense.tools.shapeangles;

import com.bravalix.towerdefense.tools.extensions.Sound;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteangleMenuItem extends ShapeangleMenuItem {
  public SpriteangleMenuItem(final int pID, final ITextureRegion pTextureRegion, final Sound pSound, final VertexBufferObjectManager pVertexBufferObjectManager) {
    super(pID, new Sprite(0, 0, pTextureRegion, pVertexBufferObjectManager), pSound, pVertexBufferObjectManager);
  }

}
