/*
 * Builds a papyrus scroll layout with a centered title at the top and a set of price buttons,
 * keyed by asset id. Subclasses call addButtons to create, attach and register the buttons, and
 * callers reach them through getButtons. setTitle truncates long titles to fit the title's fixed
 * character capacity.
 */
package com.bravalix.towerdefense.tools.menu_layouts;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.assets.project.sd.mainmenu.WorldSelectAssets;
import com.bravalix.towerdefense.tools.buttons.PriceButton;
import com.bravalix.towerdefense.tools.extensions.Text;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;

public abstract class BaseOffersLayout extends BaseItemLayout {
    /**
     * A repeated id replaces the map entry, but the earlier button stays attached.
     */
    protected HashMap<String, PriceButton> mButtons = new HashMap<String, PriceButton>();
    protected Text mTitleText;

    public BaseOffersLayout(int pID, float pWidth, float pHeight, AssetsManager assets) {
        super(pID, pWidth, pHeight, assets.getTextureRegion("papirus_top.png"), assets.getTextureRegion("papirus_bottom.png"),
                assets.getTextureRegion("papirus_middle.png"), assets.getVBOM());

        // The capacity of 23 matches the truncation limit in setTitle.
        mTitleText = new Text(assets.getBitmapFont(WorldSelectAssets.bitmap_fonts.antropos_black), 0.21f, "Default Title", 23, new TextOptions(HorizontalAlign.CENTER), assets.getVBOM());
        mTitleText.setPosition((this.getWidth() / 2.0f) - (mTitleText.getWidth() / 2.0f), 0.0f);
        this.attachChild(mTitleText);
    }

    protected void addButtons(ArrayList<String> list, AssetsManager assets) {
        for (String id : list) {
            PriceButton button = newButton(assets, id);
            // Buttons are attached at their default position.
            this.attachChild(button);
            mButtons.put(id, button);
        }
    }

    protected PriceButton newButton(AssetsManager assets, String id) {
        return newButton(assets, id, id);
    }

    protected PriceButton newButton(AssetsManager assets, String id, String customID) {
        // The menu ID is the hash of customID, while the texture comes from id, so one texture can
        // appear under a separate ID.
        final PriceButton button = new PriceButton(customID.hashCode(), assets.getBitmapFont(WorldSelectAssets.bitmap_fonts.antropos_white),
                assets.getBitmapFont(WorldSelectAssets.bitmap_fonts.antropos_black), assets.getTextureRegion(id),
                assets.getSound("menu_button.mp3"), assets.getVBOM());
        button.setWidth(S.px._80mydp);
        button.setHeight(S.px._80mydp);
        return button;
    }

    public void setTitle(String title) {
        // A 30-character title becomes the first 19 characters plus "...", which is 22 characters
        // and fits the capacity of 23.
        if (title.length() > 23)
            title = title.substring(0, 19) + "...";
        mTitleText.setText(title);
        // The width changed with the text, so the title is centered again.
        mTitleText.setPosition((this.getWidth() / 2.0f) - (mTitleText.getWidth() / 2.0f), 0.0f);
    }

    public HashMap<String, PriceButton> getButtons() {
        return mButtons;
    }
}
