/*
 * Builds an overlay menu scene that shows a rotated parchment scroll with artwork and buttons in
 * one of two arrangements, pause or game over. The constructor fetches six button items from the
 * base menu scene, sizes them, attaches a label to each and widens their touch areas, then creates
 * the scroll and art sprites and calls setLayout(PAUSE). setLayout calls arrangeScroll with
 * layout-specific size factors, then places the buttons relative to the scroll's on-screen left
 * edge and switches which buttons are visible and touchable.
 */
package com.bravalix.towerdefense.menus;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.assets.project.sd.game.GameAssets;
import com.bravalix.towerdefense.menus.extensions.BaseMenuScene;
import com.bravalix.towerdefense.tools.extensions.Text;
import com.bravalix.towerdefense.tools.shapeangles.SpriteangleMenuItem;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;

public class PauseMenuScene extends BaseMenuScene {

	/**
	 * Camera size is cached here once; arrangeScroll and setLayout size and centre everything from
	 * it.
	 */
	private float mCameraWidth;
	private float mCameraHeight;
	
	private SpriteangleMenuItem mResumeButton, mReplayButton, mLevelsButton,
		mUpgradeTowers, mBuyWeapons, mEarnGems;
	
	private Text mChapterLevelText, mResumeText, mReplayText, mLevelsText,
		mUpgradeTowersText, mBuyWeaponsText, mEarnGemsText;

	private Sprite mTopScroll, mBottomScroll, mMiddleScroll,
		 mArtPause, mArtRibbon, mArtGameOver;
	
	
	/**
	 * NULL has no arrangement of its own; it lets the first setLayout(PAUSE) see a change, so the
	 * layout actually runs.
	 */
	public enum Layout {
		
		NULL, PAUSE, GAME_OVER
	}
	
	private Layout mLayout;
	
