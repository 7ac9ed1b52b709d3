/*
 * Draws a price as text with an icon square at its right edge, over a black background at 70%
 * opacity. setHeight sizes the icon to the height, scales the text to match and widens the tag to
 * fit both. setPrice lays the tag out again or hides it. setAlpha passes full opacity to the
 * children and 70% of it to the background.
 */
package com.bravalix.towerdefense.tools;

import android.opengl.GLES20;

import com.bravalix.towerdefense.tools.extensions.Text;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PriceTag extends Rectangle {
	
	Sprite mIcon;
	Text mText;
	
	public PriceTag(float pHeight, ITextureRegion pIconTextureRegion, IFont pPriceFont, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, 0, 0, pVertexBufferObjectManager);
		this.setColor(0, 0, 0);
		this.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		super.setAlpha(0.7f);
		mIcon = new Sprite(0, 0, pIconTextureRegion, pVertexBufferObjectManager);
		// The placeholder "999" gives setHeight a real unscaled text height to scale against
		// before any price is set.
		mText = new Text(pPriceFont, 0.15f, "999", 20, pVertexBufferObjectManager);
		setHeight(pHeight);
		attachChild(mIcon);
		attachChild(mText);
	}
	
	public void setPrice(int pPrice){
		// Integer.MAX_VALUE means no price, so the tag is hidden and the old text stays.
		if(pPrice < Integer.MAX_VALUE){
			this.setVisible(true);
			mText.setText(""+pPrice);
			setWidth(mText.getWidth()*mText.getScaleX() + mIcon.getWidth());
			mText.setPosition(0 - (mText.getWidth() - mText.getWidthScaled())/2, getHeight()/2-mText.getHeight()/2);
			mIcon.setPosition(getWidth()-mIcon.getWidth(), getHeight()/2-mIcon.getHeight()/2);
		}else{
			this.setVisible(false);
		}
	}
	
	@Override
	public void setHeight(float pHeight) {
		super.setHeight(pHeight);
		mIcon.setHeight(pHeight);
		mIcon.setWidth(pHeight);
		// The scale factor is the tag height divided by the unscaled text height. For example, a
		// tag 30 high with text 60 high gives 0.5.
		mText.setScale(pHeight / mText.getHeight());
		setWidth(mText.getWidth()*mText.getScaleX() + mIcon.getWidth());
		// Scaling happens around the text's center, so the text is shifted left by half the width
		// it loses. For example, width 100 at scale 0.5 is placed at -25 and is drawn from 0 to
		// 50.
		mText.setPosition(0 - (mText.getWidth() - mText.getWidthScaled())/2, getHeight()/2-mText.getHeight()/2);
		mIcon.setPosition(getWidth()-mIcon.getWidth(), getHeight()/2-mIcon.getHeight()/2);
	}
	
	@Override
	public void setAlpha(float pAlpha){
		super.setAlpha(0.7f*pAlpha);
		mText.setAlpha(pAlpha);
		mIcon.setAlpha(pAlpha);
	}

}
