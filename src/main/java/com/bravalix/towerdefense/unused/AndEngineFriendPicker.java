/*
 * Shows friends as a scrollable two-column grid of pooled FriendPickItem entries inside the scroll
 * view's container. The constructor seeds a pool with a template item built from the asset
 * manager's font, check texture and a face container. addFriends feeds each user to addFriend,
 * which takes an item from the pool, fills in the names, requests the picture and places the item
 * by its running index. mFriendsCount is the only state kept between calls and decides each new
 * item's slot.
 */
package com.bravalix.towerdefense.unused;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.assets.project.sd.mainmenu.WorldSelectAssets;
import com.bravalix.towerdefense.gson.classes.facebook.FacebookUser;
import com.bravalix.towerdefense.pools.PoolManager;
import com.bravalix.towerdefense.social.FriendsImagesWorker;
import com.bravalix.towerdefense.social.ImageDownloadAsync;
import com.bravalix.towerdefense.social.facebook.FriendFaceContainer;
import com.bravalix.towerdefense.tools.view.VerticalScrollView;

import java.util.ArrayList;

import org.andengine.opengl.texture.region.ITextureRegion;

public class AndEngineFriendPicker extends VerticalScrollView {

	protected static final float MARGIN_X = S.px._10mydp;
	protected static final float MARGIN_Y = S.px._10mydp;
	protected static final float DEFAULT_HEIGHT = S.px._100mydp;
    FriendsImagesWorker mFriendsImagesWorker;
	PoolManager mPoolManager;
	/**
	 * Count of friends added so far; nothing here resets it, so later calls append after earlier
	 * ones.
	 */
	private int mFriendsCount;
	
	
	public AndEngineFriendPicker(float pWidth, float pHeight,
			FriendsImagesWorker pFriendsImagesWorker,
			AssetsManager pAssetsManager	) {
		super(pWidth, pHeight, DrawMode.SCENE,pAssetsManager.getTextureRegion("loading_1.png"),pAssetsManager.getVBOM());
		
		mFriendsImagesWorker=pFriendsImagesWorker;
		mPoolManager=new PoolManager();
		FriendFaceContainer friendFaceContainer;
		friendFaceContainer=new FriendFaceContainer("id", S.px._100mydp, S.px._100mydp, pAssetsManager);
		
		mPoolManager.registerNewPool(new FriendPickItem("-1", pAssetsManager.getBitmapFont(WorldSelectAssets.bitmap_fonts.antropos_black), 
				pAssetsManager.getTextureRegion("right_button.png"), friendFaceContainer, pAssetsManager.getVBOM()));
		disableLoading();
	}
	
	 public void addFriends(ArrayList<FacebookUser> pFriendsList){
		for(final FacebookUser friend:pFriendsList){
			addFriend(friend);
		}
	}
	public void addFriend(final FacebookUser pFriend){
		
		
		float height=DEFAULT_HEIGHT;
		float width=mContainer.getWidth()*0.5f-2*MARGIN_X;
		
		final FriendPickItem friendPickItem=mPoolManager.obtainItem(FriendPickItem.class);
		// The number of friends added before this one decides where the new item goes in the grid.
		int itemCount=mFriendsCount++;
		
		
		friendPickItem.setLastName(pFriend.getLast_name());
		friendPickItem.setFirstName(pFriend.getFirst_name());
		// The face is set only when onSuccess runs, so the item shows without a picture until the
		// worker delivers it.
		mFriendsImagesWorker.getImage(pFriend.getId(), new ImageDownloadAsync.IImageRequestListener() {
			
			@Override
			public void onSuccess(ITextureRegion pFacebookUserFace) {
				friendPickItem.setFriendFace(pFacebookUserFace);
			}
		});
		// Items are laid out in two columns, filling row by row
		float x=itemCount%2==0?0:getWidth()*0.5f;
		// Both branches give row itemCount/2 under integer division, e.g. itemCount 3 lands at
		// half the width, one DEFAULT_HEIGHT down.
		float y=itemCount%2==0?
				height*(float)(itemCount/2)
				:height*(float)((itemCount-1)/2);
				
		friendPickItem.setWidth(width);
		friendPickItem.setHeight(height);
		friendPickItem.setPosition(x, y);
		friendPickItem.resetScaleCenter();
		// Height grows by DEFAULT_HEIGHT per item added, e.g. three DEFAULT_HEIGHTs after the
		// third, and replaces the container height only when it exceeds the view height.
		height=height*(float)(1+itemCount);
		mContainer.setHeight(height>getHeight()?height:mContainer.getHeight());
		// An item from the pool may already have a parent, so only an unparented item is attached.
		if(!friendPickItem.hasParent()){
			
			mContainer.attachChild(friendPickItem);
		}
		
		
		
	}
	
}