	/**
	 * pWorld and pLevel are zero-based and only feed the heading, e.g. world 0, level 2 shows
	 * "Chapter 1 - Level 3".
	 */
	public PauseMenuScene(int pWorld, int pLevel,
			Camera pCamera, AssetsManager pAssetsManager) {
		super(pCamera, pAssetsManager, 
				pAssetsManager.getItems(2),
				pAssetsManager.getSound("tower_menu.mp3"));
		
		setBackgroundEnabled(false);


		mCameraWidth = pCamera.getWidth();
		mCameraHeight = pCamera.getHeight();
		
		// Items are looked up by the String hash code of their image file name, so each name must
		// match the item's image exactly.
		mResumeButton = (SpriteangleMenuItem) getMenuItemByID("resume_button.png".hashCode());
		mReplayButton = (SpriteangleMenuItem) getMenuItemByID("replay_button.png".hashCode());
		mLevelsButton = (SpriteangleMenuItem) getMenuItemByID("levels_button.png".hashCode());
		mUpgradeTowers = (SpriteangleMenuItem) getMenuItemByID("towers_button_small.png".hashCode());
		mBuyWeapons = (SpriteangleMenuItem) getMenuItemByID("weapons_button_small.png".hashCode());
		mEarnGems = (SpriteangleMenuItem) getMenuItemByID("buy_gems_button_small.png".hashCode());

		mResumeButton.setWidth(S.px._80mydp);
		mResumeButton.setHeight(S.px._80mydp);
		
		mReplayButton.setWidth(S.px._80mydp);
		mReplayButton.setHeight(S.px._80mydp);
		
		mLevelsButton.setWidth(S.px._80mydp);
		mLevelsButton.setHeight(S.px._80mydp);

		mUpgradeTowers.setWidth(S.px._80mydp);
		mUpgradeTowers.setHeight(S.px._80mydp);
		
		mBuyWeapons.setWidth(S.px._80mydp);
		mBuyWeapons.setHeight(S.px._80mydp);
		
		mEarnGems.setWidth(S.px._80mydp);
		mEarnGems.setHeight(S.px._80mydp);


		mChapterLevelText = new Text(
				pAssetsManager.getBitmapFont(GameAssets.bitmap_fonts.antropos_white),
				0.21f, "Chapter "+(pWorld+1)+" - Level "+(pLevel+1),
				new TextOptions(HorizontalAlign.CENTER), pAssetsManager.getVBOM());

		mResumeText = new Text(
				pAssetsManager.getBitmapFont(GameAssets.bitmap_fonts.antropos_black),
				0.35f, "Resume",
				new TextOptions(HorizontalAlign.CENTER), pAssetsManager.getVBOM());

		mReplayText = new Text(
				pAssetsManager.getBitmapFont(GameAssets.bitmap_fonts.antropos_black),
				0.35f, "Replay",
				new TextOptions(HorizontalAlign.CENTER), pAssetsManager.getVBOM());
		
		mLevelsText = new Text(
				pAssetsManager.getBitmapFont(GameAssets.bitmap_fonts.antropos_black),
				0.35f, "Levels",
				new TextOptions(HorizontalAlign.CENTER), pAssetsManager.getVBOM());

		mUpgradeTowersText = new Text(
				pAssetsManager.getBitmapFont(GameAssets.bitmap_fonts.antropos_black),
				0.21f, "Upgrade\nTowers",
				new TextOptions(HorizontalAlign.LEFT), pAssetsManager.getVBOM());

		mBuyWeaponsText = new Text(
				pAssetsManager.getBitmapFont(GameAssets.bitmap_fonts.antropos_black),
				0.21f, "Buy\nWeapons",
				new TextOptions(HorizontalAlign.LEFT), pAssetsManager.getVBOM());

		mEarnGemsText = new Text(
				pAssetsManager.getBitmapFont(GameAssets.bitmap_fonts.antropos_black),
				0.21f, "Earn\nGems",
				new TextOptions(HorizontalAlign.LEFT), pAssetsManager.getVBOM());

		
		// Label positions are in the button's local space: x equal to the button width puts the
		// label just right of the icon, and y centres it on the icon.
		mResumeText.setPosition(mResumeButton.getWidth(),
				mResumeButton.getHeight()*0.5f - mResumeText.getHeight()*0.5f);
		mReplayText.setPosition(mReplayButton.getWidth(),
				mReplayButton.getHeight()*0.5f - mReplayText.getHeight()*0.5f);
		mLevelsText.setPosition(mLevelsButton.getWidth(),
				mLevelsButton.getHeight()*0.5f - mLevelsText.getHeight()*0.5f);
		
		mUpgradeTowersText.setPosition(mUpgradeTowers.getWidth(),
				mUpgradeTowers.getHeight()*0.5f - mUpgradeTowersText.getHeight()*0.5f);
		mBuyWeaponsText.setPosition(mBuyWeapons.getWidth(),
				mBuyWeapons.getHeight()*0.5f - mBuyWeaponsText.getHeight()*0.5f);
		mEarnGemsText.setPosition(mEarnGems.getWidth(),
				mEarnGems.getHeight()*0.5f - mEarnGemsText.getHeight()*0.5f);

		
		// Attached to the item's area shape, each label moves with its button.
		mResumeButton.getIAreaShape().attachChild(mResumeText);
		mReplayButton.getIAreaShape().attachChild(mReplayText);
		mLevelsButton.getIAreaShape().attachChild(mLevelsText);
		mUpgradeTowers.getIAreaShape().attachChild(mUpgradeTowersText);
		mBuyWeapons.getIAreaShape().attachChild(mBuyWeaponsText);
		mEarnGems.getIAreaShape().attachChild(mEarnGemsText);

		// Widening the touch area by the label width makes the text tappable too; this needs the
		// labels built first because it reads their widths.
		mResumeButton.setTouchAreaWidth(mResumeButton.getWidth() + mResumeText.getWidth());
		mReplayButton.setTouchAreaWidth(mReplayButton.getWidth() + mReplayText.getWidth());
		mLevelsButton.setTouchAreaWidth(mLevelsButton.getWidth() + mLevelsText.getWidth());
		mUpgradeTowers.setTouchAreaWidth(mUpgradeTowers.getWidth() + mUpgradeTowersText.getWidth());
		mBuyWeapons.setTouchAreaWidth(mBuyWeapons.getWidth() + mBuyWeaponsText.getWidth());
		mEarnGems.setTouchAreaWidth(mEarnGems.getWidth() + mEarnGemsText.getWidth());


		mTopScroll = new Sprite(0, 0,
				pAssetsManager.getTextureRegion("papirus_top.png"),
				pAssetsManager.getVBOM());
		
		mBottomScroll = new Sprite(0, 0,
				pAssetsManager.getTextureRegion("papirus_bottom.png"),
				pAssetsManager.getVBOM());
		
		mMiddleScroll = new Sprite(0, 0,
				pAssetsManager.getTextureRegion("papirus_middle.png"),
				pAssetsManager.getVBOM());

		
		mArtPause = new Sprite(0, 0,
				pAssetsManager.getTextureRegion("art_pause.png"),
				pAssetsManager.getVBOM());

		mArtRibbon = new Sprite(0, 0,
				pAssetsManager.getTextureRegion("art_ribbon.png"),
				pAssetsManager.getVBOM());
		
		mArtGameOver = new Sprite(0, 0,
				pAssetsManager.getTextureRegion("art_game_over.png"),
				pAssetsManager.getVBOM());

		// arrangeScroll positions these sprites from their sizes, so the sizes must be set before
		// setLayout runs.
		mArtRibbon.setWidth(S.px.mydp(140));
		mArtRibbon.setHeight(S.px.mydp(165));

		mArtPause.setWidth(S.px.mydp(190));
		mArtPause.setHeight(S.px.mydp(260));

		mArtGameOver.setWidth(S.px.mydp(200));
		mArtGameOver.setHeight(S.px.mydp(250));
		

		mChapterLevelText.setPosition(mCameraWidth*0.5f - mChapterLevelText.getWidth()*0.5f,
				S.px.mydp(20));

		
		attachChild(mMiddleScroll);
		attachChild(mTopScroll);
		attachChild(mBottomScroll);
		attachChild(mArtRibbon);
		attachChild(mArtPause);
		attachChild(mArtGameOver);
		attachChild(mChapterLevelText);
		

		sortChildren();


		// mLayout must be non-null before setLayout, which calls equals on it.
		mLayout = Layout.NULL;
		setLayout(Layout.PAUSE);
		
		
	} // konstruktor



