package com.bravalix.towerdefense;

import java.time.Duration;

import gameserver.GameServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;

/**
 * The program's start (not a test): Robolectric is the host. It creates the application, launches an
 * activity as Android would (with the game server stand-in on a free loopback port), runs the main looper for the given seconds and prints the log.
 * mvn -q test -Dtest=StartApp [-Dstart.activity=game.GameActivity -Dstart.extras=world=0,level=1] [-Dstart.seconds=20]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		System.setProperty("towerdefense.server", GameServerStandIn.start(0));
		System.out.println("Game server stand-in at " + System.getProperty("towerdefense.server"));
		final String activity = System.getProperty("start.activity", "");
		final Intent intent;
		if (activity.isEmpty()) {
			intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.bravalix.towerdefense");
		} else {
			intent = new Intent().setClassName("com.bravalix.towerdefense", activity.startsWith(".") || !activity.contains(".") || activity.startsWith("game.") ? "com.bravalix.towerdefense." + activity.replaceFirst("^\\.", "") : activity);
		}
		for (final String extra : System.getProperty("start.extras", "").split(",")) {
			if (!extra.contains("=")) continue;
			final String key = extra.substring(0, extra.indexOf('=')), value = extra.substring(extra.indexOf('=') + 1);
			if (value.matches("-?\\d+")) intent.putExtra(key, Integer.parseInt(value));
			else if (value.equals("true") || value.equals("false")) intent.putExtra(key, Boolean.parseBoolean(value));
			else intent.putExtra(key, value);
		}
		System.out.println("START " + intent);
		@SuppressWarnings("unchecked")
		final Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// AsyncTasks run one after another on a background thread, as AsyncTask.execute does; while one
		// runs (e.g. the level loading), the looper keeps pace with real time.
		final java.util.concurrent.atomic.AtomicInteger background = new java.util.concurrent.atomic.AtomicInteger();
		final java.util.concurrent.ExecutorService asyncTasks = java.util.concurrent.Executors.newSingleThreadExecutor();
		org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(task -> {
			background.incrementAndGet();
			asyncTasks.execute(() -> {
				try {
					task.run();
				} finally {
					background.decrementAndGet();
				}
			});
		});
		final Activity started = Robolectric.buildActivity(activityClass, intent).setup().get();
		org.andengine.util.debug.Debug.setDebugLevel(org.andengine.util.debug.Debug.DebugLevel.VERBOSE);
		final long millis = (long) (Double.parseDouble(System.getProperty("start.seconds", "10")) * 1000);
		for (long t = 0; t < millis; t += 100) {
			if (background.get() > 0) Thread.sleep(100);
			ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			if (t % 5000 == 0 && started instanceof org.andengine.ui.activity.BaseGameActivity) {
				final org.andengine.engine.Engine engine = ((org.andengine.ui.activity.BaseGameActivity) started).getEngine();
				final org.andengine.entity.scene.Scene hud = engine.getCamera().getHUD();
				System.out.println("t=" + t / 1000 + " s  scene " + name(engine.getScene()) + " > " + name(engine.getScene() == null ? null : engine.getScene().getChildScene())
						+ "  HUD " + name(hud) + " > " + name(hud == null ? null : hud.getChildScene()));
			}
		}
		System.out.println("STOP after " + Duration.ofMillis(millis).getSeconds() + " s");
	}

	private static String name(final Object pObject) {
		return pObject == null ? "-" : pObject.getClass().getName().replaceFirst(".*\\.", "");
	}
}
