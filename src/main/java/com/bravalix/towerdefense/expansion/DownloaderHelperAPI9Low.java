/*
 * A downloader helper in which nothing happens: every query returns false or zero, and download,
 * cancelDownload and onDestroy do nothing, so callers always see no delivered files, no existing
 * download and no running download.
 */
package com.bravalix.towerdefense.expansion;

import android.app.Activity;

public class DownloaderHelperAPI9Low extends DownloaderHelper
{
	/**
	 * Hands the activity and listener straight to DownloaderHelper and adds no state of its own.
	 */
	protected DownloaderHelperAPI9Low(final Activity pActivity, final IDownloaderListener pDownloaderListener)
	{
		super(pActivity, pDownloaderListener);
	}

	public boolean expansionFilesDelivered()
	{
		return false;
	}

	public void download(String pResourceURL, String pFileName)
	{
	}

	public float getProgress() 
	{
		return 0;
	}
	
	public float getEXPSizeInBytes()
	{
		return 0;
	}
	
	public float getEXPSizeDownloadedInBytes()
	{
		return 0;
	}

	public int getStatus() 
	{
		return 0;
	}
	
	public boolean downloadExists()
	{
		return false;
	}
	
	public boolean isRunning()
	{
		return false;
	}

	@Override
	public long getEnqueueID() {
		return 0;
	}

	@Override
	public void cancelDownload(){
		return;
	}
	public void onDestroy(){}
}
