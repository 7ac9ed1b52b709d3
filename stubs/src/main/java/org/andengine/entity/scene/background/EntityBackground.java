// Stand-in for AndEngine (GLES2): EntityBackground, a background made of an entity that is updated with the scene. Draws nothing; written from the project's callers.
package org.andengine.entity.scene.background;

import org.andengine.entity.IEntity;

public class EntityBackground extends Background {
	protected IEntity mEntity;

	public EntityBackground(final IEntity pEntity) {
		this.mEntity = pEntity;
	}

	public IEntity getEntity() {
		return this.mEntity;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		this.mEntity.onUpdate(pSecondsElapsed);
	}
}
