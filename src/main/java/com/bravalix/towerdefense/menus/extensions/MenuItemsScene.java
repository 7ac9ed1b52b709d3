/*
 * Layered scene that keeps an ordered list of menu items, tracks which item the finger is on, and
 * passes a release on an item to a click listener. Adding an item attaches it on a layer and
 * registers it and its direct children as touch areas, so those touches reach onAreaTouched.
 * Touches on the bare scene or on non-item areas drop the current selection. Resetting, which back
 * and clearChildScene also do, resets every item and asks the menu animator to place the items for
 * the camera size.
 */
package com.bravalix.towerdefense.menus.extensions;

import com.bravalix.towerdefense.tools.extensions.LayerScene;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.animator.IMenuAnimator;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

public class MenuItemsScene extends LayerScene implements IOnAreaTouchListener, IOnSceneTouchListener {
	// ===========================================================
	// Fields
	// ===========================================================

	protected final ArrayList<IMenuItem> mMenuItems = new ArrayList<IMenuItem>();
	/**
	 * Item currently shown as selected, or null when no touch is holding one.
	 */
	protected IMenuItem mSelectedMenuItem;

	protected IMenuAnimator mMenuAnimator = IMenuAnimator.DEFAULT;

	/**
	 * Its raw size feeds the animator. The constructors without a camera leave it null, yet reset,
	 * back and both animation methods read it.
	 */
	protected Camera mCamera;
	protected MenuScene.IOnMenuItemClickListener mOnMenuItemClickListener;

	// ===========================================================
	// Constructors
	// ===========================================================
	public MenuItemsScene(final int pLayers, final Camera pCamera, final MenuScene.IOnMenuItemClickListener pOnMenuItemClickListener) {
		super(pLayers);

		this.mCamera = pCamera;
		this.mOnMenuItemClickListener = pOnMenuItemClickListener;

		// Listening to scene touches as well as area touches lets a touch outside every item clear
		// the selection.
		this.setOnSceneTouchListener(this);
		this.setOnAreaTouchListener(this);
	}

	public MenuItemsScene(final int pLayers) {
		this(pLayers, null, null);
	}

	public MenuItemsScene(final int pLayers, final MenuScene.IOnMenuItemClickListener pOnMenuItemClickListener) {
		this(pLayers, null, pOnMenuItemClickListener);
	}

	public MenuItemsScene(final int pLayers, final Camera pCamera) {
		this(pLayers, pCamera, null);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public IMenuItem getSelectedMenuItem() {
		return this.mSelectedMenuItem;
	}

	public ArrayList<IMenuItem> getMenuItems() {
		return this.mMenuItems;
	}

	public MenuScene.IOnMenuItemClickListener getOnMenuItemClickListener() {
		return this.mOnMenuItemClickListener;
	}

	public void setOnMenuItemClickListener(final MenuScene.IOnMenuItemClickListener pOnMenuItemClickListener) {
		this.mOnMenuItemClickListener = pOnMenuItemClickListener;
	}

	public int getMenuItemCount() {
		return this.mMenuItems.size();
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		boolean handled;
		// Menu items get selection handling. Any other registered area, such as a child registered
		// by addMenuItemOnLayer, handles the touch itself.
		if (pTouchArea instanceof IMenuItem) {
			final IMenuItem menuItem = (IMenuItem) pTouchArea;
			switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
				case TouchEvent.ACTION_MOVE:
					// Sliding from item A onto item B unselects A before B becomes selected.
					// Staying on the same item just calls onSelected again.
					if (this.mSelectedMenuItem == null || this.mSelectedMenuItem == menuItem) {
						/* NOP */
					} else {
						this.mSelectedMenuItem.onUnselected();
					}
					this.mSelectedMenuItem = menuItem;
					this.mSelectedMenuItem.onSelected();
					break;
				// A cancel unselects the touched item, and also the previous selection if that was
				// a different item.
				case TouchEvent.ACTION_CANCEL:
					menuItem.onUnselected();
					if (this.mSelectedMenuItem != null && this.mSelectedMenuItem != menuItem) {
						this.mSelectedMenuItem.onUnselected();
					}
					this.mSelectedMenuItem = null;
					break;
				// A release calls the listener, unselects the item and clears the selection, then
				// returns the listener's answer. With no listener the item stays selected and the
				// touch counts as handled.
				case TouchEvent.ACTION_UP:
					if (this.mOnMenuItemClickListener != null) {
						handled = this.mOnMenuItemClickListener.onMenuItemClicked(this, menuItem, pTouchAreaLocalX, pTouchAreaLocalY);
						menuItem.onUnselected();
						this.mSelectedMenuItem = null;
						return handled;
					}
					break;
			}
			handled = true;
		} else {
			/* Reset a selected MenuItem such as it was, when start to drag on the scene. */
			if (this.mSelectedMenuItem != null) {
				this.mSelectedMenuItem.onUnselected();
				this.mSelectedMenuItem = null;
			}
			// After the selection is dropped, the area's own handler decides whether the touch is
			// consumed.
			handled = pTouchArea.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		}

		return handled;
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// A touch on the scene itself drops the selection. Returning false leaves the event
		// unconsumed.
		if (this.mSelectedMenuItem != null) {
			this.mSelectedMenuItem.onUnselected();
			this.mSelectedMenuItem = null;
		}
		return false;
	}

