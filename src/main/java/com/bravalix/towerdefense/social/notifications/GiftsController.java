/*
 * Shows gifts stored in local data as main-menu notifications and turns the gifts queued for
 * collection into game rewards, Facebook request deletions and one server call.
 * onNotificationsArrived sets the icon count, empties the view and calls refresh, which adds items
 * newest first and skips gifts already shown or queued. The list returned by getGiftsToCollect is
 * the queue that collectPendingGifts drains, applying each gift through applyGift. dispose
 * releases the views and nulls every field, so no other method can run after it.
 */
package com.bravalix.towerdefense.social.notifications;

import android.os.Bundle;

import com.facebook.Session;
import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.SceneManager;
import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.data.DBHelper;
import com.bravalix.towerdefense.gson.GsonHelper;
import com.bravalix.towerdefense.hud.MainMenuHUD;
import com.bravalix.towerdefense.menus.store.ViewScrollsScene;
import com.bravalix.towerdefense.menus.store.ViewWeaponsScene;
import com.bravalix.towerdefense.social.FriendsImagesWorker;
import com.bravalix.towerdefense.social.ILoginObserver;
import com.bravalix.towerdefense.social.ImageDownloadAsync;
import com.bravalix.towerdefense.social.LoginManager;
import com.bravalix.towerdefense.social.SocialGameActivity;
import com.bravalix.towerdefense.social.facebook.FacebookHelper;
import com.bravalix.towerdefense.social.facebook.FriendFaceContainer;
import com.bravalix.towerdefense.social.server.ServerHelper;
import com.bravalix.towerdefense.social.server.gifts.ServerGift;
import com.bravalix.towerdefense.social.server.gifts.ServerGiftRequest;

import java.util.ArrayList;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.debug.Debug;

public class GiftsController implements ILoginObserver{
	
	NotificationsView mGiftsView;
	NotificationsIcon mGiftsIcon;
	FriendsImagesWorker mFriendsImagesWorker;
	NotificationItem.IOnButtonsClickListener mGiftsClickListener;
	AssetsManager mAssetsManager;
	MainMenuHUD mMainMenuHUD;
	DBHelper mDBHelper;
	/**
	 * Queue of gifts waiting to be collected; it is shared with callers through getGiftsToCollect,
	 * refresh leaves these gifts out and collectPendingGifts empties it.
	 */
	ArrayList<ServerGift> mGiftsToColect;
	SceneManager mSceneManager;

	public GiftsController(DBHelper pDBHelper, SceneManager pSceneManager, AssetsManager pAssetsManager, FriendsImagesWorker pFriendsImagesWorker, MainMenuHUD pMainMenuHUD, NotificationItem.IOnButtonsClickListener pClickListener){
		this.mAssetsManager = pAssetsManager;
		this.mSceneManager = pSceneManager;
		this.mGiftsClickListener = pClickListener;
		this.mGiftsIcon = pMainMenuHUD.getNotificationsIcon();
		this.mGiftsView = pMainMenuHUD.getNotificationsView();
		this.mMainMenuHUD = pMainMenuHUD;
		this.mDBHelper = pDBHelper;
		this.mFriendsImagesWorker = pFriendsImagesWorker;
		this.mGiftsToColect = new ArrayList<ServerGift>();
	}
	
	public void onNotificationsArrived(){
		// The badge count comes from getServerGifts() in the private game data, not from
		// getGifts(), which refresh lists.
		this.mGiftsIcon.setNotificationsCount(mDBHelper.getPrivateData().getGameData().getServerGifts().size());
		mGiftsView.removeAllListItems();
		refresh();
	}
	
	public void refresh(){		
		this.mGiftsView.enableLoading();
		// The loop below tests the view size before each pass, so with 10 here an item is still
		// added when the view holds 10, giving at most 11 items; items already in the view count
		// toward this limit.
		int nrEntries = 10;
		// start from the end, so we get the newest first
		for(int i = this.mDBHelper.getGifts().size() - 1; i >= 0 && (this.mGiftsView.getItemsList().size() <= nrEntries); i--){
			final ServerGift serverGift = this.mDBHelper.getGifts().get(i);
			// Duplicates are matched by Facebook gift id against the view, and through contains
			// (equals) against the queue.
			if(this.mGiftsView.containsNotification(serverGift.getFacebook_gift_id()) || mGiftsToColect.contains(serverGift)) continue;
			
			// default face while it loads
			final FriendFaceContainer friendFaceContainer = new FriendFaceContainer(serverGift.getFriend_user(), S.px._100mydp, S.px._100mydp, this.mAssetsManager);
			
			// The item is built and added before the image arrives; onSuccess later swaps the
			// default face for the downloaded texture.
			this.mFriendsImagesWorker.getImage(serverGift.getFriend_user(), new ImageDownloadAsync.IImageRequestListener() {
				@Override
				public void onSuccess(ITextureRegion pFacebookUserFace) {
					friendFaceContainer.setFaceTexture(pFacebookUserFace);
				}
			});
			// create the notification
			NotificationItem notificationItem = new NotificationItem(serverGift.getFacebook_gift_id(), friendFaceContainer, this.mAssetsManager, this.mGiftsClickListener);
			// The gift type decides the message text and whether the item is a request or a free
			// gift.
			notificationItem.setGiftMessage(ServerGift.Type.findByKey(serverGift.getType()).getGiftMessage());
			notificationItem.setRequestGift(ServerGift.Type.findByKey(serverGift.getType()).isRequest());
			
			// if it is just a free gift, don't show cancel btn
			if(!ServerGift.Type.findByKey(serverGift.getType()).isRequest()){
				notificationItem.getCancelButton().disable();
				notificationItem.getCancelButton().setVisible(false);
			}
			
			// add into list
			mGiftsView.addListItem(notificationItem, this.mMainMenuHUD);			
		}
		this.mGiftsView.disableLoading();
	}
	
