/*
 * Checks that GameActivity's uncaught exception handler starts the main menu, kills the process
 * and exits with status 10. The test takes the handler that creating the activity installed, then
 * puts the previous handler back so the test runner keeps its own. The handler is then called
 * directly, with a security manager that records the exit status and throws instead of exiting.
 */
package com.bravalix.towerdefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;

import com.bravalix.towerdefense.game.GameActivity;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/**
 * Crash recovery (job 5): GameActivity installs the handler; an uncaught exception opens the main menu
 * and ends the process. System.exit(10) is caught by a security manager so the test JVM lives on.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomExceptionHandlerTest {

	@SuppressWarnings("removal")
	@Test
	public void crashOpensMainMenuAndKillsProcess() {
		// Kept so it can be restored once the activity has installed its own handler.
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		final Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("world", 0).putExtra("level", 1);
		final GameActivity activity = Robolectric.buildActivity(GameActivity.class, intent).create().get();
		final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// Restored at once, so a real crash elsewhere in the run does not go through the game's
		// handler.
		Thread.setDefaultUncaughtExceptionHandler(previous);
		// An array, so the anonymous security manager can write the status it sees.
		final int[] exitStatus = { -1 };
		System.setSecurityManager(new SecurityManager() {
			// Allowing every permission lets the rest of the handler run normally.
			public void checkPermission(Permission pPermission) {
			}

			public void checkExit(int pStatus) {
				exitStatus[0] = pStatus;
				// Throwing stops System.exit, and it also stops the handler right there, which is
				// why it is caught below.
				throw new SecurityException("exit " + pStatus);
			}
		});
		try {
			handler.uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
		} catch (SecurityException expected) {
		} finally {
			// Removed in finally, so later tests run without this security manager even if an
			// assertion fails.
			System.setSecurityManager(null);
		}
		assertEquals(MainMenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals(10, exitStatus[0]);
	}
}
