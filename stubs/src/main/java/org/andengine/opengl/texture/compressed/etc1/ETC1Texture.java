// Stand-in for AndEngine (GLES2): ETC1Texture, a compressed texture sized from its .pkm header. Draws nothing; written from the project's callers.
package org.andengine.opengl.texture.compressed.etc1;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public abstract class ETC1Texture extends Texture {
	/** "PKM " magic, version, type, padded width/height, then the image width/height (big-endian 16 bit). */
	private static final int PKM_HEADER_SIZE = 16;

	private final int mWidth;
	private final int mHeight;

	public ETC1Texture(final TextureManager pTextureManager, final TextureOptions pTextureOptions) throws IOException {
		super(pTextureManager, pTextureOptions);
		final byte[] header = new byte[PKM_HEADER_SIZE];
		try (InputStream in = this.getInputStream()) {
			if (in == null) {
				throw new IOException("No ETC1 input stream.");
			}
			new DataInputStream(in).readFully(header);
		}
		if (header[0] != 'P' || header[1] != 'K' || header[2] != 'M' || header[3] != ' ') {
			throw new IOException("Invalid ETC1 .pkm header.");
		}
		this.mWidth = ((header[12] & 0xFF) << 8) | (header[13] & 0xFF);
		this.mHeight = ((header[14] & 0xFF) << 8) | (header[15] & 0xFF);
	}

	protected abstract InputStream getInputStream() throws IOException;

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}
}
