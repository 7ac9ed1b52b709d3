/*
 * Adapts AndEngine's callback-based resource and scene creation to two plain abstract hooks. Each
 * final override runs the subclass hook and then signals completion at once, and population
 * finishes without adding anything.
 */
package com.bravalix.towerdefense.social;

import org.andengine.entity.scene.Scene;
import org.andengine.ui.IGameInterface;

public abstract class SimpleSocialGameActivity extends SocialGameActivity {

	@Override
	public final void onCreateResources(
			final IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {
		this.onCreateResources();
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public final void onCreateScene(
			final IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		// The subclass must return a fully built scene, because it goes straight to the engine.
		final Scene scene = this.onCreateScene();
		pOnCreateSceneCallback.onCreateSceneFinished(scene);
	}

	@Override
	public final void onPopulateScene(final Scene pScene,
			final IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback)
			throws Exception {
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	protected abstract void onCreateResources();

	protected abstract Scene onCreateScene();
}
