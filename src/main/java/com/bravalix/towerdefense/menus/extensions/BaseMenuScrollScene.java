/*
 * Shows menu items as horizontal pages that the user swipes or taps between. It does this by
 * moving the whole scene along X so the current item sits where the first item was centred.
 * addMenuPage lays items out left to right with a gap of mOffset, and the stride mPageHalfWidth
 * (item width plus offset) ties that layout to positionForPageWithNumber. A scene touch listener
 * turns drags into sliding and snaps to a page on release. An area touch listener highlights items
 * and fires the click listener only when no slide happened. Both listeners share mState and
 * mSelectedMenuItem.
 */
package com.bravalix.towerdefense.menus.extensions;

import com.bravalix.towerdefense.tools.buttons.Button;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;
import org.andengine.util.modifier.ease.EaseElasticOut;

public class BaseMenuScrollScene extends MenuScene implements IOnAreaTouchListener, IOnSceneTouchListener{
    /**
     * A drag must cover 30 units of X before the scene follows the finger, and 70 by release
     * before the page changes.
     */
    protected static final float MINIMUM_TOUCH_LENGTH_TO_SLIDE          = 30F;
    protected static final float MINIMUM_TOUCH_LENGTH_TO_CHANGE_PAGE    = 70F;
    /**
     * The default gap between neighbouring pages.
     */
    protected static final int DEFAULT_OFFSET = 100;

    protected String        mTitle;
    /**
     * Set by the scene listener and read by the area listener and areaUpAction to tell a tap from
     * a drag.
     */
    protected ScrollState   mState;

    /**
     * The X where the drag began, moved to the finger's X when sliding starts.
     */
    protected float         mStartSwipe;
    /**
     * The scene's X at ACTION_DOWN, the base that drag deltas are added to.
     */
    protected float         lastX;

    /**
     * Holds the page stride, not half a width: item width plus mOffset, as set by setPageWidth.
     */
    protected float         mPageHalfWidth;
    protected float         mPageHeight;

    protected float         mOffset;
    protected int           mCurrentPage;

    protected float         mMinimumTouchLengthToSlide;
    protected float         mMinimumTouchLengthToChagePage;
    /**
     * Kept in this class's own field rather than passed to the superclass; defaults to false.
     */
    protected boolean       mCullingEnabled = false;

    protected IUpdateHandler mUpdateHandler = new IUpdateHandler() {
        @Override
        public void onUpdate(float pSecondsElapsed) {}

        @Override
        public void reset() {}
    };

    @Override
    public boolean isCullingEnabled() {
        return mCullingEnabled;
    }

    @Override
    public void setCullingEnabled(boolean pCullingEnabled) {
        mCullingEnabled = pCullingEnabled;
    }

    protected enum ScrollState{
        IDLE,
        SLIDING
    }

