// Stand-in for AndEngine (GLES2): BitmapFont, reads an AngelCode BMFont text .fnt and sizes its page images. Draws nothing; written from the project's callers.
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.util.SparseArray;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.andengine.opengl.font.exception.FontException;
import org.andengine.opengl.font.exception.LetterNotFoundException;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;

public class BitmapFont implements IFont {
	private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)=(\"[^\"]*\"|\\S*)");

	private final String mFontPath;
	private int mSize;
	private int mLineHeight;
	private BitmapTextureAtlas[] mPages = new BitmapTextureAtlas[0];
	private final SparseArray<Letter> mLetters = new SparseArray<Letter>();

	public BitmapFont(final TextureManager pTextureManager, final AssetManager pAssetManager, final String pAssetPath) {
		this(pTextureManager, pAssetManager, pAssetPath, TextureOptions.DEFAULT);
	}

	/** Reads the .fnt and the size of each page image; a missing or malformed file throws FontException. */
	public BitmapFont(final TextureManager pTextureManager, final AssetManager pAssetManager, final String pAssetPath, final TextureOptions pTextureOptions) {
		this.mFontPath = pAssetPath;
		final String directory = pAssetPath.lastIndexOf('/') < 0 ? "" : pAssetPath.substring(0, pAssetPath.lastIndexOf('/') + 1);
		final HashMap<String, String> attributes = new HashMap<String, String>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(pAssetManager.open(pAssetPath), "UTF-8"))) {
			for (String line; (line = reader.readLine()) != null;) {
				line = line.trim();
				final int space = line.indexOf(' ');
				final String tag = space < 0 ? line : line.substring(0, space);
				attributes.clear();
				final Matcher matcher = ATTRIBUTE.matcher(line);
				while (matcher.find()) {
					String value = matcher.group(2);
					if (value.length() >= 2 && value.startsWith("\"")) {
						value = value.substring(1, value.length() - 1);
					}
					attributes.put(matcher.group(1), value);
				}
				switch (tag) {
					case "info":
						this.mSize = Math.abs(getInt(attributes, "size"));
						break;
					case "common":
						this.mLineHeight = getInt(attributes, "lineHeight");
						this.mPages = new BitmapTextureAtlas[getInt(attributes, "pages")];
						break;
					case "page": {
						final int id = getInt(attributes, "id");
						final String file = directory + attributes.get("file");
						final int[] size = AssetBitmapTextureAtlasSource.readImageSize(pAssetManager, file);
						final BitmapTextureAtlas page = new BitmapTextureAtlas(pTextureManager, size[0], size[1], pTextureOptions);
						page.addTextureAtlasSource(AssetBitmapTextureAtlasSource.create(pAssetManager, file), 0, 0);
						this.mPages[id] = page;
						break;
					}
					case "char": {
						final char character = (char) getInt(attributes, "id");
						this.mLetters.put(character, new Letter(character, getInt(attributes, "x"), getInt(attributes, "y"), getInt(attributes, "width"), getInt(attributes, "height"),
								getInt(attributes, "xoffset"), getInt(attributes, "yoffset"), getInt(attributes, "xadvance")));
						break;
					}
					case "kerning": {
						final Letter letter = this.mLetters.get(getInt(attributes, "first"));
						if (letter != null) {
							letter.addKerning((char) getInt(attributes, "second"), getInt(attributes, "amount"));
						}
						break;
					}
					default:
						break;
				}
			}
		} catch (final IOException | RuntimeException e) {
			throw new FontException("Could not load BitmapFont from: '" + pAssetPath + "'.", e);
		}
		for (int i = 0; i < this.mPages.length; i++) {
			if (this.mPages[i] == null) {
				throw new FontException("BitmapFont '" + pAssetPath + "' has no page " + i + ".");
			}
		}
	}

	private static int getInt(final HashMap<String, String> pAttributes, final String pName) {
		final String value = pAttributes.get(pName);
		if (value == null) {
			throw new IllegalArgumentException("Missing attribute '" + pName + "'.");
		}
		return Integer.parseInt(value.trim());
	}

	public int getSize() {
		return this.mSize;
	}

	@Override
	public ITexture getTexture() {
		return this.mPages.length == 0 ? null : this.mPages[0];
	}

	@Override
	public float getLineHeight() {
		return this.mLineHeight;
	}

	@Override
	public Letter getLetter(final char pCharacter) throws LetterNotFoundException {
		final Letter letter = this.mLetters.get(pCharacter);
		if (letter == null) {
			throw new LetterNotFoundException("Letter '" + pCharacter + "' (" + (int) pCharacter + ") not found in BitmapFont '" + this.mFontPath + "'.");
		}
		return letter;
	}

	@Override
	public void load() {
		for (final BitmapTextureAtlas page : this.mPages) {
			page.load();
		}
	}

	@Override
	public void unload() {
		for (final BitmapTextureAtlas page : this.mPages) {
			page.unload();
		}
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "(" + this.mFontPath + ")";
	}
}
