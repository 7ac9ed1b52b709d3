// Stand-in for the APK expansion downloader library: com.google.android.vending.expansion.downloader.Helpers.
// Expansion files are named [main|patch].<version>.<package>.obb and live in
// <external storage>/Android/obb/<package>, where DownloaderHelperAPI9High downloads them.
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class Helpers {
	private Helpers() {
	}

	public static String getExpansionAPKFileName(final Context context, final boolean isMain, final int versionCode) {
		return (isMain ? "main." : "patch.") + versionCode + "." + context.getPackageName() + ".obb";
	}

	public static String getSaveFilePath(final Context context) {
		return Environment.getExternalStorageDirectory() + "/Android/obb/" + context.getPackageName();
	}

	public static String generateSaveFileName(final Context context, final String fileName) {
		return getSaveFilePath(context) + File.separator + fileName;
	}

	/** True iff the file is there with exactly that size; a file of another size is deleted if asked. */
	public static boolean doesFileExist(final Context context, final String fileName, final long fileSize, final boolean deleteFileOnMismatch) {
		final File file = new File(generateSaveFileName(context, fileName));
		if (file.exists()) {
			if (file.length() == fileSize) {
				return true;
			}
			if (deleteFileOnMismatch) {
				file.delete();
			}
		}
		return false;
	}
}
