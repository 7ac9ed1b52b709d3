/*
 * Builds a scrolling pager whose pages are Button items over a sprite background. The pages come
 * either from resource IDs in an asset section or from ready-made Buttons. Both paths set mOffset
 * to half the first item's width before adding pages, so the gap between pages equals half an
 * item.
 */
package com.bravalix.towerdefense.menus.extensions;

import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.tools.buttons.Button;
import com.bravalix.towerdefense.tools.extensions.Sound;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.scene.menu.item.IMenuItem;

public class ButtonsMenuScrollScene extends BaseMenuScrollScene{

    public ButtonsMenuScrollScene(Camera pCamera, String pTitle, SpriteBackground pSpriteBackground) {
        super(pCamera, pTitle);
        setBackground(pSpriteBackground);
    }

    public ButtonsMenuScrollScene(Camera pCamera, String pTitle, AssetsManager pAssetsManager, int pButtonsSection, SpriteBackground pSpriteBackground, Sound pButtonSound) {
        this(pCamera, pTitle, pSpriteBackground);

        // The offset comes from the first ID's texture width, so the section must hold at least
        // one ID. A width of 200 gives an offset of 100 and a stride of 300.
        setOffset(pAssetsManager.getTextureRegion(pAssetsManager.getItems(pButtonsSection).get(0)).getWidth()/2);
        addSpriteButtons(pAssetsManager, pAssetsManager.getItems(pButtonsSection), pButtonSound);
    }

    /**
     * A null or empty list is ignored. Z indices run from 1 in list order.
     */
    public void addSpriteButtons(ArrayList<Button> pButtons){
        if(pButtons != null && pButtons.size() > 0){
            int zIndex = 1;
            setOffset(pButtons.get(0).getWidth()/2);
            for(Button menuItem : pButtons) {
                menuItem.setZIndex(zIndex++);
                addMenuPage(menuItem);
            }
        }
    }

    public void addSpriteButtons(AssetsManager pAssetsManager, ArrayList<Integer> pButtonsRIDs, Sound pSound){
        int zIndex = 1;
        for(Integer rID : pButtonsRIDs) {
            // Each ID becomes a Button that shares the given sound. This overload leaves the
            // offset as it is.
            IMenuItem menuItem = new Button(rID, pAssetsManager.getTextureRegion(rID), pSound, pAssetsManager.getVBOM());
            menuItem.setZIndex(zIndex++);
            addMenuPage(menuItem);
        }
    }
}
