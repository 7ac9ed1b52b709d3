package com.bravalix.towerdefense.tools.secure;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reading side of XorOutputStream: every byte read is XORed with the pattern. Block reads are
 * decoded too, since FilterInputStream does not route them through read().
 */
public class XorInputStream extends FilterInputStream {
	private final byte pattern;
	public XorInputStream(InputStream in, byte pattern) {
		super(in);
		this.pattern = pattern;
	}

	@Override
	public int read() throws IOException {
		int b = in.read();
		return (b == -1) ? -1 : ((pattern ^ b) & 0xFF);
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		int n = in.read(b, off, len);
		for (int i = off; i < off + n; i++) {
			b[i] = (byte) (b[i] ^ pattern);
		}
		return n;
	}
}
