package com.bravalix.towerdefense.tools.view;

import java.util.ArrayList;
import java.util.Iterator;

import com.bravalix.towerdefense.S;

import org.andengine.entity.shape.IAreaShape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * 
 * 
 * ListView - a {@link VerticalScrollView} implementation.
 * 
 * Adding list items is implemented starting from the top of the list.
 * 
 * 
 * When viewing the list from top to bottom, we have the following setup:
 * <ul>
 * <li><b>*Upper child padding:</b> padding between edge of container and the first child</li>
 * <li><b>*Child, first</b>: first child from the top (and newest child added to the list)</li>
 * <li><b>*Child margin:</b> padding between children</li>
 * <li><b>*Child, second</b></li>
 * <li><b>*Child margin</b> padding between children</li>
 * <li><b>*Child, third</b> and so on</li>
 * <li><b>*Bottom child padding:</b> padding between the last child and the bottom of the container.</li>
 * </ul>
 * 
 * 
 * 
 * 
 */
public class ListView extends VerticalScrollView {
	
	// ===========================================================
	// Constants
	// ===========================================================
	
	protected static final float MARGIN_X = S.px._10mydp;
	/**
	 * Top margin and gap between items; MARGIN_X is the inset on each side.
	 */
	protected static final float MARGIN_Y = S.px._10mydp;
	protected static final float DEFAULT_HEIGHT = S.px.mydp(100);
	
	
	
	
	// ===========================================================
	// Fields
	// ===========================================================
	
	/** An {@link ArrayList} instance variable for keeping track of the list items. */
	protected ArrayList<IAreaShape> mItemsList;
	
	
	
	
	
	
	
	// ===========================================================
	// Constructors
	// ===========================================================
	
	public ListView(float pWidth, float pHeight, DrawMode pDrawMode,
			ITextureRegion pLoadingTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pWidth, pHeight, pDrawMode, pLoadingTextureRegion, pVertexBufferObjectManager);
		mItemsList = new ArrayList<IAreaShape>();		
	}

	
	
	
	
	
	
	// ===========================================================
	// Methods
	// ===========================================================
	
	
	
	/**
	 * Adds a list item to the top of the list and moves the already existing items down as appropriate.
	 * 
	 * @param pShape - {@link IAreaShape} - List item to be added to the container.
	 * 
	 */
	public void addListItem(IAreaShape pShape) {
		// Every item gets the container width minus both side margins and a fixed DEFAULT_HEIGHT,
		// whatever its size was before.
		float height = DEFAULT_HEIGHT;
		float width = mContainer.getWidth() - MARGIN_X*2;
		float x = MARGIN_X;
		float y = MARGIN_Y;
		pShape.setPosition(x, y);
		pShape.setWidth(width);
		pShape.setHeight(height);
		pShape.setScaleCenter(width/2, height/2);
		// One top margin plus (margin + height) for each item, counting the new one. For example,
		// with 2 items, margin 10 and height 100: 10 + 3 × 110 = 340. The container grows only
		// when this exceeds the view height.
		float contentTotalHeight = MARGIN_Y + (mItemsList.size() + 1)*(MARGIN_Y + height);
		mContainer.setHeight((contentTotalHeight > this.getHeight()) ? contentTotalHeight : mContainer.getHeight());
		// A shape that already has a parent is not attached again.
		if ( !pShape.hasParent() ) {
			mContainer.attachChild(pShape);
		}
		//:NOTE: Keep the latest (newest) shape on top (earliest) in the list.
		this.mItemsList.add(0, pShape);
		
		// Shift the more older added items downwards appropriately.
		for (IAreaShape shape : mItemsList) {
			// Item i sits at i × height + (i + 1) × margin, so index 0 is at 10 and index 1 is at
			// 120 with the numbers above.
			shape.setPosition(
					shape.getX(),
					((mItemsList.indexOf(shape)) * shape.getHeight()) + ((mItemsList.indexOf(shape) + 1) * MARGIN_Y));
		} // End For each (shape in mItemsList)
	}
			
	
	
	/**
	 * Removes {@link IAreaShape} from container/list and shrinks the container.
	 * <p>The shape can be added back to the list by {@link #addListItem(IAreaShape)}</p>
	 * @param pAreaShape - {@link IAreaShape} to be removed.
	 */
	public void removeListItem(IAreaShape pAreaShape) {
		// Shapes not in the list are ignored.
		if ( this.mItemsList.contains(pAreaShape) ) {
			mContainer.detachChild(pAreaShape);
			mItemsList.remove(pAreaShape);
			
			// Shrink the container unless it would get smaller than the view.
			float contentTotalHeight = mContainer.getHeight() - pAreaShape.getHeight() - MARGIN_Y;
			// Shrinks by one item and one margin, but not below the view height.
			mContainer.setHeight((contentTotalHeight < this.getHeight()) ? this.getHeight() : contentTotalHeight);
			
			// Move the remaining items up to close the gap.
			for (IAreaShape shape : mItemsList) {
				shape.setPosition(
						shape.getX(),
						((mItemsList.indexOf(shape)) * shape.getHeight()) + ((mItemsList.indexOf(shape) + 1) * MARGIN_Y));
			}
		}
	}
	
	
	/** 
	 * Removes and detaches all children in the list and empties the list.
	 */
	public void removeAllListItems() {
		// Removing through the iterator lets the list be emptied while walking it without a
		// ConcurrentModificationException.
		Iterator<IAreaShape> i = mItemsList.iterator();
		while(i.hasNext()) {
		   IAreaShape entityItem = i.next();
		   mContainer.detachChild(entityItem);
		   i.remove();
		   
		   // Shrink the container unless it would get smaller than the view.
		   float contentTotalHeight = mContainer.getHeight() - entityItem.getHeight() - MARGIN_Y;
		   mContainer.setHeight((contentTotalHeight < this.getHeight()) ? this.getHeight() : contentTotalHeight);
		   
		}
	}
	
	
	
	
	// ===========================================================
	// Getters & Setters
	// ===========================================================

	
	public ArrayList<IAreaShape> getItemsList() {
		// Returns the live list, not a copy, so changes to it affect the layout bookkeeping.
		return this.mItemsList;
	}
}
