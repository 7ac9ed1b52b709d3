/*
 * Builds and runs the overlay shown above the main-menu scenes: navigation and store buttons,
 * login and notification buttons, audio toggles, title, gem and page flags, and a drop-down panel.
 * The constructor creates, sizes and attaches every entity and registers the touch areas.
 * onAreaTouched turns touches on menu items into selection highlights and, on release inside an
 * item, a call to the click listener supplied by the caller. setLayout is called for each scene
 * change: it hides everything, then re-enables only the items that scene uses and swaps the
 * drop-down's content between the notifications view and the pre-play menu. A black cover
 * rectangle is kept just below the drop-down, and an update handler fades it in as the drop-down
 * descends.
 */
package com.bravalix.towerdefense.hud;

import android.opengl.GLES20;

import com.facebook.Session;
import com.bravalix.towerdefense.MainMenuActivity;
import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.SceneManager;
import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.assets.project.sd.mainmenu.WorldSelectAssets;
import com.bravalix.towerdefense.data.DBHelper;
import com.bravalix.towerdefense.menus.MainMenuScene;
import com.bravalix.towerdefense.menus.PrePlayGameMenu;
import com.bravalix.towerdefense.menus.WorkshopMenuScene;
import com.bravalix.towerdefense.menus.extensions.BaseMenuScrollScene;
import com.bravalix.towerdefense.menus.store.ViewDemonsScene;
import com.bravalix.towerdefense.menus.store.ViewScrollsScene;
import com.bravalix.towerdefense.menus.store.ViewStoreGemsScene;
import com.bravalix.towerdefense.menus.store.ViewTowersScene;
import com.bravalix.towerdefense.menus.store.ViewWeaponsScene;
import com.bravalix.towerdefense.menus.worldselect.WorldSelectScene;
import com.bravalix.towerdefense.social.notifications.NotificationItem;
import com.bravalix.towerdefense.social.notifications.NotificationsIcon;
import com.bravalix.towerdefense.social.notifications.NotificationsView;
import com.bravalix.towerdefense.tools.buttons.AnimatedButton;
import com.bravalix.towerdefense.tools.buttons.BackgroundButton;
import com.bravalix.towerdefense.tools.buttons.Button;
import com.bravalix.towerdefense.tools.buttons.FBLoginButton;
import com.bravalix.towerdefense.tools.extensions.Text;
import com.bravalix.towerdefense.tools.menu_layouts.DivItemLayout;
import com.bravalix.towerdefense.tools.shapeangles.ShapeangleMenuItem;
import com.bravalix.towerdefense.tools.view.DropDownView;
import com.bravalix.towerdefense.tools.view.NotificationsDropDownView;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.HorizontalAlign;

public class MainMenuHUD extends HUD implements IOnAreaTouchListener {
    /**
     * Kept so that the notifications view and later callers share one listener; it is set only
     * through setNotificationsClickListener.
     */
    private NotificationItem.IOnButtonsClickListener mNotificationsButtonsClickListener;

    /**
     * Callback for a release inside an enabled menu item; onAreaTouched ignores the boolean it
     * returns.
     */
    public interface IOnHUDButtonClickListener {
        public boolean onButtonClicked(final MainMenuHUD pHUD, final ShapeangleMenuItem pHUDButton, final float pTouchAreaLocalX, final float pTouchAreaLocalY);
    }

    // darkens the HUD as the drop-down view slides into the screen
    private IUpdateHandler mHUDCoverUpdateHandler = new IUpdateHandler() {
        @Override
        public void onUpdate(float pSecondsElapsed) {
            // Y is the drop-down's top edge, clamped to no higher than one HUD height above the
            // screen, so the alpha below ranges from 0 to 0.8. With a 480 px HUD: Y = -480 gives
            // 0.8 * (-1 + 1) = 0 and the cover is hidden, Y = -240 gives 0.4, Y = 0 gives 0.8.
            float Y;
            if (mNotificationsDropDownView.getY() < -mHUDHeight)
                Y = -mHUDHeight;
            else
                Y = mNotificationsDropDownView.getY();

            // Once the drop-down is fully above the screen, the cover is made invisible as well as
            // transparent, so it costs nothing to draw.
            if (mNotificationsDropDownView.getY() < -mHUDHeight) {
                Y = -mHUDHeight;
                mHudCover.setVisible(false);
            } else {
                mHudCover.setVisible(true);
            }
            mHudCover.setAlpha((0.8f * (Y / mHUDHeight + 1.0f)));
        }

        @Override
        public void reset() {}
    };

