/*
 * On each broadcast it receives, this receiver resets bonuses through the application's database
 * helper and then logs the reset.
 */
package com.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bravalix.towerdefense.TowerDefenseApplication;

import org.andengine.util.debug.Debug;

public class OnDateChangedBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context pContext, final Intent pIntent) {
    	// The cast assumes the application object is a TowerDefenseApplication; if it is any other
    	// type, a ClassCastException is thrown.
    	TowerDefenseApplication app = (TowerDefenseApplication)pContext.getApplicationContext();
		app.getDatabaseHelper().resetBonuses();
		// Debug's tag and level are static, so these calls affect every later Debug log in the
		// process, not only this message.
		Debug.setTag("TowerDefense");
		Debug.setDebugLevel(Debug.DebugLevel.NONE);
		Debug.d("Bonuses have been reset!");
    }
}
