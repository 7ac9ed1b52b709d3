/*
 * A transparent panel shown before a level starts: the left part lists Facebook friends in a
 * scroll viewer, and the right part shows world and level titles, three star shields, a target
 * player's face, name and score, and a play button. The constructor builds and lays out every
 * child once. onLevelChanged refreshes them for a chosen level and login state, and
 * onLoginStateChanged shows or hides the login prompt. The play and login buttons send their
 * touches through onButtonTouched, which keeps one button highlighted and passes a release inside
 * a button to the listener. None of this receives input until registerSelfTouchArea has added the
 * touch areas to a scene.
 */
package com.bravalix.towerdefense.menus;

import android.view.MotionEvent;

import com.facebook.Session;
import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.S.px;
import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.assets.project.sd.mainmenu.WorldSelectAssets;
import com.bravalix.towerdefense.data.DBHelper;
import com.bravalix.towerdefense.gson.classes.facebook.FacebookUser;
import com.bravalix.towerdefense.menus.worldselect.Star;
import com.bravalix.towerdefense.social.FriendsImagesWorker;
import com.bravalix.towerdefense.social.ILoginObserver;
import com.bravalix.towerdefense.social.ImageDownloadAsync;
import com.bravalix.towerdefense.social.LoginManager;
import com.bravalix.towerdefense.social.SocialGameActivity;
import com.bravalix.towerdefense.social.facebook.FriendFaceContainer;
import com.bravalix.towerdefense.social.facebook.FriendListItem;
import com.bravalix.towerdefense.social.facebook.FriendsViewer;
import com.bravalix.towerdefense.tools.buttons.Button;
import com.bravalix.towerdefense.tools.buttons.FBLoginButton;
import com.bravalix.towerdefense.tools.extensions.Text;
import com.bravalix.towerdefense.tools.view.VerticalScrollView;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.HorizontalAlign;

public class PrePlayGameMenu extends Rectangle implements ILoginObserver
{
	/**
	 * Id given to the play button so the listener can tell it apart from the login button, whose
	 * id comes from S.mainMenuHUDButtons.
	 */
	public static final int PLAY_BUTTON_ID = 0;
	public static final int WORKSHOP_BUTTON_ID = 1;

	public interface IOnButtonsClickListener
	{
		/**
		 * Called only when a touch is released inside an enabled button; onButtonTouched ignores
		 * the returned value.
		 */
		public boolean onButtonClicked(PrePlayGameMenu pPrePlayMenu, Button pButton);
	}

	private IOnButtonsClickListener mOnButtonsClickListener;

	private FriendsViewer mFriendsViewer;
	private Star[] mStars;
	private FriendFaceContainer mTargetFace;
	private Button mPlayButton;
	private FBLoginButton mFBLoginButton;

	private Text mWorldText;
	private Text mLevelText;
	private Text mNameText;
	private Text mScoreText;
	private Text mTargetText;
	private Text mPleaseLoginText;

