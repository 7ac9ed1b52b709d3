/*
 * Downloads the expansion file through the system DownloadManager and checks whether it has
 * arrived on storage. The constructor restores the download ID kept by the application object and
 * registers a receiver for completed downloads, which reports completion, success or failure to
 * the listener; onDestroy must be called to unregister it. download enqueues a request only when
 * downloadExists finds neither an active download nor a delivered file. It records the new ID both
 * here and in the application, and the progress, size, status and running queries all look up the
 * row for that stored ID.
 */
package com.bravalix.towerdefense.expansion;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.bravalix.towerdefense.TowerDefenseApplication;
import com.google.android.vending.expansion.downloader.Helpers;

import java.io.File;

import org.andengine.util.debug.Debug;

public class DownloaderHelperAPI9High extends DownloaderHelper {

  // ===========================================================
  // Subclasses
  // ===========================================================
  static class XAPKFile {
    public final boolean mIsMain;
    public final int mFileVersion;
    public final long mFileSize;

    XAPKFile(boolean isMain, int fileVersion, long fileSize) {
      mIsMain = isMain;
      mFileVersion = fileVersion;
      mFileSize = fileSize;
    }
  }

  // ===========================================================
  // Fields
  // ===========================================================

  private Activity mActivity;
  /**
   * DownloadManager ID of the download this helper tracks; every query and cancelDownload use it.
   */
  private long mEnqueueID;
  private IDownloaderListener mDownloaderListener;
  private DownloadManager mDownloadManager;
  private BroadcastReceiver mDownloadReceiver;

  /**
   * Expansion files expected for this release, used to check whether they are delivered
   * and where they are stored.
   */
  private static final XAPKFile[] xAPKS = {
      new XAPKFile(
          true, // true signifies a main file
          110, // the version of the APK that the file was uploaded against
          39151293L// Size of the file in Bytes
      )
  };

  // ===========================================================
  // Constructors
  // ===========================================================

  protected DownloaderHelperAPI9High(final Activity pActivity,
      final IDownloaderListener pDownloaderListener) {
    super(pActivity, pDownloaderListener);

    this.mActivity = pActivity;
    this.mDownloaderListener = pDownloaderListener;

    TowerDefenseApplication application = (TowerDefenseApplication) pActivity.getApplication();
    // Restoring the ID from the application lets a new activity instance follow a download
    // enqueued by an earlier one.
    this.mEnqueueID = application.getDownloadId();

    this.mDownloadManager = (DownloadManager) pActivity.getSystemService(Context.DOWNLOAD_SERVICE);

    // 2. Listen for finished downloads
    mDownloadReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
          // The ID comes from the broadcast and defaults to 0 when absent; the status is read from
          // that download's row.
          long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
          DownloadManager.Query query = new DownloadManager.Query();
          query.setFilterById(downloadId);

          Cursor cursor = mDownloadManager.query(query);

          if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);

            if (mDownloaderListener != null) {
              // Called for every completed download that has a row, before the status is examined,
              // so it fires on success, on failure and on any other status.
              mDownloaderListener.onDownloadCompleted(context, intent);
            }

            switch (cursor.getInt(columnIndex)) {
              case DownloadManager.STATUS_SUCCESSFUL:
                Debug.i("OBB Download Success!");

                if (mDownloaderListener != null) {
                  mDownloaderListener.onDownloadSuccessful(context, intent);
                }

                cursor.close();
                break;
              case DownloadManager.STATUS_FAILED:
                // On failure the entry for the stored ID is removed from DownloadManager. The
                // reason column is then read both as a number and as text and passed to the
                // listener.
                cancelDownload();
                int errorCode = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                String errorString = cursor.getString(cursor.getColumnIndex(
                    DownloadManager.COLUMN_REASON));
                Debug.e("OBB Download failed: " + errorString);

                if (mDownloaderListener != null) {
                  mDownloaderListener.onDownloadFailed(context, intent, errorCode, errorString);
                }

                cursor.close();
                break;
            }

