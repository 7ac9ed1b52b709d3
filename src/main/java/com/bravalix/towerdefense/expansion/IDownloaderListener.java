/*
 * Callback contract for the outcome of a download: success, failure with an error code and
 * message, and completion, each receiving the Context and Intent.
 */
package com.bravalix.towerdefense.expansion;

import android.content.Context;
import android.content.Intent;

public interface IDownloaderListener 
{
    public void onDownloadSuccessful(final Context pContext, final Intent pIntent);
    public void onDownloadFailed(final Context pContext, final Intent pIntent, final int pErrorCode, final String pErrorMessage);
    public void onDownloadCompleted(final Context pContext, final Intent pIntent);
}
