/*
 * A camera-sized, fully transparent rectangle that holds a base layer and slides extra layers
 * sideways to fake depth. Layers attach as back or front layers; each is centered on the base and
 * given a z index. A factor in -1..1 shifts back layers one way and front layers the other, each
 * in proportion to how much wider it is than the base. The factor is either set directly or
 * smoothed from accelerometer x readings.
 */
package com.bravalix.towerdefense.tools.extensions;

import android.opengl.GLES20;

import com.bravalix.towerdefense.S;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class StaticParallaxBackground extends Rectangle  
{
	/**
	 * Number of readings the running average spans; each new reading contributes 1/50.
	 */
	private static final int SUM_DIVIDER = 50;

	private ArrayList<ParallaxLayer> mBackLayers;
	private ArrayList<ParallaxLayer> mFrontLayers;

	private float mAccelerometerSum = 0f;
	private float mParallaxFactor;
	private IAreaShape mBaseLayer;

	public StaticParallaxBackground(Camera pCamera, IAreaShape pBaseLayer, VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super(0, 0, pCamera.getWidth(), pCamera.getHeight(), pVertexBufferObjectManager);
		setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		setAlpha(0);

		mParallaxFactor = 0f;

		mBaseLayer = pBaseLayer;
		mBaseLayer.setWidth(pCamera.getWidth());
		mBaseLayer.setHeight(pCamera.getHeight());
		mBackLayers = new ArrayList<ParallaxLayer>();
		mFrontLayers = new ArrayList<ParallaxLayer>();

		this.attachChild(mBaseLayer);
	}

	public void attachBackLayer(ParallaxLayer parallaxLayer) 
	{
		// Back layers get z -1, -2, and so on, so each newly attached one sits behind the earlier
		// ones; front layers get 1, 2, and so on in the same way.
		parallaxLayer.getEntity().setZIndex(-(mBackLayers.size() + 1));
		attachLayer(parallaxLayer);
		mBackLayers.add(parallaxLayer);
	}

	public void attachFrontLayer(ParallaxLayer parallaxLayer) 
	{
		parallaxLayer.getEntity().setZIndex(mFrontLayers.size() + 1);
		attachLayer(parallaxLayer);
		mFrontLayers.add(parallaxLayer);
	}

	/**
	 * A layer attached only through this method is in neither list, so it never moves with the
	 * factor.
	 */
	public void attachLayer(ParallaxLayer parallaxLayer) 
	{
		parallaxLayer.getEntity().setHeight(mBaseLayer.getHeight());	
		// Centers the layer on the base: a 1000-wide layer on an 800-wide base starts at x = -100.
		parallaxLayer.getEntity().setPosition(mBaseLayer.getWidth() * .5f - parallaxLayer.getEntity().getWidth() * .5f, 0);
		parallaxLayer.setStartX(parallaxLayer.getEntity().getX());
		mBaseLayer.attachChild(parallaxLayer.getEntity());
		mBaseLayer.sortChildren();
	}

	public float getParallaxFactor() 
	{
		return mParallaxFactor;
	}

	/**
	 * This method provides a level of smoothing to the accelerometer value using a simple average
	 * over SUM_DIVIDER accelerometer data ticks.
	 * @param pAccelerometerDataX real-time accelerometer data.
	 */
	public void setParallaxAverageFactor(float pAccelerometerDataX) 
	{
		// Exponential average: starting from 0, a reading of 10 gives 0.2.
		mAccelerometerSum = (((SUM_DIVIDER - 1) * mAccelerometerSum) + (pAccelerometerDataX)) / SUM_DIVIDER;
		applyParallaxFactor(mAccelerometerSum / S.game.maxSensorRange);
	}

	/**
	 * Applies the given factor directly and resets the smoothed accelerometer sum so that it
	 * matches this factor.
	 * @param pFactor the parallax factor to apply.
	 */
	public void setParallaxFactor(float pFactor) 
	{
		float timesAccelerometerSum = (mAccelerometerSum * (SUM_DIVIDER - 1));
		float finalAfterAvg = pFactor * SUM_DIVIDER * S.game.maxSensorRange;
		float toAdd = finalAfterAvg - timesAccelerometerSum;
		// Algebraically this leaves mAccelerometerSum equal to pFactor times maxSensorRange, so
		// later smoothing continues from this factor. It uses pFactor before clamping.
		mAccelerometerSum = ((mAccelerometerSum * (SUM_DIVIDER - 1)) + (toAdd)) / SUM_DIVIDER;
		applyParallaxFactor(pFactor);
	}

	public void applyParallaxFactor(float pFactor) 
	{
		mParallaxFactor = MathUtils.bringToBounds(-1, 1, pFactor);
		for(ParallaxLayer backLayer : mBackLayers) 
		{
			IAreaShape entity = backLayer.getEntity();
			float layerWidthDifRatioToBase = backLayer.getEntity().getWidth() / mBaseLayer.getWidth();
			// The offset works out to (layerWidth - baseWidth) * factor / 2. At factor 1, a
			// 1000-wide back layer on an 800 base moves from -100 to -200, lining up the right
			// edges; a front layer of that width moves to 0 instead.
			entity.setPosition(backLayer.getStartX() - ((layerWidthDifRatioToBase - 1) * mParallaxFactor * mBaseLayer.getWidth() * .5f), 0);
		}
		for(ParallaxLayer frontLayer : mFrontLayers) 
		{
			IAreaShape entity = frontLayer.getEntity();
			float layerWidthDifRatioToBase = frontLayer.getEntity().getWidth() / mBaseLayer.getWidth();
			entity.setPosition(frontLayer.getStartX() + ((layerWidthDifRatioToBase - 1) * mParallaxFactor * mBaseLayer.getWidth() * .5f), 0);
		}
	}

	public static class ParallaxLayer 
	{
		private IAreaShape entity;
		private float startX;

		public ParallaxLayer(IAreaShape pEntity) 
		{
			entity = pEntity;
		}

		public IAreaShape getEntity() 
		{
			return entity;
		}

		public float getStartX() 
		{
			return startX;
		}

		public void setStartX(float pStartX) 
		{
			startX = pStartX;
		}
	}
}
