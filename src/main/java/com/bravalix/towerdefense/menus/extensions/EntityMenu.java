package com.bravalix.towerdefense.menus.extensions;

import com.bravalix.towerdefense.Config;
import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.assets.project.sd.game.GameAssets;
import com.bravalix.towerdefense.characters.towers.Tower;
import com.bravalix.towerdefense.tools.PriceTag;
import com.bravalix.towerdefense.tools.TowerMenu;
import com.bravalix.towerdefense.tools.buttons.Button;
import com.bravalix.towerdefense.tools.extensions.LayerScene;
import com.bravalix.towerdefense.tools.extensions.Sound;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.list.SmartList;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;

/**
 * A menu attached to a game entity. Its buttons are laid out in a circle
 * around the entity and a range indicator is shown behind them.
 */
public class EntityMenu extends Rectangle implements IOnAreaTouchListener {
    public enum State {
        EXPANDED,
        COLLAPSED
    }

    //  ------------------------------------------------------------------------
    //  Fields
    //  ------------------------------------------------------------------------
    TimerHandler mDisappearTimerHandler = new TimerHandler(5f, new ITimerCallback() {
        @Override
        public void onTimePassed(final TimerHandler pTimerHandler) {
            coolDisappearance();
        }
    });
    private IAreaShape mEntity;
    private Button mSelectedMenuItem;
    SmartList<Button> mButtons;
    IEntityMenuListener mEntityMenuListener;
    float mRadius;
    Sound mButtonSound;
    Sprite rangeIndicator;
    State mState = State.COLLAPSED;

    /**
     * Buttons are identified by the hashCode of their texture file name. The four ground buttons
     * get a tower price as user data; any other ID gets none.
     */
    public EntityMenu(final AssetsManager pAssetsManager, ArrayList<Integer> pButtons, final IEntityMenuListener pEntityMenuListener) {
        super(0, 0, 1.75f * S.dimm.tile_width,
                1.75f * S.dimm.tile_height,
                pAssetsManager.getVBOM());
        mButtonSound = pAssetsManager.getSound("tower_menu.mp3");
        //setup menu properties
        setColor(0, 0, 0);
        setRotationCenter(getWidth() / 2, getHeight() / 2);
        setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // Calls Rectangle's setAlpha directly because the override below never changes this
        // rectangle's own alpha. That keeps the black background invisible; the override would
        // also do nothing here, since mButtons is still null.
        super.setAlpha(0);
        setRotation(0);
        // Half the diagonal of the square menu. For example, width 100 gives a radius of about
        // 70.7.
        mRadius = (float) (getWidth() * Math.sqrt(2)) / 2;
        //setting up a listener
        mEntityMenuListener = pEntityMenuListener;
        //adding range indicator to the menu
        rangeIndicator = new Sprite(0, 0,
                pAssetsManager.getTextureRegion("rangeIndicator.png"), pAssetsManager.getVBOM());
        // mEntity is still null here, so the indicator takes the non-Tower size of 1.25 times the
        // menu. setEntity resizes it later.
        updateRangeIndicatorSizeAndPosition();
        attachChild(rangeIndicator);
        //adding items to the menu from a list
        mButtons = new SmartList<Button>();
        for (Integer buttonID : pButtons) {
            Button button = addButton(buttonID, pAssetsManager);
            // Price index per direction: West 0, North 1, East 2, South 3.
            if (buttonID == "groundButtonSouth.png".hashCode())
                button.setUserData(Config.tower.prices[3]);
            if (buttonID == "groundButtonEast.png".hashCode())
                button.setUserData(Config.tower.prices[2]);
            if (buttonID == "groundButtonWest.png".hashCode())
                button.setUserData(Config.tower.prices[0]);
            if (buttonID == "groundButtonNorth.png".hashCode())
                button.setUserData(Config.tower.prices[1]);
        }
        // Runs after every button is added because the angle between buttons depends on the button
        // count.
        updateButtonsPosition();
        updateButtonsRotationCenter();
    }

