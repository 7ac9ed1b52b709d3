/*
 * Loads a game's textures, fonts, music, sounds and toasts and indexes each one by the hashCode of
 * the string or key-info object that names it. registerAssets reads an asset-list class by
 * reflection: it finds nested classes by their simple names (texture, tiled, fonts, music and
 * others), reads the static fields inside each, and passes every value to the matching register
 * method. Subclasses decide how texture regions, tiled regions and ETC1 streams are made. Atlases
 * and ETC1 textures gathered during registration are built and sent to the GPU only in load, which
 * also creates the music player. A root prefix, written into AndEngine's static factory base
 * paths, decides where gfx/, fonts/ and mfx/ are read from, and unload or dispose release what was
 * loaded.
 */
package com.bravalix.towerdefense.assets;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.SparseArray;
import android.widget.Toast;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.assets.keyInfo.FontKeyInfo;
import com.bravalix.towerdefense.assets.keyInfo.TiledTextureKeyInfo;
import com.bravalix.towerdefense.assets.keyInfo.WallpaperKeyInfo;
import com.bravalix.towerdefense.expansion.DeviceProperties.Quality;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.compressed.etc1.ETC1Texture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;
import org.andengine.util.math.MathUtils;

public abstract class AssetsManager {
    /**
     * Holds atlases keyed either by an asset-list class name's hashCode (grouped textures) or by
     * one asset key's hashCode (big single assets). A later put under an equal key replaces the
     * earlier atlas, and load never builds the replaced one.
     */
    private SparseArray<BuildableBitmapTextureAtlas> mAtlasesList;
    /**
     * ETC1 textures keyed by their WallpaperKeyInfo hashCode. load loads them, and unload and
     * dispose unload them.
     */
    private SparseArray<ITexture> mETC1TexturesList;

    private AssetsContainer mAssetsContainer;
    /**
     * Prefix placed before gfx/, fonts/ and mfx/. It is copied into the static factory base paths
     * each time it changes.
     */
    private String mRoot;

    /**
     * Upper bound for atlases sized by registerAssets and registerBigPNG. registerBigTiled uses it
     * as the exact atlas size.
     */
    private int mAtlasWidth;
    private int mAtlasHeight;

    protected OBBHelper mObbHelper;
    protected Quality mQuality;

    private MusicPlayer mMusicPlayer;

    public AssetsManager(BaseGameActivity pBaseGameActivity, Quality pQuality) {
        mQuality = pQuality;
        mObbHelper = new OBBHelper(pBaseGameActivity);

        // HD allows 2048×2048 atlases. Any other quality allows 1024×1024.
        mAtlasWidth = mQuality.equals(Quality.HD) ? 2048 : 1024;
        mAtlasHeight = mQuality.equals(Quality.HD) ? 2048 : 1024;

        mAssetsContainer = new AssetsContainer(pBaseGameActivity.getVertexBufferObjectManager(),
                PreferenceManager.getDefaultSharedPreferences(pBaseGameActivity));

        mAtlasesList = new SparseArray<>();
        mETC1TexturesList = new SparseArray<>();

        mRoot = "";

        // With the empty root, assets come from gfx/, fonts/ and mfx/ at the asset root until
        // registerAssets or setRoot changes the prefix.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(mRoot + "gfx/");
        FontFactory.setAssetBasePath(mRoot + "fonts/");
        SoundFactory.setAssetBasePath(mRoot + "mfx/");
        MusicFactory.setAssetBasePath(mRoot + "mfx/");
    }

    public void registerAssets(BaseGameActivity pBaseGameActivity, Class pAssetsClass) {
        registerAssets(pBaseGameActivity, pAssetsClass, null, mAtlasWidth, mAtlasHeight);
    }

    public void registerAssets(BaseGameActivity pBaseGameActivity, Class pClass, int pAtlasWidth, int pAtlasHeight) {
        registerAssets(pBaseGameActivity, pClass, null, pAtlasWidth, pAtlasHeight);
    }

