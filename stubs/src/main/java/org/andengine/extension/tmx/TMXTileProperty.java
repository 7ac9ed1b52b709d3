// Stand-in for AndEngine (GLES2): TMX extension TMXTileProperty, a property of a tileset tile. Draws nothing; written from the project's callers.
package org.andengine.extension.tmx;

import org.xml.sax.Attributes;

public class TMXTileProperty extends TMXProperty {
	public TMXTileProperty(final Attributes pAttributes) {
		super(pAttributes);
	}
}
