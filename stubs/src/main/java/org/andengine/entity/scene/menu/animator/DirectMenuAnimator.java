// Stand-in for AndEngine (GLES2): DirectMenuAnimator, puts the items straight into a centred column. Draws nothing; written from the project's callers.
package org.andengine.entity.scene.menu.animator;

import java.util.ArrayList;

import org.andengine.entity.scene.menu.item.IMenuItem;

/** Items are stacked top to bottom in list order, each centred horizontally, the column centred vertically. */
public class DirectMenuAnimator implements IMenuAnimator {
	private final float mMenuItemSpacing;

	public DirectMenuAnimator() {
		this(0);
	}

	public DirectMenuAnimator(final float pMenuItemSpacing) {
		this.mMenuItemSpacing = pMenuItemSpacing;
	}

	@Override
	public void buildAnimations(final ArrayList<IMenuItem> pMenuItems, final float pCameraWidth, final float pCameraHeight) {
		this.layout(pMenuItems, pCameraWidth, pCameraHeight);
	}

	@Override
	public void prepareAnimations(final ArrayList<IMenuItem> pMenuItems, final float pCameraWidth, final float pCameraHeight) {
		this.layout(pMenuItems, pCameraWidth, pCameraHeight);
	}

	private void layout(final ArrayList<IMenuItem> pMenuItems, final float pCameraWidth, final float pCameraHeight) {
		final int count = pMenuItems.size();
		float totalHeight = 0;
		for (int i = 0; i < count; i++) {
			totalHeight += pMenuItems.get(i).getHeight();
		}
		totalHeight += Math.max(0, count - 1) * this.mMenuItemSpacing;
		float y = (pCameraHeight - totalHeight) * 0.5f;
		for (int i = 0; i < count; i++) {
			final IMenuItem item = pMenuItems.get(i);
			item.setPosition((pCameraWidth - item.getWidth()) * 0.5f, y);
			y += item.getHeight() + this.mMenuItemSpacing;
		}
	}
}
