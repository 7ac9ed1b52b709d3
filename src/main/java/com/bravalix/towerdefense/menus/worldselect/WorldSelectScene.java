/*
 * Builds and drives the world-map level selection screen: a row of map slices with level buttons
 * placed from a JSON map description, drifting pooled clouds, a fade cloud between maps,
 * difficulty buttons and map indicators on the HUD, and friends' and the player's own faces on
 * level buttons. Touches go through onSceneTouchEvent to a ScrollDetector. Its ScrollListener
 * drags the scene horizontally and, on release, snaps it to a map by animating the scene's own
 * position, not the camera's. The current map index mMapIndex is shared by the listener, the
 * indicators and findRectangle. A difficulty click stores the global difficulty_2, replays every
 * level button's stars and faces, and keeps the difficulty buttons disabled until the faces
 * animation finishes.
 */
package com.bravalix.towerdefense.menus.worldselect;

import static com.bravalix.towerdefense.S.difficulty;
import static com.bravalix.towerdefense.S.dimm;
import static com.bravalix.towerdefense.S.px;
import static com.bravalix.towerdefense.S.worlds_scene_layers;
import static com.bravalix.towerdefense.S.game.difficulty_2;
import static com.bravalix.towerdefense.S.px.mydp;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.facebook.Session;
import com.bravalix.towerdefense.MainMenuActivity;
import com.bravalix.towerdefense.TowerDefenseApplication;
import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.assets.project.sd.mainmenu.WorldSelectAssets;
import com.bravalix.towerdefense.data.DBHelper;
import com.bravalix.towerdefense.gson.GsonHelper;
import com.bravalix.towerdefense.gson.classes.facebook.FacebookUser;
import com.bravalix.towerdefense.menus.extensions.MenuItemsScene;
import com.bravalix.towerdefense.pools.PoolManager;
import com.bravalix.towerdefense.social.ILoginObserver;
import com.bravalix.towerdefense.social.ImageDownloadAsync;
import com.bravalix.towerdefense.social.LoginManager;
import com.bravalix.towerdefense.social.SocialGameActivity;
import com.bravalix.towerdefense.social.facebook.FriendFaceContainer;
import com.bravalix.towerdefense.tools.Point;
import com.bravalix.towerdefense.tools.WorldMapInfo;
import com.bravalix.towerdefense.tools.buttons.DifficultyButton;
import com.bravalix.towerdefense.tools.buttons.LevelButton;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;
import org.andengine.util.StreamUtils;
import org.andengine.util.debug.Debug;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseCircularOut;

/**
 * The Class WorldSelectScene.
 */
public class WorldSelectScene extends MenuItemsScene implements ILoginObserver{

	/**
	 * Gets the title.
	 *
	 * @return the title
	 */
	public String getTitle() {
		return mTitle;
	}

	/**
	 * Sets the title.
	 *
	 * @param mTitle the new title
	 */
	public void setTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	/** The last zoom factor. */
	private float mLastZoomFactor;
	
	/** The Poolmanager. */
	private PoolManager mPoolManager;
	
	/** The My face container. */
	private MyFaceContainer mMyFaceContainer;
	
	/** The my face moved out. */
	private boolean myFaceMovedOut;
	
	/** The my face moved in. */
	private boolean myFaceMovedIn;
	/** The map indicators. */
	private MapIndicators mMapIndicators;
	
	/** The difficulty buttons container. */
	private DifficultyButtonsContainer mDifficultyButtonsContainer;
	
	/** The Friends list. */
	private ArrayList<FacebookUser> mFriendsList;
	
	/** The min zoom factor. */
	private float minZoomFactor;
	
	/** The max camera height. */
	private float mMaxCameraHeight;
	
	/** The max camera width. */
	private float mMaxCameraWidth;
	
	/** The cloud. */
	private Cloud mCloud;
	
	/** The middle points. */
	private ArrayList<Point> mMiddlePoints;
	
	/** The starsrunning. */
	private boolean starsRunning;

	/** The map slices. */
	private ArrayList<Sprite> mMapSlices;
	
	/** The map index. */
	private int mMapIndex;
	
	/** The title. */
	private String mTitle;
	
	/** The friend pic. */
	private ITextureRegion mDefaultFriendPic, mFaceFrameTexture, mLoadingTexture;
	
	/** The context. */
	private Context mContext;
	
	/** The scroll listener. */
	private ScrollListener mScrollListener;
	
	/** The scroll detector. */
	private ScrollDetector mScrollDetector;
	
	/** The snap rectangles. */
	private ArrayList<Rectangle> mSnapRectangles;
	
	/** The Db helper. */
	private DBHelper mDBHelper;

	/** The scrolling scene, blocks area touches while scrolling. */
	private boolean scrollingScene;
	
	/** The Facebook user. */
	private FacebookUser meFacebookUser;
	
	/** The m first entrance. */
	private boolean mFirstEntrance;
	
	/** The Callback. */
	private Callback mCallback;
	
	
	/** The m world map info. */
	private WorldMapInfo mWorldMapInfo;
	
	/** The m scene full width. */
	private float mSceneWidth;

	/** The m scene full height. */
	private float mSceneHeight;

	/** The m scene center X. */
	private float mSceneCenterX;
	
	/** The m scene center Y. */
	private float mSceneCenterY;
	
	
	
	
	/** The m random. */
	private Random mRandom;
	
	

