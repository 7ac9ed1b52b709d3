/*
 * Lays out a shop item for scrolls: the inherited count, availability and price texts are moved
 * from the icon panel into the description panel, next to a ScrollPowers panel and a small scroll
 * icon. setLayout places these children for each of the VIEW, BUY and APPLY modes. setCount,
 * setAvailable and setPrice rewrite a text and then re-place it beside the icon, so each text
 * stays aligned after its width changes.
 */
package com.bravalix.towerdefense.tools.menu_layouts;

import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.tools.powers.ScrollPowers;

import org.andengine.entity.sprite.Sprite;

/**
 *
 * Scroll Item Layout.
 * The Scroll Layout is based on layout configurations applied to attached children.
 * See {@link #setViewLayout()} there is a parent method called {@link DivItemLayout#setViewLayout()}
 * which initial layout configurations are applied and then is up to the class to change what should be changed.
 * The same applies for {@link #setBuyLayout()} and {@link #setApplyLayout()}
 *
 */
public class ScrollLayout extends DivItemLayout {

    /** Scroll Powers */
    private ScrollPowers mScrollPowers;
    /** The small scroll icon which is attached on the Scroll Powers Layout */
    private Sprite mScrollLittleIcon;

    public ScrollLayout(int pID, float Width, float Height, ViewConfig pViewConfig, AssetsManager pAssetsManager) {
        super(pID, Width, Height, pViewConfig, pAssetsManager);
        setItemName("Scroll");
        // This runs before mScrollPowers and mScrollLittleIcon exist, so the override below
        // returns early after the parent's setup; the VIEW placement is not applied here.
        setLayout(Layout.VIEW);

        // Sized to 90% of the description width, with its height reduced by 1.25 buy-button
        // heights so the buy row still fits beneath it.
        mScrollPowers = new ScrollPowers(
                mDescriptionDiv.getWidth() * 0.9f,
                mDescriptionDiv.getHeight() - mBuyButton.getHeight() * 1.25f,
                pAssetsManager
        );
        // Centred horizontally, with its bottom edge placed at the buy button's y, so it sits
        // directly above that button.
        mScrollPowers.setPosition(
                mDescriptionDiv.getWidth() * 0.5f - mScrollPowers.getWidth() * 0.5f,
                mBuyButton.getY() - mScrollPowers.getHeight()
        );
        mDescriptionDiv.attachChild(mScrollPowers);

        mDescriptionDiv.setCullingEnabled(true);

        mDescription.setVisible(false);

        // The texts are detached from the icon panel before being attached to the description
        // panel, so each entity keeps a single parent.
        mIconDiv.detachChild(mCount);
        mIconDiv.detachChild(mAvailable);
        mIconDiv.detachChild(mPrice);
        mIconDiv.detachChild(mCurrencyIcon);


        mScrollLittleIcon = new Sprite(0, 0, pAssetsManager.getTextureRegion("scroll_icon.png"), pAssetsManager.getVBOM());
        mDescriptionDiv.attachChild(mScrollLittleIcon);

        mDescriptionDiv.attachChild(mCount);
        mDescriptionDiv.attachChild(mAvailable);
        mDescriptionDiv.attachChild(mPrice);
        mDescriptionDiv.attachChild(mCurrencyIcon);
    }

    public ScrollPowers getScrollPowers() {
        return mScrollPowers;
    }

    @Override
    public void setViewLayout() {
        super.setViewLayout();

        mCount.setVisible(true);
    }