    /**
     * Registers every asset group declared as a nested class of pAssetsClass. Nothing that goes
     * into the atlas is drawable until load runs, while fonts get their textures loaded right
     * away.
     */
    public void registerAssets(BaseGameActivity pBaseGameActivity, Class pAssetsClass, String pRoot, int pAtlasWidth, int pAtlasHeight) {
        mRoot = pRoot;
        // A null root falls back to a field named root on the asset class, which is read as a
        // static field.
        if (mRoot == null) {
            try {
                Field assetBasePath = pAssetsClass.getDeclaredField("root");
                mRoot = (String) assetBasePath.get(pAssetsClass);
            } catch (IllegalAccessException | NoSuchFieldException e) {
                // A missing or inaccessible root field means an empty prefix, so paths start at
                // gfx/, fonts/ and mfx/.
                mRoot = "";
            }
        }

        // These base paths are static and global, so they also apply to later asset loads made by
        // other code through the same factories.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(mRoot + "gfx/");
        FontFactory.setAssetBasePath(mRoot + "fonts/");
        SoundFactory.setAssetBasePath(mRoot + "mfx/");
        MusicFactory.setAssetBasePath(mRoot + "mfx/");

        // Sizes are rounded up to powers of two and then capped. For example, a request of 1500
        // becomes 2048, then drops to 1024 under SD quality and stays 2048 under HD.
        pAtlasWidth = MathUtils.nextPowerOfTwo(pAtlasWidth);
        pAtlasHeight = MathUtils.nextPowerOfTwo(pAtlasHeight);

        TextureManager textureManager = pBaseGameActivity.getTextureManager();
        // One atlas is shared by the texture and tiled groups of this class.
        BuildableBitmapTextureAtlas atlas = new BuildableBitmapTextureAtlas(textureManager,
                pAtlasWidth > mAtlasWidth ? mAtlasWidth : pAtlasWidth,
                pAtlasHeight > mAtlasHeight ? mAtlasHeight : pAtlasHeight,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);

        Class assets = getAssetsSubClass(pAssetsClass, "texture");
        if (assets != null) {
            addTextures(pBaseGameActivity, atlas, assets);
        }
        Class tiledAssets = getAssetsSubClass(pAssetsClass, "tiled");
        if (tiledAssets != null) {
            addTiledTextures(pBaseGameActivity, atlas, tiledAssets);
        }
        // The atlas is stored only if at least one of the two groups exists. Its key is the class
        // name's hashCode, which getTextureAtlas(Class) looks up. Otherwise it is dropped without
        // being built.
        if (assets != null || tiledAssets != null) {
            mAtlasesList.put(pAssetsClass.getName().hashCode(), atlas);
        }

        // The remaining groups need no shared atlas and register each value directly.
        assets = getAssetsSubClass(pAssetsClass, "fonts");
        if (assets != null) {
            addFonts(pBaseGameActivity, assets);
        }
        assets = getAssetsSubClass(pAssetsClass, "bitmap_fonts");
        if (assets != null) {
            addBitmapFonts(pBaseGameActivity, assets);
        }
        assets = getAssetsSubClass(pAssetsClass, "music");
        if (assets != null) {
            addMusic(pBaseGameActivity, assets);
        }
        assets = getAssetsSubClass(pAssetsClass, "sounds");
        if (assets != null) {
            addSounds(pBaseGameActivity, assets);
        }
        assets = getAssetsSubClass(pAssetsClass, "toast");
        if (assets != null) {
            addToasts(pBaseGameActivity, assets);
        }

        // Each big asset below gets its own atlas or ETC1 texture, sized from its key info instead
        // of the shared atlas.
        assets = getAssetsSubClass(pAssetsClass, "etc1_big");
        if (assets != null) {
            addETC1Walls(pBaseGameActivity, assets);
        }
        assets = getAssetsSubClass(pAssetsClass, "texture_big");
        if (assets != null) {
            addPNGWalls(pBaseGameActivity, assets);
        }
        assets = getAssetsSubClass(pAssetsClass, "tiled_big");
        if (assets != null) {
            addBigTiled(pBaseGameActivity, assets);
        }
    }

    public BitmapFont registerBitmapFont(BaseGameActivity pBaseGameActivity, String pPath) {
        // BitmapFont does not go through FontFactory, so the root and fonts/ prefix are added
        // here. The font is stored in the same map as ordinary fonts, keyed by the path's
        // hashCode.
        BitmapFont font = new BitmapFont(pBaseGameActivity.getTextureManager(), pBaseGameActivity.getAssets(), mRoot + "fonts/" + pPath);
        mAssetsContainer.getFonts().put(pPath.hashCode(), font);
        return font;
    }