	@Override
	public void back() {
		// Going back also resets, so the items return to their prepared start state.
		super.back();
		this.reset();
	}

	@Override
	public void reset() {
		super.reset();
		// Each item is reset, then the animator places all items for the current camera size.
		final ArrayList<IMenuItem> menuItems = this.mMenuItems;
		for (int i = menuItems.size() - 1; i >= 0; i--) {
			menuItems.get(i).reset();
		}
		this.prepareAnimations();
	}

	/**
	 * The item is attached on the given layer and made touchable together with each direct child.
	 * Every child must implement ITouchArea or the cast throws. Unless a child is itself a menu
	 * item, touching it clears the selection and the child handles the touch.
	 */
	public void addMenuItemOnLayer(IMenuItem pMenuItem, int pLayer) {
		this.mMenuItems.add(pMenuItem);

		this.attachChildOnLayer(pMenuItem, pLayer);
		this.registerTouchArea(pMenuItem);
		for (int i = 0; i < pMenuItem.getChildCount(); i++)
			this.registerTouchArea((ITouchArea) pMenuItem.getChildByIndex(i));
	}

	public IMenuItem getMenuItemByIndex(int index) {
		// Throws for an index outside 0 to count minus one.
		return this.mMenuItems.get(index);
	}

	/**
	 * Linear search in insertion order. The first item with the ID wins, and null means there is
	 * no match.
	 */
	public IMenuItem getMenuItemByID(int pID) {
		for (IMenuItem item : this.mMenuItems)
			if (item.getID() == pID) {
				return item;
			}
		return null;
	}

	@Override
	public MenuItemsScene getChildScene() {
		// The cast holds because setChildScene accepts only MenuItemsScene children.
		return (MenuItemsScene) super.getChildScene();
	}

	@Override
	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) throws IllegalArgumentException {
		// A null child also fails this test and throws.
		if (pChildScene instanceof MenuItemsScene) {
			super.setChildScene(pChildScene, pModalDraw, pModalUpdate, pModalTouch);
		} else {
			throw new IllegalArgumentException("MenuScene accepts only MenuScenes as a ChildScene.");
		}
	}

	@Override
	public void clearChildScene() {
		// The child is reset before it is detached. With no child, nothing happens.
		if (this.getChildScene() != null) {
			this.getChildScene().reset();
			super.clearChildScene();
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void setMenuAnimator(final IMenuAnimator pMenuAnimator) {
		this.mMenuAnimator = pMenuAnimator;
	}

	public void closeMenuScene() {
		this.back();
	}

	public void buildAnimations() {
		// Preparation runs first, so the animator builds its animations from the prepared item
		// state.
		this.prepareAnimations();
		final float cameraWidthRaw = this.mCamera.getWidthRaw();
		final float cameraHeightRaw = this.mCamera.getHeightRaw();

		this.mMenuAnimator.buildAnimations(this.mMenuItems, cameraWidthRaw, cameraHeightRaw);
	}

	public void prepareAnimations() {
		final float cameraWidthRaw = this.mCamera.getWidthRaw();
		final float cameraHeightRaw = this.mCamera.getHeightRaw();

		this.mMenuAnimator.prepareAnimations(this.mMenuItems, cameraWidthRaw, cameraHeightRaw);
	}
}