	/**
	 * Creates the world select scene.
	 *
	 * @param pStartSnapMap the start snap map
	 * @param pContext the context
	 * @param pCamera the camera
	 * @param pHUD the HUD
	 * @param pAssetsManager the assets manager
	 * @param pDBHelper the db helper
	 * @param pIOnMenuItemClickListener the on menu item click listener
	 * @param pCallback the callback
	 */
	public WorldSelectScene(int pStartSnapMap, Context pContext, ZoomCamera pCamera, HUD pHUD, AssetsManager pAssetsManager, DBHelper pDBHelper, MenuScene.IOnMenuItemClickListener pIOnMenuItemClickListener, Callback pCallback) {
		// The layer count is the number of fields declared in worlds_scene_layers, so each
		// constant there gets its own layer.
		super(worlds_scene_layers.class.getDeclaredFields().length, pCamera, pIOnMenuItemClickListener);
		mContext = pContext;

		// Cleared by the first resetCameraZoomFactor call, which is the only call that snaps the
		// scene to the starting map.
		mFirstEntrance = true;
		
		mTitle = "Select Level";

		mCamera = pCamera;
		mDBHelper = pDBHelper;
		// Starting map index; nothing moves to it until resetCameraZoomFactor or setMapIndex calls
		// the scroll listener's moveTo.
		mMapIndex = pStartSnapMap;

		mRandom = new Random();
		mScrollListener = new ScrollListener();
		// The detector reports drags to mScrollListener, which moves this scene; onSceneTouchEvent
		// is what feeds it events.
		mScrollDetector = new ScrollDetector(mScrollListener);

		
		mMapSlices = new ArrayList<Sprite>();
		mSnapRectangles = new ArrayList<Rectangle>();

		starsRunning=false;
		
		mDefaultFriendPic = pAssetsManager.getTextureRegion("defaultFriendPic.png");
		mLoadingTexture = pAssetsManager.getTextureRegion("loading_1.png");
		mFaceFrameTexture = pAssetsManager.getTextureRegion("face_frame.png");
		
		mCallback = pCallback;
		
		mPoolManager = new PoolManager();
		
		// Pools are registered with one prototype each; addCloud later obtains clouds from the
		// pool by class, and each cloud's finished move modifier hands it back.
		mPoolManager.registerNewPool(new Cloud(pAssetsManager.getTiledTextureRegion(WorldSelectAssets.tiled.clouds), pAssetsManager.getVBOM()));			
		mPoolManager.registerNewPool(new Star(pAssetsManager.getTiledTextureRegion(WorldSelectAssets.tiled.shields), pAssetsManager.getTextureRegion("particleSparkle.png"), pAssetsManager.getVBOM()));
		
		mMapIndicators = new MapIndicators(4, 0, pAssetsManager.getTiledTextureRegion(WorldSelectAssets.tiled.fancy_levels_dots), pAssetsManager.getVBOM(), new OnMapIndicatorClickListener());
		// Centred at three quarters of the screen width, with its bottom on the screen's bottom
		// edge.
		mMapIndicators.setPosition(dimm.getScreenWidth() * 0.75f - mMapIndicators.getWidth() / 2, dimm.getScreenHeight() - mMapIndicators.getHeight());
		
		mFriendsList = new ArrayList<FacebookUser>();

		// With a null HUD the indicators and difficulty buttons are built but never shown or
		// touchable.
		if(pHUD != null) {
			pHUD.attachChild(mMapIndicators);
			mMapIndicators.registerSelfTouchIndicators(pHUD);
		}
		
		// Each slice is forced to 1024 by 1024 and laid left to right by its position in the list,
		// so four slices make a scene 4096 wide and 1024 high; mSceneHeight is simply the last
		// slice's height.
		for(int texture : pAssetsManager.getItems(0)) {
			ITextureRegion textureSlice = pAssetsManager.getTextureRegion(texture);
			VertexBufferObjectManager vertexBufferObjectManager = pAssetsManager.getVBOM();
			Sprite spriteSlice = new Sprite(0, 0, textureSlice, vertexBufferObjectManager);
			spriteSlice.setWidth(1024);
			spriteSlice.setHeight(1024);
			
			spriteSlice.setPosition(pAssetsManager.getItems(0).indexOf(texture) * spriteSlice.getWidth(), 0);
			attachChildOnLayer(spriteSlice,0);
			mMapSlices.add(spriteSlice);
			mSceneHeight = spriteSlice.getHeight();
			mSceneWidth += spriteSlice.getWidth();
		}
		
		
		mSceneCenterX = mSceneWidth / 2;
		mSceneCenterY = mSceneHeight / 2;
		
		// The zoom makes the map fill the screen on the tighter axis: on an 800 by 480 screen with
		// a 4096 by 1024 scene, heightFactor is 0.469 and widthFactor 0.195, so the zoom is 0.469
		// and the map height fills the screen.
		float heightFactor = dimm.getScreenHeight() / mSceneHeight;
		float widthFactor = dimm.getScreenWidth() / mSceneWidth;
		
		mLastZoomFactor = Math.max(heightFactor, widthFactor);
		
		// Kept so resetCameraZoomFactor can return to this zoom; the camera size recorded here,
		// before any zoom is applied, is the reference computeY measures height changes against.
		minZoomFactor=mLastZoomFactor;
		mMaxCameraHeight=mCamera.getHeight();
		mMaxCameraWidth=mCamera.getWidth();
		
		// Must come after the slice loop, because button positions scale by mSceneWidth and
		// mSceneHeight, and before the middle-point loop below, which reads the mWorldMapInfo
		// loaded here.
		addLevelDots(pContext, pAssetsManager, pDBHelper);
		
		addDifficultyButtons(pHUD, pAssetsManager);
		
		// Cloud start positions and travel times depend on the scene size computed above.
		addClouds();
		
		// cloud that fades in between two snap points
		mCloud = new Cloud(pAssetsManager.getTiledTextureRegion(WorldSelectAssets.tiled.clouds), pAssetsManager.getVBOM());
		// At 2.5 times the screen and scaled about its centre, the fade cloud still covers the
		// screen when mCloudHandler scales it by 1 over its alpha.
		mCloud.setHeight(2.5f*dimm.getScreenHeight());
		mCloud.setWidth(2.5f*dimm.getScreenWidth());
		mCloud.setScaleCenter(mCloud.getWidth() / 2, mCloud.getHeight() / 2);
		mCloud.setPosition(dimm.getScreenWidth()/2f - mCloud.getWidth()/2, dimm.getScreenHeight()/2f - mCloud.getHeight() / 2);
		
		// Invisible until mCloudHandler raises its alpha while the camera is between two snap
		// points.
		mCloud.setAlpha(0);
		
		mMiddlePoints=new ArrayList<Point>();
		// Creates one midpoint per neighbouring pair of snap points, using their x values as
		// stored in the map info; snap points at 500 and 1500 give a midpoint at 1000. N snap
		// points give N minus 1 midpoints, so mCloudHandler can read snap point i plus 1 for every
		// midpoint index i.
		for(int i=0; i<mWorldMapInfo.getSnapPoints().size()-1; i++)
		{
			float pointL=mWorldMapInfo.getSnapPoints().get(i).getX();
			float pointR=mWorldMapInfo.getSnapPoints().get(i+1).getX();
			mMiddlePoints.add(new Point((pointL+pointR)/2,0));
		}
		
		// Sized from px._100mydp for now; addMyFace resizes it to the level button it lands on.
		mMyFaceContainer=new MyFaceContainer("0", px._100mydp, px._100mydp, pAssetsManager);
		myFaceMovedOut=false;
		myFaceMovedIn=false;
		
		// The context must be a SocialGameActivity here and, inside these methods, a
		// MainMenuActivity, or the casts throw ClassCastException.
		addFriendsFaces((SocialGameActivity) pContext);
		addMyFace((SocialGameActivity) pContext);
		
	}

	
	
