// Stand-in for AndEngine (GLES2): TMX extension TMXConstants, the TMX tag and attribute names. Draws nothing; written from the project's callers.
package org.andengine.extension.tmx.util.constants;

public interface TMXConstants {
	String TAG_MAP = "map";
	String TAG_TILESET = "tileset";
	String TAG_TILE = "tile";
	String TAG_LAYER = "layer";
	String TAG_DATA = "data";
	String TAG_PROPERTY = "property";
	String TAG_PROPERTY_ATTRIBUTE_NAME = "name";
	String TAG_PROPERTY_ATTRIBUTE_VALUE = "value";
	String TAG_DATA_ATTRIBUTE_ENCODING = "encoding";
	String TAG_DATA_ATTRIBUTE_COMPRESSION = "compression";
}
