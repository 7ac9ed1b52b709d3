/*
 * Adds a DemonPowers panel inside the inherited description area. The panel is 95% as wide as that
 * area, loses 1.25 buy-button heights of its height, and is centered vertically. The view layout
 * hides the count and description in favor of the panel.
 */
package com.bravalix.towerdefense.tools.menu_layouts;

import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.tools.powers.DemonPowers;

public class DemonLayout extends DivItemLayout {
    DemonPowers mDemonPowers;

    public DemonLayout(int pID, float pWidth, float pHeight, ViewConfig viewConfig, AssetsManager assets) {
        super(pID, pWidth, pHeight, viewConfig, assets);
        float srcWidth = mDescriptionDiv.getWidth();
        // The height left over for the panel excludes room for the buy button.
        float srcHeight = mDescriptionDiv.getHeight() - mBuyButton.getHeight() * 1.25f;
        mDemonPowers = new DemonPowers(srcWidth * 0.95f, srcHeight, assets);
        mDemonPowers.setPosition(0, (mDescriptionDiv.getHeight() * 0.50f) - (mDemonPowers.getHeight() * 0.50f));
        mDescriptionDiv.attachChild(mDemonPowers);
    }

    @Override
    public void setViewLayout() {
        super.setViewLayout();
        // The inherited layout runs first, then the count and description are hidden.
        mCount.setVisible(false);
        mDescription.setVisible(false);
    }

    public DemonPowers getDemonPowers() {
        return mDemonPowers;
    }
}
