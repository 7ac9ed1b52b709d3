/*
 * An EntityMenu subtype that passes its assets, button list and listener unchanged to EntityMenu
 * and adds no behavior.
 */
package com.bravalix.towerdefense.tools;

import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.menus.extensions.EntityMenu;

import java.util.ArrayList;

public class TowerMenu extends EntityMenu {
    public TowerMenu(AssetsManager pAssetsManager, ArrayList<Integer> pButtons, IEntityMenuListener pEntityMenuListener) {
        super(pAssetsManager, pButtons, pEntityMenuListener);
    }
}