    /**
     * One page per menu item.
     */
    public int getPagesCount() {
        return mMenuItems.size();
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public BaseMenuScrollScene(Camera pCamera, String pTitle){
        this (pCamera, pTitle, MINIMUM_TOUCH_LENGTH_TO_SLIDE, MINIMUM_TOUCH_LENGTH_TO_CHANGE_PAGE);
    }

    public BaseMenuScrollScene(Camera pCamera, String pTitle, float pMinimumTouchLengthToSlide, float pMinimumTouchLengthToChangePage){
        super(pCamera);

        mTitle = pTitle;

        // setPageWidth runs before setOffset while mOffset is still 0, so the stride starts as the
        // camera width. addMenuPage recomputes it later.
        setPageHeight(pCamera.getHeight());
        setPageWidth(pCamera.getWidth());

        setOffset(DEFAULT_OFFSET);

        mMinimumTouchLengthToSlide      = pMinimumTouchLengthToSlide;
        mMinimumTouchLengthToChagePage  = pMinimumTouchLengthToChangePage;

        mCurrentPage = 0;

        // Drags go to ScrollSceneTouchListener and taps to ScrollAreaTouchListener. Binding on
        // move is turned off here.
        setOnSceneTouchListener(new ScrollSceneTouchListener());
        setOnAreaTouchListener(new ScrollAreaTouchListener());
        setTouchAreaBindingOnActionMoveEnabled(false);
        setOnAreaTouchTraversalBackToFront();
    }

    /**
     * Adds the current mOffset, so call setOffset first for it to count. For example, width 200
     * and offset 100 give a stride of 300.
     */
    public void setPageWidth(float pPageWidth){
        mPageHalfWidth = mOffset  + pPageWidth;
    }

    public void setPageHeight(float pPageHeight){
        mPageHeight = pPageHeight;
    }

    public void setOffset(float pOffset){
        mOffset = pOffset;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String pTitle) {
        this.mTitle = pTitle;
    }

    public void setMinimumLengthToSlide(float pMinimumTouchLengthToSlide) {
        mMinimumTouchLengthToSlide = pMinimumTouchLengthToSlide;
    }

    public void setMinimumLengthToChangePage(float pMinimumTouchLengthToChangePage) {
        mMinimumTouchLengthToChagePage = pMinimumTouchLengthToChangePage;
    }

    /**
     * A negative index returns at once. An index at or past the page count still clears running
     * modifiers but moves nothing and leaves mCurrentPage as it was. Otherwise the scene eases
     * over 0.25 s to the page's X, with the listener attached if one is given.
     */
    public void moveToPage(int pNewCurrentPage, IEntityModifier.IEntityModifierListener pMoveListener){
        if (pNewCurrentPage < 0)
            return;

        // Clearing first stops an earlier scroll or selectPage move from fighting the new one.
        clearEntityModifiers();

        if(pNewCurrentPage < mMenuItems.size()) {
            float toX = positionForPageWithNumber(pNewCurrentPage);

            MoveXModifier scroll = new MoveXModifier(.25f, getX(), toX, EaseBackOut.getInstance());
            scroll.setAutoUnregisterWhenFinished(true);
            if (pMoveListener != null) {
                scroll.addModifierListener(pMoveListener);
            }
            registerEntityModifier(scroll);

            // The bounce plays only on a real page change. X scale drops to .7 and Y rises to 1.1
            // in 0.2 s, then both return to 1 over 0.8 s with an elastic ease.
            if(mCurrentPage != pNewCurrentPage) {
                IMenuItem currentMenuItem = mMenuItems.get(pNewCurrentPage);
                IEntityModifier sequenceModifier = new SequenceEntityModifier(
                        new ScaleModifier(.2f, 1f, .7f, 1f, 1.1f, EaseBackIn.getInstance()),
                        new ScaleModifier(.8f, .7f, 1f, 1.1f, 1f, EaseElasticOut.getInstance())
                );
                sequenceModifier.setAutoUnregisterWhenFinished(true);
                currentMenuItem.registerEntityModifier(sequenceModifier);
            }

            mCurrentPage = pNewCurrentPage;
        }
    }

    /**
     * Returns whether a page still lies to the left after the move. On page 0 it re-snaps to page
     * 0 and returns false.
     */
    public boolean moveToPageLeft(){
        boolean rightPageExist = mCurrentPage > 0;
        moveToPage((rightPageExist)? mCurrentPage - 1 : 0);
        rightPageExist = (mCurrentPage > 0);

        return rightPageExist;
    }

    /**
     * Mirrors moveToPageLeft. With no pages the target is -1, moveToPage returns without acting,
     * and the result is false.
     */
    public boolean moveToPageRight(){
        boolean leftPageExist = mCurrentPage < (getPagesCount()-1);
        moveToPage((leftPageExist)? mCurrentPage + 1 : getPagesCount()-1);
        leftPageExist = (mCurrentPage < (getPagesCount()-1));

        return leftPageExist;
    }

    /**
     * Plays the same bounce as a page change without scrolling. The index must be valid, since
     * mMenuItems.get is used.
     */
    public void shakePage(int pIndexPage){
        IMenuItem currentMenuItem = mMenuItems.get(pIndexPage);
        IEntityModifier sequenceModifier = new SequenceEntityModifier(
                new ScaleModifier(.2f, 1f, .7f, 1f, 1.1f, EaseBackIn.getInstance()),
                new ScaleModifier(.8f, .7f, 1f, 1.1f, 1f, EaseElasticOut.getInstance())
        );
        sequenceModifier.setAutoUnregisterWhenFinished(true);
        currentMenuItem.registerEntityModifier(sequenceModifier);
    }

    /**
     * Passes a listener that does nothing; moveToPage would also accept null.
     */
    public void moveToPage(int pNewCurrentPage){
        moveToPage(pNewCurrentPage, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

            }
            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

            }
        });
    }

    /**
     * The move is linear over 0.5 s with no bounce, and mCurrentPage changes before the move ends.
     */
    public void selectPage(int pNewCurrentPage) {
        if (pNewCurrentPage >= mMenuItems.size()) {
            throw new IndexOutOfBoundsException("selectPage: " + pNewCurrentPage + " - wrong page number, out of bounds.");
        }

        // Unlike moveToPage, this does not clear running modifiers, and only checks the upper
        // bound.
        MoveModifier scroll = new MoveModifier(.5f, getX(), positionForPageWithNumber(pNewCurrentPage), getY(), getY());
        registerEntityModifier(scroll);
        mCurrentPage = pNewCurrentPage;
    }

    protected void xonMoveToPageFinished() {

    }

    /**
     * With a stride of 300, page 2 gives -600, which shifts the scene left so item 2 lands where
     * item 0 started.
     */
    public float positionForPageWithNumber(int pPageNumber){
        return -1 * pPageNumber* mPageHalfWidth;
    }

    /**
     * Divides by the stride minus the offset, which is the last item's width, and truncates toward
     * zero. With width 200, an X of 450 gives 2.
     */
    public int pageNumberForPosition(float pX) {
        return (int) (pX / (mPageHalfWidth - mOffset));
    }

    /**
     * Each added item resets the stride to its own width plus the offset, so spacing is even only
     * when all items share one width. The first item is centred on the camera and each later item
     * starts mOffset past the previous item's right edge. With camera 800, width 200 and offset
     * 100, the X values are 300, 600, 900, and page 1's scene X of -300 brings item 1 to 300.
     * Items are centred vertically within mPageHeight.
     */
    public void addMenuPage(IMenuItem pMenuItem) {
        setPageWidth(pMenuItem.getWidth());
        mMenuItems.add(pMenuItem);

        float posY = (mPageHeight - pMenuItem.getHeight()) * .5f;

        float posX = (mMenuItems.size() == 1) ? (mCamera.getWidth()/2 - pMenuItem.getWidth()/2)  : mMenuItems.get(mMenuItems.size()-2).getX() + mMenuItems.get(mMenuItems.size()-2).getWidth() +  mOffset;

        pMenuItem.setPosition(posX, posY);
        // An item that already has a parent is not re-attached, but it is still positioned and
        // registered as a touch area.
        if(!pMenuItem.hasParent()) {
            attachChild(pMenuItem);
        }

        registerTouchArea(pMenuItem);
    }

    @Override
    public void clearMenuItems() {
        // Walking from the end lets remove(i) work without shifting the indices still to be
        // visited.
        for (int i = mMenuItems.size() - 1; i >= 0; i--) {
            IMenuItem menuItem = mMenuItems.remove(i);
            detachChild(menuItem);
            unregisterTouchArea(menuItem);
        }
    }

    /**
     * Returns the click listener's result. With no listener it returns false and leaves the
     * selection alone. With a listener, the item is unselected even when a slide suppressed the
     * click.
     */
    protected boolean areaUpAction(IMenuItem pMenuItem, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        boolean fireShootTouch = false;
        if (mOnMenuItemClickListener != null){
            if (mState == ScrollState.IDLE) {
                /* Only fire if no sliding happenned. */
                fireShootTouch = mOnMenuItemClickListener.onMenuItemClicked(this, pMenuItem, pTouchAreaLocalX, pTouchAreaLocalY);
            }
            pMenuItem.onUnselected();
            mSelectedMenuItem = null;
        }

        return fireShootTouch;
    }

    /**
     * Recurses depth-first through the whole subtree, so nested Buttons are unselected too.
     */
    public void unselectedForChildren(IEntity pEntity){
        for(int x  = 0; x < pEntity.getChildCount() ; ++x){
            if(pEntity.getChildByIndex(x) instanceof Button)
                ((Button) pEntity.getChildByIndex(x)).onUnselected();
            unselectedForChildren(pEntity.getChildByIndex(x));
        }
    }

    /**
     * Starts the scroll back to page 0 while the items still exist. clearTouchAreas then drops
     * every registered area, not only the pages.
     */
    public void removeAllPages() {
        moveToPage(0);

        clearTouchAreas();

        for (IMenuItem menuItem : mMenuItems){
            detachChild(menuItem);
            unregisterTouchArea(menuItem);
        }
        mMenuItems.clear();
    }

    /**
     * Replaces the pages in list order; layout restarts from a centred first item.
     */
    public void setMenuItems(final ArrayList<IMenuItem> pNewList) {
        removeAllPages();
        for (IMenuItem menuItem : pNewList) {
            addMenuPage(menuItem);
        }
    }

    /**
     * This class is here to apply smooth scrolling to this scene.
     */
    protected class ScrollSceneTouchListener implements IOnSceneTouchListener {

        @Override
        public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

            // True by default; false for unrecognised actions and for moves still under the slide
            // threshold.
            boolean handled = true;
            final float touchX = pSceneTouchEvent.getX();
            final int action = pSceneTouchEvent.getAction();

            switch (action) {
                case TouchEvent.ACTION_DOWN:
                    mStartSwipe = touchX;
                    lastX = getX();
                    mState = ScrollState.IDLE;
                    break;

                case TouchEvent.ACTION_MOVE:
                    if (!(mState == ScrollState.SLIDING)){
                        // Moving mStartSwipe to the finger when sliding begins keeps the scene
                        // from jumping by the threshold distance.
                        if (Math.abs(touchX - mStartSwipe) >= mMinimumTouchLengthToSlide){
                            /* Start sliding. */
                            mState = ScrollState.SLIDING;
                            /* Reset. */
                            mStartSwipe = touchX;
                        } else {
                            handled = false;
                        }
                    } else {
                        /* Move page. */
                        float delta = touchX - mStartSwipe;
                        // The scene tracks the finger relative to where it was at touch-down.
                        setPosition(lastX + delta, getY());
                    }
                    break;

                case TouchEvent.ACTION_CANCEL:
                case TouchEvent.ACTION_UP:
                    if (mState == ScrollState.SLIDING){
                        /* Check if we must change page. */
                        int newPage = mCurrentPage;
                        float delta = touchX - mStartSwipe;
                        // With the threshold at 70 on page 0 of 3, a release 90 to the left gives
                        // delta -90 and page 1. A release 50 away keeps page 0. The bounds checks
                        // keep the result between the first and last page.
                        if (Math.abs(delta) >= mMinimumTouchLengthToChagePage){
                            if (delta < 0 && newPage < mMenuItems.size()-1){
                                /* Page ++ */
                                newPage++;
                            } else if (delta > 0 && newPage > 0){
                                /* Page -- */
                                newPage--;
                            }
                        }
                        // Called even when the page is unchanged, so the scene snaps back to the
                        // page position.
                        moveToPage(newPage, null);
                    }
                    if (mSelectedMenuItem != null){
                        mSelectedMenuItem.onUnselected();
                        mSelectedMenuItem = null;
                    }
                    // On release, every Button in the tree is unselected, not only the tracked
                    // item.
                    unselectedForChildren(BaseMenuScrollScene.this);
                    break;

                default:
                    handled = false;
            }

            return handled;
        }
    } // End inner class.

    protected class ScrollAreaTouchListener implements IOnAreaTouchListener {

        @Override
        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
            final int action = pSceneTouchEvent.getAction();

            boolean handled = false;
            // Only menu items are handled; any other area returns false.
            if (pTouchArea instanceof IMenuItem){
                final IMenuItem menuItem = (IMenuItem) pTouchArea;

                switch(action){
                    case TouchEvent.ACTION_DOWN:
                    case TouchEvent.ACTION_MOVE:
                        // Dragging onto another item moves the highlight to it.
                        if (mSelectedMenuItem != null && mSelectedMenuItem != menuItem){
                            mSelectedMenuItem.onUnselected();
                        }
                        mSelectedMenuItem = menuItem;
                        mSelectedMenuItem.onSelected();
                        break;
                    case TouchEvent.ACTION_UP:

                        // A tap on a different item while idle scrolls to it first. The click
                        // fires from the scroll's finished callback, and areaUpAction reads mState
                        // at that later moment. This branch returns false because handled is not
                        // set.
                        if(mState == ScrollState.IDLE && mCurrentPage != mMenuItems.indexOf(menuItem)){
                            moveToPage(mMenuItems.indexOf(menuItem), new IEntityModifier.IEntityModifierListener() {
                                @Override
                                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                                }
                                @Override
                                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                    areaUpAction(menuItem, pTouchAreaLocalX, pTouchAreaLocalY);
                                }
                            });
                        } else
                            handled = areaUpAction(menuItem, pTouchAreaLocalX, pTouchAreaLocalY);
                        break;
                    // A cancel clears the highlight without firing a click.
                    case TouchEvent.ACTION_CANCEL:
                        menuItem.onUnselected();
                        mSelectedMenuItem = null;
                        break;
                }
            }
            return handled;
        }
    } // End inner class.

}
