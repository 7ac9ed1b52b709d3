/*
 * Lays several textures side by side as child sprites of a rectangle whose own fill is hidden by
 * alpha 0. Each sprite is scaled to the rectangle's height. Any later width or height change lays
 * the children out again.
 */
package com.bravalix.towerdefense.tools;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class CombinedSprite extends Rectangle {
	private ArrayList<Sprite> mSprites;
	
	/**
	 * Each loop pass adds the child's width and overwrites the height, so the final height is the
	 * last texture's height.
	 */
	public CombinedSprite(ArrayList<ITextureRegion> pTextures, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, 0, 0, pVertexBufferObjectManager);
		this.setAlpha(0f);
		mSprites = new ArrayList<Sprite>();
		for(ITextureRegion texture : pTextures){
			Sprite child = new Sprite(0, 0, texture, pVertexBufferObjectManager);
			this.setWidth(this.getWidth() + child.getWidth());
			this.setHeight(child.getHeight());
			attachChild(child);
			mSprites.add(child);
		}
		arrangeSprites();
	}
	
	private void arrangeSprites(){
		for(int i=0;i<mSprites.size();i++){
			Sprite child = mSprites.get(i);
			Sprite childBefore = null;
			if(i > 0){
				childBefore = mSprites.get(i-1);
			}
			// Keeps each child's aspect ratio. For example, a 200x100 child in a rectangle 50 high
			// becomes 100x50. Only the rectangle's height is used, so setWidth leaves the sprite
			// sizes unchanged.
			child.setWidth(getHeight()/child.getHeight() * child.getWidth());
			child.setHeight(getHeight());
			// Subtracting 2 makes each sprite overlap the previous one by two units.
			child.setPosition((childBefore == null) ? 0 : childBefore.getX() + childBefore.getWidth() - 2, 0);
		}
	}
	
	@Override
	public void setWidth(float pWidth){
		super.setWidth(pWidth);
		arrangeSprites();
	}
	
	@Override
	public void setHeight(float pHeight){
		super.setHeight(pHeight);
		arrangeSprites();
	}
}
