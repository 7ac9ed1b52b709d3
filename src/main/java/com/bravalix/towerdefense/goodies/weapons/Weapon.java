/*
 * Abstract pooled sprite base for placeable weapons. It holds the armed and to-be-removed flags,
 * the explosion sound and a Random for subclasses. It also holds a touch listener that receives
 * every area touch together with the weapon. Subclasses decide what arm() does, while onObtain
 * sizes the weapon to one tile and onRecycle clears both flags.
 */
package com.bravalix.towerdefense.goodies.weapons;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.pools.IRecyclable;
import com.bravalix.towerdefense.tools.extensions.Sound;

import java.util.Random;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import android.opengl.GLES20;

public abstract class Weapon extends AnimatedSprite implements IRecyclable {


	protected boolean armed = false, toBeRemoved = false;
	protected Random mRandom = new Random();
	protected IOnAreaTouchListener mIOnAreaTouchListener;

	protected Sound mExplosionSound;
	
	public Weapon(ITiledTextureRegion pTiledTextureRegion, Sound pSound, VertexBufferObjectManager pVertexBufferObjectManager, IOnAreaTouchListener pIOnAreaTouchListener) {
		super(0, 0, pTiledTextureRegion, pVertexBufferObjectManager);

		mIOnAreaTouchListener = pIOnAreaTouchListener;
		
		mExplosionSound = pSound;
		
		setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		// With culling disabled, the sprite is drawn even when its bounds fall outside the camera.
		setCullingEnabled(false);
		
	}

	@Override
	public void animate(long pFrameDurationEach) {

		// Single-tile textures have no frames to cycle through, so animation is skipped for them.
		if(getTileCount() > 1)
			super.animate(pFrameDurationEach);
	}
	
	
	@Override
	public void poolDispose() {

		
	}
	
	@Override
	public void onObtain() {

		setWidth(S.dimm.tile_width);
		setHeight(S.dimm.tile_height);
		
	}

	
	@Override
	public void onRecycle() {
			
		setArmed(false);
		setToBeRemoved(false);
		
	}
	
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

		
		// A listener must be set; with a null listener this call throws a NullPointerException.
		return mIOnAreaTouchListener.onAreaTouched(this, pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		
	}

	
	
	public boolean isToBeRemoved() {
		return toBeRemoved;
	}

	public void setToBeRemoved(boolean toBeRemoved) {
		this.toBeRemoved = toBeRemoved;
	}
	
	public boolean isArmed() {
		return armed;
	}
	
	public void setArmed(boolean armed) {
		this.armed = armed;
	}
	
	public IOnAreaTouchListener getIOnAreaTouchListener() {
		return mIOnAreaTouchListener;
	}
	
	public void setIOnAreaTouchListener(IOnAreaTouchListener ponAreaTouchListener) {
		mIOnAreaTouchListener = ponAreaTouchListener;
	}
	
	
	public abstract void arm();
	
	
	/**
	 * Lets the owner handle a weapon's touches without subclassing it; the weapon passes itself,
	 * so one listener can serve many weapons.
	 */
	public interface IOnAreaTouchListener {

		
		/**
		 * @return <code>true</code>, if the event is to be consumed and not be passed any further to other entities.
		 */
		public boolean onAreaTouched(final Weapon pWeapon, final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY);
		
	}


}
