// Stand-in for AndEngine (GLES2): IBuildableTextureAtlas, an atlas filled by a builder. Draws nothing; written from the project's callers.
package org.andengine.opengl.texture.atlas.buildable;

import java.util.function.Consumer;

import org.andengine.opengl.texture.atlas.ITextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.source.ITextureAtlasSource;

public interface IBuildableTextureAtlas<S extends ITextureAtlasSource, T extends ITextureAtlas<S>> extends ITextureAtlas<S> {
	/** The callback runs when build() has placed the source; it then carries its atlas position. */
	void addTextureAtlasSource(S pTextureAtlasSource, Consumer<S> pCallback);

	IBuildableTextureAtlas<S, T> build(ITextureAtlasBuilder<S, T> pTextureAtlasBuilder) throws ITextureAtlasBuilder.TextureAtlasBuilderException;
}
