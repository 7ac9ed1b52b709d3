/*
 * Builds a five-row stats panel for a tower and fills it from a tower's skills. The constructor
 * adds the five titles and then the five bars in the same order (health, damage, range, fire rate,
 * special), so each bar shares a row with its title. The special bar uses the colour and icon the
 * caller passes in; the other four use fixed colours and icons from the assets manager. setSkills
 * then sets each bar's fill to a value divided by a ceiling for that stat.
 */
package com.bravalix.towerdefense.tools.powers;

import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.assets.project.sd.mainmenu.WorldSelectAssets;
import com.bravalix.towerdefense.characters.towers.TowerSkills;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

public class TowerPowers extends BasePowers {
	
	// this sets up the tower powers/skills views
	public TowerPowers(float pWidth, float pHeight, Color pSpecialColor, ITextureRegion pSpecialIconTextureRegion, AssetsManager pAssetsManager) {
		super(pWidth, pHeight, pAssetsManager.getBitmapFont(WorldSelectAssets.bitmap_fonts.antropos_black), pAssetsManager.getVBOM());
		
		// SET TITLES
		addTitle("Health");
		addTitle("Damage");
		addTitle("Range");
		addTitle("Fire Rate");
		addTitle("Special Skill");
		
		// power bar sizes: one row per title
		float pMaxWidth = this.getWidth() - getMaxTextWidth();
		float pBarHeight = this.getHeight() / 5.0f;
		
		// SET POWER BARS
		
		// health
		addPowerBar(new PowerBar(Color.RED, pMaxWidth, pBarHeight, pAssetsManager.getTextureRegion("power_icon_health.png"), pAssetsManager));
		
		// damage
		addPowerBar(new PowerBar(new Color(1.0f, 0.4f, 0.0f), pMaxWidth, pBarHeight, pAssetsManager.getTextureRegion("power_icon_damage.png"), pAssetsManager));
		
		// range
		addPowerBar(new PowerBar(new Color(0.0f, 1.0f, 1.0f), pMaxWidth, pBarHeight, pAssetsManager.getTextureRegion("power_icon_range.png"), pAssetsManager));
		
		// rate of fire
		addPowerBar(new PowerBar(new Color(1.0f, 1.0f, 0.0f), pMaxWidth, pBarHeight, pAssetsManager.getTextureRegion("power_icon_rof.png"), pAssetsManager));
		
		// special
		addPowerBar(new PowerBar(pSpecialColor, pMaxWidth, pBarHeight, pSpecialIconTextureRegion, pAssetsManager));
	}
	
	// set skills
	public void setSkills(TowerSkills pTowerSkills) {
		// Fills are not clamped here: health 225 gives 225 / 450 = 0.5, and any value above its
		// ceiling gives a fraction above 1.
		float maxSkill = 450;
		
		// health
		setFill(Bar.HEALTH, pTowerSkills.getHealth() / maxSkill);
		
		// damage
		maxSkill = 250;
		setFill(Bar.DAMAGE, pTowerSkills.getDamage() / maxSkill);
		
		// range
		maxSkill = 600;
		setFill(Bar.RANGE, pTowerSkills.getRange() / maxSkill);
		
		// rate of fire
		maxSkill = 9.5f;
		setFill(Bar.ROF, pTowerSkills.getRateOfFire() / maxSkill);
		
		// special
		maxSkill = 5.0f * pTowerSkills.getStartAttackValue();
		setFill(Bar.SPECIAL, pTowerSkills.getAttackValue() / maxSkill);
	}
}
