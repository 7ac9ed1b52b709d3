/*
 * Sends system broadcasts through the Robolectric application and checks what the receivers did.
 * After each broadcast the test idles the main looper, because receivers only run when the queued
 * delivery is processed. The date change test fills every daily bonus field first, so each
 * assertion shows a reset. The connectivity test reads ShadowLog output, and the download click
 * test reads the next started activity.
 */
package com.android.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.bravalix.towerdefense.MainMenuActivity;
import com.bravalix.towerdefense.TowerDefenseApplication;
import com.bravalix.towerdefense.data.DBHelper;

import org.andengine.util.debug.Debug;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** System broadcasts delivered to the manifest's receivers (jobs 2, 3 and 4). */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
	/**
	 * Each test reads and writes the same application object that receives the broadcasts, so the
	 * DBHelper seen here is the one the receiver changes.
	 */
	private final TowerDefenseApplication mApp = (TowerDefenseApplication) RuntimeEnvironment.getApplication();

	@Test
	public void dateChangeResetsDailyBonuses() {
		final DBHelper db = mApp.getDatabaseHelper();
		db.setAppShareBonusReceived(true);
		db.setWorldShareBonusReceived(true);
		db.setScreenShareBonusReceived(true);
		db.setReviewBonusReceived(true);
		db.setInviteBonusGivenSoFar(25);
		db.geUserData().getBonuses().getFriendsWithGiftReceived().add("friend");
		// Starting the timestamp at 0 means the later check for a value above 0 can only pass if
		// the receiver stamped a new time.
		db.setLastBonusTimestamp(0);

		mApp.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
		// Without this idle the assertions would run before the receiver had run.
		shadowOf(Looper.getMainLooper()).idle();
		Debug.setDebugLevel(Debug.DebugLevel.VERBOSE); // the receiver silences all logging

		// The three share flags must all be cleared, and the invite count and gift list emptied.
		assertFalse(db.isAppShareBonusReceived() || db.isWorldShareBonusReceived() || db.isScreenShareBonusReceived());
		assertEquals(0, db.getInviteBonusGivenSoFar());
		assertTrue(db.geUserData().getBonuses().getFriendsWithGiftReceived().isEmpty());
		assertTrue(db.getLastBonusTimestamp() > 0);
		// This flag was set above too, but the date change must leave it set.
		assertTrue(db.isReviewBonusReceived());
	}

	@Test
	public void connectivityChangeIsLogged() {
		Debug.setDebugLevel(Debug.DebugLevel.VERBOSE); // a date change or a game run earlier may have silenced logging
		mApp.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();

		// Both log lines must be present; the second is only matched by its start.
		assertTrue(ShadowLog.getLogs().stream().anyMatch(pLog -> pLog.msg.equals("Network connectivity change")));
		assertTrue(ShadowLog.getLogs().stream().anyMatch(pLog -> pLog.msg.startsWith("There is internet connection")));
	}

	@Test
	public void downloadNotificationClickOpensMainMenu() {
		// The id 42 must be passed on unchanged as the "downloadId" extra of the started activity.
		mApp.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 42L));
		shadowOf(Looper.getMainLooper()).idle();

		final Intent started = shadowOf(mApp).getNextStartedActivity();
		assertEquals(MainMenuActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(42L, started.getLongExtra("downloadId", 0));
		// The receiver starts the activity from a non-activity context, which Android only allows
		// with FLAG_ACTIVITY_NEW_TASK.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
