package com.bravalix.towerdefense.social;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Dialogs offering to share on Facebook.
 */
public class DialogHelper {

	/**
	 * Offers to post the finished chapter's screen. The positive button runs pOnShareListener,
	 * which dismisses the dialog and posts; the negative button only dismisses. Safe to call from
	 * the game thread: the dialog is built on the UI thread.
	 */
	public static void showScreenDialog(final Activity pActivity, final DialogInterface.OnClickListener pOnShareListener) {
		pActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				final AlertDialog.Builder builder = new AlertDialog.Builder(pActivity);
				builder.setMessage("Chapter finished!\nWould you like to share its map on your wall?").setCancelable(false)
						.setPositiveButton("Share", pOnShareListener)
						.setNegativeButton("Not now", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(final DialogInterface dialog, final int id) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			}
		});
	}
}
