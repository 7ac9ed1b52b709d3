/*
 * Glossary scroll menu with one page for each of the first pNumItems enemy configs, showing the
 * avatar, skills and name. When the list holds more enemies than that, one extra page is appended
 * after them to stand for the rest. Pages are 75% of the camera width and 70% of its height.
 */
package com.bravalix.towerdefense.menus.store;

import android.content.Context;

import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.configurations.EnemyConfig;
import com.bravalix.towerdefense.menus.extensions.ItemsLayoutMenuScrollScene;
import com.bravalix.towerdefense.tools.menu_layouts.DemonLayout;
import com.bravalix.towerdefense.tools.menu_layouts.DivItemLayout;
import com.bravalix.towerdefense.tools.menu_layouts.UnleashMoreLayout;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.background.SpriteBackground;

public class ViewDemonsScene extends ItemsLayoutMenuScrollScene {
	public ViewDemonsScene(Context pContext, Camera pCamera, AssetsManager pAssetsManager, ArrayList<EnemyConfig> pDemonsList, int pNumItems, SpriteBackground pSpriteBackground) {
		super(pCamera, "Demons Glossary", pAssetsManager, pSpriteBackground);
		// pNumItems must not exceed the list size, or get throws.
		for (int i = 0; i < pNumItems; i++) {
			final EnemyConfig enemyConfig = pDemonsList.get(i);

			// The avatar file name comes from the config's first position in the list, so the
			// third entry loads enemy_2_avatar.png.
			DemonLayout item = new DemonLayout(0, pCamera.getWidth() * 0.75f, pCamera.getHeight() * 0.7f, new DivItemLayout.ViewConfig(pAssetsManager.getTextureRegion("enemy_" + pDemonsList.indexOf(enemyConfig)
					+ "_avatar.png"), pAssetsManager.getTextureRegion("particleSparkle.png"), pAssetsManager.getTextureRegion("particleSparkle.png"),
					pAssetsManager.getTextureRegion("particleSparkle.png")), pAssetsManager);
			item.getDemonPowers().setSkills(enemyConfig);
			item.setTitle(enemyConfig.getName());
			addMenuPage(item);
		}
		// Example: with 10 configs and pNumItems 6 there are six enemy pages plus this one. With
		// 10 of 10, it is left out.
		if (pNumItems < pDemonsList.size()) {
			UnleashMoreLayout layout = new UnleashMoreLayout(0, pCamera.getWidth() * 0.75f, pCamera.getHeight() * 0.7f, new DivItemLayout.ViewConfig(pAssetsManager.getTextureRegion("particleSparkle.png"),
					pAssetsManager.getTextureRegion("particleSparkle.png"), pAssetsManager.getTextureRegion("particleSparkle.png"), pAssetsManager.getTextureRegion("particleSparkle.png")), pAssetsManager);
			addMenuPage(layout);
		}
	}
}