	/**
	 * Does nothing when the queue is empty; otherwise each queued gift is rewarded and removed
	 * from local storage before the server is told.
	 */
	public void collectPendingGifts(SocialGameActivity pActivity){
		if(this.mGiftsToColect.size() > 0){
			ArrayList<Integer> serverGiftIDsToCollect = new ArrayList<Integer>();
			for(ServerGift serverGift : this.mGiftsToColect){
				// collect them all
				serverGiftIDsToCollect.add(serverGift.getId());
				// update game data
				this.applyGift(this.mDBHelper, serverGift);
				// remove them from local storage
				this.mDBHelper.getGifts().remove(serverGift);
				// delete request on facebook level
				Bundle gRequestParams = new Bundle();
				// Each gift's Facebook request is deleted by its Facebook gift id; the null last
				// argument means no result is handled here.
				gRequestParams.putString("app_request_id", serverGift.getFacebook_gift_id());
				FacebookHelper.handleAction(FacebookHelper.Action.DELETE_APP_REQUEST, pActivity, gRequestParams, null);
			}
			// collect gifts on server only if they are more than 0
			if(serverGiftIDsToCollect.size() > 0){
				int serverUserID = this.mDBHelper.getPrivateData().getUserData().getServerUserID();
				String serverUserHash = this.mDBHelper.getPrivateData().getUserData().getServerUserHash();
				String facebookID = this.mDBHelper.getPrivateData().getUserData().getFacebookID();
				// One request carries the user's server id, hash and Facebook ID, the
				// "collect_gifts" action and every queued gift id, and is sent as Gson JSON.
				ServerGiftRequest serverRequest = new ServerGiftRequest(serverUserID, serverUserHash, facebookID, "collect_gifts", serverGiftIDsToCollect);
				// send request to server
				String json = GsonHelper.getNewInstance().toJson(serverRequest);
				// No listener is passed, so the queue is cleared straight after these calls are
				// made, without waiting for a reply.
				ServerHelper.collectGifts(pActivity, json, null);
			}
			// clear the list, when collect finished
			this.mGiftsToColect.clear();
		}
	}
	/**
	 * Apply the gift to the game data and game view
	 * @param pServerGift
	 */
	public void applyGift(DBHelper pDBHelper, ServerGift pServerGift) {
		// The amount comes from the gift type, not from the gift itself. The counters are raised
		// on pDBHelper, but the scenes are refreshed from this.mDBHelper.
		ServerGift.Type serverGiftType = ServerGift.Type.findByKey(pServerGift.getType());
		switch (serverGiftType) {
		case BOMB:
			pDBHelper.getBombs().increaseBought(serverGiftType.getAmount());
			((ViewWeaponsScene)mSceneManager.getScene(ViewWeaponsScene.class)).updateItems(this.mDBHelper);
			break;
		case MINES:
			pDBHelper.getMines().increaseBought(serverGiftType.getAmount());
			((ViewWeaponsScene)mSceneManager.getScene(ViewWeaponsScene.class)).updateItems(this.mDBHelper);
			break;
		case LIGHTNING:
			pDBHelper.getLightningBall().increaseBought(serverGiftType.getAmount());
			((ViewWeaponsScene)mSceneManager.getScene(ViewWeaponsScene.class)).updateItems(this.mDBHelper);
			break;
		case SCROLL:
			try{
				// Only the first scroll is credited. With no scrolls the error is logged and the
				// scene is still refreshed.
				pDBHelper.getScrolls().get(0).increaseBought(serverGiftType.getAmount());
			}catch(IndexOutOfBoundsException e){
				Debug.e("GiftsController.applyGift:-> " + e);
			}
			((ViewScrollsScene)mSceneManager.getScene(ViewScrollsScene.class)).updateItems(mAssetsManager, this.mDBHelper);
			break;
		case GEMS:
			// Gems fall through to default and no scene is refreshed; "earn_gift" is passed along
			// with the amount.
			pDBHelper.increaseGems(serverGiftType.getAmount(), "earn_gift");
		default:
			break;
		}
	}

	public ArrayList<ServerGift> getGiftsToCollect(){
		return this.mGiftsToColect;
	}
	
	@Override
	public void onLoginStateChanged(SocialGameActivity pActivity, Session pSession, LoginManager.State pState) {
		// do nothing
	}
	
	/**
	 * The views are disposed before their fields are nulled. Afterwards getGiftsToCollect returns
	 * null, and refresh or collectPendingGifts would hit null fields.
	 */
	public void dispose(){
		this.mGiftsView.dispose();
		this.mGiftsIcon.dispose();
		this.mGiftsToColect.clear();
		this.mAssetsManager = null;
		this.mFriendsImagesWorker = null;
		this.mGiftsClickListener = null;
		this.mMainMenuHUD = null;
		this.mDBHelper = null;
		this.mGiftsToColect = null;
		this.mSceneManager = null;
		this.mGiftsView = null;
		this.mGiftsIcon = null;
	}
}
