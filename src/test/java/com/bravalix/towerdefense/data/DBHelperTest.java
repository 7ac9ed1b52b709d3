/*
 * Round-trips the save file through DBHelper.getInstance. A saved state must come back after later
 * in-memory changes, and a file that cannot be read must give the seeded starting values and an
 * error log.
 */
package com.bravalix.towerdefense.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Log;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.andengine.util.debug.Debug;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The save file: written obfuscated, read back the same by the next load; a corrupt file starts a new game. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
	/**
	 * Name of the save file in the app's private files directory, read directly to inspect what
	 * saveDatabase wrote.
	 */
	private static final String FILE = "11OAAFIGF2IABFEIBRFU42";

	@Test
	public void saveReadsBackOnNextLoad() throws Exception {
		final Activity activity = Robolectric.setupActivity(Activity.class);
		DBHelper db = DBHelper.getInstance(activity);
		db.setGems(123L);
		db.getLevelProgress(0, 1).unlock();
		db.getLevelProgress(0, 0).setCompleted(true);
		db.saveDatabase(activity);
		final String stored = new String(Files.readAllBytes(activity.getFileStreamPath(FILE).toPath()), StandardCharsets.US_ASCII);
		// The file holds only the letters a to p, so the gem count 123 does not appear in it as
		// plain digits.
		assertTrue(stored.matches("[a-p]+"));

		// These changes come after the save and are never written; getInstance reads the file
		// again, so the asserts below see the saved values.
		db.setGems(0L);
		db.getLevelProgress(0, 1).lock();
		db.getLevelProgress(0, 0).setCompleted(false);
		db = DBHelper.getInstance(activity);
		assertEquals(123L, db.getGems());
		assertFalse(db.getLevelProgress(0, 1).isLocked());
		assertTrue(db.getLevelProgress(0, 0).isCompleted());
		assertEquals(3, db.getBombs().getBought());
	}

	@Test
	public void corruptFileIsLoggedAndStartsANewGame() throws Exception {
		final Activity activity = Robolectric.setupActivity(Activity.class);
		DBHelper db = DBHelper.getInstance(activity);
		db.setGems(77L);
		// Overwrites the save while 77 gems sit in memory; the reload then falls back to the
		// seeded 4 gems and 4 mines.
		try (FileOutputStream out = activity.openFileOutput(FILE, Activity.MODE_PRIVATE)) {
			out.write("not a save".getBytes(StandardCharsets.US_ASCII));
		}
		// VERBOSE lets every Debug message through, so the error logged for the bad file reaches
		// ShadowLog.
		Debug.setDebugLevel(Debug.DebugLevel.VERBOSE);
		db = DBHelper.getInstance(activity);
		assertEquals(4L, db.getGems());
		assertEquals(4, db.getMines().getBought());
		assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.type == Log.ERROR && l.msg.startsWith("Database->")));
	}
}
