// Stand-in for the APK expansion zip library: com.android.vending.expansion.zipfile.ZipResourceFile.
// A read-only view over one or more zip files (java.util.zip); a later file (the patch) wins over an
// earlier one (the main file) for the same entry.
package com.android.vending.expansion.zipfile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipResourceFile {
	private final List<ZipFile> mZipFiles = new ArrayList<ZipFile>();

	ZipResourceFile(final List<File> files) throws IOException {
		for (final File file : files) {
			mZipFiles.add(new ZipFile(file));
		}
	}

	/** The entry's contents, or null when no file holds the entry. */
	public InputStream getInputStream(final String assetPath) throws IOException {
		for (int i = mZipFiles.size() - 1; i >= 0; i--) {
			final ZipEntry entry = mZipFiles.get(i).getEntry(assetPath);
			if (entry != null && !entry.isDirectory()) {
				return mZipFiles.get(i).getInputStream(entry);
			}
		}
		return null;
	}
}
