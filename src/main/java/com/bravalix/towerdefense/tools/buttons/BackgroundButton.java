/*
 * Button whose main sprite sits centred at 75% of the button's size over a background sprite that
 * fills the whole button. The width and height setters resize both sprites and re-centre the main
 * one. setButton and setBackground replace either sprite and then reapply the current sizes.
 */
package com.bravalix.towerdefense.tools.buttons;

import com.bravalix.towerdefense.tools.extensions.Sound;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BackgroundButton extends Button
{

	/**
	 * May be null, so the size setters check it before resizing.
	 */
	protected Sprite mBackground;

	public BackgroundButton(int pID, ITextureRegion pTextureRegion,
			ITextureRegion pBackgroundTextureRegion,
			Sound pButtonSound,
			VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super(pID, pTextureRegion, pButtonSound, pVertexBufferObjectManager);

		// Runs after the superclass constructor, so size calls made before this line see no
		// background.
		setBackground(pBackgroundTextureRegion);
	}
	
	@Override
	public void setWidth(float pWidth) {
		super.setWidth(pWidth);
		if(mBackground!=null)
			mBackground.setWidth(pWidth);

		// For a width of 200 the sprite becomes 150 wide and is placed at x = 100 - 75 = 25.
		mIAreaShape.setWidth(0.75f*pWidth);
		mIAreaShape.setPosition(getWidth()/2-mIAreaShape.getWidth()/2, 
										getHeight()/2-mIAreaShape.getHeight()/2);
		// Scaling around the sprite's middle makes the 0.8 press scale shrink it in place rather
		// than toward its corner.
		mIAreaShape.setScaleCenter(mIAreaShape.getWidth()/2, mIAreaShape.getHeight()/2);
	}
	
	@Override
	public void setHeight(float pHeight) {
		super.setHeight(pHeight);
		if(mBackground!=null)
			mBackground.setHeight(pHeight);

		mIAreaShape.setHeight(0.75f*pHeight);
		mIAreaShape.setPosition(getWidth()/2-mIAreaShape.getWidth()/2, 
										getHeight()/2-mIAreaShape.getHeight()/2);
		mIAreaShape.setScaleCenter(mIAreaShape.getWidth()/2, mIAreaShape.getHeight()/2);
	}


	public Sprite getBackground() {
		return mBackground;
	}

	/**
	 * Replaces the button sprite; the background is left as it is.
	 * 
	 * @param pTextureRegion the new button texture
	 */
	public void setButton(ITextureRegion pTextureRegion)
	{
		// Only the sprite object is replaced; the background and any other children stay attached.
		detachChild(mIAreaShape);
		mIAreaShape=new Sprite(0, 
				0, pTextureRegion,
				getVertexBufferObjectManager());
		attachChild(mIAreaShape);

		// Passing the current sizes back in resizes and re-centres the new sprite through the
		// overrides above.
		setWidth(getWidth());
		setHeight(getHeight());

	}

	public void setBackground(ITextureRegion pBackground) {
		if(pBackground!=null)
		{
			// Replaces any earlier background rather than stacking a second one.
			if(mBackground!=null)
				detachChild(mBackground);
			mBackground=new Sprite(0, 0,pBackground,getVertexBufferObjectManager());
			mBackground.setWidth(getWidth());
			mBackground.setHeight(getHeight());
			mBackground.setPosition(0, 0);
			// The z-index is one below the main sprite, so the background draws behind it.
			mBackground.setZIndex(mIAreaShape.getZIndex()-1);
			attachChild(mBackground);

			// Needed for the new z-index to take effect.
			sortChildren();
		}
		else
		{
			// A null region detaches the current background.
			if(mBackground!=null)
				detachChild(mBackground);
		}
	}


}