    /**
     * Update handler supplied by the caller; the constructor registers it on this HUD, so it runs
     * every frame while the HUD is updated.
     */
    private IUpdateHandler mTextUpdateHandler;
    private IOnHUDButtonClickListener mOnHUDButtonClickListener;
    /**
     * Set when gifts arrive while a scene other than MainMenuScene is shown; setLayout reads and
     * clears it on return to the main menu.
     */
    private boolean giftsReceived;
    /**
     * Camera size captured at construction; the cover handler uses the height as the distance the
     * drop-down travels.
     */
    private float mHUDWidth, mHUDHeight;
    /**
     * Full-camera black rectangle used as a dimming layer behind the drop-down.
     */
    private Rectangle mHudCover;

    private BackgroundButton mLeftButton, mRightButton, mBackButton, mBuyButton;
    private FBLoginButton mFBLoginButton;
    private NotificationsIcon mNotificationsButton;
    private AnimatedButton mMusicOnOff;
    private AnimatedButton mSoundsOnOff;
    private Button mRateButton;

    private Text mPageText, mGemsText;
    private Sprite mGemsIcon;
    private Text mSceneTitle;
    private Sprite mSceneTitleFlag, mGemsFlag, mPageFlag;

    private NotificationsView mNotificationsView;
    private PrePlayGameMenu mPrePlayGameMenu;
    private NotificationsDropDownView mNotificationsDropDownView;