    public IFont registerFont(BaseGameActivity pBaseGameActivity, FontKeyInfo pFontKeyInfo) {
        // Pixel size is the key's size × 0.1330 × getScreenHeight. For example, size 0.5 with 720
        // gives 47.88, which createFont places in a 512 texture.
        mAssetsContainer.getFonts().put(pFontKeyInfo.hashCode(), createFont(pBaseGameActivity, pFontKeyInfo.path,
                pFontKeyInfo.size * 0.1330f * S.dimm.getScreenHeight(), -1));
        return getFont(pFontKeyInfo);
    }

    public Music registerMusic(BaseGameActivity pBaseGameActivity, String pAssetID) {
        Music lMusic = null;
        try {
            // On IOException the error is logged and the return value is whatever the playlist
            // already holds under that key, or null.
            lMusic = MusicFactory.createMusicFromAsset(
                    pBaseGameActivity.getEngine().getMusicManager(),
                    pBaseGameActivity, pAssetID);
            mAssetsContainer.getPlaylist().put(pAssetID.hashCode(), lMusic);
        } catch (final IOException e) {
            Debug.e(e.getMessage());
        }
        return getMusic(pAssetID);
    }

    public Sound registerSound(BaseGameActivity pBaseGameActivity, String pAssetID) {
        Sound lSound = null;
        try {
            lSound = SoundFactory.createSoundFromAsset(
                    pBaseGameActivity.getEngine().getSoundManager(),
                    pBaseGameActivity, pAssetID);
            mAssetsContainer.getSounds().put(pAssetID.hashCode(), lSound);
        } catch (final IOException e) {
            Debug.e(e.getMessage());
        }
        // Returns the raw Sound from the private lookup, not the wrapper that the public getSound
        // builds.
        return getSound(pAssetID, true);
    }

