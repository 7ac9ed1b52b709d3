/*
 * Menu item that wraps an area shape in a rectangle of the same size; the rectangle stays fully
 * transparent and serves as the item, while the shape is drawn as its child. Visual changes go to
 * the child: selection scales it to 0.9, disable fades it to 0.55 alpha, and blend functions are
 * copied to it. The width and height setters resize both and recenter the child's scale, while the
 * touch-area setters resize only the rectangle.
 */
package com.bravalix.towerdefense.tools.shapeangles;

import android.opengl.GLES20;

import com.bravalix.towerdefense.tools.extensions.Sound;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ShapeangleMenuItem extends Rectangle implements IMenuItem {
	private boolean enabled = true;
	protected int mID;
	protected Sound onSelectedSound;
	protected IAreaShape mIAreaShape;
	
	public ShapeangleMenuItem(final int pID, final IAreaShape pAreaShape, final Sound pSound, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, pAreaShape.getWidth(), pAreaShape.getHeight(), pVertexBufferObjectManager);
		this.mID = pID;
		this.onSelectedSound = pSound;
		// The shape must be stored before setBlendFunction below, because that override forwards
		// the call to it.
		this.mIAreaShape = pAreaShape;
		
		this.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		// Calls super because this class's setAlpha changes only the child, and the rectangle
		// itself must stay fully transparent.
		super.setAlpha(0);
		
		this.mIAreaShape.setZIndex(-1);
		this.attachChild(this.mIAreaShape);
	}

	@Override
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
		super.setBlendFunction(pSourceBlendFunction, pDestinationBlendFunction);
		
		this.mIAreaShape.setBlendFunction(pSourceBlendFunction, pDestinationBlendFunction);
	}

	@Override
	public int getID() {
		return this.mID;
	}

	public void setID(final int pID) {
		this.mID = pID;
	}

	@Override
	public void onSelected() {
		mIAreaShape.setScale(0.9f);
	}

	@Override
	public void onUnselected() {
		mIAreaShape.setScale(1);
	}
	
	public Sound getOnSelectedSound() {
		return onSelectedSound;
	}
	
	@Override
	public void setWidth(float pWidth) {
		super.setWidth(pWidth);
		mIAreaShape.setWidth(pWidth);
		
		// Recentering keeps the 0.9 selection shrink centred on the new size.
		mIAreaShape.setScaleCenter(mIAreaShape.getWidth() / 2, mIAreaShape.getHeight() / 2);
	}
	
	@Override
	public void setHeight(float pHeight) {
		super.setHeight(pHeight);
		mIAreaShape.setHeight(pHeight);
		
		mIAreaShape.setScaleCenter(mIAreaShape.getWidth() / 2, mIAreaShape.getHeight() / 2);
	}
	
	/**
	 * Changes only the rectangle, so the touch area can be larger or smaller than the drawn shape.
	 */
	public void setTouchAreaWidth(float pWidth) {
		super.setWidth(pWidth);
	}
	
	public void setTouchAreaHeight(float pHeight) {
		super.setHeight(pHeight);
	}
	
	@Override
	public void setAlpha(final float pAlpha) {
		mIAreaShape.setAlpha(pAlpha);
	}
	
	public IAreaShape getIAreaShape() {
		return mIAreaShape;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public void setEnabled(boolean pEnabled) {
		if (pEnabled)
			enable();
		else
			disable();
	}
	
	public void enable() {
		setAlpha(1.0f);
		enabled = true;
	}
	
	public void disable() {
		setAlpha(0.55f);
		enabled = false;
	}
}
