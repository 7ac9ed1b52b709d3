/*
 * Lays out a weapon item: the count and price texts are moved from the icon panel into the
 * description panel, and the view and buy layouts place them at the description's left x.
 */
package com.bravalix.towerdefense.tools.menu_layouts;

import com.bravalix.towerdefense.assets.AssetsManager;

import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;

/**
 *
 * Weapon Item Layout
 *
 */
public class WeaponLayout extends DivItemLayout {

    public WeaponLayout(int pID, float Width, float Height, ViewConfig pViewConfig, AssetsManager pAssetsManager) {
        super(pID, Width, Height, pViewConfig, pAssetsManager);
        setItemName("Weapon");

        // Moves the icon so its centre sits at 40% of the icon panel height, instead of wherever
        // the parent placed it.
        mIcon.setY(mIconDiv.getHeight() * 0.4f - mIcon.getHeight() * 0.5f);

        mDescription.setTextOptions(new TextOptions(HorizontalAlign.LEFT));
        // The description is centred horizontally at construction; resetDescriptionPosition
        // instead centres it around 40% of the width.
        mDescription.setPosition(
                mDescriptionDiv.getWidth() * 0.5f - mDescription.getWidth() * 0.5f,
                mDescriptionDiv.getHeight() * 0.4f - mDescription.getHeight() * 0.5f
        );

        mIconDiv.detachChild(mCount);
        mIconDiv.detachChild(mPrice);
        mIconDiv.detachChild(mCurrencyIcon);

        mDescriptionDiv.attachChild(mCount);
        mDescriptionDiv.attachChild(mPrice);
        mDescriptionDiv.attachChild(mCurrencyIcon);
    }

    public void resetDescriptionPosition(){
        mDescription.setPosition(
                mDescriptionDiv.getWidth() * 0.4f - mDescription.getWidth() * 0.5f,
                mDescriptionDiv.getHeight() * 0.4f - mDescription.getHeight() * 0.5f
        );
    }

    @Override
    public void setViewLayout() {
        super.setViewLayout();

        mCount.setVisible(true);
        // The count is left-aligned with the description, with its top two count heights above the
        // panel's bottom edge.
        mCount.setPosition(
                mDescription.getX(),
                mDescriptionDiv.getHeight() - mCount.getHeight() * 2f
        );
    }

    @Override
    public void setBuyLayout() {
        super.setBuyLayout();
        // The currency icon is made square at 1.5 times the price text height.
        mCurrencyIcon.setHeight(mPrice.getHeight() * 1.5f);
        mCurrencyIcon.setWidth(mPrice.getHeight() * 1.5f);
        // The price is aligned with the description's x and vertically centred on the buy button;
        // the currency icon follows right after the price's width.
        mPrice.setPosition(
                mDescription.getX(),
                mBuyButton.getY() + mBuyButton.getHeight() * 0.5f - mPrice.getHeight() * 0.5f
        );
        mCurrencyIcon.setPosition(
                mPrice.getX() + mPrice.getWidth(),
                mPrice.getY() + mPrice.getHeight() * 0.5f - mCurrencyIcon.getHeight() * 0.5f
        );
    }
}
