/*
 * Half-transparent square panel with an OK and a Cancel button that stay hidden until a listener
 * is set for them. Each button forwards its touches to onButtonTouched, which tracks the pressed
 * button in mSelectedMenuItem and calls the matching listener on release. Setting a listener calls
 * refreshLayout, which places and shows the buttons. Callers must also call registerSelfTouch so
 * the scene delivers touches to the panel and both buttons.
 */
package com.bravalix.towerdefense.tools.extensions;

import android.opengl.GLES20;
import android.view.MotionEvent;

import com.bravalix.towerdefense.S.px;
import com.bravalix.towerdefense.tools.buttons.Button;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class MyDialog extends Rectangle{

	/**
	 * The return value is not read by onButtonTouched.
	 */
	public interface IButtonClickLister {
		/**
		 * Called when a dialog button is released.
		 * 
		 * @param pButton
		 *            The touched {@link Button}.
		 */
		public boolean onButtonClick(final MyDialog pMenu, final Button pButton);
	}
	/**
	 * Holds the button currently pressed, or null, so that sliding from one button onto the other
	 * unselects the first.
	 */
	private IMenuItem mSelectedMenuItem;
	private IButtonClickLister mCancelClickListener;
	private IButtonClickLister mOKClickLister;
	private Sprite mIcon;
	private Text mMessage;
	private Text mText;
	public MyDialog(ITextureRegion pDialogTexture,ITextureRegion pOKButtonTexture,ITextureRegion pCancelButtonTexture,Sound pSound,VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, px._360mydp, px._360mydp, pVertexBufferObjectManager);
		// Standard alpha blending lets the 0.5 alpha show the scene through the panel.
		this.setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE_MINUS_SRC_ALPHA);
		this.setAlpha(0.5f);
		
		mOKButton=new Button(1,pOKButtonTexture,pSound,this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				return onButtonTouched(this, mOKClickLister,
						pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}					
		};
		mOKButton.setWidth(px._100mydp);
		mOKButton.setHeight(px._100mydp);
		// Stays hidden until setOkButton supplies a listener and refreshLayout shows it.
		mOKButton.setVisible(false);
		
		mCancelButton=new Button(0,pCancelButtonTexture,pSound,this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY){
				return onButtonTouched(this, mCancelClickListener, pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		mCancelButton.setWidth(px._100mydp);
		mCancelButton.setHeight(px._100mydp);
		mCancelButton.setVisible(false);
		
		this.attachChild(mOKButton);
		this.attachChild(mCancelButton);
	}
	public boolean onButtonTouched(final Button pButton,final IButtonClickLister pIButtonClickLister,final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY){
		switch (pSceneTouchEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Down and move both select, so dragging onto the other button unselects the previous
			// one first.
			if (mSelectedMenuItem != null && mSelectedMenuItem != pButton) {
				mSelectedMenuItem.onUnselected();
			}
			this.mSelectedMenuItem = pButton;
			mSelectedMenuItem.onSelected();
			break;
		case MotionEvent.ACTION_UP:
			// Returning false after a handled release lets the touch go on to other areas. A
			// release on a button with no listener keeps it selected and returns true.
			if (pIButtonClickLister != null) {
				pIButtonClickLister.onButtonClick(this, pButton);
				pButton.onUnselected();
				this.mSelectedMenuItem = null;
				return false;
			}
			break;
		case TouchEvent.ACTION_CANCEL:
			pButton.onUnselected();
			mSelectedMenuItem = null;
		}
		return true;
	}
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY){
    	// A touch that reaches the panel itself clears any pending selection and is always
    	// consumed.
    	if(mSelectedMenuItem!=null){
    		mSelectedMenuItem.onUnselected();
    		mSelectedMenuItem=null;
    	}
		return true;
	}
	public MyDialog registerSelfTouch(final Scene pScene){
		pScene.registerTouchArea(this);
		pScene.registerTouchArea(mOKButton);
		pScene.registerTouchArea(mCancelButton);
		return this;
	}
	public MyDialog setTitle(String pString){
		refreshLayout();
		return this;
	}
	public MyDialog setMessage(String pString){
		refreshLayout();
		return this;
	}
	public MyDialog setIcon(ITextureRegion pITextureRegion){
		refreshLayout();
		return this;
	}
	public MyDialog setOkButton(IButtonClickLister pButtonClickLister) {
		mOKClickLister=pButtonClickLister;
		refreshLayout();
		return this;
	}
	public MyDialog setCancelButton(IButtonClickLister pIButtonClickLister){
		mCancelClickListener=pIButtonClickLister;
		refreshLayout();
		return this;
	}	
	public void refreshLayout(){
		// With one listener, that button is centred horizontally. With both, OK centres at a
		// quarter of the width and Cancel at three quarters, all with their bottom px._20mydp
		// above the panel's bottom. For example, a 400-wide panel with 100-wide buttons puts OK at
		// x 50 and Cancel at x 250.
		if(mOKClickLister==null){
			if(mCancelClickListener!=null){				
				mCancelButton.setPosition(this.getWidth()/2-mCancelButton.getWidth()/2, this.getHeight()-mCancelButton.getHeight()-px._20mydp);
				mCancelButton.setVisible(true);
			}
		}else{
			if(mCancelClickListener==null){
				mOKButton.setPosition(this.getWidth()*0.5f-mCancelButton.getWidth()/2, this.getHeight()-mCancelButton.getHeight()-px._20mydp);
				mOKButton.setVisible(true);
			}else{
				mOKButton.setPosition(this.getWidth()*0.25f-mOKButton.getWidth()/2, this.getHeight()-mOKButton.getHeight()-px._20mydp);
				mOKButton.setVisible(true);
				mCancelButton.setPosition(this.getWidth()*0.75f-mCancelButton.getWidth()/2, this.getHeight()-mCancelButton.getHeight()-px._20mydp);
				mCancelButton.setVisible(true);
			}
		}
	}
	private Button mOKButton;
	private Button mCancelButton;
}
