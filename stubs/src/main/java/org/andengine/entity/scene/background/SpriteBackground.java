// Stand-in for AndEngine (GLES2): SpriteBackground. Draws nothing; written from the project's callers.
package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;

public class SpriteBackground extends EntityBackground {
	public SpriteBackground(final Sprite pSprite) {
		super(pSprite);
	}
}
