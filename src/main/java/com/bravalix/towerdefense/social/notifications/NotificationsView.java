/*
 * Keeps a scrolling list of up to MAX_NOTIFICATIONS notification items, shows a centred
 * placeholder text while the list is empty, and connects each item's touch areas and click
 * listener to a scene. Removal is animated: coolRemoveListItem fades the item out, and only in the
 * fade's finish callback does it leave mItemsList, shrink mContainer and slide the following items
 * up. The fade and move listeners set mAnimating, which callers can read through isAnimating.
 */
package com.bravalix.towerdefense.social.notifications;

import com.bravalix.towerdefense.tools.extensions.Text;
import com.bravalix.towerdefense.tools.view.ListView;
import com.bravalix.towerdefense.tools.view.VerticalScrollView;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseCircularOut;

/*
 * It extends the 
 * ListView class
 */

public class NotificationsView extends ListView {
	private static final int MAX_NOTIFICATIONS = 10;
	private static final float ANIMATION_TIME = 0.7f;
	private static final float MIN_SCALE = 0.7f;
	private boolean mAnimating = false;

	private Text mNoNotificationText;
	private MoveModifier mMoveUpModifier;
	private MoveModifier mMoveDownModifier;

	/*
	 * It is analogous to ListView's Constructor, with only the initialisation of
	 * NoNotificationText being the major addition
	 */
	public NotificationsView(float pWidth, float pHeight, ITextureRegion tiledTextureRegion, IFont pFont, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pWidth, pHeight, VerticalScrollView.DrawMode.SCENE, tiledTextureRegion, pVertexBufferObjectManager);
		// The scale origin is the top-right corner, so scaling the view keeps that corner fixed.
		this.setScaleCenter(this.getWidth(), 0);
		mContainer.setAlpha(0);

		mNoNotificationText = new Text(pFont, 0.41f, "You have no\nGifts", new TextOptions(HorizontalAlign.CENTER), pVertexBufferObjectManager);
		// The placeholder is centred here; for example, a 400-wide view and 200-wide text give x =
		// 100.
		mNoNotificationText.setPosition(this.getWidth() / 2 - mNoNotificationText.getWidth() / 2, this.getHeight() / 2 - mNoNotificationText.getHeight() / 2);