    public Button addButton(Integer buttonID, AssetsManager pAssetsManager) {
        /* Create the sprite for the button. */
        final Button button = new Button(buttonID, pAssetsManager.getTextureRegion(buttonID), mButtonSound, pAssetsManager.getVBOM()) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                    case TouchEvent.ACTION_MOVE:
                        // ACTION_MOVE also selects, so dragging across buttons moves the highlight
                        // and clears it from the previous one.
                        if (mSelectedMenuItem != null && mSelectedMenuItem != this) {
                            mSelectedMenuItem.onUnselected();
                        }

                        mSelectedMenuItem = this;
                        // A disabled button still becomes mSelectedMenuItem but is not
                        // highlighted.
                        if (isEnabled())
                            mSelectedMenuItem.onSelected();

                        break;
                    case TouchEvent.ACTION_UP:
                        // With a listener set, the result is the listener's return value, or false
                        // for a disabled button. Without one, the event falls through and returns
                        // true.
                        if (mEntityMenuListener != null) {
                            boolean res = false;
                            onUnselected();
                            if (isEnabled())
                                res = mEntityMenuListener.onButtonClicked(EntityMenu.this, this, mEntity);
                            mSelectedMenuItem = null;
                            return res;
                        }
                        break;
                    case TouchEvent.ACTION_CANCEL:
                        onUnselected();
                        mSelectedMenuItem = null;
                        break;
                }
                return true;
            }
        };
        button.setHeight(S.dimm.buttonSize);
        button.setWidth(S.dimm.buttonSize);
        button.setRotationCenter(button.getWidth() / 2, button.getHeight() / 2);
        button.setRotation(0);
        button.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        button.setPriceTag(new PriceTag(button.getHeight() * .20f,
                pAssetsManager.getTextureRegion("bigCoin.png"),
                pAssetsManager.getBitmapFont(GameAssets.bitmap_fonts.antropos_white),
                pAssetsManager.getVBOM()
        ));
        mButtons.add(button);
        attachChild(button);
        return button;
    }

    @Override
    public void setVisible(boolean pVisible) {
        super.setVisible(pVisible);
    }

    /* Update the Alpha of the Menu Buttons based on this menu alpha. */
    @Override
    public void setAlpha(float pAlpha) {
        /* Check if the Buttons and the Sprites have been initialized
           before updating them to the new Alpha value. */
        if (mButtons != null && rangeIndicator != null) {
            for (Button button : mButtons
                    ) {
                button.setAlpha(pAlpha);
            }
            rangeIndicator.setAlpha(pAlpha);
        }

    }

    /**
     * Register the touch action for this menu scene. This need to be called inorder to accept touch
     * actions for menu buttons
     *
     * @param scene
     */
    public void registerSelfTouchArea(LayerScene scene) {
        // Unregisters first so that repeated calls never register a button twice.
        unregisterSelfTouchArea(scene);
        if (this instanceof TowerMenu) {
            Debug.i(getClass().getName() + "->Menu registered!");
        }

        for (Button button : mButtons) {
            button.onUnselected();
            scene.registerTouchArea(button);
        }
        scene.sortChildren();
    }

    /**
     * Unregister the touch action for this menu scene, so that the menu buttons no longer accept
     * touch actions
     *
     * @param scene
     */
    public void unregisterSelfTouchArea(LayerScene scene) {
        for (Button button : mButtons) {
            button.onUnselected();
            scene.unregisterTouchArea(button);
        }
        if (this instanceof TowerMenu) {
            Debug.i(getClass().getName() + "->Menu unregistered! from ");
        }
    }

    /**
     * Call the {@code onUnselected()} on all {@code mButtons} this {@code EntityMenu}
     */
    public void onUnselectedAll() {
        for (Button button : mButtons) {
            button.onUnselected();
        }
    }

    public IAreaShape getEntity() {
        return mEntity;
    }

    public void setEntity(IAreaShape pEntity) {
        this.mEntity = pEntity;
        // Centres the menu over the entity, measured from the entity's own origin. The indicator
        // is then resized because the entity may be a Tower.
        this.setPosition(mEntity.getWidth() / 2 - getWidth() / 2, mEntity.getHeight() / 2 - getHeight() / 2);
        updateRangeIndicatorSizeAndPosition();
    }

    /**
     * Get the {@code mButtons} ArrayList
     *
     * @return {@code mButtons}
     */
    public ArrayList<Button> getButtons() {
        return mButtons;
    }

    /**
     * Gets a button by the id of the button.
     *
     * @param pButtonID
     * @return
     */
    public Button getButtonByID(String pButtonID) {
        Button ret = null;
        for (Button button : mButtons
                ) {
            // IDs are hashes of file names, so pass the texture file name. Returns null when no
            // button matches.
            if (button.getID() == pButtonID.hashCode()) {
                ret = button;
                break;
            }
        }
        return ret;
    }

    /**
     * Get a button by the index of the button.
     *
     * @param pButtonIndex
     * @return
     */
    public Button getButtonByIndex(int pButtonIndex) {
        // Throws if the index is outside the button list.
        return mButtons.get(pButtonIndex);
    }

    /**
     * Unselects the currently selected button when the menu area is touched.
     *
     * @param pSceneTouchEvent
     * @param pTouchArea
     * @param pTouchAreaLocalX
     * @param pTouchAreaLocalY
     * @return
     */
    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Returns false so the touch is not consumed by the menu.
        if (mSelectedMenuItem != null) {
            mSelectedMenuItem.onUnselected();
            mSelectedMenuItem = null;
        }
        return false;
    }

    /**
     * This method sorts mButtons in a pie-shape and moves them away from the center with a
     * certain {@code radiusRatio}, turned by {@code deltaDegrees}. The angle between two
     * neighbouring buttons is derived from {@code buttonsCount}.
     *
     * @param deltaDegrees this the angle to turn the pie by
     * @param radiusRatio  the ratio applied to the radius between the center of scene to
     *                     <p>
     *                     the center of the button
     *                     <p>
     * @param buttonsCount
     */
    public void updateButtonsPosition(float radiusRatio, float deltaDegrees, float buttonsCount) {
        //calculate  the radius
        float r = (float) (getWidth() * Math.sqrt(2)) / 2;
        // Stored in mRadius so that getWidthWithButtons and getHeightWithButtons use the current
        // ring size.
        r *= radiusRatio;
        mRadius = r;
        //place the buttons
        for (int i = 0; i < mButtons.size(); i++) {
            // A negative deltaDegrees walks the buttons in reverse order, so the ring runs the
            // other way.
            Button button = mButtons.get(deltaDegrees < 0 ? mButtons.size() - 1 - i : i);

            // The angle for slot i is i * 360 / buttonsCount - deltaDegrees; sin gives the x
            // offset and cos the y offset. With 4 buttons and delta 90, slot 0 sits at -r on x,
            // slot 1 at +r on y, slot 2 at +r on x and slot 3 at -r on y.
            button.setPosition(
                    getWidth() / 2 //x coord of this center
                            + (float) Math.sin(Math.toRadians(i * (360f / buttonsCount) - deltaDegrees)) * r
                            //to calculate the circlesum  adjacent to the center position
                            - button.getWidth() / 2,//to center the button at the circle sum

                    getHeight() / 2 //y coord of this center
                            + (float) Math.cos(Math.toRadians(i * (360f / buttonsCount) - deltaDegrees)) * r
                            //to calculate the circle sum opposite to the center position
                            - button.getHeight() / 2//to center the button at the circle sum
            );
        }
    }

    /**
     * Call the method {@code updateButtonsPosition(1, 90, mButtons.size());}
     */
    public void updateButtonsPosition() {
        updateButtonsPosition(1, 90, mButtons.size());
    }

    public void updateButtonsRotationCenter() {
        for (Button button : mButtons) {
            button.setRotationCenter(button.getWidth() / 2, button.getHeight() / 2);
        }
    }

    public void updateRangeIndicatorSizeAndPosition() {
        if (mEntity instanceof Tower) {
            // The tower indicator is 1.2 times the tower's shoot range.
            rangeIndicator.setWidth(((Tower) mEntity).getShootRange().getWidth() * 1.2f);
            rangeIndicator.setHeight(((Tower) mEntity).getShootRange().getHeight() * 1.2f);
        } else {
            rangeIndicator.setWidth(getWidth() * 1.25f);
            rangeIndicator.setHeight(getHeight() * 1.25f);
        }
        rangeIndicator.setPosition(getWidth() / 2 - rangeIndicator.getWidth() / 2,
                getHeight() / 2 - rangeIndicator.getHeight() / 2);
    }

    public void updateRotationCenter() {
        setRotationCenter(getWidth() / 2, getHeight() / 2);
    }

    @Override
    public void setHeight(float pHeight) {
        // The menu takes 1.2 times the height, while each button takes the unscaled value. The
        // layout, rotation centres and indicator are then recomputed.
        super.setHeight(1.2f * pHeight);
        for (Button button : mButtons
                ) {
            button.setHeight(pHeight);
        }
        updateButtonsPosition();
        updateButtonsRotationCenter();
        updateRangeIndicatorSizeAndPosition();
    }

    @Override
    public void setWidth(float pWidth) {
        super.setWidth(1.2f * pWidth);
        for (Button button : mButtons
                ) {
            button.setWidth(pWidth);
        }
        updateButtonsPosition();
        updateButtonsRotationCenter();
        updateRangeIndicatorSizeAndPosition();
    }


    public float getWidthWithButtons() {
        // Throws when there are no buttons. For example, radius 70.7 and button width 40 give 2 *
        // 70.7 + 60 = 201.4.
        return 2 * mRadius + 1.5f * getButtonByIndex(0).getWidth();
    }

    public float getHeightWithButtons() {
        return 2 * mRadius + 1.5f * getButtonByIndex(0).getHeight();
    }

    public interface IEntityMenuListener {
        /**
         * Called whenever a menu's button is clicked
         *
         * @param menuScene   the {@code EntityMenu} whose button was clicked
         * @param menuButton  the {@code Button} that was clicked
         * @param pAttachedTo the {@code IAreaShape} object that the {@code menuScene} is attached to
         * @return
         */
        public boolean onButtonClicked(EntityMenu menuScene, Button menuButton, IAreaShape pAttachedTo);
    }

    /**
     * Plays the menu sound and scales the menu and its buttons in.
     */
    public void coolAppearance() {
        mButtonSound.play();
        coolAppearance(new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
            }
        });
    }

    /**
     * The menu scales from 0 to 1 (fromScale is not used for it), while the buttons shrink from 2
     * to 1 over 0.3 seconds.
     */
    private void coolAppearance(IEntityModifier.IEntityModifierListener pIEntityModifierListener) {
        final float time = .3f;
        float fromScale = 2;
        float toScale = 1;
        setScaleCenter(getWidth() / 2, getHeight() / 2);
        registerEntityModifier(new ScaleModifier(time, 0, toScale, pIEntityModifierListener, EaseBounceOut.getInstance()));

        for (Button button : mButtons) {
            button.setScaleCenter(button.getWidth() / 2, button.getHeight() / 2);
            button.registerEntityModifier(new ScaleModifier(time, fromScale, toScale, EaseBounceOut.getInstance()));
        }
        // This delay has the same duration as the scale, so the state changes only when the
        // animation ends; during it, mState still holds the old value.
        registerEntityModifier(new DelayModifier(time, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                mState = State.EXPANDED;
                // Reset so the timer counts a full 5 seconds on every expand.
                mDisappearTimerHandler.reset();
                // Removes every update handler on this menu, so the timer is never registered
                // twice.
                clearUpdateHandlers();
                registerUpdateHandler(mDisappearTimerHandler);
            }
        }));
    }

    public void coolDisappearance() {
        mButtonSound.play();
        coolDisappearance(new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
            }
        });
    }

    public void coolDisappearance(IEntityModifier.IEntityModifierListener pIEntityModifierListener) {
        final float time = .3f;
        float fromScale = 1;
        float toScale = 0;
        resetScaleCenter();
        // The menu shrinks from 1 to 0 while the buttons grow from 1 to 2 over the same 0.3
        // seconds.
        registerEntityModifier(new ScaleModifier(time, fromScale, toScale, pIEntityModifierListener, EaseBounceOut.getInstance()));

        for (Button button : mButtons) {
            button.resetScaleCenter();
            button.registerEntityModifier(new ScaleModifier(time, fromScale, 2, EaseBounceOut.getInstance()));
        }
        registerEntityModifier(new DelayModifier(time, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                mState = State.COLLAPSED;
            }
        }));
    }
}
