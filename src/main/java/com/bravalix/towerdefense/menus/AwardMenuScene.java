/*
 * Builds and animates the victory screen shown after a level is won. On the left, a parchment
 * panel holds a scrolling list of friends or a login or "first to play" message. On the right are
 * a rotating glow, the score, up to three stars that pop in with sparkle bursts, and level, replay
 * and next buttons. The constructor creates and attaches every entity once and lays out the left
 * panel against the camera. reset must run each time the screen is shown: it sizes and places the
 * right-hand elements, restarts the animations and refills the friends list, finishing with
 * sortChildren so the new z-indexes take effect.
 */
package com.bravalix.towerdefense.menus;

import android.app.Activity;
import android.opengl.GLES20;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.TowerDefenseApplication;
import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.assets.project.sd.game.GameAssets;
import com.bravalix.towerdefense.gson.classes.facebook.FacebookUser;
import com.bravalix.towerdefense.menus.extensions.BaseMenuScene;
import com.bravalix.towerdefense.social.FriendsImagesWorker;
import com.bravalix.towerdefense.social.ImageDownloadAsync;
import com.bravalix.towerdefense.social.LoginManager;
import com.bravalix.towerdefense.social.facebook.FriendFaceContainer;
import com.bravalix.towerdefense.social.facebook.FriendListItem;
import com.bravalix.towerdefense.social.facebook.FriendsViewer;
import com.bravalix.towerdefense.tools.WinPointsText;
import com.bravalix.towerdefense.tools.buttons.FBLoginButton;
import com.bravalix.towerdefense.tools.extensions.Text;
import com.bravalix.towerdefense.tools.view.VerticalScrollView;

