/*
 * Builds the gem shop panel: six price buttons laid out in two columns of three, five gem packs
 * plus a free-gems offer. Each entry from the database shop catalog is matched to a pack button by
 * its index. That button is then filled with the entry's title, gem value and price, and is also
 * stored in mButtons under the entry's SKU.
 */
package com.bravalix.towerdefense.tools.menu_layouts;

import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.data.DBHelper;
import com.bravalix.towerdefense.data.local.ShopItemData;
import com.bravalix.towerdefense.tools.buttons.PriceButton;

import java.util.ArrayList;

import org.andengine.util.debug.Debug;

/**
 *
 * Store Gems Offers Layout.
 *
 */
public class StoreGemsOffersLayout extends BaseOffersLayout {

    /** Construct the Offers Layout */
    public StoreGemsOffersLayout(float Width, float Height, DBHelper pDbHelper, AssetsManager pAssetsManager) {
        // The layout's ID is derived from the hash of its class name.
        super(StoreGemsOffersLayout.class.getName().hashCode(), Width, Height, pAssetsManager);
        setTitle("BUY GEMS");

        ArrayList<String> buttons = new ArrayList<String>();
        buttons.add("gem_pack_0.png");
        buttons.add("gem_pack_1.png");
        buttons.add("gem_pack_2.png");
        buttons.add("gem_pack_3.png");
        buttons.add("gem_pack_4.png");

        // Separate key so the free offer button does not replace the last gem pack button
        String keyFreeTap = "gem_pack_4.png" + "free";
        PriceButton tempButton = newButton(pAssetsManager, "gem_pack_4.png", keyFreeTap);
        attachChild(tempButton);
        mButtons.put(keyFreeTap, tempButton);


        // This creates the five pack buttons keyed by their file names; the lookups below depend
        // on these keys.
        addButtons(buttons, pAssetsManager);
        // Vertical space left below the title; rows are centred at 20%, 50% and 80% of it, and
        // columns at 20% and 60% of the width.
        float freeheight = getHeight() - mTitleText.getHeight();

        tempButton = mButtons.get("gem_pack_0.png");
        tempButton.setPosition(getWidth() * 0.2f - tempButton.getWidth() * 0.5f, mTitleText.getHeight() + freeheight * 0.2f - tempButton.getHeight() * 0.5f);

        tempButton = mButtons.get("gem_pack_1.png");
        tempButton.setPosition(getWidth() * 0.2f - tempButton.getWidth() * 0.5f, mTitleText.getHeight() + freeheight * 0.5f - tempButton.getHeight() * 0.5f);

        tempButton = mButtons.get("gem_pack_2.png");
        tempButton.setPosition(getWidth() * 0.2f - tempButton.getWidth() * 0.5f, mTitleText.getHeight() + freeheight * 0.8f - tempButton.getHeight() * 0.5f);

        tempButton = mButtons.get("gem_pack_3.png");
        tempButton.setPosition(getWidth() * 0.6f - tempButton.getWidth() * 0.5f, mTitleText.getHeight() + freeheight * 0.2f - tempButton.getHeight() * 0.5f);

        tempButton = mButtons.get("gem_pack_4.png");
        tempButton.setPosition(getWidth() * 0.6f - tempButton.getWidth() * 0.5f, mTitleText.getHeight() + freeheight * 0.5f - tempButton.getHeight() * 0.5f);

        tempButton = mButtons.get(keyFreeTap);
        tempButton.setPosition(getWidth() * 0.6f - tempButton.getWidth() * 0.5f, mTitleText.getHeight() + freeheight * 0.8f - tempButton.getHeight() * 0.5f);


        // The catalog position picks the button. The first entry goes to gem_pack_0.png, and so
        // on. A sixth or later entry makes buttons.get throw IndexOutOfBoundsException, which is
        // logged, and that entry is skipped.
        for(ShopItemData pad : pDbHelper.getShopCatalog()){
            try{
                String temp = buttons.get(pDbHelper.getShopCatalog().indexOf(pad));

                tempButton = mButtons.get(temp);
                // The touch area is widened by the title text width, so taps on the label also hit
                // the button.
                tempButton.setTouchAreaWidth(tempButton.getWidth() + tempButton.getTitleText().getWidth());
                tempButton.setID(pad.getSku().hashCode());
                tempButton.setTitle(pad.getDefaultTitle() + "\n" + pad.getValue() + " Gems");
                tempButton.setPrice(pad.getDefaultPrice());
                // The same button stays reachable under its file-name key and under the SKU.
                mButtons.put(pad.getSku(), tempButton);
            }
            catch (IndexOutOfBoundsException e){
                Debug.e(StoreGemsOffersLayout.class.getName() + "-> " + e);
            }
        }

        tempButton = mButtons.get(keyFreeTap);
        tempButton.setTouchAreaWidth(tempButton.getWidth() + tempButton.getTitleText().getWidth());
        tempButton.setTitle("Free Gems" + "\n" + "From Tapjoy");
        tempButton.setPrice("Free!");
        mButtons.put(keyFreeTap, tempButton);
    }
}
