/*
 * Scene that keeps all entities as direct children and emulates layers through z index bands,
 * where layer n owns indexes n*10000 up to n*10000+9999. Each layer keeps a running counter in
 * mLayers, and getZIndex hands out the next index in that band. sortEntities reorders one band so
 * that entities whose bottom edge is lower on screen are drawn over those above them. Attaching,
 * moving and inserting layers all end with a sort followed by the engine's sortChildren, which
 * applies the new indexes to the draw order.
 */
package com.bravalix.towerdefense.tools.extensions;

import com.bravalix.towerdefense.goodies.EdenGate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.batch.SpriteGroup;
import org.andengine.entity.util.ScreenCapture;

public class LayerScene extends Scene {
	// ===========================================================
	// Constants
	// ===========================================================
	private static final int DELTA_Z_INDEX = 10000;

	// ===========================================================
	// Fields
	// ===========================================================
	private ScreenCapture mScreenCapture = new ScreenCapture();
	private ArrayList<Integer> mLayers = new ArrayList<Integer>();

	// ===========================================================
	// Constructors
	// ===========================================================
	public LayerScene(int pLayers) {
		super();
		// Counters start at i + DELTA_Z_INDEX, so the first getZIndex call on layer i yields
		// i*10000 + i + 1. For example, layer 2 first gets 20003.
		for (int i = 0; i < pLayers; i++)
			mLayers.add(i + DELTA_Z_INDEX);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	public int getZIndex(int pLayer) {
		int lastZIndex = mLayers.get(pLayer);
		// Keeps only the offset inside the band and wraps to 0 after 9999, so a layer never spills
		// into the next band; a wrapped layer reuses indexes it has already handed out.
		lastZIndex = ((lastZIndex + 1) % DELTA_Z_INDEX);
		lastZIndex = (pLayer * DELTA_Z_INDEX) + lastZIndex;

		mLayers.set(pLayer, lastZIndex);
		return lastZIndex;
	}

	public void attachChildOnLayer(IEntity pEntity, int pLayer) {
		pEntity.setZIndex(getZIndex(pLayer));
		super.attachChild(pEntity);
		// Only layers 3 and 2 are re-sorted here, whatever pLayer is.
		sortCharacters();
	}

	public void addLayer(int pIndex) {
		// Inserting layer pIndex shifts every child at or above its band up by one band. With
		// pIndex 1, a child at 10005 moves to 20005 and now reports layer 2.
		for (int i = 0; i < this.getChildCount(); i++)
			if (this.getChildByIndex(i).getZIndex() >= (pIndex * DELTA_Z_INDEX))
				this.getChildByIndex(i).setZIndex(
						this.getChildByIndex(i).getZIndex() + DELTA_Z_INDEX);

		for (int i = pIndex; i < mLayers.size(); i++)
			mLayers.set(i, mLayers.get(i) + DELTA_Z_INDEX);

		// The new layer's counter starts at the bottom of its band, so its first index is
		// pIndex*10000 + 1.
		mLayers.add(pIndex, pIndex*DELTA_Z_INDEX);

		sortEntities(pIndex);
		super.sortChildren();
	}

	public int getLayer(IEntity pEntity) {
		if (pEntity.hasParent() && pEntity.getParent().equals(this))
			return pEntity.getZIndex() / DELTA_Z_INDEX;
		else
			return -1;
	}

	public void setLayer(IEntity pEntity, int pLayer) {
		if (pEntity.hasParent() && pEntity.getParent().equals(this)) {
			pEntity.setZIndex(getZIndex(pLayer));
			sortEntities(pLayer);
			super.sortChildren();
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================
	public void sortEntities(int pLayer) {
		ArrayList<IAreaShape> layerEntities = new ArrayList<IAreaShape>();
		ArrayList<Integer> zIndexes = new ArrayList<Integer>();
		// GroupEntity and SpriteGroup children are skipped. Every other child in the band must be
		// an IAreaShape, or the cast throws ClassCastException.
		for (int i = 0; i < this.getChildCount(); i++)
			if (!(this.getChildByIndex(i) instanceof GroupEntity)
					&& !(this.getChildByIndex(i) instanceof SpriteGroup)
					&& this.getChildByIndex(i).getZIndex() >= pLayer
							* DELTA_Z_INDEX
					&& this.getChildByIndex(i).getZIndex() < (pLayer + 1)
							* DELTA_Z_INDEX) {
				layerEntities.add((IAreaShape) this.getChildByIndex(i));
				zIndexes.add(this.getChildByIndex(i).getZIndex());
			}

		Collections.sort(layerEntities, new EntityComparator());
		// The band's existing indexes are reused in ascending order, so sorting changes which
		// entity holds which index but never widens the band or touches the counter.
		Collections.sort(zIndexes, new AscendingIntegerComparator());

		for (int i = 0; i < layerEntities.size(); i++)
			layerEntities.get(i).setZIndex(zIndexes.get(i));

		sortChildren();
	}

	public void sortEnemies() {
		sortEntities(3);
	}

	public void sortTowers() {
		sortEntities(2);
	}

	public void sortCharacters() {
		sortEnemies();
		sortTowers();
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	public void sortChildren() {
		super.sortChildren();
	}

	@Override
	@Deprecated
	public void attachChild(IEntity pIEntity) {
		super.attachChild(pIEntity);
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================
	private class EntityComparator implements Comparator<IAreaShape> {
		@Override
		public int compare(IAreaShape pEntity1, IAreaShape pEntity2) {
			// Entities are compared by their bottom edge, Y plus height. An EdenGate counts only
			// half its height, so it sorts behind entities whose bottom lies between its midpoint
			// and its real bottom.
			float entity1Height = pEntity1.getHeight();
			float entity2Height = pEntity2.getHeight();

			if (pEntity1 instanceof EdenGate)
				entity1Height = pEntity1.getHeight() * 0.5f;
			if (pEntity2 instanceof EdenGate)
				entity2Height = pEntity2.getHeight() * 0.5f;

			// A smaller bottom edge sorts first and gets the lower index. On an equal bottom, the
			// larger X sorts first.
			if ((pEntity1.getY() + entity1Height) < (pEntity2.getY() + entity2Height))
				if (pEntity1.getX() < pEntity2.getX())
					return -1;
				else if (pEntity1.getX() == pEntity2.getX())
					return -1;
				else if (pEntity1.getX() > pEntity2.getX())
					return -1;
				else
					return 0;
			else if ((pEntity1.getY() + entity1Height) == (pEntity2.getY() + entity2Height))
				if (pEntity1.getX() < pEntity2.getX())
					return 1;
				else if (pEntity1.getX() == pEntity2.getX())
					return 0;
				else if (pEntity1.getX() > pEntity2.getX())
					return -1;
				else
					return 0;
			else if ((pEntity1.getY() + entity1Height) > (pEntity2.getY() + entity2Height))
				if (pEntity1.getX() < pEntity2.getX())
					return 1;
				else if (pEntity1.getX() == pEntity2.getX())
					return 1;
				else if (pEntity1.getX() > pEntity2.getX())
					return 1;
				else
					return 0;
			else
				return 0;
		}
	};

	private class ITouchAreaComparator implements Comparator<ITouchArea> {
		@Override
		public int compare(ITouchArea pITouchArea1, ITouchArea pITouchArea2) {
			return -((IEntity) pITouchArea1).getZIndex()
					- ((IEntity) pITouchArea2).getZIndex();
		}
	};

	private class AscendingIntegerComparator implements Comparator<Integer> {
		@Override
		public int compare(Integer pInteger1, Integer pInteger2) {
			return pInteger1 - pInteger2;
		}
	};
}
