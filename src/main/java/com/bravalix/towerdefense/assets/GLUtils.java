package com.bravalix.towerdefense.assets;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import org.andengine.util.debug.Debug;
import org.andengine.util.math.MathUtils;

public class GLUtils extends GLSurfaceView {
	private int[] mHardwareParameter;

	private static GLUtils instance;
	private GLUtils(Context context) {
		super(context);
	}

	/**
	 * Singleton. The first call posts a GL_MAX_TEXTURE_SIZE query to the UI thread, then every
	 * call waits until the array is filled.
	 */
	public static  GLUtils getInstance(final Activity activity) {
		if (instance == null) {

			instance = new GLUtils(activity);
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// The array is filled and notify is called under the instance lock, so the
					// waiting thread sees the filled array.
					synchronized (instance) {
					instance.mHardwareParameter = new int[1];
					GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE,
							instance.mHardwareParameter, 0);
					instance.notify();}
				}
			});
			
		}
		
			synchronized (instance) {
				try {
					// wait until the UI thread has queried the texture size
					while (instance.mHardwareParameter == null) {
						instance.wait();
					}
				} catch (InterruptedException e) {
					// If the wait is interrupted, the method logs and returns without waiting
					// further.
					Debug.e(e.getMessage());
				}
			}
		
		return instance;
	}

	/**
	 * Reads the singleton's array. It is valid only after getInstance has completed the query.
	 */
	public  int getMaxTextureSize() {
		return instance.mHardwareParameter[0];
	}

	public  int getFilteredTextureSize(final int pTextureSize) {
		return GLUtils.getFilteredTextureSize(pTextureSize, mHardwareParameter[0]);
	}

	/**
	 * Rounds up to a power of two, capped at the maximum. For example, 600 becomes 1024; with a
	 * maximum of 512 the result is 512.
	 */
	public static int getFilteredTextureSize(final int pTextureSize, int maxTextureSize) {
		int textureSizePOT = MathUtils.nextPowerOfTwo(pTextureSize);

		if (textureSizePOT <= maxTextureSize) {
			return textureSizePOT;
		} else {
			return  maxTextureSize;
		}
	}

}