    @Override
    public void setLayout(Layout pLayout) {
        super.setLayout(pLayout);

        // Guards the call made from the constructor, which comes before both children are created;
        // without it the cases below would throw a NullPointerException.
        if (mScrollPowers == null ||
                mScrollLittleIcon == null) return;

        switch (pLayout){
            case VIEW:
                mScrollLittleIcon.setVisible(true);
                // The icon sits one icon height above the panel's bottom edge, with half an icon
                // height of margin, at the powers panel's left x.
                mScrollLittleIcon.setPosition(
                        mScrollPowers.getX(),
                        mDescriptionDiv.getHeight() - mScrollLittleIcon.getHeight() * 1.5f
                );
                // Starts right after the icon and is vertically centred on it: icon y plus half
                // the icon height, minus half the text height.
                mCount.setPosition(
                        mScrollLittleIcon.getX() + mScrollLittleIcon.getWidth(),
                        mScrollLittleIcon.getY() + mScrollLittleIcon.getHeight() * 0.5f - mCount.getHeight() * 0.5f
                );
                break;
            case BUY:
                mScrollPowers.setPosition(
                        mDescriptionDiv.getWidth() * 0.5f - mScrollPowers.getWidth() * 0.5f,
                        mBuyButton.getY() - mScrollPowers.getHeight()
                );
                mScrollLittleIcon.setVisible(false);
                break;
            case APPLY:
                // Re-centred above the buy button in case its size or the button's position
                // changed since construction.
                mScrollPowers.setPosition(
                        mDescriptionDiv.getWidth() * 0.5f - mScrollPowers.getWidth() * 0.5f,
                        mBuyButton.getY() - mScrollPowers.getHeight()
                );
                mScrollLittleIcon.setPosition(
                        mScrollPowers.getX(),
                        mApplyButton.getY() + mApplyButton.getHeight() * 0.5f - mScrollLittleIcon.getHeight() * 0.5f
                );
                mScrollLittleIcon.setVisible(true);
                mAvailable.setPosition(
                        mScrollLittleIcon.getX() + mScrollLittleIcon.getWidth(),
                        mScrollLittleIcon.getY() + mScrollLittleIcon.getHeight() * 0.5f - mAvailable.getHeight() * 0.5f
                );
                break;
        }

    }

    @Deprecated @Override
    public void setCount(long pCount) {
        // For 1 the item name stays singular; any other value, including 0, adds "s", so 3 gives
        // "3\nScrolls\nBought".
        mCount.setText("" + pCount + "\n" + mItemName + (pCount == 1 ? "" : "s") + "\nBought");
        // Bottom-right aligned using the icon panel's size.
        mCount.setPosition(mIconDiv.getWidth() - mCount.getWidth(), mIconDiv.getHeight() - mCount.getHeight());
    }

    @Override
    public void setAvailable(long pAvailable) {
        mAvailable.setText(pAvailable + " Available for upgrades");
        // Making the icon square at 1.5 times the text height keeps it in proportion to the
        // one-line text it labels.
        mScrollLittleIcon.setWidth(mAvailable.getHeight() * 1.5f);
        mScrollLittleIcon.setHeight(mAvailable.getHeight() * 1.5f);
        mScrollLittleIcon.setPosition(
                mScrollPowers.getX(),
                mApplyButton.getY() + mApplyButton.getHeight() * 0.5f - mScrollLittleIcon.getHeight() * 0.5f
        );
        mAvailable.setPosition(
                mScrollLittleIcon.getX() + mScrollLittleIcon.getWidth(),
                mScrollLittleIcon.getY() + mScrollLittleIcon.getHeight() * 0.5f - mAvailable.getHeight() * 0.5f
        );
    }

    public void setCount(long pAvailable, long pCount){
        // The used count is derived as owned minus available; for example, 5 owned and 2 available
        // gives "5 Scrolls owned:", "3 Used on towers" and "2 Available for upgrades".
        mCount.setText(
                pCount + " Scrolls owned:" +
                "\n" + (pCount - pAvailable) + " Used on towers" +
                "\n" + pAvailable + " Available for upgrades"
        );
        // The icon is sized from the three-line text height, so it grows with the whole block.
        mScrollLittleIcon.setWidth(mCount.getHeight() * 1.5f);
        mScrollLittleIcon.setHeight(mCount.getHeight() * 1.5f);
        mScrollLittleIcon.setPosition(
                mScrollPowers.getX(),
                mDescriptionDiv.getHeight() - mScrollLittleIcon.getHeight() * 1.5f
        );
        mCount.setPosition(
                mScrollLittleIcon.getX() + mScrollLittleIcon.getWidth(),
                mScrollLittleIcon.getY() + mScrollLittleIcon.getHeight() * 0.5f - mCount.getHeight() * 0.5f
        );
    }

    @Override
    public void setPrice(String pPrice) {
        super.setPrice(pPrice);
        mCurrencyIcon.setHeight(mPrice.getHeight() * 1.5f);
        mCurrencyIcon.setWidth(mPrice.getHeight() * 1.5f);
        // The price is left-aligned with the powers panel and vertically centred on the buy
        // button; the currency icon follows directly after the price's current width.
        mPrice.setPosition(
                mScrollPowers.getX(),
                mBuyButton.getY() + mBuyButton.getHeight() * 0.5f - mPrice.getHeight() * 0.5f
        );
        mCurrencyIcon.setPosition(
                mPrice.getX() + mPrice.getWidth(),
                mPrice.getY() + mPrice.getHeight() * 0.5f - mCurrencyIcon.getHeight() * 0.5f
        );
    }
}
