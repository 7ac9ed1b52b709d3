/*
 * Shows an enemy's stats as five bars: health, speed, coin reward, tower damage and castle damage.
 * The constructor adds the five titles and then the five bars in the same order as the Bar enum
 * below. setSkills turns an EnemyConfig into fractions of fixed maximums and pushes each one to
 * its bar.
 */
package com.bravalix.towerdefense.tools.powers;

import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.assets.project.sd.mainmenu.WorldSelectAssets;
import com.bravalix.towerdefense.configurations.EnemyConfig;

import org.andengine.util.color.Color;

public class DemonPowers extends BasePowers {

	public DemonPowers(float pWidth, float pHeight, AssetsManager pAssetsManager) {
		super(pWidth, pHeight, pAssetsManager.getBitmapFont(WorldSelectAssets.bitmap_fonts.antropos_black), pAssetsManager.getVBOM());
		
		addTitle("Health");
		addTitle("Speed");
		addTitle("Coins Reward");
		addTitle("Tower Damage");
		addTitle("Castle Damage");
		
		float w = getWidth() - getMaxTextWidth();
		float h = getHeight() / 5;
		
		addPowerBar(new PowerBar(Color.RED, w , h, pAssetsManager.getTextureRegion("power_icon_health.png"), pAssetsManager));
		addPowerBar(new PowerBar(new org.andengine.util.color.Color(1, 0.4f, 0), w, h, pAssetsManager.getTextureRegion("power_icon_speed.png"), pAssetsManager));
		addPowerBar(new PowerBar(new org.andengine.util.color.Color(0, 1, 1), w, h, pAssetsManager.getTextureRegion("power_icon_reward.png"), pAssetsManager));
		addPowerBar(new PowerBar(new org.andengine.util.color.Color(1, 1, 0), w, h, pAssetsManager.getTextureRegion("power_icon_damage.png"), pAssetsManager));
		addPowerBar(new PowerBar(new org.andengine.util.color.Color(1, 1, 0), w, h, pAssetsManager.getTextureRegion("power_icon_castle_damage.png"), pAssetsManager));
	}


	/**
	 * Hides BasePowers.Bar inside this class, so the setFill calls here resolve to the
	 * DemonPowers.Bar overload; the order must match the bars added in the constructor.
	 */
	public static enum Bar {
		
		HEALTH, SPEED, REWARD, TOWER_DAMAGE, CASTLE_DAMAGE
	}
	
	public void setSkills(EnemyConfig pEnemyConfig) {
		final float maxEnemyHealth = 5000;
		// Tower damage is modelled as 15% of health, so the fill reduces to health / 5000. Health
		// 2500 gives 375 / 750 = 0.5.
		final float maxTowerDamage = 0.15f * maxEnemyHealth;
		final float maxCastleDamage = 3;
		final float maxEnemySpeed = 3;
		final float maxCoinsGet = 190;
		
		setFill(Bar.HEALTH, pEnemyConfig.getHealth() / maxEnemyHealth);
		setFill(Bar.SPEED, pEnemyConfig.getSpeed() / maxEnemySpeed);
		setFill(Bar.REWARD, pEnemyConfig.getReward() / maxCoinsGet);
		setFill(Bar.TOWER_DAMAGE, (pEnemyConfig.isAttacker())? (0.15f * pEnemyConfig.getHealth()) / maxTowerDamage : 0);
		// Attackers fill a third of the bar (1 / 3); non-attackers fill it fully (3 / 3 = 1).
		setFill(Bar.CASTLE_DAMAGE, (pEnemyConfig.isAttacker())? 1 / maxCastleDamage : 3 / maxCastleDamage);
	}
}
