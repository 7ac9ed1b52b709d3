/*
 * Queries the device's largest GL texture size once and uses it to fit requested texture sizes.
 * getInstance creates one shared instance, posts the query to the UI thread and blocks the caller
 * until the result exists. Later calls return the same instance after the same check.
 */
package com.bravalix.towerdefense.assets;

import android.app.Activity;
import android.content.Context;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import org.andengine.util.debug.Debug;
import org.andengine.util.math.MathUtils;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class GLUtils extends GLSurfaceView {
	private int[] mHardwareParameter;

	private static GLUtils instance;
	private GLUtils(Context context) {
		super(context);
	}

	public static  GLUtils getInstance(final Activity activity) {
		if (instance == null) {

			instance = new GLUtils(activity.getApplicationContext());
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// The UI thread holds the instance's lock from creating the array until the
					// query has filled it, so the waiting thread never sees an array that is
					// non-null but still unfilled.
					synchronized (instance) {
					instance.mHardwareParameter = new int[1];
					queryMaxTextureSize(instance.mHardwareParameter);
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
					Debug.e(e.getMessage());
				}
			}
		
		return instance;
	}

	public  int getMaxTextureSize() {
		return instance.mHardwareParameter[0];
	}

	public  int getFilteredTextureSize(final int pTextureSize) {
		return GLUtils.getFilteredTextureSize(pTextureSize, mHardwareParameter[0]);
	}

	public static int getFilteredTextureSize(final int pTextureSize, int maxTextureSize) {
		// Rounds up to the next power of two and caps the result at the maximum: 600 with a
		// maximum of 4096 gives 1024, while 5000 gives 8192, which is capped to 4096.
		int textureSizePOT = MathUtils.nextPowerOfTwo(pTextureSize);

		if (textureSizePOT <= maxTextureSize) {
			return textureSizePOT;
		} else {
			return  maxTextureSize;
		}
	}

	/**
	 * glGetIntegerv needs a current context, so this builds a throwaway ES 2.0 context on a 1x1
	 * pbuffer surface, reads the limit into pParameter[0], then unbinds and destroys both.
	 */
	private static void queryMaxTextureSize(final int[] pParameter) {
		final EGL10 egl = (EGL10) EGLContext.getEGL();
		final EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		egl.eglInitialize(display, new int[2]);
		final EGLConfig[] configs = new EGLConfig[1];
		egl.eglChooseConfig(display, new int[] { EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
				EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT, EGL10.EGL_NONE }, configs, 1, new int[1]);
		final EGLContext context = egl.eglCreateContext(display, configs[0], EGL10.EGL_NO_CONTEXT,
				new int[] { EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE });
		final EGLSurface surface = egl.eglCreatePbufferSurface(display, configs[0],
				new int[] { EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1, EGL10.EGL_NONE });
		egl.eglMakeCurrent(display, surface, surface, context);
		GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, pParameter, 0);
		egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
		egl.eglDestroySurface(display, surface);
		egl.eglDestroyContext(display, context);
	}

}
