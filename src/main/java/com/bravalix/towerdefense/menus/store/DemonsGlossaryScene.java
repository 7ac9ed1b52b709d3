/*
 * Builds a scrollable glossary scene with one page per unlocked enemy, taking the first count
 * entries of the enemy list in order, and adds a teaser page when the list holds more enemies than
 * count. Each enemy page shows that enemy's avatar, skills and name.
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

public class DemonsGlossaryScene extends ItemsLayoutMenuScrollScene {

	public DemonsGlossaryScene(Context gameActivity, Camera mEngineCamera,
			AssetsManager assets, ArrayList<EnemyConfig> enemies, int count,
			SpriteBackground mGameBackground) {

		super(mEngineCamera, "Demons Glossary", assets, mGameBackground);
		
		DemonLayout demonLayout = null;

		// count must not exceed enemies.size(), because enemies.get(i) throws for an index past
		// the end; a count of zero adds no enemy pages.
		for (int i = 0; i < count; i++) {

			EnemyConfig enemy = enemies.get(i);
			// The avatar texture name comes from the enemy's list position as found by indexOf, so
			// the third enemy uses enemy_2_avatar.png; indexOf returns the first equal element, so
			// duplicate entries would share one avatar.
			demonLayout = new DemonLayout(0,
					mEngineCamera.getWidth() * 0.75f,
					mEngineCamera.getHeight() * 0.7f,

					new DivItemLayout.ViewConfig(assets.getTextureRegion("enemy_"
							+ enemies.indexOf(enemy) + "_avatar.png"), assets
							.getTextureRegion("particleSparkle.png"),

					assets.getTextureRegion("particleSparkle.png"), assets
							.getTextureRegion("particleSparkle.png")), assets);

			demonLayout.getDemonPowers().setSkills(enemy);
			demonLayout.setTitle(enemy.getName());
			addMenuPage(demonLayout);
		}
		
		// Not every demon is unlocked yet: add a teaser page
		if(count < enemies.size()){
			UnleashMoreLayout layout = new UnleashMoreLayout(0, mEngineCamera.getWidth() * 0.75f, mEngineCamera.getHeight() * 0.7f,
					
					new DivItemLayout.ViewConfig(assets.getTextureRegion("particleSparkle.png"), 
							assets.getTextureRegion("particleSparkle.png"),
							assets.getTextureRegion("particleSparkle.png"),
							assets.getTextureRegion("particleSparkle.png")), assets);
			
			addMenuPage(layout);
		}
	}
}
