// Stand-in for AndEngine (GLES2): Engine, runs the frame loop on the main looper and dispatches touches; renders nothing. Draws nothing; written from the project's callers.
package org.andengine.engine;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.UpdateHandlerList;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.controller.ITouchEventCallback;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * While started, a main-looper Handler runs one frame every 1/60 s (frame times are kept on a
 * 1000/60 ms grid, so 60 frames take exactly one second of looper time); the frame's elapsed time
 * is the real looper time since the previous frame, at most {@link #MAX_SECONDS_ELAPSED}.
 * A frame ({@link #onUpdate(float)}): runnables queued with runOnUpdateThread, engine update
 * handlers, the scene (which updates its child scene), then the camera (which updates its HUD).
 * Touches from the view are converted from surface to scene coordinates and offered to the
 * camera's HUD first, then to the scene, at once on the main thread.
 */
public class Engine implements View.OnTouchListener, ITouchEventCallback, SensorEventListener {
	private static final double FRAME_MILLIS = 1000d / 60;
	public static final float MAX_SECONDS_ELAPSED = 0.1f;

	private final EngineOptions mEngineOptions;
	private final Camera mCamera;
	private Scene mScene;

	private final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private float mSecondsElapsedTotal;

	private final TextureManager mTextureManager;
	private final FontManager mFontManager;
	private final VertexBufferObjectManager mVertexBufferObjectManager;
	private final MusicManager mMusicManager;
	private final SoundManager mSoundManager;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mRunning;
	private long mLastFrameTime;
	private double mNextFrameTime;
	private final Runnable mFrameRunnable = new Runnable() {
		@Override
		public void run() {
			Engine.this.onFrame();
		}
	};

	private int mSurfaceWidth;
	private int mSurfaceHeight;

	private IAccelerationListener mAccelerationListener;
	private final AccelerationData mAccelerationData = new AccelerationData();

	public Engine(final EngineOptions pEngineOptions) {
		this(pEngineOptions, new TextureManager(), new FontManager(), new VertexBufferObjectManager(), new MusicManager(), new SoundManager());
	}

	/** Adopts managers created before the engine (BaseGameActivity hands out its own early). */
	public Engine(final EngineOptions pEngineOptions, final TextureManager pTextureManager, final FontManager pFontManager, final VertexBufferObjectManager pVertexBufferObjectManager, final MusicManager pMusicManager, final SoundManager pSoundManager) {
		this.mEngineOptions = pEngineOptions;
		this.mCamera = pEngineOptions.getCamera();
		this.mTextureManager = pTextureManager;
		this.mFontManager = pFontManager;
		this.mVertexBufferObjectManager = pVertexBufferObjectManager;
		this.mMusicManager = pMusicManager;
		this.mSoundManager = pSoundManager;
	}

	// ===== Getters =====

	public Camera getCamera() {
		return this.mCamera;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public float getSecondsElapsedTotal() {
		return this.mSecondsElapsedTotal;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public MusicManager getMusicManager() throws IllegalStateException {
		if (!this.mEngineOptions.getAudioOptions().needsMusic()) {
			throw new IllegalStateException("To enable the MusicManager, check the EngineOptions!");
		}
		return this.mMusicManager;
	}

	public SoundManager getSoundManager() throws IllegalStateException {
		if (!this.mEngineOptions.getAudioOptions().needsSound()) {
			throw new IllegalStateException("To enable the SoundManager, check the EngineOptions!");
		}
		return this.mSoundManager;
	}

	// ===== Update handlers and runnables =====

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.remove(pUpdateHandler);
	}

	public void clearUpdateHandlers() {
		this.mUpdateHandlers.clear();
	}

	/** Runs the runnable at the start of the next frame. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (this.mUpdateThreadRunnables) {
			this.mUpdateThreadRunnables.add(pRunnable);
		}
	}

	// ===== Frame loop =====

	public synchronized void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastFrameTime = SystemClock.uptimeMillis();
			this.mNextFrameTime = this.mLastFrameTime;
			this.mHandler.postAtTime(this.mFrameRunnable, this.mLastFrameTime);
		}
	}

	public synchronized void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mFrameRunnable);
	}

	public boolean isRunning() {
		return this.mRunning;
	}

	private void onFrame() {
		if (!this.mRunning) {
			return;
		}
		final long now = SystemClock.uptimeMillis();
		final float secondsElapsed = Math.min((now - this.mLastFrameTime) / 1000f, MAX_SECONDS_ELAPSED);
		this.mLastFrameTime = now;
		try {
			this.onUpdate(secondsElapsed);
		} finally {
			if (this.mRunning) {
				this.mNextFrameTime += FRAME_MILLIS;
				if (this.mNextFrameTime <= now) {
					this.mNextFrameTime = now + FRAME_MILLIS;
				}
				this.mHandler.postAtTime(this.mFrameRunnable, (long) this.mNextFrameTime);
			}
		}
	}

	/** One frame; also the deterministic tick for tests. */
	public void onUpdate(final float pSecondsElapsed) {
		this.mSecondsElapsedTotal += pSecondsElapsed;

		final Runnable[] runnables;
		synchronized (this.mUpdateThreadRunnables) {
			runnables = this.mUpdateThreadRunnables.toArray(new Runnable[this.mUpdateThreadRunnables.size()]);
			this.mUpdateThreadRunnables.clear();
		}
		for (final Runnable runnable : runnables) {
			runnable.run();
		}

		this.mUpdateHandlers.onUpdate(pSecondsElapsed);

		final Scene scene = this.mScene;
		if (scene != null) {
			scene.onUpdate(pSecondsElapsed);
		}
		this.mCamera.onUpdate(pSecondsElapsed);
	}

	// ===== Touch =====

	/** Touches of the render view; consumed while the engine runs so the whole gesture arrives. */
	@Override
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		if (!this.mRunning) {
			return false;
		}
		final int width = pView.getWidth();
		final int height = pView.getHeight();
		if (width > 0 && height > 0) {
			this.mSurfaceWidth = width;
			this.mSurfaceHeight = height;
		}
		this.onTouchEvent(TouchEvent.obtain(pMotionEvent.getX(), pMotionEvent.getY(), pMotionEvent.getAction(), 0, pMotionEvent));
		return true;
	}

	public int getSurfaceWidth() {
		return this.mSurfaceWidth > 0 ? this.mSurfaceWidth : Math.round(this.mCamera.getWidthRaw());
	}

	public int getSurfaceHeight() {
		return this.mSurfaceHeight > 0 ? this.mSurfaceHeight : Math.round(this.mCamera.getHeightRaw());
	}

	/** A touch in surface (view pixel) coordinates. */
	@Override
	public boolean onTouchEvent(final TouchEvent pSurfaceTouchEvent) {
		this.mCamera.convertSurfaceToSceneTouchEvent(pSurfaceTouchEvent, this.getSurfaceWidth(), this.getSurfaceHeight());
		return this.onTouchScene(pSurfaceTouchEvent);
	}

	/** A touch in scene coordinates: the camera's HUD first, then the scene. */
	public boolean onTouchScene(final TouchEvent pSceneTouchEvent) {
		final HUD hud = this.mCamera.getHUD();
		if (hud != null && hud.onSceneTouchEvent(pSceneTouchEvent)) {
			return true;
		}
		final Scene scene = this.mScene;
		return scene != null && scene.onSceneTouchEvent(pSceneTouchEvent);
	}

	// ===== Acceleration sensor =====

	public boolean enableAccelerationSensor(final Context pContext, final IAccelerationListener pAccelerationListener) {
		final SensorManager sensorManager = (SensorManager) pContext.getSystemService(Context.SENSOR_SERVICE);
		final Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor == null) {
			return false;
		}
		this.mAccelerationListener = pAccelerationListener;
		sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		return true;
	}

	public boolean disableAccelerationSensor(final Context pContext) {
		final SensorManager sensorManager = (SensorManager) pContext.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager == null || this.mAccelerationListener == null) {
			return false;
		}
		sensorManager.unregisterListener(this);
		this.mAccelerationListener = null;
		return true;
	}

	@Override
	public void onSensorChanged(final SensorEvent pEvent) {
		if (this.mAccelerationListener != null && pEvent.sensor != null && pEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			this.mAccelerationData.setValues(pEvent.values);
			this.mAccelerationListener.onAccelerationChanged(this.mAccelerationData);
		}
	}

	@Override
	public void onAccuracyChanged(final Sensor pSensor, final int pAccuracy) {
		if (this.mAccelerationListener != null && pSensor != null && pSensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			this.mAccelerationData.setAccuracy(pAccuracy);
			this.mAccelerationListener.onAccelerationAccuracyChanged(this.mAccelerationData);
		}
	}
}
