package com.bravalix.towerdefense;

import com.bravalix.towerdefense.hud.MainMenuHUD;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.entity.scene.Scene;
import org.andengine.util.debug.Debug;

/**
 * Holds one instance per scene class and switches the shown scene: the scene becomes the child of
 * the main scene and the HUD is laid out for it. Shown scenes are kept in a back stack.
 */
public class SceneManager {

	private HashMap<Class<? extends Scene>, Scene> mScenes;
	private ArrayList<Scene> mHistory;
	private Scene mMainScene;
	private MainMenuHUD mHUD;

	public SceneManager(Scene pMainScene, MainMenuHUD pHUD) {
		mMainScene = pMainScene;
		mHUD = pHUD;
		mScenes = new HashMap<Class<? extends Scene>, Scene>();
		mHistory = new ArrayList<Scene>();
	}

	/**
	 * A later scene of the same class replaces the earlier one.
	 */
	public <T extends Scene> T addScene(T pScene) {
		mScenes.put(pScene.getClass(), pScene);
		return pScene;
	}

	/**
	 * Returns the registered scene of that class, or null if none was created.
	 */
	public Scene getScene(Class<? extends Scene> pClass) {
		return mScenes.get(pClass);
	}

	public Scene getCurrentScene() {
		return mHistory.isEmpty() ? null : mHistory.get(mHistory.size() - 1);
	}

	/**
	 * A scene already in the back stack is returned to, dropping the scenes above it.
	 */
	public void showScene(Class<? extends Scene> pClass) {
		final Scene scene = mScenes.get(pClass);
		if (scene == null) {
			Debug.e("SceneManager-> No scene of " + pClass.getSimpleName());
			return;
		}
		final int index = mHistory.indexOf(scene);
		if (index >= 0) {
			while (mHistory.size() > index + 1)
				mHistory.remove(mHistory.size() - 1);
		} else {
			mHistory.add(scene);
		}
		setScene(scene);
	}

	/**
	 * Returns false when there is no earlier scene to go back to.
	 */
	public boolean back() {
		if (mHistory.size() < 2)
			return false;
		mHistory.remove(mHistory.size() - 1);
		setScene(getCurrentScene());
		return true;
	}

	/**
	 * Lays the HUD out again for the current scene, after the scene changed its own layout.
	 */
	public void refreshLayout() {
		if (getCurrentScene() != null)
			mHUD.setLayout(this, getCurrentScene());
	}

	private void setScene(Scene pScene) {
		mMainScene.setChildScene(pScene);
		mHUD.setLayout(this, pScene);
	}
}
