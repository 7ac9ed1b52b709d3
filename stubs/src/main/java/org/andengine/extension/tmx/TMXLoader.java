// Stand-in for AndEngine (GLES2): TMX extension TMXLoader, parses a TMX map (XML, base64 with gzip/zlib or plain, csv, external .tsx tilesets) into tiles and tile properties. Draws nothing; written from the project's callers.
package org.andengine.extension.tmx;

import android.content.res.AssetManager;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.andengine.extension.tmx.util.constants.TMXConstants;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TMXLoader implements TMXConstants {
	private static final int GID_MASK = 0x1FFFFFFF; /* the top bits flag flipped tiles */

	private final AssetManager mAssetManager;
	/**
	 * The texture manager, texture options and buffer manager are only stored here, so no tileset
	 * image is read or made into a texture; AndEngine's loader builds a texture from each
	 * tileset's image, while maps from this stub hold only tile IDs, layers and properties.
	 */
	private final TextureManager mTextureManager;
	private final TextureOptions mTextureOptions;
	private final VertexBufferObjectManager mVertexBufferObjectManager;
	private final ITMXTilePropertiesListener mTMXTilePropertiesListener;

	public TMXLoader(final AssetManager pAssetManager, final TextureManager pTextureManager, final TextureOptions pTextureOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pAssetManager, pTextureManager, pTextureOptions, pVertexBufferObjectManager, null);
	}

	public TMXLoader(final AssetManager pAssetManager, final TextureManager pTextureManager, final TextureOptions pTextureOptions, final VertexBufferObjectManager pVertexBufferObjectManager,
			final ITMXTilePropertiesListener pTMXTilePropertiesListener) {
		this.mAssetManager = pAssetManager;
		this.mTextureManager = pTextureManager;
		this.mTextureOptions = pTextureOptions;
		this.mVertexBufferObjectManager = pVertexBufferObjectManager;
		this.mTMXTilePropertiesListener = pTMXTilePropertiesListener;
	}

	public TMXTiledMap loadFromAsset(final String pAssetPath) throws TMXLoadException {
		final String directory = pAssetPath.lastIndexOf('/') < 0 ? "" : pAssetPath.substring(0, pAssetPath.lastIndexOf('/') + 1);
		try (InputStream in = this.mAssetManager.open(pAssetPath)) {
			return this.load(in, directory);
		} catch (final IOException e) {
			throw new TMXLoadException("Could not load TMX map from asset: '" + pAssetPath + "'.", e);
		}
	}

	/** @param pAssetDirectory where external tilesets (.tsx) named by the map are looked up. */
	public TMXTiledMap load(final InputStream pInputStream, final String pAssetDirectory) throws TMXLoadException {
		final Handler handler = new Handler(pAssetDirectory);
		try {
			handler.parse(new InputSource(pInputStream));
		} catch (final SAXException | IOException | ParserConfigurationException | IllegalArgumentException e) {
			throw new TMXLoadException("Could not parse TMX map: " + e.getMessage(), e);
		}
		if (handler.mTMXTiledMap == null) {
			throw new TMXLoadException("No <map> element found.");
		}
		return handler.mTMXTiledMap;
	}

	private static int getInt(final Attributes pAttributes, final String pName, final int pDefault) {
		final String value = pAttributes.getValue(pName);
		return value == null ? pDefault : (int) Long.parseLong(value.trim());
	}

	private class Handler extends DefaultHandler {
		private final String mAssetDirectory;
		private final StringBuilder mCharacters = new StringBuilder();
		TMXTiledMap mTMXTiledMap;
		private TMXLayer mTMXLayer;
		private int mFirstGlobalTileID = 1;
		private int mTileGlobalTileID = -1; /* the tileset tile whose properties are being read */
		private TMXProperties<TMXProperty> mProperties; /* map or layer properties being read */
		private boolean mInData;
		private String mEncoding;
		private String mCompression;
		private int mTileIndex;

		Handler(final String pAssetDirectory) {
			this.mAssetDirectory = pAssetDirectory;
		}

		void parse(final InputSource pInputSource) throws SAXException, IOException, ParserConfigurationException {
			SAXParserFactory.newInstance().newSAXParser().parse(pInputSource, this);
		}

		/** DTDs named by old maps are not fetched. */
		@Override
		public InputSource resolveEntity(final String pPublicId, final String pSystemId) {
			return new InputSource(new StringReader(""));
		}

		@Override
		public void startElement(final String pUri, final String pLocalName, final String pQualifiedName, final Attributes pAttributes) throws SAXException {
			final String tag = pLocalName == null || pLocalName.isEmpty() ? pQualifiedName : pLocalName;
			switch (tag) {
				case TAG_MAP:
					this.mTMXTiledMap = new TMXTiledMap(pAttributes.getValue("orientation"), getInt(pAttributes, "width", 0), getInt(pAttributes, "height", 0),
							getInt(pAttributes, "tilewidth", 0), getInt(pAttributes, "tileheight", 0));
					this.mProperties = this.mTMXTiledMap.getTMXTiledMapProperties();
					break;
				case TAG_TILESET: {
					this.mFirstGlobalTileID = getInt(pAttributes, "firstgid", this.mFirstGlobalTileID);
					final String source = pAttributes.getValue("source");
					if (source != null) {
						try (InputStream in = TMXLoader.this.mAssetManager.open(this.mAssetDirectory + source)) {
							final Handler tileset = new Handler(this.mAssetDirectory);
							tileset.mTMXTiledMap = this.mTMXTiledMap;
							tileset.mFirstGlobalTileID = this.mFirstGlobalTileID;
							tileset.parse(new InputSource(in));
						} catch (final IOException | ParserConfigurationException e) {
							throw new SAXException("Could not load tileset '" + source + "': " + e.getMessage(), e);
						}
					}
					this.mProperties = null;
					break;
				}
				case TAG_TILE:
					if (this.mInData) {
						this.addTile(getInt(pAttributes, "gid", 0));
					} else {
						this.mTileGlobalTileID = this.mFirstGlobalTileID + getInt(pAttributes, "id", 0);
					}
					break;
				case TAG_LAYER:
					this.mTMXLayer = new TMXLayer(this.mTMXTiledMap, pAttributes.getValue("name"), getInt(pAttributes, "width", this.mTMXTiledMap.getTileColumns()),
							getInt(pAttributes, "height", this.mTMXTiledMap.getTileRows()));
					this.mTMXTiledMap.getTMXLayers().add(this.mTMXLayer);
					this.mProperties = this.mTMXLayer.getTMXLayerProperties();
					break;
				case TAG_DATA:
					this.mInData = true;
					this.mEncoding = pAttributes.getValue(TAG_DATA_ATTRIBUTE_ENCODING);
					this.mCompression = pAttributes.getValue(TAG_DATA_ATTRIBUTE_COMPRESSION);
					this.mTileIndex = 0;
					this.mCharacters.setLength(0);
					break;
				case TAG_PROPERTY:
					if (this.mTileGlobalTileID >= 0) {
						TMXProperties<TMXTileProperty> properties = this.mTMXTiledMap.getTMXTileProperties(this.mTileGlobalTileID);
						if (properties == null) {
							properties = new TMXProperties<TMXTileProperty>();
							this.mTMXTiledMap.addTMXTileProperties(this.mTileGlobalTileID, properties);
						}
						properties.add(new TMXTileProperty(pAttributes));
					} else if (this.mProperties != null) {
						this.mProperties.add(new TMXProperty(pAttributes));
					}
					break;
				// Object groups are skipped in this stub, so their objects and any properties
				// inside them are not recorded; AndEngine's loader reads each object group and its
				// objects into the map.
				case "objectgroup":
				case "imagelayer":
					this.mProperties = null;
					break;
				default:
					break;
			}
		}

		@Override
		public void characters(final char[] pCharacters, final int pStart, final int pLength) {
			if (this.mInData) {
				this.mCharacters.append(pCharacters, pStart, pLength);
			}
		}

		@Override
		public void endElement(final String pUri, final String pLocalName, final String pQualifiedName) throws SAXException {
			final String tag = pLocalName == null || pLocalName.isEmpty() ? pQualifiedName : pLocalName;
			if (TAG_DATA.equals(tag)) {
				try {
					this.readData();
				} catch (final IOException e) {
					throw new SAXException("Could not read layer data: " + e.getMessage(), e);
				}
				this.mInData = false;
			} else if (TAG_TILE.equals(tag) && !this.mInData) {
				this.mTileGlobalTileID = -1;
			} else if (TAG_LAYER.equals(tag)) {
				this.mProperties = null;
			}
		}

		private void readData() throws IOException {
			if (this.mEncoding == null) {
				return; /* <tile gid=".."/> children were read one by one */
			}
			final String text = this.mCharacters.toString().trim();
			if ("csv".equals(this.mEncoding)) {
				for (final String value : text.split(",")) {
					if (!value.trim().isEmpty()) {
						this.addTile((int) Long.parseLong(value.trim()));
					}
				}
				return;
			}
			if (!"base64".equals(this.mEncoding)) {
				throw new IOException("Unsupported encoding: " + this.mEncoding);
			}
			final byte[] bytes = android.util.Base64.decode(text.replaceAll("\\s", ""), android.util.Base64.DEFAULT);
			InputStream in = new ByteArrayInputStream(bytes);
			if ("gzip".equals(this.mCompression)) {
				in = new GZIPInputStream(in);
			} else if ("zlib".equals(this.mCompression)) {
				in = new InflaterInputStream(in);
			} else if (this.mCompression != null) {
				throw new IOException("Unsupported compression: " + this.mCompression);
			}
			final DataInputStream data = new DataInputStream(in);
			final byte[] gid = new byte[4];
			final int count = this.mTMXLayer.getTileColumns() * this.mTMXLayer.getTileRows();
			try {
				while (this.mTileIndex < count) {
					data.readFully(gid);
					this.addTile((gid[0] & 0xFF) | (gid[1] & 0xFF) << 8 | (gid[2] & 0xFF) << 16 | (gid[3] & 0xFF) << 24);
				}
			} catch (final EOFException e) {
				throw new IOException("Layer '" + this.mTMXLayer.getName() + "' has " + this.mTileIndex + " of " + count + " tiles.", e);
			}
		}

		private void addTile(final int pGlobalTileID) {
			final TMXLayer layer = this.mTMXLayer;
			final int columns = layer.getTileColumns();
			if (this.mTileIndex >= columns * layer.getTileRows()) {
				return;
			}
			final int gid = pGlobalTileID & GID_MASK;
			final TMXTile tile = new TMXTile(gid, this.mTileIndex % columns, this.mTileIndex / columns, this.mTMXTiledMap.getTileWidth(), this.mTMXTiledMap.getTileHeight());
			layer.setTMXTile(tile.getTileColumn(), tile.getTileRow(), tile);
			this.mTileIndex++;
			final TMXProperties<TMXTileProperty> properties = gid == 0 ? null : this.mTMXTiledMap.getTMXTileProperties(gid);
			if (properties != null && TMXLoader.this.mTMXTilePropertiesListener != null) {
				TMXLoader.this.mTMXTilePropertiesListener.onTMXTileWithPropertiesCreated(this.mTMXTiledMap, layer, tile, properties);
			}
		}
	}

	public interface ITMXTilePropertiesListener {
		void onTMXTileWithPropertiesCreated(TMXTiledMap pTMXTiledMap, TMXLayer pTMXLayer, TMXTile pTMXTile, TMXProperties<TMXTileProperty> pTMXTileProperties);
	}
}
