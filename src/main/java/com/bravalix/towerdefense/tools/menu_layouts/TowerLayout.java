/*
 * Lays out a tower item: the icon fills the icon panel, and the description panel gets an "Upgrade
 * Slots" row of four square slot buttons over a frame sprite, aligned with the buy button. Each
 * slot has a minus button centred on its top-right corner. A TowerPowers panel sits above the row.
 * Buttons carry consecutive IDs after APPLY_BUTTON_ID, and the index getters map 0 to 3 onto the
 * matching slot or minus button.
 */
package com.bravalix.towerdefense.tools.menu_layouts;

import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.assets.project.sd.mainmenu.WorldSelectAssets;
import com.bravalix.towerdefense.tools.buttons.BackgroundButton;
import com.bravalix.towerdefense.tools.buttons.Button;
import com.bravalix.towerdefense.tools.extensions.Text;
import com.bravalix.towerdefense.tools.powers.TowerPowers;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

/**
 *
 * Tower Item Layout.
 *
 */
public class TowerLayout extends DivItemLayout {

    /**
     * The IDs run on from APPLY_BUTTON_ID, so slot i (0 to 3) has SLOT_1_ID + i and its minus
     * button has MINUS_1_ID + i.
     */
    public static final int SLOT_1_ID = APPLY_BUTTON_ID + 1;
    public static final int SLOT_2_ID = SLOT_1_ID + 1;
    public static final int SLOT_3_ID = SLOT_2_ID + 1;
    public static final int SLOT_4_ID = SLOT_3_ID + 1;

    public static final int MINUS_1_ID = SLOT_4_ID + 1;
    public static final int MINUS_2_ID = MINUS_1_ID + 1;
    public static final int MINUS_3_ID = MINUS_2_ID + 1;
    public static final int MINUS_4_ID = MINUS_3_ID + 1;

    /** The frame behind the upgrade slots */
    private Sprite mSlotsFrame;
    /** Holder for Tower Upgrades */
    private BackgroundButton slot1Button, slot2Button, slot3Button, slot4Button;
    /** Minus Buttons - Minus 1 Applied on Slot 1. Minus 2 Applied on Slot 2... e.t.c */
    private Button minus1Button, minus2Button, minus3Button, minus4Button;
    /** "Upgrade Slots" Text */
    private Text mSlotsText;
    /** Tower Power Items */
    private TowerPowers mTowerPowers;

