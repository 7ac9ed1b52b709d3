/*
 * Draws a level button with three pooled stars above it and one faces container per difficulty,
 * all attached as children. The constructor reads the level's progress to light stars, and later
 * calls replay star and face animations. throwStars fades the current stars out one by one, swaps
 * in fresh stars from the pool, then fades those in one by one, reporting start, middle and finish
 * through an IStarsModifierListener. Replaced stars are queued in a list and handed back to the
 * pool on the next update pass, not inside the modifier callback that replaced them. The faces
 * containers share one active index; only the active one is kept as a scene touch area.
 */
package com.bravalix.towerdefense.tools.buttons;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.data.DBHelper;
import com.bravalix.towerdefense.menus.worldselect.Star;
import com.bravalix.towerdefense.menus.worldselect.UsersFacesContainer;
import com.bravalix.towerdefense.pools.PoolManager;
import com.bravalix.towerdefense.tools.extensions.Sound;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public abstract class LevelButton extends AnimatedButton {
	/**
	 * Runs every frame: returns each queued star to the pool, then empties the queue so no star is
	 * recycled twice.
	 */
	private IUpdateHandler mRecycler = new IUpdateHandler() {	
		@Override
		public void onUpdate(float pSecondsElapsed) {
			for(Star star : mRecycledStars) {
				mPoolManager.recycleItem(star);
			}
			
			mRecycledStars.clear();
		}
		
		@Override
		public void reset() {}
	};
	
	private Star[] mStars;
	private PoolManager mPoolManager;
	private ArrayList<Star> mRecycledStars;
	
	private UsersFacesContainer[] mUsersFacesContainers;
	/**
	 * Index into mUsersFacesContainers, matching a difficulty ordinal.
	 */
	private int mActiveFriendsFacesContainer;
	
	public LevelButton(int pID, ITiledTextureRegion pButtonTextureRegion, ITextureRegion pLoadingTexture, ITiledTextureRegion pStarTextureRegion, ITextureRegion pLittleStarTextureRegion, Sound pButtonSound, DBHelper pDBHelper, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pID, pButtonTextureRegion, pButtonSound, pVertexBufferObjectManager);
		
		mStars = new Star[3];
		mPoolManager = new PoolManager();
		mPoolManager.registerNewPool(new Star(pStarTextureRegion, pLittleStarTextureRegion, pVertexBufferObjectManager));
		
		mRecycledStars = new ArrayList<Star>();
		
		for(int i = 0; i < 3; i++) {
			mStars[i] = mPoolManager.obtainItem(Star.class);
			mStars[i].setCurrentTileIndex(0);
			// Rotations come out as -20, 0 and 20 degrees, fanning the three stars.
			mStars[i].setRotation(20 * i - 20);
			// The ID is split into pID / 5 and pID % 5, so ID 12 reads progress (2, 2); stars stay
			// hidden while that level is locked.
			mStars[i].setVisible(!pDBHelper.getLevelProgress(pID / 5, pID % 5).isLocked());
			attachChild(mStars[i]);
		}
		
		scaleStars();
		
		animateStars(pDBHelper.getLevelProgress(pID / 5, pID % 5).getStars(S.game.difficulty_2));
		
		registerUpdateHandler(mRecycler);
		
		// One container per difficulty value, so a difficulty's ordinal selects its container.
		mUsersFacesContainers = new UsersFacesContainer[S.difficulty.values().length];
		
		for(int i = 0; i < mUsersFacesContainers.length; i++) {
			mUsersFacesContainers[i] = new UsersFacesContainer(getWidth(), getHeight(), pLoadingTexture, pVertexBufferObjectManager);
			mUsersFacesContainers[i].setPosition(getWidth(), 0f);
			mUsersFacesContainers[i].setAlpha(0f);
			mUsersFacesContainers[i].setVisible(false);
			
			Color faceColor = Color.RED;
			
			if(i == 0) {
				faceColor = Color.RED;
			}
			else if(i == 1) {
				faceColor = Color.GREEN;
			}
			else if(i == 2) {
				faceColor = Color.BLUE;
			}
			
			attachChild(mUsersFacesContainers[i]);
		}
		
		mActiveFriendsFacesContainer = S.game.difficulty_2.ordinal();
	}
	
	/**
	 * Sizes each star to 75% of the button, then places them around its top edge. For a 100x100
	 * button the stars are 75x75 at (-50, -56.25), (12.5, -87.5) and (75, -56.25): the middle star
	 * sits highest and the outer two overhang the sides by half a button width.
	 */
	public void scaleStars() {
		for(int i = 0; i < 3; i++) {
			mStars[i].setWidth(0.75f * getWidth());
			mStars[i].setHeight(0.75f * getHeight());
		}
		
		mStars[0].setPosition(-getWidth() / 2.f, -0.75f * mStars[0].getHeight());
		mStars[1].setPosition(getWidth() / 2.f - mStars[1].getWidth() / 2.f, -getHeight() / 2.f - mStars[1].getHeight() / 2.f);
		mStars[2].setPosition(1.5f * getWidth() - mStars[2].getWidth(), -0.75f * mStars[2].getHeight());
	}
	
	/**
	 * Timing only: onModifierStarted fires at once with nulls, onModifierMiddle after 0.75 s, and
	 * onModifierFinished after a further 0.75 s.
	 */
	public void throwFacesMoments(final IStarsModifierListener pStarsModifierListener) {
		if(pStarsModifierListener != null) {
			pStarsModifierListener.onModifierStarted(null, null);
		}
		
		registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(0.75f, new IEntityModifier.IEntityModifierListener() {	
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
					
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						if(pStarsModifierListener != null) {
							pStarsModifierListener.onModifierMiddle(pModifier, pItem);
						}
					}
				}), 
				new DelayModifier(0.75f, new IEntityModifier.IEntityModifierListener() {	
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
					
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						if(pStarsModifierListener != null) {
							pStarsModifierListener.onModifierFinished(null, null);
						}
					}
				})
		));
	}
	/**
	 * The star's user data holds its index, and the listener passes itself to the next star, so
	 * fades run in order 0, 1, 2 with a single listener.
	 */
	public void throwStars(final int pActiveStars, final IStarsModifierListener pEntityModifierListener) {
		mStars[0].setUserData(0);
		mStars[0].fadeOut(new IEntityModifier.IEntityModifierListener() {	
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				if(pEntityModifierListener != null) {
					pEntityModifierListener.onModifierStarted(pModifier, pItem);
				}
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {				
				// After star 2 fades out, the middle callback fires and the stars are replaced.
				if((Integer)pItem.getUserData() < 2) {
					mStars[(Integer)pItem.getUserData() + 1].setUserData((Integer)pItem.getUserData() + 1);
					mStars[(Integer)pItem.getUserData() + 1].fadeOut(this);
				}
				else {
					if(pEntityModifierListener != null) {
						pEntityModifierListener.onModifierMiddle(pModifier, pItem);
					}
					for(int i = 0; i < 3; i++) {
						// The old star is only queued here; mRecycler returns it to the pool on
						// the next update.
						mRecycledStars.add(mStars[i]);
						
						mStars[i] = mPoolManager.obtainItem(Star.class);
						mStars[i].setCurrentTileIndex(0);
						mStars[i].setRotation(20 * i - 20);
						// A pooled star may still be attached from earlier use, and AndEngine
						// rejects attaching an entity that already has a parent.
						if(!mStars[i].hasParent())
							attachChild(mStars[i]);
						mStars[i].setVisible(false);
					}
					scaleStars();
					
					// The new stars are hidden and lit for pActiveStars before the fade-in chain
					// shows them.
					animateStars(pActiveStars);
					
					mStars[0].setUserData(0);
					mStars[0].fadeIn(new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
						
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {							
							// Same index chain as the fade-out; onModifierFinished fires once star
							// 2 has faded in.
							if((Integer)pItem.getUserData() < 2) {
								mStars[(Integer)pItem.getUserData() + 1].setUserData((Integer)pItem.getUserData() + 1);
								mStars[(Integer)pItem.getUserData() + 1].fadeIn(this);
							}
							else {
								if(pEntityModifierListener != null) {
									pEntityModifierListener.onModifierFinished(pModifier, pItem);
								}
							}
						}
					});
				}
			}
		});
		
	}
	/**
	 * Lights only the first pStars stars (tile 1 plus animate); the rest keep their current state,
	 * so a value of 0 or less lights none and anything above 3 lights all.
	 */
	public void animateStars(int pStars) {
		for(int i = 0; i < mStars.length; i++) {
			if(i < pStars) {
				mStars[i].animate();
				mStars[i].setCurrentTileIndex(1);
			}
		}
	}
	/**
	 * Re-places the stars for the new size and keeps every faces container as wide as the button
	 * and just past its right edge.
	 */
	@Override
	public void setWidth(float pWidth) {
		super.setWidth(pWidth);
		
		scaleStars();
		
		for(UsersFacesContainer friendFaceContainer : mUsersFacesContainers) {
			friendFaceContainer.setWidth(pWidth);
			friendFaceContainer.setPosition(getWidth(), 0f);
		}
	}	
	
	@Override
	public void setHeight(float pHeight) {
		super.setHeight(pHeight);
		
		scaleStars();
		
		for(UsersFacesContainer friendFaceContainer : mUsersFacesContainers) {
			friendFaceContainer.setHeight(this.mHeight);
		}
	}	
		
	/**
	 * Removes every container from the scene's touch areas, whatever the active index.
	 */
	public void selfUnregisterContainers(Scene pScene) {	
		for(UsersFacesContainer container : mUsersFacesContainers) {
			pScene.unregisterTouchArea(container);
		}
	}
	
	/**
	 * Only the active container is left touchable; every other container gets expand().
	 */
	public void changeFaces(Scene pScene) {
		mUsersFacesContainers[mActiveFriendsFacesContainer].fadeInFaces();
		selfUnregisterContainers(pScene);
		pScene.registerTouchArea(mUsersFacesContainers[mActiveFriendsFacesContainer]);
	
		for(UsersFacesContainer container : mUsersFacesContainers) {
			if(!container.equals(mUsersFacesContainers[mActiveFriendsFacesContainer])) {
				container.expand();
			}
		}
	}
	
	/**
	 * Leaves the active index unchanged, so a following changeFaces or changeFacesFadeIn call can
	 * still reach it.
	 */
	public void changeFacesFadeOut(Scene pScene, IEntityModifier.IEntityModifierListener pModifierListener) {
		mUsersFacesContainers[mActiveFriendsFacesContainer].fadeOutFaces(pModifierListener);
		selfUnregisterContainers(pScene);
	}
	
	public void changeFacesFadeOut(Scene pScene) {
		mUsersFacesContainers[mActiveFriendsFacesContainer].fadeOutFaces();
		selfUnregisterContainers(pScene);
	}
	
	/**
	 * Does not unregister any touch area itself; it relies on an earlier changeFacesFadeOut call,
	 * without which the previous container also stays registered.
	 */
	public void changeFacesFadeIn(Scene pScene, int pActiveFacesContainer) {
		mUsersFacesContainers[pActiveFacesContainer].fadeInFaces();
		mActiveFriendsFacesContainer = pActiveFacesContainer;
		pScene.registerTouchArea(mUsersFacesContainers[mActiveFriendsFacesContainer]);
		
		for(UsersFacesContainer container : mUsersFacesContainers) {
			if(!container.equals(mUsersFacesContainers[mActiveFriendsFacesContainer])) {
				container.expand();
			}
		}
	}
	
	public void clearFaces() {
		for(UsersFacesContainer friendFaceContainer : mUsersFacesContainers) {
			friendFaceContainer.clear();
		}
	}
	
	public UsersFacesContainer getFacesContainer() {
		return mUsersFacesContainers[mActiveFriendsFacesContainer];
	}
	
	/**
	 * pIndex must be a difficulty ordinal, from 0 up to the container count minus one.
	 */
	public UsersFacesContainer getFacesContainer(int pIndex) {
		return mUsersFacesContainers[pIndex];
	}
	
	
	/**
	 * Adds a midpoint callback: in throwStars it fires between fade-out and fade-in, and in
	 * throwFacesMoments after the first delay.
	 */
	public interface IStarsModifierListener extends IEntityModifier.IEntityModifierListener {
		public void onModifierMiddle(IModifier<IEntity> pModifier, IEntity pItem);
	}
	
	public abstract void onDifficultyChanged(S.difficulty pNewDifficulty);
}
