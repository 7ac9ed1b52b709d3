/*
 * Callback taking the MapIndicators, the selected indicator buttons and the clicked button sprite,
 * and returning a boolean.
 */
package com.bravalix.towerdefense.menus.worldselect;

import java.util.ArrayList;

import org.andengine.entity.sprite.AnimatedSprite;

public interface OnIndicatorClickListener {
	public abstract boolean onIndicatorClick(
			MapIndicators pMapIndicators,
			ArrayList<AnimatedSprite> pSelectedIndicatorsButtons,
			AnimatedSprite pButtonSprite);
}