    public TowerLayout(int pID, float Width, float Height, ViewConfig pViewConfig, AssetsManager pAssetsManager) {
        super(pID, Width, Height, pViewConfig, pAssetsManager);
        setItemName("Tower");

        mIcon.setWidth(mIconDiv.getWidth());
        // Stretched to the full panel width and 4% taller than the panel.
        mIcon.setHeight(mIconDiv.getHeight() * 1.04f);
        mIcon.setPosition(0, 0);

        mSlotsFrame = new Sprite(0, 0, pAssetsManager.getTextureRegion("slots_frame.png"), pAssetsManager.getVBOM());
        // Made 5% wider than the description panel and shifted left by that 5%, so it extends past
        // the panel's left edge; it is vertically centred on the buy button.
        mSlotsFrame.setWidth(mDescriptionDiv.getWidth() * 1.05f);
        mSlotsFrame.setHeight(com.bravalix.towerdefense.S.px.mydp(100));
        mSlotsFrame.setPosition(
                -mDescriptionDiv.getWidth() * 0.05f,
                mBuyButton.getY() + mBuyButton.getHeight() * 0.5f - mSlotsFrame.getHeight() * 0.5f
        );
        mSlotsFrame.setZIndex(mIcon.getZIndex() - 1);
        mDescriptionDiv.attachChild(mSlotsFrame);

        // Z indexes only change drawing order once sortChildren runs, so the call below is needed
        // after the change.
        mDescriptionDiv.setZIndex(mIconDiv.getZIndex() - 1);
        sortChildren();

        slot1Button = new BackgroundButton(SLOT_1_ID, pViewConfig.mBuyButtonTextureRegion, pAssetsManager.getTextureRegion("slot_button.png"), pAssetsManager.getSound("menu_button.mp3"), pAssetsManager.getVBOM());
        slot2Button = new BackgroundButton(SLOT_2_ID, pViewConfig.mBuyButtonTextureRegion, pAssetsManager.getTextureRegion("slot_button.png"), pAssetsManager.getSound("menu_button.mp3"), pAssetsManager.getVBOM());
        slot3Button = new BackgroundButton(SLOT_3_ID, pViewConfig.mBuyButtonTextureRegion, pAssetsManager.getTextureRegion("slot_button.png"), pAssetsManager.getSound("menu_button.mp3"), pAssetsManager.getVBOM());
        slot4Button = new BackgroundButton(SLOT_4_ID, pViewConfig.mBuyButtonTextureRegion, pAssetsManager.getTextureRegion("slot_button.png"), pAssetsManager.getSound("menu_button.mp3"), pAssetsManager.getVBOM());

        minus1Button = new Button(MINUS_1_ID, pViewConfig.mApplyButtonTextureRegion, pAssetsManager.getSound("menu_button.mp3"), pAssetsManager.getVBOM());
        minus2Button = new Button(MINUS_2_ID, pViewConfig.mApplyButtonTextureRegion, pAssetsManager.getSound("menu_button.mp3"), pAssetsManager.getVBOM());
        minus3Button = new Button(MINUS_3_ID, pViewConfig.mApplyButtonTextureRegion, pAssetsManager.getSound("menu_button.mp3"), pAssetsManager.getVBOM());
        minus4Button = new Button(MINUS_4_ID, pViewConfig.mApplyButtonTextureRegion, pAssetsManager.getSound("menu_button.mp3"), pAssetsManager.getVBOM());

        mSlotsText = new Text(
                pAssetsManager.getBitmapFont(WorldSelectAssets.bitmap_fonts.antropos_white),
                0.21f,
                "Upgrade\nSlots",
                new TextOptions(HorizontalAlign.LEFT),
                pAssetsManager.getVBOM()
        );
        mSlotsText.setPosition(
                0,
                mBuyButton.getY() + mBuyButton.getHeight() * 0.5f - mSlotsText.getHeight() * 0.5f
        );
        mDescriptionDiv.attachChild(mSlotsText);

        setSlotDimensions(slot1Button, com.bravalix.towerdefense.S.px.mydp(70));
        setSlotDimensions(slot2Button, com.bravalix.towerdefense.S.px.mydp(70));
        setSlotDimensions(slot3Button, com.bravalix.towerdefense.S.px.mydp(70));
        setSlotDimensions(slot4Button, com.bravalix.towerdefense.S.px.mydp(70));


        // This is the equal gap between the four slots across 90% of the panel width after the
        // label. For example, width 600, label 100 and slot 70 give (540 - 100 - 280) / 3 ≈ 53.3.
        // The slots then start at x = 100, 223.3, 346.7 and 470, and the last one ends at 540.
        float delta = (mDescriptionDiv.getWidth() * 0.9f - mSlotsText.getWidth() - (slot1Button.getWidth() * 4)) / 3f;

        // The first slot starts where the label ends; every slot is vertically centred on the buy
        // button.
        slot1Button.setPosition(
                mSlotsText.getWidth(),
                mBuyButton.getY() + mBuyButton.getHeight() * 0.5f - slot1Button.getHeight() * 0.5f
        );

        slot2Button.setPosition(
                slot1Button.getX() + slot1Button.getWidth() + delta,
                slot1Button.getY()
        );

        slot3Button.setPosition(
                slot2Button.getX() + slot2Button.getWidth() + delta,
                slot1Button.getY()
        );

        slot4Button.setPosition(
                slot3Button.getX() + slot3Button.getWidth() + delta,
                slot1Button.getY()
        );

        // Attach the slot buttons
        mDescriptionDiv.attachChild(slot1Button);
        mDescriptionDiv.attachChild(slot2Button);
        mDescriptionDiv.attachChild(slot3Button);
        mDescriptionDiv.attachChild(slot4Button);

        // Must run after the slots are positioned, because the minus placement reads each slot's x
        // and y.
        setMinusDimensionsAndPosition(slot1Button, minus1Button, com.bravalix.towerdefense.S.px.mydp(45));
        setMinusDimensionsAndPosition(slot2Button, minus2Button, com.bravalix.towerdefense.S.px.mydp(45));
        setMinusDimensionsAndPosition(slot3Button, minus3Button, com.bravalix.towerdefense.S.px.mydp(45));
        setMinusDimensionsAndPosition(slot4Button, minus4Button, com.bravalix.towerdefense.S.px.mydp(45));

        sortChildren();


        mTowerPowers = new TowerPowers(
                mDescriptionDiv.getWidth() * 0.95f,
                com.bravalix.towerdefense.S.px.mydp(140),
                Color.GREEN,
                pAssetsManager.getTextureRegion("power_icon_cannon.png"),
                pAssetsManager
        );
        // Placed at the panel's left edge, with its bottom 20dp above the slot row.
        mTowerPowers.setPosition(
                0,
                slot4Button.getY() - mTowerPowers.getHeight() - com.bravalix.towerdefense.S.px._20mydp

        );
        mDescriptionDiv.attachChild(mTowerPowers);
    }

    /** Set the dimensions and the position of a specific minus button, on the top right corner of its slot */
    public void setMinusDimensionsAndPosition(Button pSlotButton, Button pMinusButton, float pDimension){
        pMinusButton.setWidth(pDimension);
        pMinusButton.setHeight(pDimension);
        // The centre of the minus button lands on the slot's top-right corner, so it overhangs the
        // slot by half its size on each side.
        pMinusButton.setPosition(
                pSlotButton.getX() + pSlotButton.getWidth() - pMinusButton.getWidth() / 2f,
                pSlotButton.getY() - pMinusButton.getHeight() / 2f
        );
        // The minus button is attached to the description panel here, so each call attaches
        // another child.
        mDescriptionDiv.attachChild(pMinusButton);

    }

    /** Set the dimension of a specific slot button */
    public void setSlotDimensions(Button pSlotButton, float pDimension){
        pSlotButton.setWidth(pDimension);
        pSlotButton.setHeight(pDimension);
    }

    @Override
    protected void setViewLayout() {
        super.setViewLayout();
        mCount.setVisible(false);
    }

    /**
     *
     * @param index The index of the slot which minus button should be returned
     * @return A minus button for the specified index
     */
    public Button getMinusButtonByIndex(int index){
        Button temp;
        // Indices 0 to 3 select minus1 to minus4; any other index returns null.
        switch (index){
            case 0:temp = minus1Button;
                break;
            case 1:temp = minus2Button;
                break;
            case 2:temp = minus3Button;
                break;
            case 3:temp = minus4Button;
                break;
            default:temp = null;
                break;
        }

        return temp;
    }

    public BackgroundButton getSlotButtonByIndex(int index){
        BackgroundButton temp;
        // Indices 0 to 3 select slot1 to slot4; any other index returns null, so callers must
        // check the result.
        switch (index){
            case 0: temp = slot1Button;
                break;
            case 1: temp = slot2Button;
                break;
            case 2: temp = slot3Button;
                break;
            case 3: temp = slot4Button;
                break;
            default: temp = null;
                break;
        }

        return temp;
    }

    public TowerPowers getTowerPowers() {
        return mTowerPowers;
    }
}
