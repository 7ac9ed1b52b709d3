/*
 * Login button that shows a "Log In" or "Log Out" label and observes login state changes. It keeps
 * the label right-aligned with a fixed inset and centred vertically. Each resize or label change
 * repositions the label, because the label's width differs between the two strings.
 */
package com.bravalix.towerdefense.tools.buttons;

import com.facebook.Session;
import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.social.ILoginObserver;
import com.bravalix.towerdefense.social.LoginManager;
import com.bravalix.towerdefense.social.SocialGameActivity;
import com.bravalix.towerdefense.tools.extensions.Sound;
import com.bravalix.towerdefense.tools.extensions.Text;

import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class FBLoginButton extends Button implements ILoginObserver{
	
	/**
	 * Label shown on the button; it changes with the login state.
	 */
	private Text mLoginText;

	public FBLoginButton(int pID, ITextureRegion pTextureRegion,IFont pFont, Sound pButtonSound,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pID, pTextureRegion, pButtonSound, pVertexBufferObjectManager);
		
		// A capacity of 7 characters fits both labels; "Log Out" is exactly 7.
		mLoginText = new Text(pFont,0.21f,"Log In",7,new TextOptions(
				HorizontalAlign.CENTER),pVertexBufferObjectManager);
		// The label ends S.px._20mydp in from the right edge and is centred vertically, measured
		// against the button's size.
		mLoginText.setPosition(getWidth()-mLoginText.getWidth()-S.px._20mydp, getHeight()/2-mLoginText.getHeight()/2);
		
		// Attached to the area shape, so it scales and moves along with the pressed state.
		getIAreaShape().attachChild(mLoginText);
	}
	
	@Override
	public void setWidth(float pWidth) {
		super.setWidth(pWidth);
		mLoginText.setPosition(getWidth()-mLoginText.getWidth()-S.px._20mydp, getHeight()/2-mLoginText.getHeight()/2);
	}
	
	@Override
	public void setHeight(float pHeight) {
		super.setHeight(pHeight);
		mLoginText.setPosition(getWidth()-mLoginText.getWidth()-S.px._20mydp, getHeight()/2-mLoginText.getHeight()/2);
	}

	@Override
	public void onLoginStateChanged(SocialGameActivity pActivity,
			Session pFacebookSession, LoginManager.State pState) {
		// An opened state shows "Log Out" and a closed state shows "Log In". Any other state
		// leaves the text unchanged.
		if(pState.isOpened())
		{
			mLoginText.setText("Log Out");
		}
		else if(pState.isClosed())
		{
			mLoginText.setText("Log In");
		}
		// Re-placed after every change because the new string may be wider or narrower.
		mLoginText.setPosition(getWidth()-mLoginText.getWidth()-S.px._20mydp, getHeight()/2-mLoginText.getHeight()/2);
	}

}
