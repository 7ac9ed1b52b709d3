/*
 * Lays out a drop-down panel that centres a given content shape and frames it with three
 * scroll-image slices, plus a finger sprite on the bottom slice. The constructor attaches the
 * content and sprites, then addScrollSlices sizes and places the slices around the content and
 * sets their z-order. setContentView swaps the content and runs the same layout again. Offsets
 * change when the content is a PrePlayGameMenu.
 */
package com.bravalix.towerdefense.tools.view;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.menus.PrePlayGameMenu;

import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.Sprite;

public class NotificationsDropDownView extends DropDownView {

	IAreaShape mContentView;
	Sprite topScrollSlice;
	Sprite middleScrollSlice;
	Sprite bottomScrollSlice;
	Sprite mFingerSprite;

	public NotificationsDropDownView(float pScreenWidth, float pScreenHeight,
			IAreaShape pContentEntity, AssetsManager pAssetManager, ISliderListener pSliderListener) {
		super(pScreenWidth, pScreenHeight, pAssetManager.getVBOM(), pSliderListener);
		// Zero alpha hides the black backdrop the parent sets up, so only the children show.
		setAlpha(0f);
		this.mContentView = pContentEntity;
		// Centres the content: for a view 800 high and content 400 high, y is 200.
		mContentView.setPosition((getWidth()/2)-(mContentView.getWidth()/2), (getHeight()/2)-(mContentView.getHeight()/2));
		attachChild(mContentView);

		topScrollSlice = new Sprite(0, 0, pAssetManager.getTextureRegion("papirus_top.png"), pAssetManager.getVBOM());
		middleScrollSlice = new Sprite(0, 0, pAssetManager.getTextureRegion("papirus_middle.png"), pAssetManager.getVBOM());
		bottomScrollSlice = new Sprite(0, 0, pAssetManager.getTextureRegion("papirus_bottom.png"), pAssetManager.getVBOM());
		mFingerSprite = new Sprite(0, 0, pAssetManager.getTextureRegion("shadow_finger.png"), pAssetManager.getVBOM());
		mFingerSprite.setWidth(S.px.mydp(30));
		mFingerSprite.setHeight(S.px.mydp(30));
		attachChild(topScrollSlice);
		attachChild(bottomScrollSlice);
		attachChild(middleScrollSlice);
		// The finger is a child of the bottom slice, so its position is relative to that slice and
		// it moves with it.
		bottomScrollSlice.attachChild(mFingerSprite);

		addScrollSlices();
		sortChildren();
	}

	/**
	 * Sizes and positions the scroll slices (top, middle, bottom) on current content view.
	 */
	public void addScrollSlices() {
		topScrollSlice.setWidth(mContentView.getWidth()+S.px.mydp(310));
		topScrollSlice.setHeight(S.px.mydp(130));

		bottomScrollSlice.setWidth(topScrollSlice.getWidth());
		bottomScrollSlice.setHeight(S.px.mydp(160));
		
		middleScrollSlice.setWidth(topScrollSlice.getWidth()*0.9f);
		middleScrollSlice.setHeight(getHeight()*0.9f);

		// Both factors give the share of a slice's height that sticks out past the content edge.
		// With a top slice 130 high, 0.5 puts 65 above the content top, and 0.41 puts about 53.
		float topOffsetFactor; // factor to multiply with the papirus slice height
		float bottomOffsetFactor;// factor to multiply with the papirus slice height
		
		if (mContentView instanceof PrePlayGameMenu) {
			topOffsetFactor = 0.41f;
		} else {
			topOffsetFactor = 0.5f;
		}

		if (mContentView instanceof PrePlayGameMenu) {
			bottomOffsetFactor = 0.65f;
		} else {
			bottomOffsetFactor = 0.5f;
		}


		topScrollSlice.setPosition(mContentView.getX()+(mContentView.getWidth()/2)-(topScrollSlice.getWidth()/2), mContentView.getY()-(topScrollSlice.getHeight()*topOffsetFactor));
		bottomScrollSlice.setPosition(topScrollSlice.getX(), mContentView.getY()+mContentView.getHeight()-(bottomScrollSlice.getHeight()*bottomOffsetFactor));
		middleScrollSlice.setPosition(topScrollSlice.getX()+(topScrollSlice.getWidth()*0.5f)-(middleScrollSlice.getWidth()*0.5f), mContentView.getY());
		
		// The middle slice (1) sits behind the content (2), and the top and bottom slices (3) sit
		// over it. sortChildren below applies this order.
		mContentView.setZIndex(2);
		topScrollSlice.setZIndex(mContentView.getZIndex()+1);
		bottomScrollSlice.setZIndex(mContentView.getZIndex()+1);
		middleScrollSlice.setZIndex(mContentView.getZIndex()-1);

		// Centres the finger across the bottom slice, with its centre at 63% of the slice's
		// height.
		mFingerSprite.setPosition(bottomScrollSlice.getWidth()*0.5f-mFingerSprite.getWidth()*0.5f, bottomScrollSlice.getHeight()*0.63f-0.5f*mFingerSprite.getHeight());
		mFingerSprite.resetRotationCenter();
		sortChildren();
	}

	public IAreaShape getContentView() {
		return mContentView;
	}

	public void setContentView(IAreaShape pContentView) {
		// The old content is detached before the new one is attached. The slices are kept and laid
		// out again for the new size.
		this.detachChild(mContentView);
		this.mContentView = pContentView;
		mContentView.setPosition((getWidth()/2)-(mContentView.getWidth()/2), (getHeight()/2)-(mContentView.getHeight()/2));
		attachChild(mContentView);
		addScrollSlices();
	}
}
