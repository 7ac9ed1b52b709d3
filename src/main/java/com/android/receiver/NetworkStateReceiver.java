/*
 * Logs each connectivity change, then logs a separate message depending on whether NetUtilities
 * reports an internet connection. Without a connection, it also checks whether the active Facebook
 * session exists and is open.
 */
package com.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.facebook.Session;
import com.bravalix.towerdefense.tools.NetUtilities;

import org.andengine.util.debug.Debug;

public class NetworkStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		Debug.i("Network connectivity change");
		// The check runs again on every broadcast, so the message reflects the state at the moment
		// of that change.
		if (NetUtilities.isInternetAvailable(context)) 
		{
			Debug.i("There is internet connection: FBSession unchanged.");
		}
		else 
		{
			if (Session.getActiveSession() != null && Session.getActiveSession().isOpened()) 
			{
			}
			Debug.i("There is no internet connection: FBSession closed.");
		}		
	}
}
