/*
 * Shows a tower scroll's stats as five bars (health, damage, range, fire rate and a special
 * skill), added in the order of the inherited BasePowers.Bar enum. setSkills copies the values
 * from ScrollData straight onto the bars.
 */
package com.bravalix.towerdefense.tools.powers;

import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.assets.project.sd.mainmenu.WorldSelectAssets;
import com.bravalix.towerdefense.data.local.ScrollData;

import org.andengine.util.color.Color;

public class ScrollPowers extends BasePowers {

	public ScrollPowers(float pWidth, float pHeight, AssetsManager pAssetsManager) {
		super(pWidth, pHeight, pAssetsManager.getBitmapFont(WorldSelectAssets.bitmap_fonts.antropos_black), pAssetsManager.getVBOM());
		
		addTitle("Health");
		addTitle("Damage");
		addTitle("Range");
		addTitle("Fire Rate");
		addTitle("Special Skill");
		
		float w = getWidth() - getMaxTextWidth();
		float h = getHeight() / 5;
		
		addPowerBar(new PowerBar(Color.RED, w , h, pAssetsManager.getTextureRegion("power_icon_health.png"), pAssetsManager));
		addPowerBar(new PowerBar(new org.andengine.util.color.Color(1, 0.4f, 0), w, h, pAssetsManager.getTextureRegion("power_icon_damage.png"), pAssetsManager));
		addPowerBar(new PowerBar(new org.andengine.util.color.Color(0, 1, 1), w, h, pAssetsManager.getTextureRegion("power_icon_range.png"), pAssetsManager));
		addPowerBar(new PowerBar(new org.andengine.util.color.Color(1, 1, 0), w, h, pAssetsManager.getTextureRegion("power_icon_rof.png"), pAssetsManager));
		// The special bar's icon and title can later be swapped through setSpecialIcon and
		// setSpecialText.
		addPowerBar(new PowerBar(org.andengine.util.color.Color.GREEN, w, h, pAssetsManager.getTextureRegion("power_icon_special.png"), pAssetsManager));
	}
	
	public void setSkills(ScrollData pScrollData) {
		// Values are passed through unscaled, so they must already lie between 0 and 1;
		// PowerBar.setFill ignores anything outside that range and keeps the previous fill.
		setFill(Bar.HEALTH, pScrollData.getHealth());
		setFill(Bar.DAMAGE, pScrollData.getDamage());
		setFill(Bar.RANGE, pScrollData.getRange());
		setFill(Bar.ROF, pScrollData.getRateOfFire());
		setFill(Bar.SPECIAL, pScrollData.getSpecial());
	}

}
