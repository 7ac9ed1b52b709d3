/*
 * Checks, under Robolectric, what the application sets up at boot: the seeded save read through
 * its DBHelper, compared against the bundled scrolls config, and the difficulty kept in shared
 * preferences across a second onCreate.
 */
package com.bravalix.towerdefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravalix.towerdefense.data.DBHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Boot (job 1): the first run seeds the save; the difficulty survives a restart through the preferences. */
@RunWith(RobolectricTestRunner.class)
public class TowerDefenseApplicationTest {

	@Test
	public void firstRunSeedsTheSave() throws Exception {
		// Robolectric creates the application and runs its onCreate before each test, so the save
		// is already seeded here.
		final TowerDefenseApplication app = (TowerDefenseApplication) RuntimeEnvironment.getApplication();
		final DBHelper db = app.getDatabaseHelper();
		assertEquals(4L, db.getGems());
		assertEquals(3, db.getBombs().getBought());
		assertEquals(4, db.getMines().getBought());
		assertEquals(1, db.getLightningBall().getBought());
		// Only level (0, 0) starts unlocked; the next level and the last one checked, (3, 4), stay
		// locked.
		assertFalse(db.getLevelProgress(0, 0).isLocked());
		assertTrue(db.getLevelProgress(0, 1).isLocked());
		assertTrue(db.getLevelProgress(3, 4).isLocked());
		// Scrolls are compared with config/scrolls.json itself: same count and the same id first,
		// so the save lists them in file order.
		final JsonArray scrolls = JsonParser.parseReader(new InputStreamReader(app.getAssets().open("config/scrolls.json"))).getAsJsonArray();
		assertEquals(scrolls.size(), db.getScrolls().size());
		assertEquals(scrolls.get(0).getAsJsonObject().get("id").getAsString(), db.getScrolls().get(0).getId());
		assertEquals(S.difficulty.MEDIUM, S.game.difficulty_2);
	}

	@Test
	public void difficultyIsRestoredOnTheNextStart() {
		final TowerDefenseApplication app = (TowerDefenseApplication) RuntimeEnvironment.getApplication();
		S.game.difficulty_2 = S.difficulty.HARD;
		// Stores HARD; resetting the static field to EASY and rerunning onCreate then shows that
		// the value comes back from the preferences, not from the field.
		app.refreshSharedPreferences();
		S.game.difficulty_2 = S.difficulty.EASY;
		app.onCreate();
		assertEquals(S.difficulty.HARD, S.game.difficulty_2);
	}
}
