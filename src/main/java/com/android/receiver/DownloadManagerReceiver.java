/*
 * Handles the user tapping a DownloadManager notification by opening the main menu activity and
 * passing it the id of the tapped download under the extra key "downloadId". Broadcasts with any
 * other action are ignored.
 */
package com.android.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bravalix.towerdefense.MainMenuActivity;

public class DownloadManagerReceiver extends BroadcastReceiver 
{
    public void onReceive(Context context, Intent intent) 
    {
        String  action = intent.getAction();
        if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) 
        {
        	// If the intent carries no download id, the value defaults to 0.
        	long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
    	
        	//Open the main menu
        	Intent openGameIntent = new Intent(context, MainMenuActivity.class);
	    	// NEW_TASK is required because startActivity is called from a non-activity context.
	    	// CLEAR_TOP reuses an existing main menu and closes the activities above it, so a
	    	// second copy is not stacked on top.
	    	openGameIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	openGameIntent.putExtra("downloadId", downloadId);
	    	context.getApplicationContext().startActivity(openGameIntent);
        }
	}
}