    public ITextureRegion registerTexture(BaseGameActivity pBaseGameActivity, int pAtlasWidth, int pAtlasHeight, String pAssetID) {
        // A dedicated atlas of the given size, stored under the same key as the region so that
        // getTextureAtlas(String) finds it.
        BuildableBitmapTextureAtlas atlas = new BuildableBitmapTextureAtlas(pBaseGameActivity.getTextureManager(), pAtlasWidth, pAtlasHeight, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mAtlasesList.put(pAssetID.hashCode(), atlas);
        mAssetsContainer.getTextures().put(pAssetID.hashCode(), createTexture(pBaseGameActivity, atlas, pAssetID, false));
        return getTextureRegion(pAssetID);
    }

    public ITextureRegion registerTexture(BaseGameActivity pBaseGameActivity, BuildableBitmapTextureAtlas pAtlas, String pAssetID) {
        return registerTexture(pBaseGameActivity, pAtlas, pAssetID, false);
    }

    public ITextureRegion registerTexture(BaseGameActivity pBaseGameActivity, BuildableBitmapTextureAtlas pAtlas, String pAssetID, boolean pRotated) {
        // The region sits in the caller's atlas. It can be drawn only after that atlas is built
        // and loaded, which load does only for atlases held in mAtlasesList.
        mAssetsContainer.getTextures().put(pAssetID.hashCode(), createTexture(pBaseGameActivity, pAtlas, pAssetID, pRotated));
        return getTextureRegion(pAssetID);
    }

    public ITiledTextureRegion registerTiledTexture(BaseGameActivity pBaseGameActivity, BuildableBitmapTextureAtlas pAtlas, TiledTextureKeyInfo pTiledTextureKeyInfo) {
        // Keyed by the key info's hashCode, which is also what getTiledTextureRegion uses.
        mAssetsContainer.getTiledTextures().put(pTiledTextureKeyInfo.hashCode(), createTiledTextureRegion(pBaseGameActivity, pAtlas, pTiledTextureKeyInfo.path,
                pTiledTextureKeyInfo.columns, pTiledTextureKeyInfo.rows));
        return getTiledTextureRegion(pTiledTextureKeyInfo);
    }

    public Toast registerToast(final BaseGameActivity pBaseGameActivity, final String pToastText) {
        // The Toast is created on the UI thread, and this call waits until it has been made.
        FutureTask<Toast> task = new FutureTask<>(new Callable<Toast>() {
            public Toast call() {
                Toast toast = Toast.makeText(pBaseGameActivity, pToastText, Toast.LENGTH_SHORT);
                mAssetsContainer.getToasts().put(pToastText.hashCode(), toast);
                return toast;
            }
        });
        // runOnUiThread runs the task at once when the caller is already on the UI thread, so the
        // get below does not wait on itself there.
        pBaseGameActivity.runOnUiThread(task);
        try {
            // Blocks the calling thread until the toast exists.
            return task.get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so that callers higher up still see the interruption.
            Thread.currentThread().interrupt();
            Debug.e(e);
        } catch (ExecutionException e) {
            Debug.e(e);
        }
        // Reached only after a failure. It returns whatever toast is already stored under the
        // text, or null.
        return getToast(pToastText);
    }

    public ITextureRegion registerBigPNG(BaseGameActivity pBaseGameActivity, WallpaperKeyInfo pAssetID) {
        int width, height;
        // HD sizes are used only when quality is HD and the expansion file holds the image.
        // Otherwise the SD sizes apply.
        if (mQuality.equals(Quality.HD) && mObbHelper.gfxTextureExists(pBaseGameActivity, pAssetID.name)) {
            width = MathUtils.nextPowerOfTwo(pAssetID.widthHD);
            height = MathUtils.nextPowerOfTwo(pAssetID.heightHD);
        } else {
            width = MathUtils.nextPowerOfTwo(pAssetID.widthSD);
            height = MathUtils.nextPowerOfTwo(pAssetID.heightSD);
        }

        // The cap follows rounding. For example, widthHD 1500 becomes 2048 and stays 2048 under
        // HD, while an SD width of 1500 would be cut to 1024.
        width = width > mAtlasWidth ? mAtlasWidth : width;
        height = height > mAtlasHeight ? mAtlasHeight : height;

        BuildableBitmapTextureAtlas atlas = new BuildableBitmapTextureAtlas(pBaseGameActivity.getTextureManager(), width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Atlas and region share the WallpaperKeyInfo hashCode, so getTextureAtlas and
        // getTextureRegion with the same key both resolve.
        mAtlasesList.put(pAssetID.hashCode(), atlas);
        mAssetsContainer.getTextures().put(pAssetID.hashCode(), createTexture(pBaseGameActivity, atlas, pAssetID.name, false));
        return getTextureRegion(pAssetID.hashCode());
    }

    public ITiledTextureRegion registerBigTiled(BaseGameActivity pBaseGameActivity, TiledTextureKeyInfo pAssetID) {
        return registerBigTiled(pBaseGameActivity, pAssetID, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    }

    public ITiledTextureRegion registerBigTiled(BaseGameActivity pBaseGameActivity, TiledTextureKeyInfo pAssetID, TextureOptions pTextureOptions) {
        // The atlas takes the full size limit whatever the image size, and uses the caller's
        // texture options.
        BuildableBitmapTextureAtlas atlas = new BuildableBitmapTextureAtlas(pBaseGameActivity.getTextureManager(), mAtlasWidth, mAtlasHeight, pTextureOptions);
        mAtlasesList.put(pAssetID.hashCode(), atlas);
        mAssetsContainer.getTiledTextures()
                .put(pAssetID.hashCode(), createTiledTextureRegion(pBaseGameActivity, atlas, pAssetID.path, pAssetID.columns, pAssetID.rows));
        return getTiledTextureRegion(pAssetID);
    }

    public ArrayList<ITiledTextureRegion> registerBigTiled(BaseGameActivity pBaseGameActivity, ArrayList<TiledTextureKeyInfo> pAssetIDList) {
        // All listed images share one atlas with the default texture options. It is keyed by the
        // list's hashCode, which depends on the elements and their order.
        BuildableBitmapTextureAtlas atlas = new BuildableBitmapTextureAtlas(pBaseGameActivity.getTextureManager(), mAtlasWidth, mAtlasHeight);
        mAtlasesList.put(pAssetIDList.hashCode(), atlas);
        ArrayList<ITiledTextureRegion> returnedTextures = new ArrayList<>();
        for (TiledTextureKeyInfo pAssetID : pAssetIDList) {
            mAssetsContainer.getTiledTextures().put(pAssetID.hashCode(), createTiledTextureRegion(pBaseGameActivity, atlas, pAssetID.path, pAssetID.columns, pAssetID.rows));
            // Regions come back in list order, each also stored under its own key.
            returnedTextures.add(mAssetsContainer.getTiledTextures().get(pAssetID.hashCode()));
        }
        return returnedTextures;
    }

    public ITextureRegion registerETC1(final BaseGameActivity pBaseGameActivity, WallpaperKeyInfo pAssetID) {
        int width, height;
        // ETC1 sizes are not rounded to powers of two. The region is cut from the top-left corner
        // with exactly these dimensions.
        if (mQuality.equals(Quality.HD) && mObbHelper.pkmTextureExists(pBaseGameActivity, pAssetID.name)) {
            width = pAssetID.widthHD;
            height = pAssetID.heightHD;
        } else {
            width = pAssetID.widthSD;
            height = pAssetID.heightSD;
        }

        ITexture texture = null;
        try {
            // The compressed data stream comes from the subclass through getETC1InputStream, using
            // the asset name.
            texture = new ETC1Texture(pBaseGameActivity.getTextureManager(), TextureOptions.BILINEAR) {
                @Override
                protected InputStream getInputStream() throws IOException {
                    return getETC1InputStream(pBaseGameActivity, pAssetID.name);
                }
            };
        } catch (IOException e) {
            Debug.e(e.getMessage());
            e.printStackTrace();
        }
        // If construction threw, nothing is stored and the lookup returns any earlier entry under
        // the key, or null.
        if (texture != null) {
            mETC1TexturesList.put(pAssetID.hashCode(), texture);
            mAssetsContainer.getTextures().put(pAssetID.hashCode(), TextureRegionFactory.extractFromTexture(texture, 0, 0, width, height));
        }
        return getTextureRegion(pAssetID);
    }

    /**
     * This and the add methods below pass each field value from getAllValues to the matching
     * register method, in field order.
     */
    private void addETC1Walls(BaseGameActivity pBaseGameActivity, Class pAssetsClass) {
        ArrayList<WallpaperKeyInfo> objects = getAllValues(pAssetsClass);
        for (WallpaperKeyInfo etc1KeyInfo : objects) {
            registerETC1(pBaseGameActivity, etc1KeyInfo);
        }
    }

    private void addPNGWalls(BaseGameActivity pBaseGameActivity, Class pAssetsClass) {
        ArrayList<WallpaperKeyInfo> objects = getAllValues(pAssetsClass);
        for (WallpaperKeyInfo pngKeyInfo : objects) {
            registerBigPNG(pBaseGameActivity, pngKeyInfo);
        }
    }

    private void addBigTiled(BaseGameActivity pBaseGameActivity, Class pAssetsClass) {
        ArrayList<TiledTextureKeyInfo> objects = getAllValues(pAssetsClass);
        for (TiledTextureKeyInfo pngKeyInfo : objects) {
            registerBigTiled(pBaseGameActivity, pngKeyInfo);
        }
    }

    /**
     * The toasts are made later on the UI thread, so registerAssets can return before they exist
     * and getToast may still give null.
     */
    private void addToasts(final BaseGameActivity pBaseGameActivity, final Class pAssetsClass) {
        pBaseGameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> objects = getAllValues(pAssetsClass);
                for (String string : objects) {
                    mAssetsContainer.getToasts().put(string.hashCode(),
                            Toast.makeText(pBaseGameActivity, string, Toast.LENGTH_SHORT));
                }
            }
        });
    }