	/**
	 * Adds the difficulty buttons.
	 *
	 * @param pHUD the hUD
	 * @param pAssetsManager the assets manager
	 */
	public void addDifficultyButtons(HUD pHUD, AssetsManager pAssetsManager)
	{
		// Ordered easy, normal, hard; below, the button at position difficulty_2.ordinal() is
		// checked as the current difficulty.
		ITextureRegion[] difficultyTextures={pAssetsManager.getTextureRegion("flag_easy.png"),pAssetsManager.getTextureRegion("flag_normal.png"),pAssetsManager.getTextureRegion("flag_hard.png")};
		List<ITextureRegion> textureList=Arrays.asList(difficultyTextures);
		
		mDifficultyButtonsContainer = new DifficultyButtonsContainer(textureList, pAssetsManager.getSound("menu_button.mp3"), pAssetsManager.getVBOM(), new OnDifficultyButtonsClickListener());
		// Centred at a quarter of the screen width; only 63 percent of its height is above the
		// bottom edge, and the rest lies below the screen.
		mDifficultyButtonsContainer.setPosition(dimm.getScreenWidth() / 4f - mDifficultyButtonsContainer.getWidth() / 2, dimm.getScreenHeight() - (mDifficultyButtonsContainer.getHeight() * 0.63f));
		
		if(pHUD != null) {
			pHUD.attachChild(mDifficultyButtonsContainer);
			mDifficultyButtonsContainer.manageSelfTouchAreas(pHUD, true);
		}
		// check the button of the current difficulty
		(mDifficultyButtonsContainer.getButtons().get(difficulty_2.ordinal())).check();

	}

	
	/**
	 * Adds the clouds.
	 */
	public void addClouds()
	{
		// Places thirty clouds at random x across the whole scene and random y in its top third;
		// each one, when done, recycles itself and spawns a replacement, so the count stays at
		// thirty.
		for(int i = 0; i < 30; i++) {
			addCloud(mRandom.nextFloat() * mSceneWidth, mRandom.nextFloat() * mSceneHeight / 3);
		}
	}
	
	/**
	 * Adds the cloud.
	 */
	public void addCloud()
	{
		// Replacements start at the first slice's x, the scene's left edge, and addCloud(float,
		// float) shifts them further left by their width, so they drift in from off the map.
		addCloud(mMapSlices.get(0).getX(), mRandom.nextFloat() * mSceneHeight / 3);
	}
	
