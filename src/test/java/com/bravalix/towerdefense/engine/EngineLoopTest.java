package com.bravalix.towerdefense.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.assets.project.sd.game.GameAssets;
import com.bravalix.towerdefense.characters.Character;
import com.bravalix.towerdefense.game.GameActivity;
import com.bravalix.towerdefense.pools.IRecyclable;
import com.bravalix.towerdefense.tools.extensions.LayerScene;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The engine's frame loop, timers, touch and collision as the game uses them, on a started GameActivity where the game runs. */
@RunWith(RobolectricTestRunner.class)
public class EngineLoopTest {
	private final VertexBufferObjectManager mVbom = new VertexBufferObjectManager();
	private final Thread.UncaughtExceptionHandler mPreviousHandler = Thread.getDefaultUncaughtExceptionHandler();

	@After
	public void restoreCrashHandler() {
		// GameActivity installs CustomExceptionHandler, which would end the whole test JVM on a crash.
		Thread.setDefaultUncaughtExceptionHandler(mPreviousHandler);
	}

	private static GameActivity start() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the level loads where its AsyncTask is executed
		final Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("world", 0).putExtra("level", 1);
		return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
	}

	private static void run(final float pSeconds) {
		ShadowLooper.idleMainLooper(Math.round(pSeconds * 1000), TimeUnit.MILLISECONDS);
	}

	/** The game's own scene, which the engine only updates as the child scene of the activity's main scene. */
	private static LayerScene gameScene(final GameActivity pActivity) {
		run(2); // the loading screen fades into the game
		return (LayerScene) pActivity.getEngine().getScene().getChildScene();
	}

	@Test
	public void slowedCharacterWalksItsPathWaypointByWaypointOnTheFrameLoop() {
		final GameActivity activity = start();
		final LayerScene scene = gameScene(activity);
		final Character walker = new Character(null, activity.getAssetsManager().getTiledTextureRegion(GameAssets.tiled.target), activity.getVertexBufferObjectManager()) {
			@Override
			public IRecyclable newInstance() {
				return null;
			}
		};
		walker.setManagedUpdateSecondsCoefficient(0.5f); // as ice slows an enemy: half speed for everything it runs
		scene.attachChildOnLayer(walker, S.game_scene_layers.CHARACTERS);
		final List<String> events = new ArrayList<>();
		walker.registerEntityModifier(new PathModifier(1.5f, new PathModifier.Path(3).to(0, 0).to(100, 0).to(100, 50), new PathModifier.IPathModifierListener() {
			@Override
			public void onPathStarted(final PathModifier pPathModifier, final IEntity pEntity) {
				events.add("start");
			}

			@Override
			public void onPathWaypointStarted(final PathModifier pPathModifier, final IEntity pEntity, final int pWaypointIndex) {
				assertSame(walker, pEntity);
				events.add("from" + pWaypointIndex);
			}

			@Override
			public void onPathWaypointFinished(final PathModifier pPathModifier, final IEntity pEntity, final int pWaypointIndex) {
				events.add("to" + (pWaypointIndex + 1));
			}

			@Override
			public void onPathFinished(final PathModifier pPathModifier, final IEntity pEntity) {
				events.add("finish");
			}
		}));

		run(2.5f); // 1.25 s of the walker's time: 125 of the path's 150 px at constant speed
		assertEquals(100, walker.getX(), 0.01f);
		assertEquals(25, walker.getY(), 1.5f); // within a frame
		assertEquals(Arrays.asList("start", "from0", "to1", "from1"), events);

		run(0.6f);
		assertEquals(Arrays.asList("start", "from0", "to1", "from1", "to2", "finish"), events);
		assertEquals(50, walker.getY(), 0);
		assertTrue("a finished path leaves the list (EnemySmartGeneric waits for it)", walker.getEntityModifiers().isEmpty());
	}

	@Test
	public void timersOnTheGameSceneFireOnTheLooperClock() {
		final Scene scene = gameScene(start());
		final int[] fired = new int[3];
		final TimerHandler once = new TimerHandler(1, pTimer -> fired[0]++);
		final TimerHandler every = new TimerHandler(0.5f, true, pTimer -> fired[1]++);
		final TimerHandler never = new TimerHandler(0.5f, true, pTimer -> fired[2]++);
		never.setTimerSeconds(1f / 0); // a tower whose rate of fire is 0
		scene.registerUpdateHandler(once);
		scene.registerUpdateHandler(every);
		scene.registerUpdateHandler(never);

		run(0.9f);
		assertArrayEquals(new int[] { 0, 1, 0 }, fired);
		run(1.3f);
		assertArrayEquals(new int[] { 1, 4, 0 }, fired);

		once.reset(); // re-armed, as the next-wave timer is for every wave
		run(0.9f);
		assertEquals(1, fired[0]);
		run(0.2f);
		assertArrayEquals(new int[] { 2, 6, 0 }, fired);
	}

	@Test
	public void touchesOnTheViewReachTheHudFirstThenSceneAreasThroughTheCamera() {
		final GameActivity activity = start(); // still on the loading screen: the main scene and a plain HUD
		final ZoomCamera camera = (ZoomCamera) activity.getEngine().getCamera();
		camera.setZoomFactor(2);
		camera.setCenter(300, 200);
		final Scene scene = activity.getEngine().getScene();
		final HUD hud = camera.getHUD();
		final List<String> hits = new ArrayList<>();
		scene.registerTouchArea(this.area("center", 290, 190, 20, hits));
		scene.registerTouchArea(this.area("off", 350, 230, 20, hits));
		scene.registerTouchArea(this.area("under", 0, 0, 1000, hits)); // asked after the others
		hud.registerTouchArea(this.area("hud", 30, 20, 20, hits));
		final View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		final int w = view.getWidth(), h = view.getHeight();
		assertTrue(w > 0 && h > 0);

		touch(view, w / 2f, h / 2f); // the camera's centre
		touch(view, w * 0.75f, h * 0.75f); // a quarter of the zoomed view (470 x 320 / 2) right and down: (358.75, 240)
		touch(view, w / 10f, h / 10f); // HUD coordinates ignore the camera's zoom and centre: (47, 32); "under" is not asked
		assertEquals(Arrays.asList("center@10,10", "off@9,10", "hud@17,12"), hits);

		scene.setChildScene(new Scene()); // not modal: the parent still gets what the child leaves
		touch(view, w / 2f, h / 2f);
		scene.setChildScene(new Scene(), false, false, true);
		touch(view, w / 2f, h / 2f);
		assertEquals(Arrays.asList("center@10,10", "off@9,10", "hud@17,12", "center@10,10"), hits);
	}

	private Rectangle area(final String pName, final float pX, final float pY, final float pSize, final List<String> pHits) {
		return new Rectangle(pX, pY, pSize, pSize, this.mVbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				pHits.add(pName + "@" + Math.round(pTouchAreaLocalX) + "," + Math.round(pTouchAreaLocalY));
				return true;
			}
		};
	}

	private static void touch(final View pView, final float pX, final float pY) {
		final long time = SystemClock.uptimeMillis();
		pView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, pX, pY, 0));
	}

	@Test
	public void rangesCollideInSceneCoordinatesThroughTheirParents() {
		final Scene scene = new LayerScene(S.game_scene_layers.class.getDeclaredFields().length);
		final Rectangle tower = new Rectangle(100, 100, 50, 50, this.mVbom);
		final Rectangle range = new Rectangle(10, 10, 30, 30, this.mVbom); // centred on the tower, as Tower.updateShootRange does
		range.setVisible(false);
		range.setAlpha(0);
		tower.attachChild(range);
		final Rectangle enemy = new Rectangle(150, 115, 20, 20, this.mVbom);
		scene.attachChild(tower);
		scene.attachChild(enemy);
		assertFalse(range.collidesWith(enemy)); // the range spans 110..140
		tower.setScale(2); // about the tower's centre: the range now spans 95..155
		assertTrue(range.collidesWith(enemy));

		final Rectangle bullet = new Rectangle(200, 300, 20, 20, this.mVbom);
		final Rectangle blast = new Rectangle(0, 0, 100, 10, this.mVbom); // a strip ahead of the bullet
		bullet.attachChild(blast);
		scene.attachChild(bullet);
		final Rectangle ahead = new Rectangle(290, 302, 4, 4, this.mVbom);
		final Rectangle below = new Rectangle(213, 350, 4, 4, this.mVbom);
		assertTrue(blast.collidesWith(ahead));
		assertFalse(blast.collidesWith(below));
		bullet.setRotation(90); // turned to fly down, about the bullet's centre: the strip spans x 210..220, y 300..400
		assertFalse(blast.collidesWith(ahead));
		assertTrue(blast.collidesWith(below));
	}

	@Test
	public void handlersAndEntitiesMayRemoveThemselvesWhileTheFrameRuns() {
		final Scene scene = new LayerScene(S.game_scene_layers.class.getDeclaredFields().length);
		final int[] runs = new int[5];
		final IUpdateHandler nextWave = counter(runs, 2);
		scene.registerUpdateHandler(counter(runs, 0));
		// As Enemy's clear-spell timer and Game.mLaunchNextWave: re-arm, unregister itself, register another.
		scene.registerUpdateHandler(new TimerHandler(0.04f, pTimer -> {
			runs[4]++;
			pTimer.reset();
			scene.unregisterUpdateHandler(pTimer);
			scene.registerUpdateHandler(nextWave);
		}));
		scene.registerUpdateHandler(counter(runs, 1));
		// As a dead enemy's fade: its listener takes it out of the scene while the scene walks its children.
		final Rectangle dying = new Rectangle(0, 0, 10, 10, this.mVbom);
		dying.registerEntityModifier(new FadeOutModifier(0.04f, new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
			}

			@Override
			public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
				pItem.detachSelf();
			}
		}));
		final Rectangle sibling = new Rectangle(0, 0, 10, 10, this.mVbom);
		sibling.registerUpdateHandler(counter(runs, 3));
		scene.attachChild(dying);
		scene.attachChild(sibling);

		for (int frame = 0; frame < 6; frame++) {
			scene.onUpdate(1 / 60f);
		}
		assertArrayEquals(new int[] { 6, 6, 3, 6, 1 }, runs);
		assertFalse(dying.hasParent());
		assertEquals(1, scene.getChildCount());
	}

	private static IUpdateHandler counter(final int[] pRuns, final int pIndex) {
		return new IUpdateHandler() {
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				pRuns[pIndex]++;
			}

			@Override
			public void reset() {
			}
		};
	}
}
