/*
 * Shows scrollable menu pages whose nested buttons, rather than the pages themselves, receive
 * touches. Each added page is unregistered as a touch area and all of its descendants are
 * registered instead. The installed touch listener sends button touches to the click listener only
 * while the scene rests exactly on the current page, and hands everything else to the scrolling
 * logic. setLayout pushes one layout to every DivItemLayout page.
 */
package com.bravalix.towerdefense.menus.extensions;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.tools.buttons.Button;
import com.bravalix.towerdefense.tools.extensions.RectangleMenuItem;
import com.bravalix.towerdefense.tools.menu_layouts.DivItemLayout;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

public class ItemsLayoutMenuScrollScene extends BaseMenuScrollScene {
    private ItemLayoutButtonsClickListener mItemLayoutButtonsClickListener;
    private DivItemLayout.Layout mLayout;

    public ItemsLayoutMenuScrollScene(final Camera pCamera, String title,
                                      final AssetsManager pAssetsManager, final SpriteBackground pSpriteBackground) {
        // The default listener returns false for every click, so a button press without a real
        // listener is never reported as consumed.
        this(pCamera, title, pAssetsManager, pSpriteBackground, new ItemLayoutButtonsClickListener() {
            @Override
            public boolean onButtonClicked(MenuScene pMenuScene, RectangleMenuItem pItemLayout, Button pButton, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                return false;
            }
        });
    }

    public ItemsLayoutMenuScrollScene(final Camera pCamera, String title,
                                      final AssetsManager pAssetsManager, final SpriteBackground pSpriteBackground
            , ItemLayoutButtonsClickListener pItemLayoutButtonsClickListener) {
        super(pCamera, title);
        this.mItemLayoutButtonsClickListener = pItemLayoutButtonsClickListener;
        // Must be set for button clicks to reach mItemLayoutButtonsClickListener at all.
        this.setOnAreaTouchListener(new ItemLayoutTouchAreaListener());
        setBackground(pSpriteBackground);
        setOffset(S.px._100mydp);
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
    }

    @Override
    public void addMenuPage(IMenuItem pIMenuItem) {
        super.addMenuPage(pIMenuItem);
        // The page is registered by the superclass, then removed here so the page's own area does
        // not take touches meant for its buttons.
        this.unregisterTouchArea(pIMenuItem);
        registerTouchChildren(pIMenuItem);
    }

    /**
     * Walks the tree depth first, registering grandchildren before children; every descendant is
     * cast to ITouchArea, so a child that does not implement it makes the cast throw
     * ClassCastException.
     */
    public void registerTouchChildren(IEntity pParent) {
        for (int i = 0; i < pParent.getChildCount(); i++) {
            registerTouchChildren(pParent.getChildByIndex(i));
        }
        for (int i = 0; i < pParent.getChildCount(); i++) {
            this.registerTouchArea((ITouchArea) pParent.getChildByIndex(i));
        }
    }

    @Override
    public void setMenuItems(ArrayList<IMenuItem> pNewList) {
        // Clearing first makes the call replace the pages rather than append; an empty list leaves
        // the scene without pages.
        removeAllPages();
        for (IMenuItem menuItem : pNewList
                ) {
            addMenuPage(menuItem);
        }
    }

    public void addItems(ArrayList<DivItemLayout> pItems) {
        for (DivItemLayout itemLayout : pItems
                ) {
            addMenuPage(itemLayout);
        }
    }

    public void setLayout(DivItemLayout.Layout pLayout) {
        mLayout = pLayout;
        // Only DivItemLayout pages take the layout; other IMenuItem pages are skipped, and mLayout
        // is kept for getLayout.
        for (IMenuItem menuItem : mMenuItems
                ) {
            if (menuItem instanceof DivItemLayout) {
                ((DivItemLayout) menuItem).setLayout(mLayout);
            }
        }
    }

    public DivItemLayout.Layout getLayout() {
        return mLayout;
    }

    public interface ItemLayoutButtonsClickListener {
        /**
         * Called when the button of layout {@code pItemLayout} is clicked
         *
         * @param pMenuScene       stores the pMenuScene that is {@link ItemsLayoutMenuScrollScene}
         * @param pItemLayout      the current active {@code RectangleMenuItem} used from the
         *                         {@code MenuScene} to show layouts
         * @param pButton          the {@code Button} object that was clicked
         * @param pTouchAreaLocalX
         * @param pTouchAreaLocalY
         * @return
         */
        public boolean onButtonClicked(final MenuScene pMenuScene, RectangleMenuItem pItemLayout, final Button pButton, final float pTouchAreaLocalX, final float pTouchAreaLocalY);
    }

    public class ItemLayoutTouchAreaListener extends ScrollAreaTouchListener {
        @Override
        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
            // The getX comparison is exact, so while the scene is between pages (for example
            // mid-swipe, when x is not yet the current page's position) button touches go to the
            // scroll listener and only drag the pages.
            if (pTouchArea instanceof Button && getX() == ItemsLayoutMenuScrollScene.this.positionForPageWithNumber(mCurrentPage)) {
                IMenuItem pMenuItem = (IMenuItem) pTouchArea;
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                    case TouchEvent.ACTION_MOVE:
                        pMenuItem.onSelected();
                        break;
                    case TouchEvent.ACTION_UP:
                        // A disabled button, or a missing listener, only loses its highlight and
                        // reports no click.
                        if (mItemLayoutButtonsClickListener != null && ((Button) pTouchArea).isEnabled()) {
                            // The page handed over is the one at mCurrentPage, cast to
                            // RectangleMenuItem, and the button is unselected only after the
                            // listener returns.
                            final boolean res = mItemLayoutButtonsClickListener.onButtonClicked(ItemsLayoutMenuScrollScene.this, (RectangleMenuItem) mMenuItems.get(mCurrentPage), (Button) pMenuItem
                                    , pTouchAreaLocalX, pTouchAreaLocalY);
                            pMenuItem.onUnselected();
                            return res;
                        } else {
                            pMenuItem.onUnselected();
                            break;
                        }
                    // ACTION_UP with no click falls out through the break above, not into this
                    // case.
                    case TouchEvent.ACTION_CANCEL:
                        pMenuItem.onUnselected();
                        break;
                    default:
                        break;
                }
                // Down, move, cancel and an unhandled up all return false once the button has been
                // updated.
                return false;
            } else {
                return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        }
    }
}
