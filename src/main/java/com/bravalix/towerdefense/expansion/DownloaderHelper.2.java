package com.bravalix.towerdefense.expansion;

import android.app.Activity;

/**
 * Base for download helpers. The constructor stores neither argument, so a subclass must keep the
 * activity and listener itself if it needs them.
 */
public abstract class DownloaderHelper 
{
	public DownloaderHelper(final Activity pActivity, final IDownloaderListener pDownloaderListener)
	{
	}

	public abstract boolean expansionFilesDelivered();

	public abstract void download(String pResourceURL, String pFileName);

	public abstract float getProgress();

	public abstract float getEXPSizeInBytes();

	public abstract float getEXPSizeDownloadedInBytes();

	public abstract int getStatus();

	public abstract boolean downloadExists();

	public abstract boolean isRunning();

	public abstract long getEnqueueID();

	public abstract void cancelDownload();

	public abstract void onDestroy();
}