    private void addFonts(BaseGameActivity pBaseGameActivity, Class pAssetsClass) {
        ArrayList<FontKeyInfo> objects = getAllValues(pAssetsClass);
        for (FontKeyInfo fontKeyInfo : objects) {
            registerFont(pBaseGameActivity, fontKeyInfo);
        }
    }

    private void addBitmapFonts(BaseGameActivity pBaseGameActivity, Class pAssetsClass) {
        ArrayList<String> objects = getAllValues(pAssetsClass);
        for (String fontKeyInfo : objects) {
            registerBitmapFont(pBaseGameActivity, fontKeyInfo);
        }
    }

    private void addMusic(BaseGameActivity pBaseGameActivity, Class pAssetsClass) {
        ArrayList<String> objects = getAllValues(pAssetsClass);
        for (String string : objects) {
            registerMusic(pBaseGameActivity, string);
        }
    }

    private void addSounds(BaseGameActivity pBaseGameActivity, Class pAssetsClass) {
        ArrayList<String> objects = getAllValues(pAssetsClass);
        for (String string : objects) {
            registerSound(pBaseGameActivity, string);
        }
    }

    /**
     * All textures of the group go into the shared atlas passed in from registerAssets.
     */
    private void addTextures(BaseGameActivity pBaseGameActivity, BuildableBitmapTextureAtlas pAtlas, Class pAssetsClass) {
        ArrayList<String> objects = getAllValues(pAssetsClass);
        for (String string : objects) {
            registerTexture(pBaseGameActivity, pAtlas, string);
        }
    }

