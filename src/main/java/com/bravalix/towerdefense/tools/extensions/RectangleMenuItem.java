/*
 * Plain rectangle usable as a menu item, created at 0,0 and identified by the ID given at
 * construction; its selection hooks do nothing.
 */
package com.bravalix.towerdefense.tools.extensions;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class RectangleMenuItem extends Rectangle implements IMenuItem
{
	private int mID;

	public RectangleMenuItem(final int pID, final float pWidth, final float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super(0, 0, pWidth, pHeight, pVertexBufferObjectManager);
		mID = pID;
	}

	/**
	 * @return the mID
	 */
	public int getID() {
		return mID;
	}

	@Override
	public void onSelected() {

	}

	@Override
	public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
	{
		// onUnselected is empty, and returning false leaves the touch unconsumed for other
		// handlers.
		onUnselected();
		return false;
	}

	@Override
	public void onUnselected() 
	{
		
	}

}
