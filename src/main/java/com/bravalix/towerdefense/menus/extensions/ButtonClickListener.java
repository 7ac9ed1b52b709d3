/*
 * Callback that receives the menu, the pressed button and the item layout holding that button.
 */
package com.bravalix.towerdefense.menus.extensions;

import com.bravalix.towerdefense.tools.buttons.Button;

import org.andengine.entity.shape.IAreaShape;

public interface ButtonClickListener {
	public boolean onButtonClicked(EntityMenu pEntityMenu, Button pButton, final IAreaShape pItemLayout);
}
