// Stand-in for AndEngine (GLES2): BaseGameActivity, creates the engine and game and runs the engine while resumed. Draws nothing; written from the project's callers.
package org.andengine.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

/**
 * onCreate: onCreateEngineOptions(), then the Engine (with the options' camera) and the content
 * view, a plain View whose touches go to the engine. The game itself is created right after
 * onCreate has returned (posted to the main looper, as the engine waits for its surface):
 * onCreateResources -> (callback) onCreateScene -> (callback: the scene becomes the engine's
 * scene) onPopulateScene -> (callback) game created. The engine runs frames between onResume and
 * onPause.
 */
public abstract class BaseGameActivity extends FragmentActivity implements IGameInterface {
	protected Engine mEngine;
	protected View mRenderView;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	// Created with the activity, so they can be used from onCreateEngineOptions on; the engine adopts them.
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = this.onCreateEngine(this.onCreateEngineOptions());
		this.onSetContentView();
		this.mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!BaseGameActivity.this.isFinishing()) {
					BaseGameActivity.this.onCreateGame();
				}
			}
		});
	}

	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		return new Engine(pEngineOptions, this.mTextureManager, this.mFontManager, this.mVertexBufferObjectManager, this.mMusicManager, this.mSoundManager);
	}

	protected void onSetContentView() {
		this.mRenderView = new View(this);
		this.mRenderView.setOnTouchListener(this.mEngine);
		this.setContentView(this.mRenderView);
	}

	private void onCreateGame() {
		final OnPopulateSceneCallback onPopulateSceneCallback = new OnPopulateSceneCallback() {
			@Override
			public void onPopulateSceneFinished() {
			}
		};
		final OnCreateSceneCallback onCreateSceneCallback = new OnCreateSceneCallback() {
			@Override
			public void onCreateSceneFinished(final Scene pScene) {
				BaseGameActivity.this.mEngine.setScene(pScene);
				try {
					BaseGameActivity.this.onPopulateScene(pScene, onPopulateSceneCallback);
				} catch (final Exception e) {
					throw rethrow("onPopulateScene", e);
				}
			}
		};
		final OnCreateResourcesCallback onCreateResourcesCallback = new OnCreateResourcesCallback() {
			@Override
			public void onCreateResourcesFinished() {
				try {
					BaseGameActivity.this.onCreateScene(onCreateSceneCallback);
				} catch (final Exception e) {
					throw rethrow("onCreateScene", e);
				}
			}
		};
		try {
			this.onCreateResources(onCreateResourcesCallback);
		} catch (final Exception e) {
			throw rethrow("onCreateResources", e);
		}
	}

	private static RuntimeException rethrow(final String pStep, final Exception pException) {
		return pException instanceof RuntimeException ? (RuntimeException) pException : new RuntimeException(pStep + " failed.", pException);
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.mEngine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mEngine.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.mEngine.stop();
	}

	@Override
	public void onWindowFocusChanged(final boolean pHasWindowFocus) {
		super.onWindowFocusChanged(pHasWindowFocus);
	}

	public Engine getEngine() {
		return this.mEngine;
	}

	public View getRenderView() {
		return this.mRenderView;
	}

	public TextureManager getTextureManager() {
		return this.mEngine != null ? this.mEngine.getTextureManager() : this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mEngine != null ? this.mEngine.getFontManager() : this.mFontManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mEngine != null ? this.mEngine.getVertexBufferObjectManager() : this.mVertexBufferObjectManager;
	}

	public MusicManager getMusicManager() {
		return this.mEngine != null ? this.mEngine.getMusicManager() : this.mMusicManager;
	}

	public SoundManager getSoundManager() {
		return this.mEngine != null ? this.mEngine.getSoundManager() : this.mSoundManager;
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mEngine.runOnUpdateThread(pRunnable);
	}
}