	/**
	 * The middle piece gets its axes swapped and is then rotated -90 degrees about its centre, so
	 * on screen it spans pWidthFactor of the camera width and pHeightFactor of the camera height.
	 * After rotation its on-screen left edge is getX() + getWidth()/2 - getHeight()/2, the
	 * expression reused below and in setLayout.
	 */
	public void arrangeScroll(float pWidthFactor, float pHeightFactor) {
		

		// Example with an 800 by 480 camera and the pause factors 0.45 and 0.82: height becomes
		// 360 and width 393.6, so on screen it is 360 wide and 393.6 tall.
		mMiddleScroll.setHeight(mCameraWidth*pWidthFactor); // namjerno!!!
		mMiddleScroll.setWidth(mCameraHeight*pHeightFactor); // namjerno!!!


		// The end pieces are 15% longer than the middle's unrotated width, which is its on-screen
		// height.
		mTopScroll.setWidth(mMiddleScroll.getWidth()*1.15f);
		mTopScroll.setHeight(S.px._100mydp);
		
		mBottomScroll.setWidth(mMiddleScroll.getWidth()*1.15f);
		mBottomScroll.setHeight(S.px._100mydp);

		
		// The position formulas below assume each sprite turns about its centre, at
		// getX()+getWidth()/2, getY()+getHeight()/2.
		mMiddleScroll.resetRotationCenter();
		mTopScroll.resetRotationCenter();
		mBottomScroll.resetRotationCenter();
		
		mMiddleScroll.setRotation(-90);
		mTopScroll.setRotation(-90);
		mBottomScroll.setRotation(-90);


		// Continuing the example: x = 352 - 180 = 172 and y = 240 - 180 = 60, so the visual centre
		// is (368.8, 240) and the visual left edge 188.8.
		mMiddleScroll.setPosition(mCameraWidth*0.44f - mMiddleScroll.getHeight()/2,
				mCameraHeight/2 - mMiddleScroll.getHeight()/2);
		
		// Centres the top piece on the middle's visual left edge and vertical centre, capping the
		// left end of the rotated scroll.
		mTopScroll.setPosition(
				mMiddleScroll.getX() + mMiddleScroll.getWidth()*0.5f 
				- mMiddleScroll.getHeight()*0.5f - mTopScroll.getWidth()/2,
				
				mMiddleScroll.getY() + mMiddleScroll.getHeight()*0.5f
				- mTopScroll.getHeight()*0.5f);
		
		// Caps the right end; it reuses the top piece's width and y because both end pieces have
		// the same size.
		mBottomScroll.setPosition(
				mMiddleScroll.getX() + mMiddleScroll.getWidth()*0.5f 
				+ mMiddleScroll.getHeight()*0.5f - mTopScroll.getWidth()/2,
				
				mTopScroll.getY());


		// The ribbon overhangs the scroll's left edge by 40% of its own width and rises 20 scaled
		// units above the scroll's visual top edge (centre y minus unrotated width / 2).
		mArtRibbon.setPosition(
				mMiddleScroll.getX() + mMiddleScroll.getWidth()/2
				 - mMiddleScroll.getHeight()/2
				 - mArtRibbon.getWidth()*0.4f,
				
				mMiddleScroll.getY() + mMiddleScroll.getHeight()/2
				 - mMiddleScroll.getWidth()/2
				 - S.px._20mydp);

		
		// Starts 28 scaled units (20 x 1.4) right of the scroll's visual right edge, its bottom 60
		// units above the scroll's visual bottom; the game-over art uses the same formula.
		mArtPause.setPosition(
				mMiddleScroll.getX() + mMiddleScroll.getWidth()/2
				 + mMiddleScroll.getHeight()/2
				 + S.px._20mydp*1.4f,
				
				mMiddleScroll.getY() + mMiddleScroll.getHeight()/2 
				 + mMiddleScroll.getWidth()/2
				 - mArtPause.getHeight()
				 - S.px._60mydp);

		
		mArtGameOver.setPosition(
				mMiddleScroll.getX() + mMiddleScroll.getWidth()/2
				 + mMiddleScroll.getHeight()/2
				 + S.px._20mydp*1.4f,
				
				mMiddleScroll.getY() + mMiddleScroll.getHeight()/2 
				 + mMiddleScroll.getWidth()/2
				 - mArtGameOver.getHeight()
				 - S.px._60mydp);

		
		// slojevi
		mMiddleScroll.setZIndex(getTransparentBackground().getZIndex()+1);
		// Layer order, back to front: art sprites (one below the middle), middle (one above the
		// transparent background), end pieces at 1000, ribbon at 1001.
		mTopScroll.setZIndex(1000);
		mBottomScroll.setZIndex(1000);

		mArtRibbon.setZIndex(mTopScroll.getZIndex()+1);
		
		mArtPause.setZIndex(mMiddleScroll.getZIndex()-1);
		mArtGameOver.setZIndex(mMiddleScroll.getZIndex()-1);
		
	} // arrangeScroll



