/*
 * Picks a downloader by platform level. Below API 9, where DownloadManager is not available, it
 * returns the Low variant; otherwise it returns the DownloadManager-based High variant.
 */
package com.bravalix.towerdefense.expansion;

import android.app.Activity;
import android.os.Build;

public class DownloaderFactory {

  public static DownloaderHelper getDownloaderHelper(final Activity pActivity,
      final IDownloaderListener pDownloaderListener) {
    return (Build.VERSION.SDK_INT < 9)
        ? new DownloaderHelperAPI9Low(pActivity, pDownloaderListener)
        : new DownloaderHelperAPI9High(pActivity, pDownloaderListener);
  }
}