            cursor.close();
          } else if (cursor != null) {
            cursor.close();
          }
        }
      }
    };

    // Registered for the lifetime of this helper; onDestroy unregisters it and must be called
    // before the activity goes away.
    mActivity.registerReceiver(mDownloadReceiver,
        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
  }

  // ===========================================================
  // Methods
  // ===========================================================

  public void download(final String pResourceURL, final String pFileName) {
    // Does nothing when a download is pending, paused or running, or when the expected file is
    // already present with the right size.
    if (!this.downloadExists()) {
      // 1. Make sure the obb folder exists
      File wallpaperDirectory = new File(Environment.getExternalStorageDirectory()
          + "/Android/obb");

      // mkdir creates only the last folder, so this depends on the parent Android folder already
      // existing on external storage.
      if (!wallpaperDirectory.exists() && !wallpaperDirectory.isDirectory()) {
        wallpaperDirectory.mkdir();
      }

      // 2. Delete old files
      for (XAPKFile xf : xAPKS) {
        // Each expected file's save path is deleted, so a stale or partial copy does not remain
        // under the name the new download will use.
        String fileName = Helpers.getExpansionAPKFileName(this.mActivity, xf.mIsMain, xf.mFileVersion);

        File fileForNewFile = new File(Helpers.generateSaveFileName(this.mActivity, fileName));

        // Delete it if existing
        fileForNewFile.delete();
      }

      // The app's own obb folder, where expansionFilesDelivered looks (Android 10 refuses other public dirs).
      final File expPath = new File(Helpers.generateSaveFileName(this.mActivity, pFileName));

      // 3. Enqueue the download into the obb directory
      DownloadManager.Request request = new DownloadManager.Request(Uri.parse(pResourceURL));
      // Delivery is only detected later if pFileName equals the name built from xAPKS, since that
      // is the name expansionFilesDelivered checks. The download is allowed over Wi-Fi and mobile
      // data but not while roaming, and the title and description appear in the system download
      // notification.
      request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
          | DownloadManager.Request.NETWORK_MOBILE).setAllowedOverRoaming(false).setTitle(
          "Towers of Chaos HD").setDescription("Downloading HD Assets...")
          .setDestinationUri(Uri.fromFile(expPath));

      // The new ID replaces the stored one, so progress and status queries follow this download;
      // saving it in the application lets recreated activities find it too.
      this.mEnqueueID = this.mDownloadManager.enqueue(request);

      TowerDefenseApplication application = (TowerDefenseApplication) this.mActivity.getApplication();
      application.setDownloadId(this.mEnqueueID);
    } else {
      Debug.i("DownloadHelper-> Download exists");
    }
  }

  public boolean expansionFilesDelivered() {
    // For each of our expansion files, check to make sure it exists (and that it is the right version)
    boolean delivered = false;

    // The flag starts false and each expected file must exist with its exact size. The first miss
    // returns false, so the result is true only when every entry passes; here that is the single
    // main file of 39151293 bytes.
    for (XAPKFile xf : xAPKS) {
      String fileName = Helpers.getExpansionAPKFileName(this.mActivity, xf.mIsMain, xf.mFileVersion);

      // The last argument stops the helper from deleting a mismatching file itself; deletion is
      // handled below.
      delivered = Helpers.doesFileExist(this.mActivity, fileName, xf.mFileSize, false);
      if (!delivered) {
        // Cleanup if a previous file has been deleted or does not match the expected one
        if (!this.isRunning()) {
          // A missing or wrong-sized file is deleted only when no download is active, so a file
          // still being written is left alone.
          File fileForNewFile = new File(Helpers.generateSaveFileName(this.mActivity, fileName));
          fileForNewFile.delete();
        }

        return delivered;
      }
    }
    return delivered;
  }

  public float getProgress() {
    float progress = 0.0f;

    DownloadManager.Query query = new DownloadManager.Query();
    query.setFilterById(this.mEnqueueID);

    Cursor cursor = this.mDownloadManager.query(query);
    if (cursor != null && cursor.moveToFirst()) {
      int dl_progress = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
      int total_size = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

      cursor.close();
      // Bytes so far over the total, e.g. 19575646 of 39151293 gives about 0.5; progress stays 0
      // when no row exists for the ID.
      progress = dl_progress / (float) total_size;
    } else if (cursor != null) {
      cursor.close();
    }

    return progress;
  }

  public float getEXPSizeInBytes() {
    float bytes = 0.0f;

    DownloadManager.Query query = new DownloadManager.Query();
    query.setFilterById(this.mEnqueueID);

    Cursor cursor = this.mDownloadManager.query(query);
    if (cursor != null && cursor.moveToFirst()) {
      bytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

      cursor.close();
      // A negative total, which DownloadManager reports while the size is still unknown, is
      // clamped to 0.
      bytes = (bytes < 0) ? 0 : bytes;
    }

    return bytes;
  }

  public float getEXPSizeDownloadedInBytes() {
    float bytes = 0.0f;

    DownloadManager.Query query = new DownloadManager.Query();
    query.setFilterById(this.mEnqueueID);

    Cursor cursor = this.mDownloadManager.query(query);
    if (cursor != null && cursor.moveToFirst()) {
      // Read as an int and widened to float; no clamping is applied to this value.
      bytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));

      cursor.close();
    }

    return bytes;
  }

  public int getStatus() {
    // -1 means no row exists for the stored ID; otherwise the result is one of the DownloadManager
    // STATUS constants.
    int status = -1;

    DownloadManager.Query query = new DownloadManager.Query();
    query.setFilterById(this.mEnqueueID);
    Cursor cursor = this.mDownloadManager.query(query);
    if (cursor != null && cursor.moveToFirst()) {
      status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

      cursor.close();
    } else if (cursor != null) {
      cursor.close();
    }

    return status;
  }

  public boolean isRunning() {
    DownloadManager.Query query = new DownloadManager.Query();
    query.setFilterById(this.mEnqueueID);
    Cursor cursor = this.mDownloadManager.query(query);

    if (cursor != null && cursor.moveToFirst()) {

      // Pending, paused and running all count as active; successful or failed rows, and a missing
      // row, do not.
      if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
          == DownloadManager.STATUS_PAUSED
          || cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
          == DownloadManager.STATUS_PENDING
          || cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
          == DownloadManager.STATUS_RUNNING) {
        cursor.close();
        return true;
      } else {
        cursor.close();
        return false;
      }
    } else if (cursor != null) {
      cursor.close();
    }
    return false;
  }

  public long getEnqueueID() {
    return mEnqueueID;
  }

  public void cancelDownload() {
    // DownloadManager.remove also deletes any partly or fully downloaded file for that ID.
    this.mDownloadManager.remove(this.mEnqueueID);
  }

  public boolean downloadExists() {
    // isRunning is checked first, and expansionFilesDelivered runs only when nothing is active;
    // that call may delete a missing or wrong-sized file as a side effect.
    return this.isRunning() || this.expansionFilesDelivered();
  }

  public void onDestroy() {
    // Unregister download receiver
    this.mActivity.unregisterReceiver(mDownloadReceiver);
    // With the activity cleared, methods that use it, such as download and
    // expansionFilesDelivered, must not be called after this.
    this.mActivity = null;
  }
}
