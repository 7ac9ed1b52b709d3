// Stand-in for AndEngine (GLES2): MusicFactory, Music from assets with the duration read from the OGG or MP3 data; a missing asset throws IOException; no audio is heard. Draws nothing; written from the project's callers.
package org.andengine.audio.music;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MusicFactory {
	private static final int[] MPEG1_LAYER3_KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
	private static final int[] MPEG2_LAYER3_KBPS = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
	private static final int[] MPEG1_SAMPLE_RATES = {44100, 48000, 32000};

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath == null ? "" : pAssetBasePath;
	}

	public static String getAssetBasePath() {
		return sAssetBasePath;
	}

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		final String path = sAssetBasePath + pAssetPath;
		final ByteArrayOutputStream data = new ByteArrayOutputStream();
		try (InputStream in = pContext.getAssets().open(path)) {
			final byte[] buffer = new byte[16384];
			for (int read; (read = in.read(buffer)) > 0;) {
				data.write(buffer, 0, read);
			}
		}
		final Music music = new Music(pMusicManager, path, getDuration(data.toByteArray()));
		pMusicManager.add(music);
		return music;
	}

	/** @return the playing time in milliseconds, or -1 when the format is not recognised. */
	static long getDuration(final byte[] pData) {
		if (pData.length > 4 && pData[0] == 'O' && pData[1] == 'g' && pData[2] == 'g' && pData[3] == 'S') {
			return getOggDuration(pData);
		}
		return getMp3Duration(pData);
	}

	private static long getOggDuration(final byte[] d) {
		long rate = 0, preSkip = 0;
		final int vorbis = indexOf(d, "\u0001vorbis", Math.min(d.length, 512));
		final int opus = indexOf(d, "OpusHead", Math.min(d.length, 512));
		if (vorbis >= 0 && vorbis + 16 <= d.length) {
			rate = le(d, vorbis + 12, 4);
		} else if (opus >= 0 && opus + 12 <= d.length) {
			rate = 48000;
			preSkip = le(d, opus + 10, 2);
		}
		if (rate <= 0) {
			return -1;
		}
		for (int i = d.length - 14; i >= 0; i--) {
			if (d[i] == 'O' && d[i + 1] == 'g' && d[i + 2] == 'g' && d[i + 3] == 'S') {
				return Math.max(0, le(d, i + 6, 8) - preSkip) * 1000 / rate;
			}
		}
		return -1;
	}

	/** MPEG audio layer III: frame count from a Xing/Info header, else constant bitrate over the data length. */
	private static long getMp3Duration(final byte[] d) {
		int i = 0;
		if (d.length > 10 && d[0] == 'I' && d[1] == 'D' && d[2] == '3') {
			i = 10 + ((d[6] & 0x7F) << 21 | (d[7] & 0x7F) << 14 | (d[8] & 0x7F) << 7 | (d[9] & 0x7F));
		}
		int end = d.length;
		if (end >= 128 && d[end - 128] == 'T' && d[end - 127] == 'A' && d[end - 126] == 'G') {
			end -= 128;
		}
		for (; i + 4 <= end; i++) {
			if ((d[i] & 0xFF) != 0xFF || (d[i + 1] & 0xE0) != 0xE0) {
				continue;
			}
			final int version = (d[i + 1] >> 3) & 3; /* 3: MPEG 1, 2: MPEG 2, 0: MPEG 2.5 */
			final int layer = (d[i + 1] >> 1) & 3; /* 1: layer III */
			final int bitrateIndex = (d[i + 2] >> 4) & 0xF;
			final int rateIndex = (d[i + 2] >> 2) & 3;
			if (version == 1 || layer != 1 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
				continue;
			}
			final boolean mpeg1 = version == 3;
			final int sampleRate = MPEG1_SAMPLE_RATES[rateIndex] >> (mpeg1 ? 0 : version == 2 ? 1 : 2);
			final int samplesPerFrame = mpeg1 ? 1152 : 576;
			final boolean mono = ((d[i + 3] >> 6) & 3) == 3;
			final int xing = i + 4 + (mpeg1 ? (mono ? 17 : 32) : (mono ? 9 : 17));
			if (xing + 12 <= end && ((d[xing] == 'X' && d[xing + 1] == 'i' && d[xing + 2] == 'n' && d[xing + 3] == 'g') || (d[xing] == 'I' && d[xing + 1] == 'n' && d[xing + 2] == 'f' && d[xing + 3] == 'o'))
					&& (be(d, xing + 4) & 1) != 0) {
				return be(d, xing + 8) * samplesPerFrame * 1000L / sampleRate;
			}
			final int kbps = (mpeg1 ? MPEG1_LAYER3_KBPS : MPEG2_LAYER3_KBPS)[bitrateIndex];
			return (end - i) * 8L / kbps;
		}
		return -1;
	}

	private static int indexOf(final byte[] pData, final String pNeedle, final int pLimit) {
		outer: for (int i = 0; i + pNeedle.length() <= pLimit; i++) {
			for (int j = 0; j < pNeedle.length(); j++) {
				if (pData[i + j] != (byte) pNeedle.charAt(j)) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static long le(final byte[] pData, final int pOffset, final int pLength) {
		long value = 0;
		for (int i = pLength - 1; i >= 0; i--) {
			value = (value << 8) | (pData[pOffset + i] & 0xFF);
		}
		return value;
	}

	private static long be(final byte[] pData, final int pOffset) {
		return ((long) (pData[pOffset] & 0xFF) << 24) | ((pData[pOffset + 1] & 0xFF) << 16) | ((pData[pOffset + 2] & 0xFF) << 8) | (pData[pOffset + 3] & 0xFF);
	}
}