import java.util.ArrayList;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.animator.DirectMenuAnimator;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class AwardMenuScene extends BaseMenuScene implements IOnSceneTouchListener
{
	Text mSceneMessage, mPleaseLogin, mChapterLevelText, mPointsText;
	Music mWinSound;
	IMenuItem levels, replay, next;
	/**
	 * Both star sets use the same tiled region. The golden ones show tile 1 and sit exactly over
	 * the gray ones, starting at scale zero so only earned stars become visible.
	 */
	AnimatedSprite[] grayStars, goldenStars;
	/**
	 * One sparkle system per star, indexed like the star arrays; spawning is switched on only
	 * briefly while that star pops in.
	 */
	SpriteParticleSystem[] mParticleSystems;
	Sprite mGoldenEffect, mTopScroll, mMiddleScroll, mBottomScroll;
	FBLoginButton mFBLoginButton;
	WinPointsText mWinPointsText;
	FriendsViewer mFriendsViewer;
	
	public AwardMenuScene(int pWorld, int pLevel, Camera pCamera, AssetsManager pAssetsManager) 
	{
		super(pCamera, pAssetsManager, pAssetsManager.getItems(7), 
										pAssetsManager.getSound("tower_menu.mp3"));

		mSceneMessage = 	new Text(pAssetsManager.getBitmapFont(GameAssets.bitmap_fonts.antropos_white), 
											0.41f, "You Won!", pAssetsManager.getVBOM());
		
		mPleaseLogin = 	new Text(pAssetsManager.getBitmapFont(GameAssets.bitmap_fonts.antropos_black), 
											0.21f, "Please Login\nwith\nFacebook!", 50, pAssetsManager.getVBOM());
		
		mChapterLevelText =	new Text(pAssetsManager.getBitmapFont(GameAssets.bitmap_fonts.antropos_white), 
												0.21f, "Chapter " + (pWorld+1) + " - Level " + (pLevel+1), pAssetsManager.getVBOM());
		
		mPointsText =	new Text(pAssetsManager.getBitmapFont(GameAssets.bitmap_fonts.antropos_white), 
											0.15f, "Points", pAssetsManager.getVBOM());
		
		mWinSound =				pAssetsManager.getMusic("game_win.mp3");
		
		grayStars = 			new AnimatedSprite[3];
		goldenStars = 		new AnimatedSprite[3];
		
		mFBLoginButton =		new FBLoginButton(S.mainMenuHUDButtons.FB_LOGIN_BUTTON_ID, 
													 				  pAssetsManager.getTextureRegion("fb_button_blue.png"),
													 				  pAssetsManager.getBitmapFont(GameAssets.bitmap_fonts.antropos_white),
																	  pAssetsManager.getSound("tower_menu.mp3"), 
																	  pAssetsManager.getVBOM());
		
		mParticleSystems = 	new SpriteParticleSystem[3];
		
		// Each star is attached gray star, then particles, then golden star, so the sparkles draw
		// between the two shields.
		for(int i = 0; i < 3; i++)
		{
			grayStars[i] = 	new AnimatedSprite(0, 0, pAssetsManager.getTiledTextureRegion(GameAssets.tiled.shields), pAssetsManager.getVBOM());
			goldenStars[i] =  new AnimatedSprite(0, 0, pAssetsManager.getTiledTextureRegion(GameAssets.tiled.shields), pAssetsManager.getVBOM());
			goldenStars[i].setCurrentTileIndex(1);
			
			// The 10x10 emitter at the origin is only a starting shape; reset resizes it and
			// recentres it on its star. Spawn rate is 200 per second with room for 200 particles,
			// so the 0.2 s burst in reset yields about 40 sparkles.
			mParticleSystems[i] = new SpriteParticleSystem(new RectangleParticleEmitter(0, 0, 10, 10), 200, 200, 200, 
																							pAssetsManager.getTextureRegion("particleSparkle.png"), 
																							pAssetsManager.getVBOM());
			
			// Both bounds are the same value v, so velocity and acceleration below are each drawn
			// from -v to v on both axes and the sparkles fly out in every direction.
			float minVel = 3 * S.px._128mydp;
			float maxVel = 3 * S.px._128mydp; 

			mParticleSystems[i].addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, 
																																									     GLES20.GL_ONE_MINUS_SRC_ALPHA));
			
			mParticleSystems[i].addParticleInitializer(new VelocityParticleInitializer<Sprite>(
					-minVel, minVel, -minVel, maxVel));
			
			mParticleSystems[i].addParticleInitializer(new AccelerationParticleInitializer<Sprite>(
					-maxVel, minVel, -maxVel, maxVel));
			
			mParticleSystems[i].addParticleInitializer(new RotationParticleInitializer<Sprite>(
					0.0f, 360.0f));
			
			// Each sparkle turns a full 360 degrees across its 0.6 s life, which is set by the
			// expire initializer below.
			mParticleSystems[i].addParticleModifier(new RotationParticleModifier<Sprite>(
					0.0f, 
					0.6f, 
					0, 360));
			
			mParticleSystems[i].addParticleInitializer(new ExpireParticleInitializer<Sprite>(
					0.6f));
			
			// Together with the next modifier, each sparkle grows from 0 to 4.5 in the first 0.3
			// s, then shrinks back to 0 just as it expires at 0.6 s.
			mParticleSystems[i].addParticleModifier(new ScaleParticleModifier<Sprite>(
					0.0f, 
					0.3f, 
					0, 4.5f));
			
			mParticleSystems[i].addParticleModifier(new ScaleParticleModifier<Sprite>(
					0.3f, 
					0.6f, 
					4.5f, 0));
			
			// Off until a star's pop animation starts, otherwise the systems would sparkle as soon
			// as they are attached.
			mParticleSystems[i].setParticlesSpawnEnabled(false);
			
			attachChild(grayStars[i]);
			attachChild(mParticleSystems[i]);
			attachChild(goldenStars[i]);
			
		}
		
		// Items are looked up by the hashCode of their image file name, so these ids must match
		// the ones used when the items were added.
		levels = 	getMenuItemByID("levels_button.png".hashCode());
		replay = 	getMenuItemByID("replay_button.png".hashCode());
		next = 	getMenuItemByID("ok_button.png".hashCode());
		
		mGoldenEffect = new Sprite(0, 0, pAssetsManager.getTextureRegion(GameAssets.texture_big.scrollFoundBg), pAssetsManager.getVBOM());
		mWinPointsText = new WinPointsText(pAssetsManager);
		
		mTopScroll =	 		new Sprite(0, 0, pAssetsManager.getTextureRegion("papirus_top.png"), pAssetsManager.getVBOM()); 
		mMiddleScroll = 	new Sprite(0, 0, pAssetsManager.getTextureRegion("papirus_middle.png"), pAssetsManager.getVBOM());
		mBottomScroll = 	new Sprite(0, 0, pAssetsManager.getTextureRegion("papirus_bottom.png"), pAssetsManager.getVBOM());
		
		// The middle strip is 55% of the camera width and 87% of its height. It is centred
		// vertically and horizontally around 25% of the camera width, nudged slightly left by the
		// 0.51 factor.
		mMiddleScroll.setWidth(pCamera.getWidth() * 0.55f);
		mMiddleScroll.setHeight(pCamera.getHeight() * 0.87f);
		
		// The caps are 10% wider than the strip and 20% of its height. For a 1280x720 camera the
		// strip is 704x626.4 and each cap is 774.4x125.28.
		mTopScroll.setWidth(mMiddleScroll.getWidth() * 1.1f);
		mTopScroll.setHeight(mMiddleScroll.getHeight() * 0.2f);
		
		mBottomScroll.setWidth(mTopScroll.getWidth());
		mBottomScroll.setHeight(mTopScroll.getHeight());
		
		mFBLoginButton.setWidth(S.px._200mydp + S.px._20mydp);
		mFBLoginButton.setHeight(S.px._80mydp);

		mMiddleScroll.setPosition(pCamera.getWidth()*0.25f - 0.51f * mMiddleScroll.getWidth(), 
																	pCamera.getHeight()*0.5f - 0.5f * mMiddleScroll.getHeight());
		
		// The top cap is centred on the strip and raised 55% of its own height, so it overlaps the
		// strip's top edge. The bottom cap is centred on the strip's bottom edge.
		mTopScroll.setPosition(mMiddleScroll.getX() + 0.5f * mMiddleScroll.getWidth() - 0.5f * mTopScroll.getWidth(), 
																	 mMiddleScroll.getY() - 0.55f * mTopScroll.getHeight());
		
		mBottomScroll.setPosition(mTopScroll.getX(), 
																	 mMiddleScroll.getY() + mMiddleScroll.getHeight() - 0.5f * mBottomScroll.getHeight());
		
		// The prompt ends at the strip's vertical centre and the login button starts there, so the
		// two stack around the middle.
		mPleaseLogin.setPosition(mMiddleScroll.getX() + 0.5f * mMiddleScroll.getWidth()  - 0.5f * mPleaseLogin.getWidth() ,
																		mMiddleScroll.getY() + 0.5f * mMiddleScroll.getHeight() - mPleaseLogin.getHeight());
		
		mFBLoginButton.setPosition(mMiddleScroll.getX() + 0.5f * mMiddleScroll.getWidth()  - 0.5f * mFBLoginButton.getWidth() ,
																		mMiddleScroll.getY() + 0.5f * mMiddleScroll.getHeight());
		
		// The list is 37% of the camera width and 89% of its height, in the same column as the
		// parchment and centred at 25% of the width.
		mFriendsViewer = new FriendsViewer(0, 0, 
																	pCamera.getWidth() * 0.37f , 
																	pCamera.getHeight() * 0.89f ,
																	VerticalScrollView.DrawMode.SELF, 
																	pAssetsManager.getTextureRegion("loading_1.png"), 
																	pAssetsManager.getVBOM());
		
		mFriendsViewer.setPosition(pCamera.getWidth()*0.25f - mFriendsViewer.getWidth()*0.5f, S.px.mydp(20));

		// The invite entry is removed, and the loading indicator stays on until reset fills the
		// list.
		mFriendsViewer.removeListItem(mFriendsViewer.getInviteItem());
		mFriendsViewer.enableLoading();
		
		attachChild(mMiddleScroll);
		attachChild(mFriendsViewer);
		attachChild(mTopScroll);
		attachChild(mBottomScroll);
		attachChild(mGoldenEffect);
		attachChild(mSceneMessage);
		attachChild(mPointsText);
		attachChild(mWinPointsText);
		attachChild(mChapterLevelText);
		
		// The prompt and login button are added only here, from the login state when the scene is
		// built. reset never adds the button, though it may attach the prompt later.
		if(LoginManager.getState().isClosed())
		{
			attachChild(mPleaseLogin);
			addMenuItem(mFBLoginButton);
		}
		
		// Registered so that touches reach the friends list.
		registerTouchArea(mFriendsViewer);
		
		// With the background off, whatever lies behind this menu scene stays visible.
		setBackgroundEnabled(false);
		setMenuAnimator(new DirectMenuAnimator());

		sortChildren();
		
		
	}
		
	/**
	 * Call this every time the screen is shown. The first golden star is always animated. The
	 * second needs pStars of at least 2, and the third needs pStars of exactly 3.
	 */
	public void reset(final Activity pActivity, 
								 final AssetsManager pAssetsManager, final FriendsImagesWorker friendsImagesWorker,
								final int pStars, final int score, final int pWorld, final int pLevel)
	{
		super.reset();
		
		mWinPointsText.setPoints(score);
		
		if(S.audio.musicEnabled)
			mWinSound.play();
		
		mSceneMessage.setBaseScale(0.41f);
		
		// Stars are 115 mydp square. The golden scale centre is the star's middle, so the pop
		// grows outward from the centre.
		final float starDimmension = S.px.mydp(115);
		int i;
		for(i = 0; i < 3; i++)
		{
			grayStars[i].setWidth(starDimmension);
			grayStars[i].setHeight(starDimmension);
			
			goldenStars[i].setWidth(starDimmension);
			goldenStars[i].setHeight(starDimmension);
			
			goldenStars[i].setScaleCenter(goldenStars[i].getWidth()/2, goldenStars[i].getHeight()/2);
		}
		
		levels.setWidth(S.px._100mydp);
		levels.setHeight(S.px._100mydp);
		replay.setWidth(S.px._100mydp);
		replay.setHeight(S.px._100mydp);
		next.setWidth(S.px._100mydp);
		next.setHeight(S.px._100mydp);
		
		// The glow is a square 75% of the screen height. Its rotation centre is reset after
		// resizing so it spins about its own middle.
		mGoldenEffect.setWidth(S.dimm.getScreenHeight() * 0.75f);
		mGoldenEffect.setHeight(S.dimm.getScreenHeight() * 0.75f);
		
		mGoldenEffect.resetRotationCenter();

		mSceneMessage.setPosition(S.dimm.getScreenWidth() * 6f/8f - mSceneMessage.getWidth()/2f, S.px._20mydp);
		
		mGoldenEffect.setPosition(S.dimm.getScreenWidth() * 6f/8f - mGoldenEffect.getWidth() / 2f, 
																	 S.dimm.getScreenHeight()/2f  - mGoldenEffect.getHeight() / 2f);
		
		// Clearing first keeps repeated resets from stacking several rotation loops. One full turn
		// takes 8 s.
		mGoldenEffect.clearEntityModifiers();
		mGoldenEffect.registerEntityModifier(new LoopEntityModifier(new RotationModifier(8f, 0, 360f)));
		mGoldenEffect.setZIndex(getTransparentBackground().getZIndex() + 1);
		
		// Centred on the glow, so this must come after the glow has been sized and placed.
		mWinPointsText.setPosition(
				mGoldenEffect.getX() + mGoldenEffect.getWidth()/2 - mWinPointsText.getWidth()/2,
				mGoldenEffect.getY() + mGoldenEffect.getHeight()/2 - mWinPointsText.getHeight()/2);
		
		// The stars form an arc at 5/8, 6/8 and 7/8 of the screen width: the outer two at a
		// quarter of the height, the middle one at an eighth, all lowered 35 mydp. On a 1280x720
		// screen their centres are at x 800, 960 and 1120.
		grayStars[0].setPosition(
				S.dimm.getScreenWidth() * 5f/8f - grayStars[0].getWidth() /2f, 
				S.dimm.getScreenHeight()/4f  - grayStars[0].getHeight() / 2f +  S.px.mydp(35));
		
		grayStars[1].setPosition(
				S.dimm.getScreenWidth() * 6f/8f - grayStars[1].getWidth() /2f, 
				S.dimm.getScreenHeight()/8f  - grayStars[1].getHeight() / 2f +  S.px.mydp(35));

		grayStars[2].setPosition(
				S.dimm.getScreenWidth() * 7f/8f - grayStars[2].getWidth() /2f, 
				S.dimm.getScreenHeight()/4f  - grayStars[2].getHeight() / 2f +  S.px.mydp(35));

		mChapterLevelText.setPosition(S.dimm.getScreenWidth() * 6f/8f - mChapterLevelText.getWidth() * 0.5f,S.px.mydp(10));
		
		// Increasing z-indexes let each later star overlap the one before it.
		grayStars[0].setZIndex(mGoldenEffect.getZIndex()+1);
		grayStars[1].setZIndex(mGoldenEffect.getZIndex()+2);
		grayStars[2].setZIndex(mGoldenEffect.getZIndex()+3);
		
		// Each golden star copies its gray star's position, is hidden at scale 0, and gets a
		// z-index 3 higher. With the glow at g, the gray stars are g+1..g+3 and the golden ones
		// g+4..g+6, so every golden star is above every gray star.
		for(i = 2; i >= 0; i--)
		{
			final RectangleParticleEmitter emitter = (RectangleParticleEmitter)mParticleSystems[i].getParticleEmitter();
			
			goldenStars[i].setPosition(grayStars[i]);
			goldenStars[i].setScale(0);
			goldenStars[i].setZIndex(grayStars[i].getZIndex() + grayStars.length);
			
			
			// Each emitter is reset, made the size of its star and centred on it, so sparkles
			// appear over the whole star.
			emitter.reset();
			emitter.setWidth(grayStars[i].getWidth());
			emitter.setHeight(grayStars[i].getHeight());
			emitter.setCenter(grayStars[i].getX() + grayStars[i].getWidth()/2f, 
										   grayStars[i].getY() + grayStars[i].getHeight()/2f);
		}
		
		
		// Each star scales from 0 to 2 in 0.25 s, then bounces back to 1 over 0.5 s. When the grow
		// phase ends, its listener starts the next earned star, so the stars begin at 0, 0.25 and
		// 0.5 s while the earlier bounces are still playing.
		goldenStars[0].registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.25f, 0, 2f, new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				
				// Spawning is enabled as the star begins to grow and turned off by a 0.2 s timer
				// registered on this scene.
				mParticleSystems[0].setParticlesSpawnEnabled(true);
				
				registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback() {
					
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) 
					{
						mParticleSystems[0].setParticlesSpawnEnabled(false);
					}
				}));
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) 
			{
				if(pStars >= 2)
					goldenStars[1].registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.25f, 0, 2f, new IEntityModifier.IEntityModifierListener() {
						
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							
							mParticleSystems[1].setParticlesSpawnEnabled(true);
							
							registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback() {
								
								@Override
								public void onTimePassed(TimerHandler pTimerHandler) 
								{
									mParticleSystems[1].setParticlesSpawnEnabled(false);
								}
							}));
						}
						
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) 
						{
							if(pStars == 3)
								goldenStars[2].registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.25f, 0, 2f, new IEntityModifier.IEntityModifierListener() {
									
									@Override
									public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
										
										mParticleSystems[2].setParticlesSpawnEnabled(true);
										
										registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback() {
											
											@Override
											public void onTimePassed(TimerHandler pTimerHandler) 
											{
												mParticleSystems[2].setParticlesSpawnEnabled(false);
											}
										}));
									}
									
									@Override
									public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) 
									{
									}
								}),
								new ScaleModifier(0.5f, 2f, 1f, EaseBounceOut.getInstance())));
						}
					}),
					new ScaleModifier(0.5f, 2f, 1f, EaseBounceOut.getInstance())));
			}
		}),
		new ScaleModifier(0.5f, 2f, 1f, EaseBounceOut.getInstance())));
		
		// The replay button sits at 6/8 of the width and 7/8 of the height. The levels and next
		// buttons are half a tile_width to its left and right.
		replay.setPosition(S.dimm.getScreenWidth() * 6f/8f - replay.getWidth()/2f, 
							S.dimm.getScreenHeight() * 7f/8f - replay.getHeight()/2f);

		levels.setPosition(replay.getX() - (S.dimm.tile_width)/2f - levels.getWidth(), replay.getY());
		next.setPosition(replay.getX() + replay.getWidth() + (S.dimm.tile_width)/2f, replay.getY());
		
		// This replaces the earlier placement of the message, putting it just above the replay
		// button.
		mSceneMessage.setPosition(replay.getX() + replay.getWidth()/2f - mSceneMessage.getWidth()/2f, 
				replay.getY() - mSceneMessage.getHeight() - S.px._20mydp);
		
		// The label sits directly under the score, so it depends on the score text having been
		// placed.
		mPointsText.setPosition(
				S.dimm.getScreenWidth() * 6f/8f - mPointsText.getWidth()*0.5f, mWinPointsText.getY() + mWinPointsText.getHeight());
		
		// last level: no next button
		if(pWorld == 3 && pLevel == 4)
		{
			// Hiding the next button alone would leave it tappable, so it and each of its children
			// are unregistered as touch areas. Replay and levels are then spread around 75% of the
			// width.
			next.setVisible(false);
			unregisterTouchArea(next);
			
			for(i = 0; i < next.getChildCount(); i++)
				unregisterTouchArea((ITouchArea)next.getChildByIndex(i));
			
			replay.setPosition(S.dimm.getScreenWidth() * 0.75f + S.dimm.tile_width/2f, replay.getY());
			levels.setPosition(S.dimm.getScreenWidth() * 0.75f - replay.getWidth()- (S.dimm.tile_width)/2f, replay.getY());
		}
		else if(!next.isVisible())
		{
			// Re-registration happens only when the button is hidden, so repeated resets do not
			// register the same touch areas twice.
			next.setVisible(true);
			registerTouchArea(next);
			
			for(i = 0; i < next.getChildCount(); i++)
				registerTouchArea((ITouchArea)next.getChildByIndex(i));
		}
		
		
		//INIT FRIENDS
		mWinPointsText.setZIndex(1000);

		// The activity's application must be a TowerDefenseApplication, or this cast throws.
		TowerDefenseApplication app = ((TowerDefenseApplication)pActivity.getApplication());

		ArrayList<FacebookUser> users = app.getFriendsManager().getFilteredFriends(pWorld, pLevel);
		

		// Cleared first so that showing the screen again does not duplicate friends.
		mFriendsViewer.removeAllListItems();

		// Restores the login text, since an earlier reset may have left the "first to play"
		// message. The prompt is shown only while logged out.
		mPleaseLogin.setText("Please Login\nwith\nFacebook!");
		mPleaseLogin.setVisible(!LoginManager.getState().isOpened());
		mPleaseLogin.setPosition(mMiddleScroll.getX() + 0.5f * mMiddleScroll.getWidth()  - 0.5f * mPleaseLogin.getWidth() ,
				mMiddleScroll.getY() + 0.5f * mMiddleScroll.getHeight() - mPleaseLogin.getHeight());

		if(LoginManager.getState().isOpened())
		{
			if(users.size() > 0)
			{
				for(final FacebookUser user: users)
				{				
					// Each friend starts with loading and default pictures. The face is requested
					// asynchronously, and its texture is swapped in only when the download
					// succeeds.
					final FriendFaceContainer friendFaceContainer = new FriendFaceContainer(
							user.getId(), 
							S.px._100mydp, S.px._100mydp, 
							pAssetsManager.getTextureRegion("loading_1.png"), 
							pAssetsManager.getTextureRegion("face_frame.png"),
							pAssetsManager.getTextureRegion("defaultFriendPic.png"),
							pAssetsManager.getVBOM());


					mFriendsViewer.addListItem(new FriendListItem(pWorld, pLevel, friendFaceContainer,
							pAssetsManager.getBitmapFont(GameAssets.bitmap_fonts.antropos_black),
							pAssetsManager,
							user));

					friendsImagesWorker.getImage(user.getId(), new ImageDownloadAsync.IImageRequestListener() {

						@Override
						public void onSuccess(ITextureRegion pFacebookUserFace) 
						{
							friendFaceContainer.setFaceTexture(pFacebookUserFace);
						}
					});
				}
			}
			else
			{
				// If the player is logged in with no filtered friends, the prompt becomes a "first
				// to play" message. It is attached here if the constructor skipped it and is
				// centred fully on the parchment.
				mPleaseLogin.setText("You are the\nfirst to play\nthis level!");
				mPleaseLogin.setVisible(true);
				
				if(!mPleaseLogin.hasParent())
					attachChild(mPleaseLogin);
				
				mPleaseLogin.setPosition(mMiddleScroll.getX() + 0.5f * mMiddleScroll.getWidth()  - 0.5f * mPleaseLogin.getWidth() ,
						mMiddleScroll.getY() + 0.5f * mMiddleScroll.getHeight() - 0.5f * mPleaseLogin.getHeight());
			}
		}

		// Loading is turned off once the entries exist, even though face images may still be
		// downloading.
		mFriendsViewer.disableLoading();
		
		sortChildren();

	}

	/**
	 * Each touch clears the selection highlight on all three buttons and snaps the list back into
	 * place. Returning true marks the event as handled.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) 
	{
		levels.onUnselected();
		replay.onUnselected();
		next.onUnselected();
		mFriendsViewer.moveContainerInPlace();
		return true;
	}
	
}
