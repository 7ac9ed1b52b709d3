/*
 * Entity that acts as one layer of child entities. It can hide and freeze itself together with its
 * children, and it can reorder its children so that those lower on screen are drawn later.
 * sortEntities ranks the children with EntityComparator, writes consecutive z indexes and then
 * lets the engine reorder the child list.
 */
package com.bravalix.towerdefense.tools.extensions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

public class GroupEntity extends Entity {
	public GroupEntity() {
		super();
	}

	public void enableEntity(boolean pEnable) {
		// Acts only when the requested state differs from mVisible, so repeated calls with the
		// same flag do nothing.
		if (pEnable && !this.mVisible) {
			this.setVisible(true);
			this.setIgnoreUpdate(false);
			this.setChildrenVisible(true);
			this.setChildrenIgnoreUpdate(false);
		} else if (!pEnable && this.mVisible) {
			this.setVisible(false);
			this.setIgnoreUpdate(true);
			this.setChildrenVisible(false);
			this.setChildrenIgnoreUpdate(true);
		}
	}

	public void sortEntities() {
		ArrayList<IEntity> layerEntities = new ArrayList<IEntity>();
		for (int i = 0; i < getChildCount(); i++)
			layerEntities.add(getChildByIndex(i));

		Collections.sort(layerEntities, new EntityComparator());

		// Z indexes restart at 1 on each sort: three sorted children get 1, 2 and 3, whatever
		// values they had before.
		for (int i = 0; i < layerEntities.size(); i++)
			layerEntities.get(i).setZIndex(i+1);

		sortChildren();
	}

	class EntityComparator implements Comparator<IEntity> {
		@Override
		public int compare(IEntity pEntity1, IEntity pEntity2) {
			// Smaller Y sorts first. On equal Y the entity with the larger X sorts first, and
			// identical positions compare as equal.
			if (pEntity1.getY() < pEntity2.getY())
				if (pEntity1.getX() < pEntity2.getX())
					return -1;
				else if (pEntity1.getX() == pEntity2.getX())
					return -1;
				else if (pEntity1.getX() > pEntity2.getX())
					return -1;
				else
					return 0;
			else if (pEntity1.getY() == pEntity2.getY())
				if (pEntity1.getX() < pEntity2.getX())
					return 1;
				else if (pEntity1.getX() == pEntity2.getX())
					return 0;
				else if (pEntity1.getX() > pEntity2.getX())
					return -1;
				else
					return 0;
			else if (pEntity1.getY() > pEntity2.getY())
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

	class AscendingIntegerComparator implements Comparator<Integer> {
		@Override
		public int compare(Integer pInteger1, Integer pInteger2) {
			return pInteger1 - pInteger2;
		}
	};
}