	/**
	 * Acts only when pLayout differs from the current one, so repeated calls do not register touch
	 * areas again. Each branch lays out the scroll first because button positions depend on it.
	 * Setting NULL records it but changes nothing on screen; a null argument throws a
	 * NullPointerException at the switch.
	 */
	public void setLayout(final Layout pLayout) {
		
		if (!mLayout.equals(pLayout)) {
			mLayout = pLayout;

			switch (pLayout) {

			case PAUSE:

				arrangeScroll(0.45f, 0.82f);
				
				// primeX is the scroll's on-screen left edge; in the example it is 188.8, and
				// adding half the unrotated height (180) gives the scroll's centre, 368.8.
				final float primeX = mMiddleScroll.getX() +
						mMiddleScroll.getWidth()/2 - mMiddleScroll.getHeight()/2;

				mArtPause.setVisible(true);
				mArtGameOver.setVisible(false);
				
				mResumeButton.setVisible(true);
				registerTouchArea(mResumeButton);

				// Replay is centred on the scroll and the camera; Resume and Levels are placed
				// from it, 10 units above and below.
				mReplayButton.setPosition(
						primeX + mMiddleScroll.getHeight()*0.5f - mReplayButton.getWidth()/2,
						mCameraHeight*0.5f - mReplayButton.getHeight()*0.5f);
				
				mResumeButton.setPosition(mReplayButton.getX(), 
						mReplayButton.getY()-mResumeButton.getHeight()-S.px._10mydp);

				mLevelsButton.setPosition(mReplayButton.getX(), 
						mReplayButton.getY()+mReplayButton.getHeight()+S.px._10mydp);


				// Shop buttons are hidden and taken out of touch handling together.
				mUpgradeTowers.setVisible(false);
				mBuyWeapons.setVisible(false);
				mEarnGems.setVisible(false);

				unregisterTouchArea(mUpgradeTowers);
				unregisterTouchArea(mBuyWeapons);
				unregisterTouchArea(mEarnGems);

				
				break;

			case GAME_OVER:
				
				// The wider factor makes room for a second column; with an 800-wide camera the
				// scroll spans 504 instead of 360.
				arrangeScroll(0.63f, 0.82f);

				final float primeX2 = mMiddleScroll.getX() + 
						mMiddleScroll.getWidth()/2 - mMiddleScroll.getHeight()/2;


				mUpgradeTowers.setVisible(true);
				mBuyWeapons.setVisible(true);
				mEarnGems.setVisible(true);
				
				registerTouchArea(mUpgradeTowers);
				registerTouchArea(mBuyWeapons);
				registerTouchArea(mEarnGems);


				mResumeButton.setVisible(false);
				unregisterTouchArea(mResumeButton);

				
				mArtPause.setVisible(false);
				mArtGameOver.setVisible(true);
				

				
				// Replay and Levels form the left column, 20 units inside the scroll's left edge,
				// their bottom and top 10 units from the camera's vertical centre.
				mReplayButton.setPosition(
						primeX2 + S.px._20mydp,
						mCameraHeight*0.5f - mReplayButton.getHeight()-S.px._10mydp);
				
				mLevelsButton.setPosition(mReplayButton.getX(), 
						mCameraHeight*0.5f + S.px._10mydp);

				
				// The shop column starts 20 units right of the left column, Buy Weapons centred
				// vertically, Upgrade Towers above and Earn Gems below at 10-unit gaps.
				mBuyWeapons.setPosition(mReplayButton.getX()+mReplayButton.getWidth()
						+S.px._20mydp, mCameraHeight*0.5f - mBuyWeapons.getHeight()*0.5f);

				mUpgradeTowers.setPosition(mBuyWeapons.getX(), 
						mBuyWeapons.getY()-mUpgradeTowers.getHeight()-S.px._10mydp);

				mEarnGems.setPosition(mBuyWeapons.getX(), 
						mBuyWeapons.getY()+mBuyWeapons.getHeight()+S.px._10mydp);
				
				
				break;

			// Reached only for NULL: mLayout is already updated, but nothing is rearranged.
			default:
				break;
			} // switch

		}

	} // setLayout


	/**
	 * After construction this is PAUSE until setLayout changes it.
	 */
	public Layout getLayout() {
		return mLayout;
	}


	
} // class
