/*
 * Shows a teaser item with no title, icon or count: only a centred, enlarged three-line
 * description.
 */
package com.bravalix.towerdefense.tools.menu_layouts;

import com.bravalix.towerdefense.assets.AssetsManager;

import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;

/**
 *
 * Layout used for the Unleash More Menu Item.
 *
 */
public class UnleashMoreLayout extends DivItemLayout {

    public UnleashMoreLayout(int pID ,float Width, float Height, ViewConfig pViewConfig, AssetsManager pAssetsManager) {
        super(pID, Width, Height, pViewConfig, pAssetsManager);
        mTitle.setVisible(false);

        mIcon.setVisible(false);
        mCount.setVisible(false);

        mDescription.setTextOptions(new TextOptions(HorizontalAlign.CENTER));
        mDescription.setText("Play further!" +
                "\nMore demons are waiting" +
                "\nto be unleashed!");
        mDescription.setScale(1.3f);
        // The offsets use the unscaled text size reported by getWidth and getHeight, while the
        // text is drawn at 1.3x scale.
        mDescription.setPosition(mDescriptionDiv.getWidth() * 0.25f - mDescription.getWidth() * 0.4f, mDescriptionDiv.getHeight() * 0.4f - mDescription.getHeight() * 0.5f);
    }
}
