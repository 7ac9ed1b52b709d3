/*
 * Checks that OBBHelper serves an asset from the expansion zip on external storage when the zip
 * holds it, and otherwise from the APK's assets, file by file.
 */
package com.bravalix.towerdefense.assets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** HD assets: an entry of the expansion zip wins over the APK asset; without the zip the APK asset is read. */
@RunWith(RobolectricTestRunner.class)
public class OBBHelperTest {

	/**
	 * Reads a stream to the end and closes it, so each comparison releases what the helper opened.
	 */
	private static byte[] read(final InputStream pIn) throws Exception {
		try (InputStream in = pIn) {
			return in.readAllBytes();
		}
	}

	@Test
	public void readsExpansionZipFirstAndFallsBackToApk() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		final byte[] apk = read(context.getAssets().open("pkms/loading_screen.pkm"));

		// No expansion file exists yet, so the ETC1 texture equals the APK bytes and the gfx
		// texture counts as absent.
		OBBHelper helper = new OBBHelper(context);
		assertArrayEquals(apk, read(helper.getETC1InputStream(context, "loading_screen.pkm")));
		assertFalse(helper.gfxTextureExists(context, "finger.png"));

		final File obb = new File(Environment.getExternalStorageDirectory(),
				"Android/obb/com.bravalix.towerdefense/main.110.com.bravalix.towerdefense.obb");
		// The obb directories are created first, because FileOutputStream does not create missing
		// parent directories.
		obb.getParentFile().mkdirs();
		final byte[] hd = "PKM HD".getBytes("US-ASCII");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
			// Entries sit under assets/, as in the APK layout; the single byte written for
			// finger.png is enough for it to count as present.
			zip.putNextEntry(new ZipEntry("assets/pkms/loading_screen.pkm"));
			zip.write(hd);
			zip.putNextEntry(new ZipEntry("assets/gfx/finger.png"));
			zip.write(1);
		}
		// A fresh helper is built after the zip exists, and it reads loading_screen.pkm from the
		// zip; tmx00.pkm, which the zip lacks, still comes from the APK.
		helper = new OBBHelper(context);
		assertArrayEquals(hd, read(helper.getETC1InputStream(context, "loading_screen.pkm")));
		assertTrue(helper.gfxTextureExists(context, "finger.png"));
		assertArrayEquals(read(context.getAssets().open("pkms/tmx00.pkm")), read(helper.getETC1InputStream(context, "tmx00.pkm")));
	}
}