    private void addTiledTextures(BaseGameActivity pBaseGameActivity, BuildableBitmapTextureAtlas pAtlas, Class pAssetsClass) {
        ArrayList<TiledTextureKeyInfo> objects = getAllValues(pAssetsClass);
        for (TiledTextureKeyInfo tiledTextureKeyInfo : objects) {
            registerTiledTexture(pBaseGameActivity, pAtlas, tiledTextureKeyInfo);
        }
    }

    /**
     * Fonts and bitmap fonts share one map, so this cast fails if the key holds a BitmapFont.
     */
    public Font getFont(FontKeyInfo pID) {
        return (Font) mAssetsContainer.getFonts().get(pID.hashCode());
    }

    public Font getFont(int pID) {
        return (Font) mAssetsContainer.getFonts().get(pID);
    }

    public BitmapFont getBitmapFont(String pID) {
        return (BitmapFont) mAssetsContainer.getFonts().get(pID.hashCode());
    }

    public BitmapFont getBitmapFont(int pID) {
        return (BitmapFont) mAssetsContainer.getFonts().get(pID);
    }

    public Music getMusic(String pID) {
        return mAssetsContainer.getPlaylist().get(pID.hashCode());
    }

    /**
     * Internal lookup that returns the raw Sound. The boolean only tells it apart from the public
     * overload.
     */
    private Sound getSound(String pID, boolean dif) {
        return mAssetsContainer.getSounds().get(pID.hashCode());
    }

    /**
     * Builds a new wrapper on each call, even when no sound is stored under the key.
     */
    public com.bravalix.towerdefense.tools.extensions.Sound getSound(String pID) {
        return new com.bravalix.towerdefense.tools.extensions.Sound(mAssetsContainer.getSounds().get(pID.hashCode()));
    }

    public com.bravalix.towerdefense.tools.extensions.Sound getSound(int pID) {
        return new com.bravalix.towerdefense.tools.extensions.Sound(mAssetsContainer.getSounds().get(pID));
    }

    public ITextureRegion getTextureRegion(int pID) {
        return mAssetsContainer.getTextures().get(pID);
    }

    public ITextureRegion getTextureRegion(WallpaperKeyInfo pID) {
        return getTextureRegion(pID.hashCode());
    }

    public ITextureRegion getTextureRegion(String pID) {
        return getTextureRegion(pID.hashCode());
    }

    public ITiledTextureRegion getTiledTextureRegion(TiledTextureKeyInfo pID) {
        return getTiledTextureRegion(pID.hashCode());
    }

    /**
     * The Integer is unboxed for the SparseArray lookup, so a null argument throws.
     */
    public ITiledTextureRegion getTiledTextureRegion(Integer pID) {
        return mAssetsContainer.getTiledTextures().get(pID);
    }

    public Toast getToast(String pID) {
        return mAssetsContainer.getToasts().get(pID.hashCode());
    }

