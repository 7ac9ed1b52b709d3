// Stand-in for AndEngine (GLES2): SpriteGroup (sprite batch). Draws nothing; written from the project's callers.
package org.andengine.entity.sprite.batch;

import org.andengine.entity.Entity;

/** A batch of sprites drawn together; here a plain entity whose children are the sprites. */
public class SpriteGroup extends Entity {
	public SpriteGroup(final float pX, final float pY) {
		super(pX, pY);
	}
}