    /**
     * Builds every HUD entity from the activity's assets, sizes and positions it against the
     * camera, attaches it, registers touch areas, and syncs the login-aware widgets with the
     * current login state. pCamera must be a ZoomCamera, because setLayout casts it.
     */
    public MainMenuHUD(final MainMenuActivity pActivity,
                       final Camera pCamera,
                       final IUpdateHandler pHudUpdateHandler,
                       final IOnHUDButtonClickListener pOnHUDButtonClickListener,
                       final DropDownView.ISliderListener pISliderListener) {

        // mCamera is the inherited camera field; the layout code below reads it as well as
        // pCamera.
        super();

        mCamera = pCamera;
        mTextUpdateHandler = pHudUpdateHandler;
        mOnHUDButtonClickListener = pOnHUDButtonClickListener;
        giftsReceived = false;

        // Must be set before the cover handler runs, since its alpha is a ratio of the drop-down's
        // Y to this height.
        mHUDWidth = pCamera.getWidth();
        mHUDHeight = pCamera.getHeight();

        final AssetsManager pAssetsManager = pActivity.getAssetsManager();
        final DBHelper pDbHelper = pActivity.getDBHelper();

        // Alpha blending lets the cover's alpha dim what lies beneath; it starts fully
        // transparent.
        mHudCover = new Rectangle(0, 0, pCamera.getWidth(), pCamera.getHeight(), pAssetsManager.getVBOM());
        mHudCover.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        mHudCover.setColor(0, 0, 0);
        mHudCover.setAlpha(0);

        {
            // The four BackgroundButtons each pair an icon with a flag texture: down_flag for the
            // bottom left/right pair, side_flag for back and buy at the top corners.
            mLeftButton = new BackgroundButton(S.mainMenuHUDButtons.LEFT_BUTTON_ID,
                    pAssetsManager.getTextureRegion("left_button.png"),
                    pAssetsManager.getTextureRegion("down_flag.png"),
                    pAssetsManager.getSound("menu_button.mp3"),
                    pAssetsManager.getVBOM());

            mRightButton = new BackgroundButton(S.mainMenuHUDButtons.RIGHT_BUTTON_ID,
                    pAssetsManager.getTextureRegion("right_button.png"),
                    pAssetsManager.getTextureRegion("down_flag.png"),
                    pAssetsManager.getSound("menu_button.mp3"),
                    pAssetsManager.getVBOM());

            mBackButton = new BackgroundButton(S.mainMenuHUDButtons.BACK_BUTTON_ID,
                    pAssetsManager.getTextureRegion("back_button.png"),
                    pAssetsManager.getTextureRegion("side_flag.png"),
                    pAssetsManager.getSound("menu_button.mp3"),
                    pAssetsManager.getVBOM());

            mBuyButton = new BackgroundButton(S.mainMenuHUDButtons.BUY_BUTTON_ID,
                    pAssetsManager.getTextureRegion("buy_button.png"),
                    pAssetsManager.getTextureRegion("side_flag.png"),
                    pAssetsManager.getSound("menu_button.mp3"),
                    pAssetsManager.getVBOM());

            mFBLoginButton = new FBLoginButton(S.mainMenuHUDButtons.FB_LOGIN_BUTTON_ID,
                    pAssetsManager.getTextureRegion("fb_button_blue.png"),
                    pAssetsManager.getBitmapFont(WorldSelectAssets.bitmap_fonts.antropos_white),
                    pAssetsManager.getSound("menu_button.mp3"),
                    pAssetsManager.getVBOM());

            mNotificationsButton = new NotificationsIcon(
                    pAssetsManager.getTextureRegion("gifts_icon.png"),
                    pAssetsManager.getTextureRegion("gifts_notif_place.png"),
                    pAssetsManager.getBitmapFont(WorldSelectAssets.bitmap_fonts.antropos_white),
                    pAssetsManager.getSound("menu_button.mp3"),
                    pAssetsManager.getVBOM());

            // Both audio toggles are tiled buttons whose ids are the tile asset name's hashCode;
            // just below, tile 0 is shown when the matching S.audio flag is enabled and tile 1
            // when it is off.
            mMusicOnOff = new AnimatedButton(
                    WorldSelectAssets.tiled.music_on_off.hashCode(),
                    pAssetsManager.getTiledTextureRegion(WorldSelectAssets.tiled.music_on_off),
                    pAssetsManager.getSound("menu_button.mp3"),
                    pAssetsManager.getVBOM());

            mSoundsOnOff = new AnimatedButton(
                    WorldSelectAssets.tiled.sfx_on_off.hashCode(),
                    pAssetsManager.getTiledTextureRegion(WorldSelectAssets.tiled.sfx_on_off),
                    pAssetsManager.getSound("menu_button.mp3"),
                    pAssetsManager.getVBOM());

            mRateButton = new Button("button_rate.png".hashCode(),
                    pAssetsManager.getTextureRegion("button_rate.png"),
                    pAssetsManager.getSound("menu_button.mp3"),
                    pAssetsManager.getVBOM());

            ((AnimatedSprite) mMusicOnOff.getIAreaShape()).setCurrentTileIndex(
                    (S.audio.musicEnabled
                            ? 0
                            : 1)
            );

            ((AnimatedSprite) mSoundsOnOff.getIAreaShape()).setCurrentTileIndex(
                    (S.audio.effectsEnabled
                            ? 0
                            : 1)
            );

            // Capacity of 100 characters bounds the longest string setPageText can later show;
            // "0/0" is only the starting text.
            mPageText = new Text(pAssetsManager.getBitmapFont(WorldSelectAssets.bitmap_fonts.antropos_white),
                    0.21f,
                    "0/0",
                    100,
                    new TextOptions(HorizontalAlign.CENTER),
                    pAssetsManager.getVBOM());
            mPageText.setPosition(
                    mCamera.getWidth() / 2f - mPageText.getWidth() / 2f,
                    mCamera.getHeight() - mPageText.getHeight() - S.px.mydp(10));

            // Starts at the stored gem count; capacity is 20 characters.
            mGemsText = new Text(pAssetsManager.getBitmapFont(WorldSelectAssets.bitmap_fonts.antropos_white),
                    0.21f,
                    pDbHelper.getGems() + "",
                    20,
                    new TextOptions(HorizontalAlign.CENTER),
                    pAssetsManager.getVBOM());

            // The gem icon is a square as tall as the text and sits just right of it as a child,
            // so it moves whenever the text moves.
            mGemsIcon = new Sprite(0, 0, pAssetsManager.getTextureRegion("gemIcon.png"), pAssetsManager.getVBOM());
            mGemsIcon.setHeight(mGemsText.getHeight());
            mGemsIcon.setWidth(mGemsText.getHeight());
            mGemsIcon.setPosition(mGemsText.getWidth(), 0);

            mGemsText.attachChild(mGemsIcon);

            // The title position set here is provisional; setSceneTitle recenters it inside its
            // flag whenever the text changes.
            mSceneTitle = new Text(pAssetsManager.getBitmapFont(WorldSelectAssets.bitmap_fonts.antropos_white),
                    0.21f,
                    "Scene Title",
                    50,
                    pAssetsManager.getVBOM());
            mSceneTitle.setPosition(
                    pCamera.getWidth() * 0.25f - mSceneTitle.getWidth() * 0.5f,
                    mGemsText.getY()
            );

            mSceneTitleFlag = new Sprite(0, 0, pAssetsManager.getTextureRegion("up_flag_big.png"), pAssetsManager.getVBOM());
            mGemsFlag = new Sprite(0, 0, pAssetsManager.getTextureRegion("up_flag_big.png"), pAssetsManager.getVBOM());
            mPageFlag = new Sprite(0, 0, pAssetsManager.getTextureRegion("down_flag.png"), pAssetsManager.getVBOM());

            // Flags are sized in multiples of _80mydp: title 3.5 units wide, gems 2.5, page 1, all
            // 1 unit tall.
            mSceneTitleFlag.setWidth(3.5f * S.px._80mydp);
            mSceneTitleFlag.setHeight(S.px._80mydp);
            mGemsFlag.setWidth(2.5f * S.px._80mydp);
            mGemsFlag.setHeight(S.px._80mydp);
            mPageFlag.setWidth(S.px._80mydp);
            mPageFlag.setHeight(S.px._80mydp);

            // Centers the gem text in its flag without counting the icon width; setGemsText
            // recenters with the icon included.
            mGemsText.setPosition(
                    mGemsFlag.getWidth() * 0.5f - mGemsText.getWidth() * 0.5f,
                    mGemsFlag.getHeight() * 0.5f - mGemsText.getHeight() * 0.5f
            );

            mSceneTitleFlag.setPosition(
                    S.px._80mydp + S.px.mydp(40),
                    0
            );
            mGemsFlag.setPosition(
                    mCamera.getWidth() - S.px.mydp(120),
                    0
            );
            mPageFlag.setPosition(
                    mCamera.getWidth() * 0.5f - mPageFlag.getWidth() * 0.5f,
                    mCamera.getHeight() - mPageFlag.getHeight()
            );

            mLeftButton.setWidth(S.px._80mydp);
            mLeftButton.setHeight(S.px._80mydp);
            // Left and right arrows share the bottom row; the right button's background is
            // mirrored so one texture serves both sides.
            mLeftButton.setPosition(
                    0,
                    mCamera.getHeight() - mLeftButton.getHeight()
            );

            mRightButton.setWidth(S.px._80mydp);
            mRightButton.setHeight(S.px._80mydp);
            mRightButton.getBackground().setFlippedHorizontal(true);
            mRightButton.setPosition(
                    mCamera.getWidth() - mRightButton.getWidth(),
                    mLeftButton.getY()
            );

            mBackButton.setWidth(S.px._80mydp);
            mBackButton.setHeight(S.px._80mydp);
            mBackButton.setPosition(0, 0);

            mBuyButton.setWidth(S.px._80mydp);
            mBuyButton.setHeight(S.px._80mydp);
            mBuyButton.getBackground().setFlippedHorizontal(true);
            // Buy sits in the top-right corner, mirrored like the right arrow; both are _80mydp
            // wide, so using the right button's width gives the same x.
            mBuyButton.setPosition(mCamera.getWidth() - mRightButton.getWidth(), 0);

            mFBLoginButton.setWidth(S.px._200mydp + S.px._20mydp);
            mFBLoginButton.setHeight(S.px._80mydp);
            // Login button is inset a quarter of _60mydp from the right edge and 15 mydp from the
            // top; the notifications icon is then placed 10 dp to its left on the same row.
            mFBLoginButton.setPosition(mCamera.getWidth() - mFBLoginButton.getWidth() - 0.25f * S.px._60mydp,
                    S.px.mydp(15));

            mNotificationsButton.setWidth(S.px._80mydp);
            mNotificationsButton.setHeight(S.px._80mydp);
            mNotificationsButton.setPosition(
                    mFBLoginButton.getX()
                            - mNotificationsButton.getWidth()
                            - S.px._10mydp,
                    mFBLoginButton.getY());

            mMusicOnOff.setWidth(S.px._80mydp);
            mMusicOnOff.setHeight(S.px._80mydp);
            // Music toggle sits in the bottom-right corner; sounds goes to its left and rate above
            // it, each with the same quarter-_60mydp gap.
            mMusicOnOff.setPosition(
                    mCamera.getWidth() - mMusicOnOff.getWidth() - 0.25f * S.px._60mydp,
                    mCamera.getHeight() - mMusicOnOff.getHeight() - 0.25f * S.px._60mydp
            );

            mSoundsOnOff.setWidth(S.px._80mydp);
            mSoundsOnOff.setHeight(S.px._80mydp);
            mSoundsOnOff.setPosition(mMusicOnOff.getX() - mSoundsOnOff.getWidth() - 0.25f * S.px._60mydp, mMusicOnOff.getY());

            mRateButton.setHeight(S.px._80mydp);
            mRateButton.setWidth(S.px._80mydp);
            mRateButton.setPosition(mMusicOnOff.getX(),
                    mMusicOnOff.getY() - mRateButton.getHeight() - 0.25f * S.px._60mydp);

            // Notifications panel covers 67% x 85% of the screen size; it becomes the drop-down
            // content on the main menu.
            mNotificationsView = new NotificationsView(
                    0.67f * S.dimm.getScreenWidth(),
                    0.85f * S.dimm.getScreenHeight(),
                    pAssetsManager.getTextureRegion("loading_1.png"),
                    pAssetsManager.getBitmapFont(WorldSelectAssets.bitmap_fonts.antropos_black),
                    pAssetsManager.getVBOM());

            // The listener given here returns false and does nothing; setPrePlayMenuClickListener
            // supplies a real one.
            mPrePlayGameMenu = new PrePlayGameMenu(0.8f * S.dimm.getScreenWidth(), 0.9f * S.dimm.getScreenHeight(), 0, 0, pAssetsManager,
                    new PrePlayGameMenu.IOnButtonsClickListener() {
                        @Override
                        public boolean onButtonClicked(final PrePlayGameMenu prePlayGameMenu, final Button pButton) {
                            return false;
                        }
                    }
            );

            // Drop-down panel created at camera size; its content is swapped between the
            // notifications view and the pre-play menu by setLayout.
            mNotificationsDropDownView = new NotificationsDropDownView(
                    mCamera.getWidth(),
                    mCamera.getHeight(),
                    mNotificationsView,
                    pAssetsManager,
                    pISliderListener);

            // Centered horizontally, then raised by 1.25 of its own height above center. If it is
            // as tall as the camera H, its Y is H/2 - H/2 - 1.25H = -1.25H, fully off-screen, and
            // the cover handler keeps the cover hidden.
            mNotificationsDropDownView.setPosition(
                    mCamera.getCenterX() - mNotificationsDropDownView.getWidth() / 2f,
                    mCamera.getCenterY() - mNotificationsDropDownView.getHeight() / 2f - 1.25f * mNotificationsDropDownView.getHeight());
        }

        {
            // Attach order sets draw order: the cover, attached last, draws over all else until
            // setLayout reorders z-indices.
            this.attachChild(mLeftButton);
            this.attachChild(mRightButton);
            this.attachChild(mBackButton);
            this.attachChild(mBuyButton);
            this.attachChild(mFBLoginButton);
            this.attachChild(mNotificationsButton);
            this.attachChild(mMusicOnOff);
            this.attachChild(mSoundsOnOff);
            this.attachChild(mRateButton);
            this.attachChild(mNotificationsDropDownView);
            this.attachChild(mPageFlag);
            mPageFlag.attachChild(mPageText);
            this.attachChild(mSceneTitleFlag);
            this.attachChild(mGemsFlag);
            mSceneTitleFlag.attachChild(mSceneTitle);
            mGemsFlag.attachChild(mGemsText);
            this.attachChild(mHudCover);

            // With binding off, each move or up event goes to whatever area is under the finger
            // now, not the one first pressed. Front-to-back traversal tests the topmost areas
            // first.
            this.setTouchAreaBindingOnActionDownEnabled(false);
            this.setOnAreaTouchTraversalFrontToBack();
            this.registerTouchArea(mLeftButton);
            this.registerTouchArea(mRightButton);
            this.registerTouchArea(mBackButton);
            this.registerTouchArea(mBuyButton);
            this.registerTouchArea(mFBLoginButton);
            this.registerTouchArea(mNotificationsButton);
            this.registerTouchArea(mNotificationsDropDownView);
            this.registerTouchArea(mMusicOnOff);
            this.registerTouchArea(mSoundsOnOff);
            this.registerTouchArea(mRateButton);

            // This HUD handles its own area touches; menu items go to onAreaTouched below, other
            // areas are forwarded to themselves.
            this.setOnAreaTouchListener(this);
            this.registerUpdateHandler(mTextUpdateHandler);

            // Runs when no touch area consumed the event, such as a drag off all buttons, and
            // clears every highlight so none stays selected.
            this.setOnSceneTouchListener(new IOnSceneTouchListener() {
                @Override
                public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
                    mLeftButton.onUnselected();
                    mRightButton.onUnselected();
                    mBackButton.onUnselected();
                    mBuyButton.onUnselected();
                    mFBLoginButton.onUnselected();
                    mNotificationsButton.onUnselected();
                    mMusicOnOff.onUnselected();
                    mSoundsOnOff.onUnselected();
                    mRateButton.onUnselected();
                    return false;
                }
            });

            // Each login-aware widget is registered for later changes and then told the current
            // session and login state at once, so it starts out matching the present login.
            pActivity.registerLoginObserver(mFBLoginButton);
            mFBLoginButton.onLoginStateChanged(
                    pActivity,
                    Session.getActiveSession(),
                    pActivity.getLoginManager().getState()
            );

            pActivity.registerLoginObserver(mPrePlayGameMenu);
            mPrePlayGameMenu.onLoginStateChanged(
                    pActivity,
                    Session.getActiveSession(),
                    pActivity.getLoginManager().getState()
            );

            // Registered after the drop-down exists, since the handler reads its Y every frame.
            registerUpdateHandler(mHUDCoverUpdateHandler);
        }
    }

    /**
     * For a menu item: does nothing if it is disabled, else highlights it on down or move, fires
     * the click listener on release inside it, and unhighlights on up or cancel. Always returns
     * true for menu items, so their touches never reach the scene listener.
     */
    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if(pTouchArea instanceof ShapeangleMenuItem) {
            final ShapeangleMenuItem pButton = (ShapeangleMenuItem) pTouchArea;

            if(pButton.isEnabled()){
                switch(pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                    case TouchEvent.ACTION_MOVE:
                        // The local point is checked against the item's own bounds, so a point
                        // outside its size unhighlights instead of selecting.
                        if(pTouchAreaLocalX >= 0
                                && pTouchAreaLocalX <= pButton.getWidth()
                                && pTouchAreaLocalY >= 0
                                && pTouchAreaLocalY <= pButton.getHeight()) {
                            pButton.onSelected();
                        } else {
                            pButton.onUnselected();
                        }

                        // Only one item stays highlighted: every other direct child that is a
                        // Button is unselected on each down or move.
                        for (int i = 0; i < this.getChildCount(); i++) {
                            if (this.getChildByIndex(i) instanceof Button) {
                                if (!this.getChildByIndex(i).equals(pButton)) {
                                    ((Button)this.getChildByIndex(i)).onUnselected();
                                }
                            }
                        }
                        break;

                    case TouchEvent.ACTION_UP:
                        if(pTouchAreaLocalX >= 0
                                && pTouchAreaLocalX <= pButton.getWidth()
                                && pTouchAreaLocalY >= 0
                                && pTouchAreaLocalY <= pButton.getHeight()) {
                            // The click fires only when the release is inside the item; a release
                            // outside just clears the highlight.
                            mOnHUDButtonClickListener.onButtonClicked(this, pButton, pTouchAreaLocalX, pTouchAreaLocalY);
                        }
                        pButton.onUnselected();
                        // The null check keeps this safe after dispose has cleared mRightButton.
                        if (mRightButton != null)
                            mRightButton.onUnselected();
                        break;

                    case TouchEvent.ACTION_CANCEL:
                        pButton.onUnselected();
                        break;
                }
            }

            return true;
        } else {
            // Non-menu areas, such as the drop-down view, handle their own touches and decide
            // whether the event is consumed.
            return pTouchArea.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
        }
    }

    public boolean isGiftsReceived() {
        return giftsReceived;
    }

    public void setGiftsReceived(boolean giftsReceived) {
        this.giftsReceived = giftsReceived;
    }

    /**
     * Hiding a button takes three steps: mark disabled, stop receiving touches, and stop drawing.
     * enableButton reverses all three.
     */
    public void disableButton(ShapeangleMenuItem pButton) {
        pButton.disable();
        unregisterTouchArea(pButton);
        pButton.setVisible(false);
    }

    public void enableButton(ShapeangleMenuItem pButton) {
        pButton.enable();
        registerTouchArea(pButton);
        pButton.setVisible(true);
    }

    /**
     * Hides every button and all three flags; setLayout calls this first so each scene starts from
     * a blank HUD.
     */
    public void disableButtons() {
        disableButton(mLeftButton);
        disableButton(mRightButton);
        disableButton(mBackButton);
        disableButton(mBuyButton);
        disableButton(mFBLoginButton);
        disableButton(mNotificationsButton);
        disableButton(mMusicOnOff);
        disableButton(mSoundsOnOff);
        disableButton(mRateButton);
        mGemsFlag.setVisible(false);
        mPageFlag.setVisible(false);
        mSceneTitleFlag.setVisible(false);
    }

    /**
     * The login button is not in this list, so after disableButtons it is shown again only by the
     * MainMenuScene branch of setLayout.
     */
    public void enableButtons() {
        enableButton(mLeftButton);
        enableButton(mRightButton);
        enableButton(mBackButton);
        enableButton(mBuyButton);
        enableButton(mNotificationsButton);
        enableButton(mMusicOnOff);
        enableButton(mSoundsOnOff);
        enableButton(mRateButton);
        mGemsFlag.setVisible(true);
        mPageFlag.setVisible(true);
        mSceneTitleFlag.setVisible(true);
    }

    /**
     * Keeps the listener and hands it to the notifications view, whose item buttons report to it.
     */
    public void setNotificationsClickListener(NotificationItem.IOnButtonsClickListener pNotificationsClickListener) {
        mNotificationsButtonsClickListener = pNotificationsClickListener;
        mNotificationsView.setNotificationsClickListener(mNotificationsButtonsClickListener);
    }

    /**
     * Passes a new listener to the pre-play menu, in place of the no-op one set at construction.
     */
    public void setPrePlayMenuClickListener(final PrePlayGameMenu.IOnButtonsClickListener prePlayMenuClickListener) {
        mPrePlayGameMenu.setOnButtonsClickListener(prePlayMenuClickListener);
    }

    /**
     * The null check makes this a no-op after dispose.
     */
    public void togleDropDownMenuSlide() {
        if (mNotificationsDropDownView != null)
            mNotificationsDropDownView.toggleSlide();
    }

    /**
     * Hides the HUD, clears touch areas left by the previous scene, then shows only what pScene
     * uses. Scene types not handled below leave every button and flag hidden.
     */
    public void setLayout(SceneManager pSceneManager, Scene pScene) {
        disableButtons();
        // The drop-down and both possible content views are unregistered here, so touch areas left
        // from the previous layout do not stay live.
        unregisterTouchArea(mNotificationsDropDownView);
        if (mNotificationsDropDownView.getContentView() instanceof NotificationsView)
            ((NotificationsView)mNotificationsDropDownView.getContentView()).unregisterSelfTouchArea(this);
        else if (mNotificationsDropDownView.getContentView() instanceof PrePlayGameMenu)
            ((PrePlayGameMenu)mNotificationsDropDownView.getContentView()).unregisterSelfTouchArea(this);

        // Puts the drop-down above every child left at default z-index, with the cover one step
        // below it. The panel then draws over the dimmed HUD, and the cover draws over the rest.
        mNotificationsDropDownView.setZIndex(this.getChildCount() + 1);
        mHudCover.setZIndex(mNotificationsDropDownView.getZIndex() - 1);
        this.sortChildren();

        mPrePlayGameMenu.unregisterSelfTouchArea(this);
        mNotificationsView.unregisterSelfTouchArea(this);

        // Default gem flag spot is 40 mydp from the right edge. Branches that keep the buy button
        // move it to 120 mydp, clear of that button: with _80mydp as 80 px and an 800 px camera,
        // the 200 px flag ends at 680 and buy spans 720 to 800.
        mGemsFlag.setPosition(
                mCamera.getWidth() - mGemsFlag.getWidth() - S.px.mydp(40), 0
        );

        // Any existing world-select scene first takes its items off the HUD, then camera zoom is
        // reset to 1, which requires mCamera to be a ZoomCamera.
        final Scene scene = pSceneManager.getScene(WorldSelectScene.class);
        if (scene != null)
            ((WorldSelectScene)scene).manageSelfHUDItems(this, false);

        ((ZoomCamera)mCamera).setZoomFactor(1.0f);

        // World select: the scene puts its own items on the HUD and resets its zoom. Only back,
        // title and gems show, and the drop-down is raised and given the pre-play menu.
        if (pScene instanceof WorldSelectScene) {
            ((WorldSelectScene)pScene).manageSelfHUDItems(this, true);
            ((WorldSelectScene)pScene).resetCameraZoomFactor();

            enableButton(mBackButton);

            mNotificationsDropDownView.slideUp();

            // The pre-play menu's areas are unregistered before it becomes the content.
            mPrePlayGameMenu.unregisterSelfTouchArea(this);
            mNotificationsDropDownView.setContentView(mPrePlayGameMenu);

            mGemsFlag.setVisible(true);
            setSceneTitle(((WorldSelectScene)pScene).getTitle());
            mSceneTitleFlag.setVisible(true);

        } else if (pScene instanceof ViewTowersScene) {
            // Store and workshop branches start from enableButtons, then hide the audio, rate,
            // notifications and, where no purchase applies, buy buttons.
            this.enableButtons();

            setSceneTitle(((BaseMenuScrollScene)pScene).getTitle());

            disableButton(mMusicOnOff);
            disableButton(mSoundsOnOff);
            disableButton(mRateButton);
            disableButton(mNotificationsButton);
            disableButton(mBuyButton);
        } else if (pScene instanceof ViewScrollsScene) {
            this.enableButtons();

            setSceneTitle(((BaseMenuScrollScene)pScene).getTitle());

            disableButton(mMusicOnOff);
            disableButton(mSoundsOnOff);
            disableButton(mRateButton);
            disableButton(mNotificationsButton);

            mGemsFlag.setPosition(
                    mCamera.getWidth() - mGemsFlag.getWidth() - S.px.mydp(120), 0
            );

            // Buy is hidden when the scroll list is in BUY or APPLY layout or is shown for info,
            // and the gem flag moves back to the 40 mydp spot.
            if (((ViewScrollsScene)pScene).getLayout() == DivItemLayout.Layout.BUY
                    || ((ViewScrollsScene)pScene).getLayout() == DivItemLayout.Layout.APPLY
                    || ((ViewScrollsScene)pScene).isViewForInfo()) {
                disableButton(mBuyButton);

                mGemsFlag.setPosition(
                        mCamera.getWidth() - mGemsFlag.getWidth() - S.px.mydp(40), 0
                );
            }
        } else if (pScene instanceof ViewWeaponsScene) {
            this.enableButtons();

            setSceneTitle(((BaseMenuScrollScene)pScene).getTitle());

            disableButton(mMusicOnOff);
            disableButton(mSoundsOnOff);
            disableButton(mRateButton);
            disableButton(mNotificationsButton);

            mGemsFlag.setPosition(
                    mCamera.getWidth() - mGemsFlag.getWidth() - S.px.mydp(120), 0
            );

            // Same rule as the scrolls store, without the info-view case.
            if (((ViewWeaponsScene)pScene).getLayout() == DivItemLayout.Layout.BUY
                    || ((ViewWeaponsScene)pScene).getLayout() == DivItemLayout.Layout.APPLY) {
                disableButton(mBuyButton);

                mGemsFlag.setPosition(
                        mCamera.getWidth() - mGemsFlag.getWidth() - S.px.mydp(40), 0
                );
            }
        } else if (pScene instanceof ViewStoreGemsScene) {
            this.enableButtons();

            setSceneTitle(((BaseMenuScrollScene)pScene).getTitle());

            disableButton(mMusicOnOff);
            disableButton(mSoundsOnOff);
            disableButton(mRateButton);
            disableButton(mBuyButton);
            disableButton(mNotificationsButton);
        } else if (pScene instanceof WorkshopMenuScene) {
            this.enableButtons();

            setSceneTitle(((BaseMenuScrollScene)pScene).getTitle());

            disableButton(mMusicOnOff);
            disableButton(mSoundsOnOff);
            disableButton(mRateButton);
            disableButton(mBuyButton);
            disableButton(mNotificationsButton);
            // Workshop raises the drop-down and also hides it.
            mNotificationsDropDownView.slideUp();
            mNotificationsDropDownView.setVisible(false);
        } else if (pScene instanceof MainMenuScene) {
            // Main menu shows login, notifications, audio and rate only; back, arrows, buy and the
            // three flags stay hidden from disableButtons.
            enableButton(mFBLoginButton);
            enableButton(mNotificationsButton);
            enableButton(mMusicOnOff);
            enableButton(mSoundsOnOff);
            enableButton(mRateButton);
            mNotificationsDropDownView.slideUp();

            mNotificationsView.unregisterSelfTouchArea(this);
            mNotificationsDropDownView.setContentView(mNotificationsView);

            // show it in case of the gifts received when another scene was active
            if (isGiftsReceived()) {
                mNotificationsDropDownView.toggleSlide();
                setGiftsReceived(false);
            }
        } else if (pScene instanceof ViewDemonsScene) {
            this.enableButtons();

            // The title comes from ViewDemonsScene directly, not through BaseMenuScrollScene.
            setSceneTitle(((ViewDemonsScene)pScene).getTitle());
            disableButton(mNotificationsButton);
            disableButton(mMusicOnOff);
            disableButton(mSoundsOnOff);
            disableButton(mRateButton);
            disableButton(mBuyButton);
        }
    }

    /**
     * Text is replaced, then recentered in the page flag using its new width.
     */
    public void setPageText(String pString) {
        mPageText.setText(pString);
        mPageText.setPosition(
                mPageFlag.getWidth() * 0.5f - mPageText.getWidth() * 0.5f,
                mPageFlag.getHeight() * 0.5f - mPageText.getHeight() * 0.5f
        );
    }

    public Text getGemsText() {
        return mGemsText;
    }

    public Sprite getGemsIcon() {
        return mGemsIcon;
    }

    /**
     * Resizes the icon to the new text height, puts it 10 dp right of the text, then centers text
     * plus icon in the flag. Example: flag 200, text 60, icon 20 gives icon x 70 relative to the
     * text and text x 100 - 80/2 = 60.
     */
    public void setGemsText(String pText) {
        mGemsText.setText(pText);
        mGemsIcon.setHeight(mGemsText.getHeight());
        mGemsIcon.setWidth(mGemsText.getHeight());
        mGemsIcon.setPosition(
                mGemsText.getWidth() + S.px._10mydp,
                0
        );

        mGemsText.setPosition(
                mGemsFlag.getWidth() * 0.5f - (mGemsText.getWidth() + mGemsIcon.getWidth()) * 0.5f,
                mGemsFlag.getHeight() * 0.5f - mGemsText.getHeight() * 0.5f
        );
    }

    /**
     * Recenters the title in its flag after each change, since its width follows the string.
     */
    public void setSceneTitle(String pTitle) {
        mSceneTitle.setText(pTitle);
        mSceneTitle.setPosition(
                mSceneTitleFlag.getWidth() * 0.5f - mSceneTitle.getWidth() * 0.5f,
                mSceneTitleFlag.getHeight() * 0.5f - mSceneTitle.getHeight() * 0.5f
        );
    }

    public Button getBackButton() {
        return mBackButton;
    }

    public Button getBuyButton() {
        return mBuyButton;
    }

    public Button getFBLoginButton() {
        return mFBLoginButton;
    }

    public PrePlayGameMenu getPrePlayGameMenu() {
        return mPrePlayGameMenu;
    }

    public Button getRightButton() {
        return mRightButton;
    }

    public Button getLeftButton() {
        return mLeftButton;
    }

    public NotificationsIcon getNotificationsIcon() {
        return mNotificationsButton;
    }

    public DropDownView getDropDownView() {
        return mNotificationsDropDownView;
    }

    public NotificationsView getNotificationsView() {
        return mNotificationsView;
    }

    /**
     * Only drops the references to the buttons, drop-down and notifications view; the null checks
     * in togleDropDownMenuSlide and onAreaTouched rely on this.
     */
    @Override
    public void dispose() {
        mLeftButton = null;
        mRightButton = null;
        mBackButton = null;
        mBuyButton = null;
        mFBLoginButton = null;
        mNotificationsButton = null;
        mNotificationsDropDownView = null;
        mNotificationsView = null;
        mMusicOnOff = null;
        mSoundsOnOff = null;
    }
}
