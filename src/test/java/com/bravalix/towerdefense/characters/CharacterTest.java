package com.bravalix.towerdefense.characters;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.assets.project.sd.game.GameAssets;
import com.bravalix.towerdefense.game.GameActivity;
import com.bravalix.towerdefense.pools.IRecyclable;
import com.bravalix.towerdefense.tools.extensions.LayerScene;

import java.util.concurrent.TimeUnit;

import org.andengine.entity.modifier.PathModifier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** A character's own speed, as ice slows an enemy, on the game scene of a started level. */
@RunWith(RobolectricTestRunner.class)
public class CharacterTest {
	private final Thread.UncaughtExceptionHandler mPreviousHandler = Thread.getDefaultUncaughtExceptionHandler();

	@After
	public void restoreCrashHandler() {
		// GameActivity installs CustomExceptionHandler, which would end the whole test JVM on a crash.
		Thread.setDefaultUncaughtExceptionHandler(mPreviousHandler);
	}

	private static void run(final float pSeconds) {
		ShadowLooper.idleMainLooper(Math.round(pSeconds * 1000), TimeUnit.MILLISECONDS);
	}

	@Test
	public void slowedCharacterWalksItsPathAtItsOwnSpeedButNoSlowerThanAFifth() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the level loads where its AsyncTask is executed
		final Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("world", 0).putExtra("level", 1);
		final GameActivity activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		run(2); // the loading screen fades into the game
		final LayerScene scene = (LayerScene) activity.getEngine().getScene().getChildScene();
		final Character walker = new Character(null, activity.getAssetsManager().getTiledTextureRegion(GameAssets.tiled.target), activity.getVertexBufferObjectManager()) {
			@Override
			public IRecyclable newInstance() {
				return null;
			}
		};
		walker.setManagedUpdateSecondsCoefficient(0.5f);
		scene.attachChildOnLayer(walker, S.game_scene_layers.CHARACTERS);
		walker.registerEntityModifier(new PathModifier(1.5f, new PathModifier.Path(3).to(0, 0).to(100, 0).to(100, 50)));

		run(2.5f); // 1.25 s of the walker's time: 125 of the path's 150 px at constant speed
		assertEquals(100, walker.getX(), 0.01f);
		assertEquals(25, walker.getY(), 1.5f); // within a frame

		walker.setManagedUpdateSecondsCoefficient(0.05f); // raised to 0.2
		run(1); // 0.2 s of the walker's time: 20 px more
		assertEquals(45, walker.getY(), 1.5f);
	}
}
