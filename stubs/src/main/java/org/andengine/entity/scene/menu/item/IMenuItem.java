// Stand-in for AndEngine (GLES2): IMenuItem. Draws nothing; written from the project's callers.
package org.andengine.entity.scene.menu.item;

import org.andengine.entity.shape.IAreaShape;

public interface IMenuItem extends IAreaShape {
	public int getID();

	public void onSelected();

	public void onUnselected();
}