		this.attachChild(mNoNotificationText);
	}

	public boolean isAnimating() {
		return mAnimating;
	}

	/*
	 * Adding an item also hides the
	 * "no notifications" text
	 */

	@Deprecated
	@Override
	public void addListItem(IAreaShape areaShape) {
		super.addListItem(areaShape);
		mNoNotificationText.setVisible(false);
	}

	public void addListItem(NotificationItem pItem, Scene pScene) {
		// Items past the tenth are dropped without notice, yet the placeholder is still hidden and
		// loading still disabled.
		if (mItemsList.size() < MAX_NOTIFICATIONS) {
			super.addListItem(pItem);
		}
		mNoNotificationText.setVisible(false);
		this.disableLoading();
	}


	/**
	 * Only items already in the list get the listener; items added later keep the one they were
	 * built with.
	 */
	public void setNotificationsClickListener(NotificationItem.IOnButtonsClickListener pClickListener) {
		for (IAreaShape notificationItem : mItemsList) {
			((NotificationItem) notificationItem).setOnButtonsClickListener(pClickListener);
		}
	}

	public void registerSelfTouchArea(Scene pScene) {
		// The view itself takes touches only while it holds at least one item. Each item then
		// registers itself and its OK button, plus Cancel for gift requests.
		if (mItemsList.size() > 0) {
			pScene.registerTouchArea(this);
		}
		for (IAreaShape notificationItem : mItemsList) {
			((NotificationItem) notificationItem).registerSelfTouchArea(pScene);
		}
	}

	public void unregisterSelfTouchArea(Scene pScene) {
		for (IAreaShape notificationItem : mItemsList) {
			((NotificationItem) notificationItem).unregisterSelfTouchArea(pScene);
		}
		pScene.unregisterTouchArea(this);
	}

	/*
	 * Fades the item out, then removes it from the list,
	 * shrinks the container and moves the following items up
	 */
	public void coolRemoveListItem(final NotificationItem pNotificationItem, final Scene pScene) {
		// The index is checked before the fade; the items that followed the removed one are
		// found again once the fade ends.
		final int index = mItemsList.indexOf(pNotificationItem);
		if (index >= 0) {
			pNotificationItem.fadeOut(new IEntityModifier.IEntityModifierListener() {
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					mAnimating = true;
				}

				// once faded out, the item is detached and the rest of the list rearranged
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					// The index is looked up again because other removals may change the list
					// during the fade. A value of -1 means the item is already gone, and the loop
					// below is then skipped.
					final int currentIndex = mItemsList.indexOf(pNotificationItem);
					mItemsList.remove(pNotificationItem);
					detachChild(pItem);
					pItem.setVisible(false);
					pItem.setIgnoreUpdate(true);
					// The container shrinks by one item plus MARGIN_Y but never below the view's
					// height. Example: container 500, item 80, margin 10, view 400
					// gives 410. With a view of 450, it becomes 450.
					mContainer.setHeight((mContainer.getHeight() - pNotificationItem.getHeight() - MARGIN_Y) < NotificationsView.this.getHeight() ? NotificationsView.this.getHeight() : (mContainer.getHeight() - pNotificationItem.getHeight() - MARGIN_Y));
					// After the remove, the items that followed start at currentIndex, so each of
					// them slides up one slot.
					for (int i = currentIndex; currentIndex >= 0 && i < mItemsList.size(); i++) {
						moveItemUp((NotificationItem) mItemsList.get(i));
					}
					moveContainerInPlaceOnPulledUp();
					// When the last item is gone, the placeholder is recentred and shown, and the
					// view's touch areas are unregistered.
					if (mItemsList.size() == 0) {
						mNoNotificationText.setPosition(NotificationsView.this.getWidth() / 2 - mNoNotificationText.getWidth() / 2, NotificationsView.this.getHeight() / 2 - mNoNotificationText.getHeight() / 2);
						mNoNotificationText.setVisible(true);
						unregisterSelfTouchArea(pScene);
					}
					pNotificationItem.unregisterSelfTouchArea(pScene);
					mAnimating = false;
				}
			});
		}
	}

	@Deprecated
	@Override
	public void removeListItem(IAreaShape areaShape) {
		super.removeListItem(areaShape);
	}

	/**
	 * Removes the item at once, without animation, and drops its touch areas from the scene; the
	 * deprecated overload leaves them registered.
	 */
	public void removeListItem(NotificationItem pItem, Scene pScene) {
		super.removeListItem(pItem);
		pItem.unregisterSelfTouchArea(pScene);
	}

	private void moveItemUp(NotificationItem pItem) {
		// Slides the item up by its height plus MARGIN_Y over ANIMATION_TIME; for example, Y 190,
		// height 80 and margin 10 end at 100. The field is overwritten on each call, while each
		// item keeps its own registered modifier.
		mMoveUpModifier = new MoveModifier(ANIMATION_TIME, pItem.getX(), pItem.getX(), pItem.getY(), pItem.getY() - pItem.getHeight() - MARGIN_Y, new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				mAnimating = true;
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				mAnimating = false;
			}
		}, EaseCircularOut.getInstance());
		pItem.registerEntityModifier(mMoveUpModifier);
	}

	public void moveItemDown(NotificationItem pItem) {
		pItem.unregisterEntityModifier(mMoveDownModifier);
		// Targets the slot for the item's current index, (height + 1) * index + MARGIN_Y * (index
		// + 2); with height 80, index 2 and margin 10 that is 162 + 40 = 202. The previous
		// mMoveDownModifier is unregistered first, so it stops if it was still running on this
		// item.
		mMoveDownModifier = new MoveModifier(ANIMATION_TIME, pItem.getX(), pItem.getX(), pItem.getY(), (pItem.getHeight() + 1) * mItemsList.indexOf(pItem) + MARGIN_Y * (mItemsList.indexOf(pItem) + 2), EaseCircularOut.getInstance());
		pItem.registerEntityModifier(mMoveDownModifier);
	}

	public void coolRemoveLast(Scene pScene) {
		// The list must be non-empty, because get(-1) throws IndexOutOfBoundsException.
		coolRemoveListItem((NotificationItem) mItemsList.get(mItemsList.size() - 1), pScene);
	}

	public void coolRemoveListItem(String pID, Scene pScene) {
		// The loop only starts fades, and items leave mItemsList later in the fade callbacks, so
		// the list does not change while it is iterated. Each item with a matching ID is faded.
		for (IAreaShape areaShape : mItemsList) {
			if (((NotificationItem) areaShape).getID().equals(pID)) {
				coolRemoveListItem((NotificationItem) areaShape, pScene);
			}
		}
	}

	public boolean containsNotification(String pID) {
		for (ITouchArea notification : mItemsList) {
			if (((NotificationItem) notification).getID().equals(pID)) {
				return true;
			}
		}
		return false;
	}
}
