/*
 * Declares the operations a download helper offers: starting a download, checking delivery,
 * reading progress, size and status, cancelling and tearing down. Callers can then use either
 * platform variant through this one type.
 */
package com.bravalix.towerdefense.expansion;

import android.app.Activity;

public abstract class DownloaderHelper {

  /**
   * The base constructor keeps nothing; subclasses store the activity and listener themselves.
   */
  public DownloaderHelper(final Activity pActivity, final IDownloaderListener pDownloaderListener) {

  }

  public abstract void download(final String pResourceURL, final String pFileName);

  public abstract boolean expansionFilesDelivered();

  public abstract float getProgress();

  public abstract float getEXPSizeInBytes();

  public abstract float getEXPSizeDownloadedInBytes();

  public abstract int getStatus();

  public abstract boolean isRunning();

  public abstract long getEnqueueID();

  public abstract void cancelDownload();

  public abstract boolean downloadExists();

  public abstract void onDestroy();
}