    /**
     * Collects every declared field value of an asset-list class. The class object is passed as
     * the instance, which Field.get ignores for static fields. Order follows getDeclaredFields,
     * which the JVM does not guarantee.
     */
    private <T> ArrayList<T> getAllValues(Class pObject) {
        Field[] fields = pObject.getDeclaredFields();
        ArrayList<T> values = new ArrayList<>();
        for (Field field : fields) {
            try {
                // Unchecked cast. A field of another type fails only where the caller uses the
                // element.
                values.add((T) field.get(pObject));
            } catch (IllegalAccessException e) {
                // Inaccessible fields are logged and skipped, so the list may be shorter than the
                // field count.
                Debug.e(e.getMessage());
            }
        }
        return values;
    }

    private Font createFont(BaseGameActivity pBaseGameActivity, String pPath, float pSize, int pColor) {
        // Fonts above 70 pixels get a 1024 texture and smaller ones 512. For example, 47.88 gives
        // 512 and 96 gives 1024.
        int textureSize = pSize > 70 ? 1024 : 512;
        ITexture texture = new BitmapTextureAtlas(pBaseGameActivity.getTextureManager(), textureSize, textureSize, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        Font lFont = FontFactory.createFromAsset(pBaseGameActivity.getFontManager(),
                texture, pBaseGameActivity.getAssets(), pPath, pSize, true, pColor);
        // Unlike atlases, the font texture is loaded at once and not deferred to load.
        pBaseGameActivity.getEngine().getTextureManager().loadTexture(texture);
        return lFont;
    }

    public SharedPreferences getSharedPreferences() {
        return mAssetsContainer.getSharedPreferences();
    }

    public VertexBufferObjectManager getVBOM() {
        return mAssetsContainer.getVertexBufferObjectManager();
    }

    /**
     * Stores the item's hashCode under a section, creating the section's list on first use.
     * Duplicates are kept.
     */
    public <T> void addItemID(int pSectionID, T pItemID) {
        ArrayList<Integer> sectionItems = mAssetsContainer.getItemsIDs().get(pSectionID);
        if (sectionItems != null) {
            sectionItems.add(pItemID.hashCode());
        } else {
            mAssetsContainer.getItemsIDs().put(pSectionID, new ArrayList<Integer>());
            mAssetsContainer.getItemsIDs().get(pSectionID).add(pItemID.hashCode());
        }
    }

    /**
     * Returns null for a section that never had an item added.
     */
    public ArrayList<Integer> getItems(int pSectionID) {
        return mAssetsContainer.getItemsIDs().get(pSectionID);
    }

    public BuildableBitmapTextureAtlas getTextureAtlas(WallpaperKeyInfo pID) {
        return getTextureAtlas(pID.hashCode());
    }

    public BuildableBitmapTextureAtlas getTextureAtlas(String pID) {
        return mAtlasesList.get(pID.hashCode());
    }

    /**
     * Matches the key that registerAssets uses for a class's shared atlas.
     */
    public BuildableBitmapTextureAtlas getTextureAtlas(Class pClass) {
        return mAtlasesList.get(pClass.getName().hashCode());
    }

    public BuildableBitmapTextureAtlas getTextureAtlas(int pID) {
        return mAtlasesList.get(pID);
    }

    public ITexture getETC1Texture(int pID) {
        return mETC1TexturesList.get(pID);
    }

    public ITexture getETC1Texture(WallpaperKeyInfo pAssetID) {
        return mETC1TexturesList.get(pAssetID.hashCode());
    }

    protected abstract ITextureRegion createTexture(BaseGameActivity pBaseGameActivity, BuildableBitmapTextureAtlas pAtlas, String pAssetName, boolean pRotated);

    protected abstract ITiledTextureRegion createTiledTextureRegion(BaseGameActivity pBaseGameActivity, BuildableBitmapTextureAtlas pAtlas, String pPath, int pColumns, int pRows);

    protected abstract InputStream getETC1InputStream(BaseGameActivity pBaseGameActivity, String pAssetName) throws IOException;

    public AssetsContainer getResourcesContainer() {
        return mAssetsContainer;
    }

    public Quality getQuality() {
        return mQuality;
    }

    /**
     * Matches on the last segment of the binary name. For example, com.x.Assets$texture gives
     * texture. Returns the first match, or null when none exists.
     */
    public Class getAssetsSubClass(Class pAssets, String pClassName) {
        Class returnClass = null;
        for (int i = 0; i < pAssets.getDeclaredClasses().length; i++) {
            String[] name = pAssets.getDeclaredClasses()[i].getName().split("\\$");
            if (pClassName.equals(name[name.length - 1])) {
                returnClass = pAssets.getDeclaredClasses()[i];
                break;
            }
        }
        return returnClass;
    }

    public MusicPlayer getMusicPlayer() {
        return mMusicPlayer;
    }

    public void setMusicPlayer(MusicPlayer pMusicPlayer) {
        this.mMusicPlayer = pMusicPlayer;
    }

    public String getRoot() {
        return mRoot;
    }

    /**
     * Changes the paths used by later loads only. Assets already registered keep their sources.
     */
    public void setRoot(String pRoot) {
        mRoot = pRoot;
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(mRoot + "gfx/");
        FontFactory.setAssetBasePath(mRoot + "fonts/");
        SoundFactory.setAssetBasePath(mRoot + "mfx/");
        MusicFactory.setAssetBasePath(mRoot + "mfx/");
    }

    /**
     * Must follow registration. Up to this point atlases hold only sources and the music player
     * does not exist.
     */
    public void load(BaseGameActivity pBaseGameActivity) {
        try {
            for (int i = 0; i < mAtlasesList.size(); i++) {
                // BlackPawn packing with a border spacing, source spacing and source padding of
                // one pixel each.
                mAtlasesList.valueAt(i).build(new BlackPawnTextureAtlasBuilder<>(1, 1, 1));
                mAtlasesList.valueAt(i).load();
            }
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }
        for (int i = 0; i < mETC1TexturesList.size(); i++) {
            mETC1TexturesList.valueAt(i).load();
        }
        for (int i = 0; i < mAssetsContainer.getFonts().size(); i++) {
            IFont font = mAssetsContainer.getFonts().valueAt(i);
            if (font instanceof Font) {
                // Digits and the exclamation mark are rendered ahead of first use.
                pBaseGameActivity.getEngine().getFontManager().loadFont((Font) font);
                ((Font) font).prepareLetters("0123456789!".toCharArray());
            } else if (font instanceof BitmapFont) {
                ((BitmapFont) font).load();
            }
        }
        // getMusicPlayer returns null before this point unless setMusicPlayer was called.
        mMusicPlayer = new MusicPlayer(mAssetsContainer.getPlaylist());
    }

    /**
     * Unloads and forgets one atlas by key. An unknown key does nothing. Regions cut from it stay
     * in the container.
     */
    public void unloadAtlas(int pAtlasID) {
        ITexture atlas = getTextureAtlas(pAtlasID);
        if (atlas != null) {
            atlas.unload();
            mAtlasesList.remove(pAtlasID);
        }
    }

    /**
     * The atlas and ETC1 entries stay in their lists, with atlas sources cleared. The root and the
     * factory base paths go back to empty.
     */
    public void unload() {
        mAssetsContainer.unload();
        for (int i = 0; i < mAtlasesList.size(); i++) {
            mAtlasesList.valueAt(i).clearTextureAtlasSources();
            mAtlasesList.valueAt(i).unload();
        }
        for (int i = 0; i < mETC1TexturesList.size(); i++) {
            mETC1TexturesList.valueAt(i).unload();
        }

        mRoot = "";
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(mRoot + "gfx/");
        FontFactory.setAssetBasePath(mRoot + "fonts/");
        SoundFactory.setAssetBasePath(mRoot + "mfx/");
        MusicFactory.setAssetBasePath(mRoot + "mfx/");
    }

    /**
     * Releases everything and clears the lists and fields, so this instance cannot be used
     * afterwards.
     */
    public void dispose(BaseGameActivity pBaseGameActivity) {
        for (int i = 0; i < mAtlasesList.size(); i++) {
            mAtlasesList.valueAt(i).clearTextureAtlasSources();
            mAtlasesList.valueAt(i).unload();
        }
        for (int i = 0; i < mETC1TexturesList.size(); i++) {
            mETC1TexturesList.valueAt(i).unload();
        }
        mETC1TexturesList.clear();
        mAtlasesList.clear();
        mAssetsContainer.dispose();
        // Needs a music player, created by load or given through setMusicPlayer.
        mMusicPlayer.dispose();

        mMusicPlayer = null;
        mAssetsContainer = null;
        mRoot = null;
        mObbHelper = null;
    }
}
