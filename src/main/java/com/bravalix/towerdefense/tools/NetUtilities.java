/*
 * Returns true only when ConnectivityManager reports an active network that is connected or
 * connecting, and false when there is no active network.
 */
package com.bravalix.towerdefense.tools;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetUtilities {
	public static boolean isInternetAvailable(Context pContext) {	//checks if internet is available
		ConnectivityManager cm = 
		        (ConnectivityManager)pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		 
		return cm.getActiveNetworkInfo() != null 
		      && cm.getActiveNetworkInfo().isConnectedOrConnecting();
		}
}