	public PrePlayGameMenu(float pWidth, float pHeight, int pWorld, int pLevel, AssetsManager pAssetsManager, IOnButtonsClickListener pOnButtonsClickListener)
	{
		super(0, 0, pWidth, pHeight, pAssetsManager.getVBOM());
		mOnButtonsClickListener = pOnButtonsClickListener;
		// Alpha blending with alpha 0 hides the rectangle's own fill while its attached children
		// still draw.
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		setAlpha(0.0f);

		// FRIENDS VIEWER
		mFriendsViewer = new FriendsViewer(0.0f, 0.0f, pWidth * 0.47f, pHeight - 2 * px._20mydp, VerticalScrollView.DrawMode.HUD, pAssetsManager.getTextureRegion("loading_1.png"), pAssetsManager.getVBOM());
		// The viewer starts 20mydp down and its height was cut by twice that, so it leaves a
		// 20mydp margin at the top and at the bottom.
		mFriendsViewer.setPosition(0, px._20mydp);
		mFriendsViewer.removeListItem(mFriendsViewer.getInviteItem());
		// The loading state stays on until onLevelChanged or a closed login state calls
		// disableLoading.
		mFriendsViewer.enableLoading();

		// STARS
		mStars = new Star[3];
		for (int i = 0; i < 3; i++)
		{
			mStars[i] = new Star(pAssetsManager.getTiledTextureRegion(WorldSelectAssets.tiled.shields), pAssetsManager.getTextureRegion("particleSparkle.png"), pAssetsManager.getVBOM());
			mStars[i].setHeight(px._100mydp);
			mStars[i].setWidth(px._100mydp);
			// Pivots are set at the centre so rotation and scaling turn and grow each star around
			// its middle.
			mStars[i].setRotationCenter(mStars[i].getWidth() / 2, mStars[i].getHeight() / 2);
			mStars[i].setScaleCenter(mStars[i].getWidth() / 2, mStars[i].getHeight() / 2);
			// i * 15 - 15 gives -15, 0 and 15 degrees for stars 0, 1 and 2, so the outer two fan
			// outward; setActiveStars restores these angles.
			mStars[i].setRotation(i * 15 - 15);
		}

		// FACE
		mTargetFace = new FriendFaceContainer("default", px._100mydp, px._100mydp, pAssetsManager);
		mTargetFace.setHeight(px._100mydp);
		mTargetFace.setWidth(px._100mydp);

		// PLAY BUTTON
		mPlayButton = new Button(PLAY_BUTTON_ID, pAssetsManager.getTextureRegion("play_level_button.png"), pAssetsManager.getSound("menu_button.mp3"), pAssetsManager.getVBOM())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent, float pLocalX, float pLocalY)
			{
				// Both anonymous buttons send their touches to the shared onButtonTouched, so the
				// selection rules live in one place.
				return onButtonTouched(pTouchEvent, this, pLocalX, pLocalY);
			}
		};
		mPlayButton.setWidth(px.mydp(130));
		mPlayButton.setHeight(px.mydp(80));

		// FACEBOOK LOGIN BUTTON
		mFBLoginButton = new FBLoginButton(S.mainMenuHUDButtons.FB_LOGIN_BUTTON_ID, pAssetsManager.getTextureRegion("fb_button_blue.png"), pAssetsManager.getBitmapFont(WorldSelectAssets.bitmap_fonts.antropos_white), pAssetsManager.getSound("menu_button.mp3"), pAssetsManager.getVBOM())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent, float pLocalX, float pLocalY)
			{
				return onButtonTouched(pTouchEvent, this, pLocalX, pLocalY);
			}
		};
		mFBLoginButton.setWidth(px._200mydp + px._20mydp);
		mFBLoginButton.setHeight(px._80mydp);

		// TEXTS
		mWorldText = new Text(pAssetsManager.getBitmapFont(WorldSelectAssets.bitmap_fonts.antropos_black), 0.168f, S.game.worlds_names[pWorld], 20, new TextOptions(HorizontalAlign.CENTER), pAssetsManager.getVBOM());
		mLevelText = new Text(pAssetsManager.getBitmapFont(WorldSelectAssets.bitmap_fonts.antropos_black), 0.168f, "Level " + pLevel, 20, new TextOptions(HorizontalAlign.CENTER), pAssetsManager.getVBOM());

		mNameText = new Text(pAssetsManager.getBitmapFont(WorldSelectAssets.bitmap_fonts.antropos_black), 0.168f, "Player", 20, new TextOptions(HorizontalAlign.CENTER), pAssetsManager.getVBOM());
		// This starting text is replaced by setTargetScore in onLevelChanged.
		mScoreText = new Text(pAssetsManager.getBitmapFont(WorldSelectAssets.bitmap_fonts.antropos_black), 0.168f, "999999 points " + pLevel, 30, new TextOptions(HorizontalAlign.CENTER), pAssetsManager.getVBOM());

		mTargetText = new Text(pAssetsManager.getBitmapFont(WorldSelectAssets.bitmap_fonts.antropos_black), 0.168f, "Target", 10, new TextOptions(HorizontalAlign.CENTER), pAssetsManager.getVBOM());
		mPleaseLoginText = new Text(pAssetsManager.getBitmapFont(WorldSelectAssets.bitmap_fonts.antropos_black), 0.21f, "Please Login\nwith\nFacebook!",  new TextOptions(HorizontalAlign.CENTER), pAssetsManager.getVBOM());


		// The right-hand column is centred at 75% of the width, and each item is placed at the
		// previous item's Y plus its height, so these calls must run in this order.
		mWorldText.setPosition((pWidth * 0.75f) - mWorldText.getWidth() / 2, px.mydp(30));
		mLevelText.setPosition((pWidth * 0.75f) - mLevelText.getWidth() / 2, mWorldText.getY() + mWorldText.getHeight());

		mStars[1].setPosition((pWidth * 0.75f) - mStars[1].getWidth() / 2, mLevelText.getY() + mLevelText.getHeight());
		// The side stars are centred at 5/8 and 7/8 of the width and sit 15% of a star's height
		// lower than the middle one; with a width of 800 the centres fall at 500, 600 and 700.
		mStars[0].setPosition((5 * pWidth / 8) - mStars[0].getWidth() * 0.5f, mStars[1].getY() + mStars[1].getHeight() * 0.15f);
		mStars[2].setPosition((7 * pWidth / 8) - mStars[2].getWidth() * 0.5f, mStars[0].getY());

		mTargetText.setPosition((pWidth * 0.75f) - mTargetText.getWidth() / 2, mStars[0].getY() + mStars[0].getHeight());

		// The face's left edge, not its centre, sits at half the width, and the name and score
		// texts are placed to its right.
		mTargetFace.setPosition((0.5f) * pWidth, mTargetText.getY() + mTargetText.getHeight());

		mNameText.setPosition(mTargetFace.getX() + mTargetFace.getWidth() + px._20mydp, mTargetFace.getY() + px._20mydp);
		mScoreText.setPosition(mNameText.getX(), (mTargetFace.getY() + mTargetFace.getHeight() - mNameText.getHeight() - px._20mydp));

		// The prompt's bottom edge sits on the viewer's vertical middle, and the login button's
		// top edge starts there, centred under the prompt.
		mPleaseLoginText.setPosition(mFriendsViewer.getX() + mFriendsViewer.getWidth() * 0.5f - mPleaseLoginText.getWidth() * 0.5f, mFriendsViewer.getY() + mFriendsViewer.getHeight() * 0.5f - mPleaseLoginText.getHeight());
		mFBLoginButton.setPosition(mPleaseLoginText.getX() + mPleaseLoginText.getWidth() * 0.5f - mFBLoginButton.getWidth() * 0.5f, mFriendsViewer.getY() + mFriendsViewer.getHeight() * 0.5f);

		// The play button's bottom edge sits 45mydp above the panel's bottom.
		mPlayButton.setPosition((pWidth * 0.75f) - mPlayButton.getWidth() / 2, pHeight - mPlayButton.getHeight() - px.mydp(45));



		attachChild(mFriendsViewer);

		attachChild(mWorldText);
		attachChild(mLevelText);
		attachChild(mStars[0]);
		attachChild(mStars[1]);
		attachChild(mStars[2]);

		attachChild(mTargetText);
		attachChild(mTargetFace);
		attachChild(mNameText);
		attachChild(mScoreText);

		attachChild(mPlayButton);

		// The children are drawn in attach order, so the login button and prompt, attached last,
		// are drawn over the friends viewer.
		attachChild(mFBLoginButton);
		attachChild(mPleaseLoginText);
	}

	public IOnButtonsClickListener getOnButtonsClickListener()
	{
		return mOnButtonsClickListener;
	}

	public void setOnButtonsClickListener(IOnButtonsClickListener pOnButtonsClickListener)
	{
		mOnButtonsClickListener = pOnButtonsClickListener;
	}

	/**
	 * Always returns true, so the touch counts as handled even for a disabled button. Down and
	 * move highlight the button while the pointer is inside its local bounds and clear the
	 * highlight outside them. A release inside the bounds notifies the listener, and cancel only
	 * clears the highlight.
	 */
	public boolean onButtonTouched(TouchEvent pTouchEvent, Button pButton, float pLocalX, float pLocalY)
	{
		if (pButton.isEnabled())
		{
			switch (pTouchEvent.getAction())
			{
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
				{
					if ((pLocalX < 0) || (pLocalX > pButton.getWidth()) || (pLocalY < 0) || (pLocalY > pButton.getHeight()))
					{
						pButton.onUnselected();
					}
					else
					{
						pButton.onSelected();
					}

					// Clears the highlight on every other Button that is a direct child of the
					// panel, so only one stays highlighted; buttons nested deeper, such as inside
					// the friends list, are not reached.
					for (int i = 0; i < this.getChildCount(); i++)
					{
						if (this.getChildByIndex(i) instanceof Button && (!this.getChildByIndex(i).equals(pButton)))
							((Button) (this.getChildByIndex(i))).onUnselected();
					}

					break;
				}

				case MotionEvent.ACTION_UP:
				{
					if ((pLocalX >= 0) && (pLocalX <= pButton.getWidth()) && (pLocalY >= 0) && (pLocalY <= pButton.getHeight()))
					{
						// The listener must be non-null by the time a release lands inside a
						// button.
						mOnButtonsClickListener.onButtonClicked(this, pButton);
					}
					pButton.onUnselected();
					break;
				}

				case MotionEvent.ACTION_CANCEL:
				{
					pButton.onUnselected();
					break;
				}
			}
		}
		return true;
	}

	/**
	 * The panel is registered as a touch area itself, so a touch anywhere on it clears both
	 * highlights; returning false lets the scene go on to other touch areas.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pTouchEvent, float pLocalX, float pLocalY)
	{
		mPlayButton.onUnselected();
		mFBLoginButton.onUnselected();

		return false;
	}

	public void setWorldText(int pWorld)
	{
		mWorldText.setText(S.game.worlds_names[pWorld]);
		// The text is re-centred on 75% of the width using its new width, and its Y is kept.
		mWorldText.setPosition(getWidth() * 0.75f - mWorldText.getWidth() / 2, mWorldText.getY());
	}

	public void setLevelText(int pWorld, int pLevel)
	{
		// The indices here are zero-based and shown one-based: world 0 and level 4 read "Chapter 1
		// - Level 5".
		mLevelText.setText("Chapter " + (pWorld + 1) + " - Level " + (pLevel + 1));
		mLevelText.setPosition(getWidth() * 0.75f - mLevelText.getWidth() / 2, mLevelText.getY());
	}

	public void setActiveStars(int pStars)
	{
		// Counts outside 0 to 3 are ignored and leave the stars as they are. With 2, stars 0 and 1
		// animate, and star 2 stops and returns to 15 degrees.
		if (pStars >= 0 && pStars < 4)
		{
			for (int i = 0; i < 3; i++)
			{
				if (i < pStars)
				{
					mStars[i].animate();
				}
				else
				{
					mStars[i].unanimate();
					mStars[i].setRotation(i * 15 - 15);
				}
			}
		}
	}

	/**
	 * Registers the panel first, then its three interactive children; unregisterSelfTouchArea
	 * removes the same four and should get the same scene.
	 */
	public void registerSelfTouchArea(Scene pScene)
	{
		pScene.registerTouchArea(this);
		pScene.registerTouchArea(mFriendsViewer);
		pScene.registerTouchArea(mPlayButton);
		pScene.registerTouchArea(mFBLoginButton);
	}

	public void unregisterSelfTouchArea(Scene pScene)
	{
		pScene.unregisterTouchArea(this);
		pScene.unregisterTouchArea(mFriendsViewer);
		pScene.unregisterTouchArea(mPlayButton);
		pScene.unregisterTouchArea(mFBLoginButton);
	}

	/**
	 * Updates the texts and the stars from the stored progress at difficulty_2, then clears the
	 * friends list. With an open session it adds one item per friend and loads the target's face,
	 * name and score from the target's public data. Otherwise it shows the local user's own name
	 * and score. pFriends and pTarget are used only in the open-session branch and must be
	 * non-null there.
	 */
	public void onLevelChanged(final int pWorld, final int pLevel, final DBHelper dbHelper, final AssetsManager pAssetsManager, final FriendsImagesWorker pFriendsImagesWorker, ArrayList<FacebookUser> pFriends, FacebookUser pTarget)
	{
		setWorldText(pWorld);
		setLevelText(pWorld, pLevel);
		setActiveStars(dbHelper.geUserData().getLevelProgress(pWorld, pLevel).getStars(S.game.difficulty_2));

		mFriendsViewer.removeAllListItems();

		if(LoginManager.getState().isOpened())
		{
			for (final FacebookUser facebookUser : pFriends)
			{
				// This final local is captured by the callback, so each finished download sets the
				// texture on its own friend's container.
				final FriendFaceContainer friendFaceContainer = new FriendFaceContainer(facebookUser.getId(), px._100mydp, px._100mydp, pAssetsManager);
				mFriendsViewer.addListItem(new FriendListItem(pWorld, pLevel, friendFaceContainer, pAssetsManager, facebookUser));

				// Images arrive asynchronously, so faces can be set after this method has
				// returned.
				pFriendsImagesWorker.getImage(facebookUser.getId(), new ImageDownloadAsync.IImageRequestListener()
				{
					@Override
					public void onSuccess(ITextureRegion pFacebookUserFace)
					{
						friendFaceContainer.setFaceTexture(pFacebookUserFace);
					}
				});
			}
			mFriendsViewer.disableLoading();

			pFriendsImagesWorker.getImage(pTarget.getId(), new ImageDownloadAsync.IImageRequestListener()
			{
				@Override
				public void onSuccess(ITextureRegion pFacebookUserFace)
				{
					mTargetFace.setFaceTexture(pFacebookUserFace);
				}

			});
			setTargetName(pTarget.getName());
			// The score is read by world and level, then by the difficulty's ordinal;
			// setTargetScore turns -1 into 0.
			int score = pTarget.getPublicData().getLevelsProgress()[pWorld][pLevel].getScore().get(S.game.difficulty_2.ordinal());
			setTargetScore(score);
		}
		else
		{
			mFriendsViewer.disableLoading();
			mTargetFace.disableLoading();
			setTargetName(dbHelper.getPrivateData().getUserData().getName());
			int score = dbHelper.getPublicData().getLevelsProgress()[pWorld][pLevel].getScore().get(S.game.difficulty_2.ordinal());
			setTargetScore(score);
		}
	}

	public void setTargetName(String pName)
	{
		// Names longer than 15 characters are cut to their first 15 and get "..." added, so a
		// 20-character name becomes 18 characters.
		if(pName.length() > 15)
		{
			pName = pName.substring(0, 15);
			pName = pName + "...";
		}
		mNameText.setText(pName);
	}

	public void setTargetScore(int pScore)
	{
		// A score of -1 is shown as 0 points.
		if(pScore == -1)
			pScore = 0;
		mScoreText.setText(pScore + " Points");
	}

	public FriendsViewer getFriendsViewer()
	{
		return mFriendsViewer;
	}

	@Override
	public void onLoginStateChanged(SocialGameActivity pActivity, Session pFacebookSession, LoginManager.State pState)
	{
		// The prompt and the login button are visible only while the state is closed. An opened
		// state does not reload the friends here; onLevelChanged has to be called for that.
		mPleaseLoginText.setVisible(pState.isClosed());
		mFBLoginButton.setVisible(pState.isClosed());
		if(pState.isClosed())
		{
			// On a closed state the friends list is cleared and both loading indicators stop, so
			// no friends remain on screen.
			mFriendsViewer.removeAllListItems();
			mFriendsViewer.disableLoading();
			mTargetFace.disableLoading();
		}
	}
}
