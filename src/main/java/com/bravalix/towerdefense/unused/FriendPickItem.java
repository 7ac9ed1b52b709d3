/*
 * Draws one friend entry: a transparent rectangle holding a face container, first and last name
 * texts and a check mark sprite. Every size or name change reruns arrangeChildren, so the children
 * follow the rectangle's current width and height. select and unselect change mState and the check
 * mark's visibility together. newInstance builds a fresh item from this one's font, check texture,
 * a new face container and VBO manager; the pool callbacks do nothing.
 */
package com.bravalix.towerdefense.unused;

import android.opengl.GLES20;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.pools.IRecyclable;
import com.bravalix.towerdefense.social.FriendsImagesWorker;
import com.bravalix.towerdefense.social.facebook.FriendFaceContainer;
import com.bravalix.towerdefense.tools.extensions.Text;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class FriendPickItem extends Rectangle  implements IRecyclable{
protected FriendsImagesWorker mFriendsImagesWorker;
	
	protected Sprite mCheckSprite;	
	protected FriendFaceContainer mFriendFaceContainer;
	protected Text mFirstName;
	protected Text mLastName;
	protected State mState;
	public FriendPickItem(String pFriendID,IFont pFont,
			ITextureRegion pCheckedTextureRegion, FriendFaceContainer pFriendsFaceContainer,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		// Starts at zero size; setting width and height later lays out the children.
		super(0f, 0f, 0f, 0f, pVertexBufferObjectManager);
		this.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		// Alpha 0 with alpha blending keeps the rectangle's own fill invisible.
		setAlpha(0f);
		mState=State.UNSELECTED;
		mFriendFaceContainer=pFriendsFaceContainer;
		
		// Each text has room for 20 characters, enough for a truncated 17-character name.
		mFirstName=new Text(pFont, 0.61f, "First Name", 20, new TextOptions(HorizontalAlign.CENTER), pVertexBufferObjectManager);
		mLastName=new Text(pFont, 0.61f, "Player", 20, new TextOptions(HorizontalAlign.CENTER), pVertexBufferObjectManager);
		mCheckSprite=new Sprite(0f, 0f,pCheckedTextureRegion , pVertexBufferObjectManager);
		mCheckSprite.setVisible(false);
		
		
		attachChild(mFriendFaceContainer);
		attachChild(mFirstName);
		attachChild(mLastName);
		attachChild(mCheckSprite);
	}
	public void select(){
		mState=State.SELECTED;
		mCheckSprite.setVisible(true);
	}
	public void unselect(){
		mState=State.UNSELECTED;
		mCheckSprite.setVisible(false);
	}
	public IRecyclable newInstance(){
		return new FriendPickItem("-1", mFirstName.getFont(), mCheckSprite.getTextureRegion(), mFriendFaceContainer.getNewInstance(), getVertexBufferObjectManager());
	}
	@Override
	public void poolDispose() {
		
	}
	public void arrangeChildren(){
		mFriendFaceContainer.setWidth(getHeight());
		mFriendFaceContainer.setHeight(getHeight());
		mCheckSprite.setWidth(getHeight());
		mCheckSprite.setHeight(getHeight());
						
		mFriendFaceContainer.setPosition(0, 0);
		// The face is a square the item's height at the left; the names start 10mydp to its right,
		// centred on one and two thirds of the height, e.g. height 100 and text height 20 put the
		// first name at y 23.
		mFirstName.setPosition(mFriendFaceContainer.getX()+mFriendFaceContainer.getWidth()+S.px._10mydp, getHeight()*0.33f-mFirstName.getHeight()*0.5f);
		mLastName.setPosition(mFirstName.getX(), getHeight()*0.66f-mLastName.getHeight()*0.5f);
		// The check mark is a square the item's height, flush with the right edge.
		mCheckSprite.setPosition(getWidth()-mCheckSprite.getWidth(), 0);
	}
	@Override
	public void onRecycle() {
		
	}
	@Override
	public void onObtain() {
		
	}
	@Override
	public void sleep() {
		
	}
	@Override
	public void resetScaleCenter() {
		super.resetScaleCenter();
		
	}
	public void setFirstName(String pFirstName){
		// Names over 15 characters keep their first 14 plus an ellipsis, e.g. 16 characters become
		// 17; exactly 15 stays whole.
		if(pFirstName.length()>15){
			pFirstName=pFirstName.substring(0, 14);
			pFirstName+="...";
		}
		mFirstName.setText(pFirstName);
		arrangeChildren();
	}
	public void setLastName(String pLastName){
		if(pLastName.length()>15){
			pLastName=pLastName.substring(0, 14);
			pLastName+="...";
		}
		mLastName.setText(pLastName);
		arrangeChildren();
	}
	public void setFriendFace(ITextureRegion pTextureRegion){
		mFriendFaceContainer.setFaceTexture(pTextureRegion);
		
	}
	public void setWidth(float pWidth) {
		super.setWidth(pWidth);
		arrangeChildren();
		
	}
	public void setHeight(float pHeight) {
		super.setHeight(pHeight);
		arrangeChildren();
	}
	public static enum State{
		SELECTED,UNSELECTED
	}
}
