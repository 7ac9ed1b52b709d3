/*
 * Output filter that XORs each byte with a fixed pattern byte before passing it on;
 * FilterOutputStream sends its array writes through write(int), so they are XORed too.
 */
package com.bravalix.towerdefense.tools.secure;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class XorOutputStream extends FilterOutputStream {
	private final byte pattern;
	public XorOutputStream(OutputStream out, byte pattern) {
		super(out);
		this.pattern = pattern;
	}

	@Override
	public void write(int b) throws IOException {
	    out.write((pattern ^ b) & 0xFF);
	}
}
