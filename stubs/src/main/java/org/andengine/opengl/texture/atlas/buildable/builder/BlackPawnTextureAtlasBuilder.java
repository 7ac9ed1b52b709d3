// Stand-in for AndEngine (GLES2): BlackPawnTextureAtlasBuilder, binary-tree (guillotine) packing of sources, largest first. Draws nothing; written from the project's callers.
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.atlas.ITextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.BuildableTextureAtlas.TextureAtlasSourceWithLocationCallback;
import org.andengine.opengl.texture.atlas.source.ITextureAtlasSource;

public class BlackPawnTextureAtlasBuilder<T extends ITextureAtlasSource, A extends ITextureAtlas<T>> implements ITextureAtlasBuilder<T, A> {
	private final int mTextureAtlasBorderSpacing;
	private final int mTextureAtlasSourceSpacing;
	private final int mTextureAtlasSourcePadding;

	public BlackPawnTextureAtlasBuilder(final int pTextureAtlasBorderSpacing, final int pTextureAtlasSourceSpacing, final int pTextureAtlasSourcePadding) {
		this.mTextureAtlasBorderSpacing = pTextureAtlasBorderSpacing;
		this.mTextureAtlasSourceSpacing = pTextureAtlasSourceSpacing;
		this.mTextureAtlasSourcePadding = pTextureAtlasSourcePadding;
	}

	@Override
	public void build(final A pTextureAtlas, final List<TextureAtlasSourceWithLocationCallback<T>> pSources) throws TextureAtlasBuilderException {
		final ArrayList<TextureAtlasSourceWithLocationCallback<T>> sources = new ArrayList<TextureAtlasSourceWithLocationCallback<T>>(pSources);
		// Sorts by the longer side, largest first, while AndEngine's builder sorts by width
		// descending and then by height, so the order can differ: for 60x20 and 50x80 the keys
		// here are 60 and 80, so 50x80 is placed first, where AndEngine would place 60x20 first.
		sources.sort((a, b) -> Integer.compare(key(b.mTextureAtlasSource), key(a.mTextureAtlasSource)));

		final int border = this.mTextureAtlasBorderSpacing, spacing = this.mTextureAtlasSourceSpacing, padding = this.mTextureAtlasSourcePadding;
		/* Every cell carries one trailing spacing; the root gets one extra so the last cell may touch the border. */
		final Node root = new Node(border, border, pTextureAtlas.getWidth() - 2 * border + spacing, pTextureAtlas.getHeight() - 2 * border + spacing);
		for (final TextureAtlasSourceWithLocationCallback<T> entry : sources) {
			final T source = entry.mTextureAtlasSource;
			final Node node = root.insert(source.getTextureWidth() + 2 * padding + spacing, source.getTextureHeight() + 2 * padding + spacing);
			if (node == null) {
				throw new TextureAtlasBuilderException("Could not build: '" + source + "' into: '" + pTextureAtlas + "'.");
			}
			pTextureAtlas.addTextureAtlasSource(source, node.mX + padding, node.mY + padding);
			if (entry.mCallback != null) {
				entry.mCallback.accept(source);
			}
		}
	}

	private static int key(final ITextureAtlasSource pSource) {
		return Math.max(pSource.getTextureWidth(), pSource.getTextureHeight());
	}

	private static class Node {
		final int mX, mY, mWidth, mHeight;
		Node mChildA, mChildB;
		boolean mUsed;

		Node(final int pX, final int pY, final int pWidth, final int pHeight) {
			this.mX = pX;
			this.mY = pY;
			this.mWidth = pWidth;
			this.mHeight = pHeight;
		}

		Node insert(final int pWidth, final int pHeight) {
			if (this.mChildA != null) {
				final Node node = this.mChildA.insert(pWidth, pHeight);
				return node != null ? node : this.mChildB.insert(pWidth, pHeight);
			}
			if (this.mUsed || pWidth > this.mWidth || pHeight > this.mHeight) {
				return null;
			}
			if (pWidth == this.mWidth && pHeight == this.mHeight) {
				this.mUsed = true;
				return this;
			}
			if (this.mWidth - pWidth > this.mHeight - pHeight) {
				this.mChildA = new Node(this.mX, this.mY, pWidth, this.mHeight);
				this.mChildB = new Node(this.mX + pWidth, this.mY, this.mWidth - pWidth, this.mHeight);
			} else {
				this.mChildA = new Node(this.mX, this.mY, this.mWidth, pHeight);
				this.mChildB = new Node(this.mX, this.mY + pHeight, this.mWidth, this.mHeight - pHeight);
			}
			return this.mChildA.insert(pWidth, pHeight);
		}
	}
}
