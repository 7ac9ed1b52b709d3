// Stand-in for the APK expansion zip library: com.android.vending.expansion.zipfile.APKExpansionSupport.
// Opens main.<version>.<package>.obb (and patch.<version>.<package>.obb) from the app's OBB folder,
// <external storage>/Android/obb/<package>, as a zip.
package com.android.vending.expansion.zipfile;

import android.content.Context;

import com.google.android.vending.expansion.downloader.Helpers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class APKExpansionSupport {
	private APKExpansionSupport() {
	}

	/** Null when neither file is present; IOException when one is present but is no readable zip. */
	public static ZipResourceFile getAPKExpansionZipFile(final Context context, final int mainVersion, final int patchVersion) throws IOException {
		final List<File> files = new ArrayList<File>();
		if (mainVersion > 0) {
			addIfPresent(files, new File(Helpers.generateSaveFileName(context, Helpers.getExpansionAPKFileName(context, true, mainVersion))));
		}
		if (patchVersion > 0) {
			addIfPresent(files, new File(Helpers.generateSaveFileName(context, Helpers.getExpansionAPKFileName(context, false, patchVersion))));
		}
		return files.isEmpty() ? null : new ZipResourceFile(files);
	}

	private static void addIfPresent(final List<File> files, final File file) {
		if (file.isFile()) {
			files.add(file);
		}
	}
}
