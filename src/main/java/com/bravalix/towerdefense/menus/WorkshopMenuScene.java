/*
 * Builds the workshop scroll menu: for each id returned by getItems(1) it makes a 300mydp square
 * sprite button that uses the id both as its button id and as its texture key, then passes the
 * whole list to the parent scroll scene.
 */
package com.bravalix.towerdefense.menus;

import com.bravalix.towerdefense.S.px;
import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.menus.extensions.ButtonsMenuScrollScene;
import com.bravalix.towerdefense.tools.buttons.Button;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.background.SpriteBackground;

public class WorkshopMenuScene extends ButtonsMenuScrollScene
{
	public WorkshopMenuScene(Camera pCamera, AssetsManager pAssetsManager, SpriteBackground pSpriteBackground)
	{
		super(pCamera, "Workshop", pSpriteBackground);

		ArrayList<Button> buttons = new ArrayList<Button>();

		for(Integer id : pAssetsManager.getItems(1))
		{
			Button button = new Button(id, pAssetsManager.getTextureRegion(id.intValue()), pAssetsManager.getSound("menu_button.mp3"), pAssetsManager.getVBOM());
			button.setWidth(px._300mydp);
			button.setHeight(px._300mydp);
			// Centring the scale pivot makes any scaling of the button grow from its middle.
			button.setScaleCenter(button.getWidth() / 2, button.getHeight() / 2);
			buttons.add(button);
		}

		addSpriteButtons(buttons);
	}
}
