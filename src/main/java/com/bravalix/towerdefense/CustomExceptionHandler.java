/*
 * Handles an uncaught exception by logging its message, starting MainMenuActivity from the stored
 * activity, then ending the process.
 */
package com.bravalix.towerdefense;

import android.app.Activity;
import android.content.Intent;

import org.andengine.util.debug.Debug;

public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {
	Thread.UncaughtExceptionHandler mDefaultExceptionHandler;
	Activity mActivity;
 
	// constructor
	public CustomExceptionHandler(Activity pContext) {
		mDefaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		mActivity = pContext;
	}
 
	public void uncaughtException(Thread t, Throwable e) {
		// The class name and the message are joined with no separator between them.
		Debug.e(this.getClass().getSimpleName() + e.getMessage());
		
		Intent intent = new Intent(mActivity,MainMenuActivity.class);
		mActivity.startActivity(intent);
		
		android.os.Process.killProcess(android.os.Process.myPid()); 
       	// Reached only if killProcess has not already ended the process.
       	System.exit(10); 
	}
}
