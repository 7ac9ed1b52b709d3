/*
 * Scene split into a fixed number of layers, each a GroupEntity child whose child index is the
 * layer number. Entities are placed into those groups, moved between them and depth-sorted within
 * them.
 */
package com.bravalix.towerdefense.tools.extensions;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;

public class GroupLayerScene extends Scene {
	// ===========================================================
	// Constructors
	// ===========================================================
	public GroupLayerScene(int pLayers) {
		super();
		for (int i = 0; i < pLayers; i++)
			this.attachChild(new GroupEntity());
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	public void attachChildOnLayer(Entity pEntity, int pLayer) {
		this.getChildByIndex(pLayer).attachChild(pEntity);
	}

	/**
	 * Moves only entities that already have a parent, taking them from whatever parent holds them;
	 * unattached entities are left alone.
	 */
	public void setLayer(Entity pEntity, int pLayer) {
		if (pEntity.hasParent()) {
			pEntity.detachSelf();
			this.getChildByIndex(pLayer).attachChild(pEntity);
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================
	public void sortEntities(int pLayer) {
		((GroupEntity) this.getChildByIndex(pLayer)).sortEntities();
	}
}
