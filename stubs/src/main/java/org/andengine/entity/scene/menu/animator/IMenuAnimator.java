// Stand-in for AndEngine (GLES2): IMenuAnimator, places a menu's items. Draws nothing; written from the project's callers.
package org.andengine.entity.scene.menu.animator;

import java.util.ArrayList;

import org.andengine.entity.scene.menu.item.IMenuItem;

public interface IMenuAnimator {
	/** Lays the items out in a centred column (no fading: nothing is drawn). */
	public static final IMenuAnimator DEFAULT = new DirectMenuAnimator();

	public void buildAnimations(final ArrayList<IMenuItem> pMenuItems, final float pCameraWidth, final float pCameraHeight);

	public void prepareAnimations(final ArrayList<IMenuItem> pMenuItems, final float pCameraWidth, final float pCameraHeight);
}