	/**
	 * Adds the cloud.
	 *
	 * @param pX the x
	 * @param pY the y
	 */
	public void addCloud(float pX, float pY)
	{
		Cloud cloud = mPoolManager.obtainItem(Cloud.class);
		
		// Shifting by the scaled width puts the cloud's right edge at pX.
		cloud.setPosition(pX - cloud.getWidthScaled(), pY);
		
		// Duration scales with the distance to the right scene edge, at 15 to 75 seconds per 1024
		// units, so speed is random but does not depend on the start. Starting at x -200 in a 4096
		// wide scene, way is 4296 and the move lasts about 63 to 315 seconds; the end x works out
		// to mSceneWidth.
		float way = Math.abs(mSceneWidth - cloud.getX());
		
		cloud.registerEntityModifier(new MoveModifier((mRandom.nextFloat() * 60 + 15) * way / 1024, cloud.getX(), cloud.getX() + (mSceneWidth - cloud.getX()), cloud.getY(), cloud.getY(), new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				// recycle the cloud and start a new one from the left edge
				mPoolManager.recycleItem((Cloud) pItem);
				addCloud();
			} 
		}));

		// A cloud reused from the pool may still be attached; attaching only when it has no parent
		// avoids attaching it twice.
		if(!cloud.hasParent()) {
			attachChildOnLayer(cloud, worlds_scene_layers.CLOUDS);
		}
	}
	
	
	/**
	 * The m cloud handler.
	 */
	public IUpdateHandler mCloudHandler = new IUpdateHandler() {
		@Override
		public void onUpdate(final float pSecondsElapsed) {
			// Outside every snap-point pair no branch runs, and the cloud keeps its last alpha and
			// scale.
			float mAlpha=0;
			
			// Scrolling moves the scene rather than the camera, so the camera centre minus the
			// scene's position gives the point under the camera in scene coordinates.
			float[] cameraCoordsOnScene = { Math.abs(mCamera.getCenterX() - WorldSelectScene.this.getX()), Math.abs(mCamera.getCenterY() - WorldSelectScene.this.getY())};
			
			for(int i=0; i<mMiddlePoints.size(); i++)
			{
				float borderL=mWorldMapInfo.getSnapPoints().get(i).getX();
				float borderR=mWorldMapInfo.getSnapPoints().get(i+1).getX();
				if(MathUtils.isInBounds(borderL, borderR, cameraCoordsOnScene[0]))
				{
					float pointm=mMiddlePoints.get(i).getX();
					// With snap points at 500 and 1500 and the midpoint at 1000, a camera x of 750
					// gives alpha 0.5, and one of 1250 gives 1 minus 0.5, also 0.5; alpha peaks at
					// 1 on the midpoint.
					if(cameraCoordsOnScene[0]<=pointm)
					{
						// left half: alpha rises towards the middle point
						mAlpha=(cameraCoordsOnScene[0]-mWorldMapInfo.getSnapPoints().get(i).getX())/(mMiddlePoints.get(i).getX()-mWorldMapInfo.getSnapPoints().get(i).getX());	
					}

					else if(cameraCoordsOnScene[0]>mMiddlePoints.get(i).getX())
					{
						// right half: alpha falls towards the next snap point
						mAlpha=1 - ((cameraCoordsOnScene[0]-mMiddlePoints.get(i).getX())/(mWorldMapInfo.getSnapPoints().get(i+1).getX()-mMiddlePoints.get(i).getX()));
					}
						
					mCloud.setAlpha(mAlpha);
					// Scale is the inverse of alpha, so the cloud is drawn larger while faint and
					// shrinks to its set size when fully opaque; alpha 0.5 doubles it.
					mCloud.setScale(1/mAlpha);
				}
			}
		}

		@Override
		public void reset() {

		}
	};

	
	/**
	 * Adds the level dots.
	 *
	 * @param pContext the context
	 * @param pAssetsManager the assets manager
	 * @param pDBHelper the db helper
	 */
	public void addLevelDots(Context pContext, AssetsManager pAssetsManager, DBHelper pDBHelper) {
		InputStreamReader isr = null;

		try {
			// A failed open is only logged.
			isr = new InputStreamReader(pContext.getAssets().open("info/worlds_map_info.json"));
		} catch (IOException e) {
			Debug.e(e.getMessage());
		}
		
		// The parsed info supplies level points, snap points and zone borders in the map's design
		// coordinates, which transformPoint scales to the scene.
		mWorldMapInfo = GsonHelper.getNewInstance().fromJson(isr, WorldMapInfo.class);
		StreamUtils.close(isr);

		for(Point point : mWorldMapInfo.getPoints()) {
			
			final int index = mWorldMapInfo.getPoints().indexOf(point);
		

			// Five levels per world: point index 12 is world 2, level 2, the same split that
			// onDifficultyChanged and the database lookups use.
			final int world=index/5;
			final int level=index%5;

			LevelButton levelButton = new LevelButton(index, pAssetsManager.getTiledTextureRegion(WorldSelectAssets.tiled.fancy_levels_dots), 
					pAssetsManager.getTextureRegion("loading_1.png"), pAssetsManager.getTiledTextureRegion(WorldSelectAssets.tiled.shields), 
					pAssetsManager.getTextureRegion("particleSparkle.png"), pAssetsManager.getSound("menu_button.mp3"), pDBHelper, pAssetsManager.getVBOM()) {

				@Override
				public void onDifficultyChanged(difficulty pDifficulty) {
					// Locked levels show no stars but still take part in the faces animation
					// below.
					if(!pDBHelper.getLevelProgress(world, level).isLocked()) {
						// The star count comes from the button's position in the menu item list,
						// split by five the same way as index, for the newly chosen difficulty.
						this.throwStars(WorldSelectScene.this.mDBHelper.getLevelProgress(WorldSelectScene.this.getMenuItems().indexOf(this) / 5, WorldSelectScene.this.getMenuItems().indexOf(this) % 5).getStars(difficulty.values()[pDifficulty.ordinal()]), null);
					}
					
					// Every level button registers such a listener on a difficulty change, so the
					// myFaceMovedOut and myFaceMovedIn flags keep the player's own face from
					// moving out or in more than once per change.
					throwFacesMoments(new LevelButton.IStarsModifierListener() {

						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							changeFacesFadeOut(WorldSelectScene.this);
							if(!WorldSelectScene.this.myFaceMovedOut){
								WorldSelectScene.this.myFaceMovedOut=true;
								WorldSelectScene.this.mMyFaceContainer.moveOut();
							}
						}
						@Override
						public void onModifierMiddle(IModifier<IEntity> pModifier, IEntity pItem) {
							
							changeFacesFadeIn(WorldSelectScene.this, pDifficulty.ordinal());

							if(!WorldSelectScene.this.myFaceMovedIn){
								// The player's face goes to the button of the highest level
								// reached on the now-current difficulty, which the click handler
								// has already stored in difficulty_2.
								int lvlReachedNow = pDBHelper.getMaxLevelReached(difficulty_2);
								LevelButton button= (LevelButton) WorldSelectScene.this.getMenuItemByIndex(lvlReachedNow);

								WorldSelectScene.this.myFaceMovedIn=true;
								WorldSelectScene.this.mMyFaceContainer.moveIn(button);
							}
						}
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							// At the end of the animation the difficulty buttons come back, and a
							// new difficulty click is accepted again.
							WorldSelectScene.this.mDifficultyButtonsContainer.enableAll();
							WorldSelectScene.this.starsRunning=false;
							
						}
						
					});
				}
			};
			
			levelButton.setWidth(110);
			levelButton.setHeight(110);

			// Buttons are centred on the point after it is scaled to scene coordinates, and the
			// dot's tile frame is then chosen by world.
			levelButton.setPosition(transformPoint(point).getX() - levelButton.getWidth() / 2, transformPoint(point).getY() - levelButton.getHeight() / 2);
			((AnimatedSprite) levelButton.getIAreaShape()).setCurrentTileIndex(world);

			// Locked levels are disabled, so they can't be tapped.
			levelButton.setEnabled(!pDBHelper.getLevelProgress(world, level).isLocked());
			addMenuItemOnLayer(levelButton, worlds_scene_layers.LEVEL_BUTTONS);

			levelButton.changeFaces(this);
		}

		ArrayList<Point> borders = mWorldMapInfo.getZoneBorders();
		
		// Each zone border starts a snap rectangle that reaches to the next border, or for the
		// last one to the scene's right edge, all at full scene height; with borders at scene x 0,
		// 1024, 2048 and 3072 in a 4096 wide scene, each rectangle is 1024 wide. findRectangle
		// turns rectangle i into map index i.
		for(int i = 0; i < borders.size(); i++) {
			float rectangleRight;
			if(i == borders.size() - 1) {
				 rectangleRight = mSceneWidth;
			} else {
				 rectangleRight = transformPoint(borders.get(i + 1)).getX();
			}
			Rectangle rectangle = new Rectangle(transformPoint(borders.get(i)).getX(), 0, rectangleRight - transformPoint(borders.get(i)).getX(), mSceneHeight, pAssetsManager.getVBOM());
			mSnapRectangles.add(rectangle);
		}
	}


	// ===========================================================
	// Getter & Setter
	// ===========================================================

	
	/**
	 * Transform point.
	 *
	 * @param pPoint the point, left unchanged
	 * @return a new point, scaled from the map's design size to the scene
	 */
	public Point transformPoint(Point pPoint) {
		// Scales proportionally from the map info's design size: with a design width of 2000 and a
		// scene width of 4096, x 500 becomes 1024.
		return new Point(pPoint.getX() / mWorldMapInfo.getMapWidth() * mSceneWidth,
				pPoint.getY() / mWorldMapInfo.getMapHeight() * mSceneHeight);
	}

	/**
	 * Manage self hud items.
	 *
	 * @param pHUD the HUD
	 * @param pEnabled the enabled
	 */
	public void manageSelfHUDItems(HUD pHUD, boolean pEnabled) {
		// Shows or hides the HUD controls and registers or unregisters their touch areas with
		// them, so hidden controls take no touches.
		mMapIndicators.setVisible(pEnabled);
		mMapIndicators.setRegisterSelf(pHUD, pEnabled);
		
		mDifficultyButtonsContainer.setVisible(pEnabled);
		mDifficultyButtonsContainer.manageSelfTouchAreas(pHUD, pEnabled);
	}

	/**
	 * Gets the map index.
	 *
	 * @return the map index
	 */
	public int getMapIndex() {
		return mMapIndex;
	}

	/**
	 * Sets the map index.
	 *
	 * @param pMapIndex the new map index
	 */
	public void setMapIndex(int pMapIndex) {
		mMapIndex = pMapIndex;
		// Animates to the new map; the int argument selects ScrollListener's snap overload, not
		// the one-step float overload.
		mScrollListener.moveTo(mMapIndex);
	}
	
	/* (non-Javadoc)
	 * @see org.andengine.entity.scene.Scene#onAreaTouched(org.andengine.input.touch.TouchEvent, org.andengine.entity.scene.ITouchArea, float, float)
	 */
	// ignore area touches while the scene is being scrolled
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX,
	float pTouchAreaLocalY) {
		// While a drag is in progress, touches never reach the level buttons, so a drag that
		// starts on a button does not select it.
		return (scrollingScene) ? false : super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}


	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// The base scene handles menu item touches first; every touch then clears difficulty
		// button highlights and feeds the scroll detector, and the event is always reported as
		// handled.
		super.onSceneTouchEvent(pScene, pSceneTouchEvent);
		mDifficultyButtonsContainer.unselectAllButtons();
		mScrollDetector.onTouchEvent(pSceneTouchEvent);
		return true;
	}

	/**
	 * Find rectangle.
	 *
	 * @return the int
	 */
	public int findRectangle() {

		// Same camera-to-scene conversion as mCloudHandler.
		float[] cameraCoordsOnScene = { Math.abs(mCamera.getCenterX() - WorldSelectScene.this.getX()), Math.abs(mCamera.getCenterY() - WorldSelectScene.this.getY())};

		for(Rectangle rectangle : mSnapRectangles) {
			// The first rectangle containing the point wins.
			if(rectangle.contains(cameraCoordsOnScene[0], cameraCoordsOnScene[1])) {
				return mSnapRectangles.indexOf(rectangle);
			}
		}

		// If no rectangle holds the camera centre, for example left of the first zone border, the
		// current map stays selected.
		return mMapIndex;
	}

	/**
	 * The Class OnDifficultyButtonsClickListener.
	 */
	public class OnDifficultyButtonsClickListener implements MenuScene.IOnMenuItemClickListener {

		@Override
		public boolean onMenuItemClicked(final Scene pMenuScene, final IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
			// Clicking the current difficulty, or any difficulty while the stars animation runs,
			// is refused.
			if((pMenuItem.getID() == difficulty_2.ordinal()) || (starsRunning)) return false;
			
			((DifficultyButton)pMenuItem).getOnSelectedSound().play();
			
			// Set here and cleared, together with re-enabling the buttons, only in the faces
			// animation's finish callback registered in addLevelDots.
			starsRunning=true;

			mDifficultyButtonsContainer.disableAll();
			mDifficultyButtonsContainer.setActiveButton(pMenuItem.getID());
			// Re-snaps the scene to the current map before the level buttons replay their stars
			// and faces.
			mScrollListener.moveTo(mMapIndex);
			
			// difficulty_2 is a static field shared through S.game; it is set before the loop
			// because the face listeners and addMyFace read it.
			difficulty_2=difficulty.values()[pMenuItem.getID()];
			for(IMenuItem levelButton: getMenuItems())
			{
				((LevelButton)levelButton).onDifficultyChanged(difficulty_2);
			}
			
			// Reset so the face listeners move the player's face out and back in once for this
			// change.
			myFaceMovedOut=false;
			myFaceMovedIn=false;
			
			// The callback receives the new difficulty's ordinal.
			if(mCallback != null) {
				mCallback.onCallback(pMenuItem.getID());
			}

			String toastText;
			// The message follows the ID, 0 to 2 in difficulty order; any other ID takes the
			// default text.
			switch(pMenuItem.getID()) {
				case 0: 
					toastText = "Demons now have 50% Health!"; 
					break;
					
				case 1: 
					toastText = "Demons now have 100% Health!"; 
					break;
					
				case 2: 
					toastText = "Demons now have 150% Health!"; 
					break;
					
				default: 
					toastText = "Demons how have 100% Health!"; 
					break;
			}
			
			// Copied to a final local so the Runnable can capture it.
			final String final_toastText = toastText;

			((Activity) mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// runOnUiThread makes sure the Toast is created on Android's UI thread,
					// whatever thread delivers the click.
					Toast.makeText(mContext, final_toastText, Toast.LENGTH_SHORT).show();
				}
			});
			
			return true;
		}
	}

	/**
	 * The Class OnMapIndicatorClickListener, scrolls to the clicked map.
	 */
	public class OnMapIndicatorClickListener implements MapIndicators.IOnIndicatorClickListener {


		@Override
		public boolean onIndicatorClick(MapIndicators pMapIndicator, ArrayList<AnimatedSprite> pIndicators, AnimatedSprite pIndicator) {
			// An indicator's position in the list is taken as the map index to snap to.
			mScrollListener.moveTo(pIndicators.indexOf(pIndicator));
			return true;
		}

	}

	/**
	 * The Class ScrollListener.
	 */
	protected class ScrollListener implements ScrollDetector.IScrollDetectorListener {

		/** The m touch start time. */
		long mStartTouchTime;

		/** The m sum distance x. */
		float mSumDistanceX, mSumDistanceY, mLastDistanceX;

		/**
		 * Compute x.
		 *
		 * @param pDistanceX the distance x
		 * @return the float
		 */
		private float computeX(float pDistanceX) {
			// Drag distances are divided by 0.85 times the zoom, so at zoom 0.469 one screen pixel
			// moves the scene about 2.5 units.
			float zoomFactor = ((ZoomCamera) mCamera).getZoomFactor();
			// rightBorder is the largest allowed scene x, where the scene's left edge meets the
			// camera's left edge; leftBorder is the smallest, where the scene's right edge meets
			// the camera's right edge.
			float rightBorder = mCamera.getCenterX() - mCamera.getWidth() / 2;
			float leftBorder = mCamera.getCenterX() + mCamera.getWidth() / 2 - mSceneWidth;
			return MathUtils.bringToBounds(leftBorder, rightBorder, getX() + pDistanceX / (0.85f * zoomFactor));
		}

		/**
		 * Compute y.
		 *
		 * @param pDistanceY the distance y
		 * @return the float
		 */
		private float computeY(float pDistanceY) {
			float zoomFactor = ((ZoomCamera) mCamera).getZoomFactor();
			// deltaHeight is half the difference between the camera height recorded in the
			// constructor and its current height. The scene's y is kept between mMaxCameraHeight
			// minus that margin minus mSceneHeight, and the margin itself.
			float deltaHeight=(Math.abs(mMaxCameraHeight - mCamera.getHeight())/2);
			float topBorder=mMaxCameraHeight - deltaHeight - mSceneHeight;
			float bottomBorder = 0 + deltaHeight;
			return MathUtils.bringToBounds(topBorder, bottomBorder, getY() + pDistanceY / (0.85f * zoomFactor));
		}

		/**
		 * Moves one map back for a positive direction, one map forward otherwise.
		 *
		 * @param direction the direction
		 */
		public void moveTo(float direction) {
			int position;
			// A positive summed distance steps back one map and anything else steps forward one;
			// the result is clamped to 0..3 and written back before snapping.
			if(direction > 0) {
				position = --mMapIndex;
			} else {
				position = ++mMapIndex;
			}
			
			
			if(position < 0) position = 0;
			if(position > 3) position = 3;
			mMapIndex=position;
			
			// The int argument calls the snap overload below, not this one.
			moveTo(position);
		}
		

		/**
		 * Move to.
		 *
		 * @param pSnapPosition the snap position
		 */
	public void moveTo(int pSnapPosition) {
		((ZoomCamera) mCamera).setBounds(0, 0, mSceneWidth, mSceneHeight);
		((ZoomCamera) mCamera).setBoundsEnabled(true);
		
		
		// The index is taken as given; callers clamp it, and an index with no snap point only logs
		// the exception and leaves delta at 0, so the scene does not move.
		mMapIndex=pSnapPosition;

		
		Scene world= WorldSelectScene.this;
		float[] cameraCoordsOnScene = { Math.abs(mCamera.getCenterX() - world.getX()), Math.abs(mCamera.getCenterY() - world.getY()) };
		
		float delta=0;
		try{
			// delta is how far the point under the camera lies right of the target snap point in
			// scene coordinates; moving the scene right by that much brings the snap point under
			// the camera centre. With the camera at scene x 3000 and the snap point at 1024, delta
			// is 1976.
			delta=cameraCoordsOnScene[0]-transformPoint(mWorldMapInfo.getSnapPoints().get(pSnapPosition)).getX();
		}
		catch(IndexOutOfBoundsException e)
		{
			Debug.e(e);
		}

		float rightBorder = mCamera.getCenterX() - mCamera.getWidth() / 2;
		float leftBorder = mCamera.getCenterX() + mCamera.getWidth() / 2 - mSceneWidth;

		// Clamped the same way as computeX, so the slide never shows space beyond the map's ends.
		float newX=MathUtils.bringToBounds(leftBorder, rightBorder, world.getX() + delta);
		
		// Slides over 0.7 seconds with a circular ease-out; onScrollStarted clears this modifier
		// if a new drag begins.
		world.registerEntityModifier(new MoveModifier(0.70f, world.getX(), newX, world.getY(), world.getY(), EaseCircularOut.getInstance()));

		// The indicators follow the index at once, before the slide ends.
		mMapIndicators.setActiveIndicator(mMapIndex);
	}

		/* (non-Javadoc)
		 * @see org.andengine.input.touch.detector.ScrollDetector.IScrollDetectorListener#onScrollStarted(org.andengine.input.touch.detector.ScrollDetector, int, float, float)
		 */
		@Override
		public void onScrollStarted(final ScrollDetector pScrollDetector, final int pPointerID, final float pDistanceX, final float pDistanceY) {
			// Stops any running snap slide, so the drag starts from the scene's current position.
			clearEntityModifiers();
			setPosition(computeX(pDistanceX), getY());
			mSumDistanceY = 0;
			mSumDistanceX = 0;
			scrollingScene = true;
			// The start time decides in onScrollFinished between a quick swipe and a slow drag.
			mStartTouchTime = System.currentTimeMillis();
		}

		/* (non-Javadoc)
		 * @see org.andengine.input.touch.detector.ScrollDetector.IScrollDetectorListener#onScroll(org.andengine.input.touch.detector.ScrollDetector, int, float, float)
		 */
		@Override
		public void onScroll(final ScrollDetector pScrollDetector, final int pPointerID, final float pDistanceX, final float pDistanceY) {
			setPosition(computeX(pDistanceX), getY());
			// Sums are reset at each scroll start; only the x sum is used to choose the swipe
			// direction.
			mSumDistanceX += pDistanceX;
			mSumDistanceY += pDistanceY;		
			mLastDistanceX = pDistanceX;
		}

		/* (non-Javadoc)
		 * @see org.andengine.input.touch.detector.ScrollDetector.IScrollDetectorListener#onScrollFinished(org.andengine.input.touch.detector.ScrollDetector, int, float, float)
		 */
		@Override
		public void onScrollFinished(final ScrollDetector pScrollDetector, final int pPointerID, final float pDistanceX, final float pDistanceY) {

			// Applies the final distance before snapping, so the snap is measured from where the
			// finger left the scene.
			setPosition(computeX(pDistanceX), getY());
		
			// a short swipe flips one map, a long drag snaps to the map under the camera
			if(System.currentTimeMillis() - mStartTouchTime < 300) {
				
				// A quick touch must travel more than mydp(50) horizontally to count as a swipe;
				// the float argument selects the one-step overload, so a positive x sum goes back
				// one map.
				if (Math.abs(mSumDistanceX) > mydp(50))
				{
					moveTo(mSumDistanceX);
				}
				else moveTo(mMapIndex);
			} else {
				moveTo(findRectangle());
			}
			mStartTouchTime = 0;
			// Clearing the flag lets level buttons receive touches again.
			scrollingScene = false;
		}
	}

	/* (non-Javadoc)
	 * @see com.bravalix.towerdefense.social.ILoginObserver#onLoginStateChanged(com.bravalix.towerdefense.social.SocialGameActivity, com.facebook.Session, com.bravalix.towerdefense.social.LoginManager.State)
	 */
	@Override
	public void onLoginStateChanged(SocialGameActivity pActivity, Session pSession, LoginManager.State pState) {
		if(!pState.isClosed() && pState.isOpened()) {}

		// Friend faces are rebuilt only when the session is open.
		if(pState.isOpened()) {
			addFriendsFaces(pActivity);
		}
	}

	/**
	 * Adds the friends faces.
	 *
	 * @param pActivity the activity
	 */
	public void addFriendsFaces(SocialGameActivity pActivity) {

		// All faces are cleared first, so repeated calls, such as after each login, do not stack
		// duplicates.
		for(IMenuItem button : getMenuItems()) {
			((LevelButton) button).clearFaces();
		}
		
		for(final difficulty difficultyFaceAttach : difficulty.values()) {
			// For every difficulty, each friend gets a face of their own on the level button at
			// their highest level reached in that difficulty, inside the faces group for that
			// difficulty, ranked by their score cast to int.
			for(final FacebookUser facebookUser : ((TowerDefenseApplication) pActivity.getApplication()).getFriendsManager().getFriends()) {

			
				final FriendFaceContainer friendFaceContainer = new FriendFaceContainer(facebookUser.getId(), 0, 0, ((MainMenuActivity) pActivity).getAssetsManager());
				((LevelButton) getMenuItemByIndex(facebookUser.getPublicData().getMaxLevelReached(difficultyFaceAttach))).getFacesContainer(difficultyFaceAttach.ordinal()).addFace(friendFaceContainer, (int) facebookUser.getScore());

				((MainMenuActivity) pActivity).getFriendsImagesWorker().getImage(facebookUser.getId(), new ImageDownloadAsync.IImageRequestListener() {
					@Override
					public void onSuccess(ITextureRegion pFacebookUserFace) {
						// Each face starts without a picture; the downloaded texture is set only
						// when the request succeeds.
						friendFaceContainer.setFaceTexture(pFacebookUserFace);
					}
				});

			}
		}
		
		
		for(IMenuItem button : getMenuItems()) {
			((LevelButton) button).changeFaces(this);
			((LevelButton) button).getFacesContainer().collapse();
		}
		
	}
	
	
	/**
	 * Adds the my face.
	 *
	 * @param pActivity the activity
	 */
	public void addMyFace(SocialGameActivity pActivity) {
		((MainMenuActivity)pActivity).getFriendsImagesWorker().getImage(pActivity.getDBHelper().getMyFacebookID(), new ImageDownloadAsync.IImageRequestListener() {
			@Override
			public void onSuccess(ITextureRegion pFacebookUserFace) {
				// The player's face lands on the button of the highest level reached on the
				// current difficulty, read when the image arrives rather than when it was
				// requested.
				LevelButton lvl = ((LevelButton) getMenuItemByIndex(pActivity.getDBHelper().getMaxLevelReached(difficulty_2)));
				
				mMyFaceContainer.setFaceTexture(pFacebookUserFace);
				
				// The face takes that button's size and starts fully transparent before
				// MyFaceContainer moves it in.
				mMyFaceContainer.setWidth(lvl.getWidth());
				mMyFaceContainer.setHeight(lvl.getHeight());
				
				mMyFaceContainer.setAlpha(0);
				mMyFaceContainer.moveIn(lvl);
				
				// A repeated success callback must not attach the container a second time.
				if(!mMyFaceContainer.hasParent()) attachChildOnLayer(mMyFaceContainer, worlds_scene_layers.MY_FACE);
			}
		});
	}
	
	
	
	/**
	 * Reset camera zoom factor.
	 */
	public void resetCameraZoomFactor() {
		((ZoomCamera) mCamera).setBounds(0, 0, mSceneWidth, mSceneHeight);
		((ZoomCamera) mCamera).setBoundsEnabled(true);
		// Bounds match the scene, the camera is centred on the screen, and the zoom returns to the
		// value set in the constructor.
		mCamera.setCenter(dimm.getScreenWidth() / 2f, dimm.getScreenHeight() / 2f);
		((ZoomCamera) mCamera).setZoomFactor(minZoomFactor);
		
		// Only the first reset snaps to the starting map; later resets leave the scene where it
		// was.
		if(mFirstEntrance) {
			mFirstEntrance = false;
			
			mScrollListener.moveTo(mMapIndex);

		}
	}
}
