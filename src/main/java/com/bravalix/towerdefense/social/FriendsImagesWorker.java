/*
 * Supplies friends' profile pictures as texture regions, trying an in-memory map, then image files
 * in the app cache folder, then a background download. At construction the non-directory files in
 * that folder are listed, and the first 100 are decoded and packed into one shared atlas keyed by
 * file name, which getCacheImage matches against user IDs. getImage answers the listener at once,
 * or for downloads from ImageDownloadAsync's callback, which also stores the face in memory.
 * dispose cancels downloads, unloads the atlas and face textures and nulls the maps, which the
 * download callback checks for.
 */
package com.bravalix.towerdefense.social;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bravalix.towerdefense.MainMenuActivity;
import com.bravalix.towerdefense.expansion.DeviceProperties.Quality;
import com.bravalix.towerdefense.social.ImageDownloadAsync.IImageRequestListener;
import com.bravalix.towerdefense.tools.extensions.BitmapTextureAtlasSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

public class FriendsImagesWorker {

   private Context mContext;
   private Quality mQuality;
   private ITextureRegion mDefaultFace;
   private File mCacheFolder;
   private ArrayList<File> mDiskImageCache;
   private HashMap<String, ITextureRegion> mTexturesCache;
   private HashMap<String, ImageDownloadAsync> mImageDownloaders;
   private BuildableBitmapTextureAtlas mFriendsImagesAtlas;
   private TextureManager mTextureManager;
   private ArrayList<BitmapTextureAtlas> mFaceTextures;

   public FriendsImagesWorker(BaseGameActivity pActivity, Quality pQuality, ITextureRegion pDefaultFace) {

      mContext = pActivity;
      mQuality = pQuality;
      mDefaultFace = pDefaultFace;
      mCacheFolder = new File(pActivity.getCacheDir().getPath() + File.separator);
      // This list is filled once here and not refreshed when downloads write new files.
      mDiskImageCache = getCachedImages(mCacheFolder);
      mTexturesCache = new HashMap<>();
      mImageDownloaders = new HashMap<>();
      mTextureManager = pActivity.getTextureManager();
      mFaceTextures = new ArrayList<>();

      // The atlas exists only when the disk cache had files. getImage decodes later files into
      // textures of their own, so it never meets a null atlas.
      if(mDiskImageCache.size() > 0) {

         int maxTextureDimm;
         // HD gets a 2048-pixel square atlas, every other quality 1024 (512 * 2).
         if(pQuality.equals(Quality.HD))
            maxTextureDimm = 2048;
         else
            maxTextureDimm = 512 * 2;
         // Files past index 99 are not packed; getImage decodes them one at a time on request.
         int maxBaseTextures = 100;

         mFriendsImagesAtlas = new BuildableBitmapTextureAtlas(pActivity.getTextureManager(), maxTextureDimm, maxTextureDimm, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

         Bitmap bitmap = null;
         for (File imageFile : mDiskImageCache) {
            if(mDiskImageCache.indexOf(imageFile) < maxBaseTextures) {
               bitmap = null;
               try {
                  bitmap = decodeImageFile(imageFile);
               } catch (FileNotFoundException e) {
                  Debug.e("File " + imageFile.getName() + " was deleted. Cause: " + e);
                  // The deleted file stays in mDiskImageCache, so a later getImage fails to decode
                  // it and downloads the face instead.
                  imageFile.delete();
               }
               if(bitmap != null) {
                  mTexturesCache.put(imageFile.getName(), BitmapTextureAtlasTextureRegionFactory.createFromSource(mFriendsImagesAtlas, new BitmapTextureAtlasSource(bitmap), false));
               }
            }
         }
         try {
            // The atlas must be built before it is loaded. A build failure is logged and drops the
            // packed faces, so getImage decodes them again; loading still goes ahead.
            mFriendsImagesAtlas.build(new BlackPawnTextureAtlasBuilder<>(1, 0, 0));
         } catch (TextureAtlasBuilderException e) {
            Debug.e("BitmapWorker on load atlas error: " + e);
            mTexturesCache.clear();
         }
         // Loading follows the build, so the packed regions are uploaded together.
         mFriendsImagesAtlas.load();
      }
   }

   public void getImage(final String pFacebookUserID, final IImageRequestListener pImageRequestListener) {

      if(LoginManager.getState().isOpened()) {

         ITextureRegion textureRegion = null;
         Debug.i("FriendsImagesWorker-> Preparing action for " + pFacebookUserID);

         // search at memory
         if(mTexturesCache.containsKey(pFacebookUserID)) {
            pImageRequestListener.onSuccess(mTexturesCache.get(pFacebookUserID));
            Debug.i("FriendsImagesWorker-> Face found in MEMORY!");

            // search at disk again
         } else {
            File imageFile = getCacheImage(pFacebookUserID);
            if(imageFile != null) {
               Bitmap bitmap = null;
               try {
                  bitmap = decodeImageFile(imageFile);
               } catch (FileNotFoundException e) {
                  Debug.e("File " + imageFile.getName() + " not found! " + e);
               }
               if(bitmap != null) {
                  // A face decoded after construction gets its own texture sized to the bitmap,
                  // kept in mFaceTextures so dispose can unload it.
                  BitmapTextureAtlas faceTexture = new BitmapTextureAtlas(mTextureManager, bitmap.getWidth(), bitmap.getHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                  textureRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(faceTexture, new BitmapTextureAtlasSource(bitmap), 0, 0);
                  faceTexture.load();
                  mFaceTextures.add(faceTexture);
               }
               // Without a listener the decoded texture is still loaded but neither cached nor
               // replaced by a download.
               if (pImageRequestListener != null) {

                  // A file that could not be opened, or decoded to null, falls through to a fresh
                  // download.
                  if(textureRegion == null) {
                     downloadImage(pFacebookUserID, pImageRequestListener);
                     Debug.i("FriendsImagesWorker-> Face for " + pFacebookUserID + " found on DISK BUT IS NULL! Downloading it again!");
                  } else {
                     Debug.i("FriendsImagesWorker-> Face for " + pFacebookUserID + " found on DISK!");
                     // Stored under the file name, which equals the ID, so the next request for
                     // this user is answered from memory.
                     mTexturesCache.put(imageFile.getName(), textureRegion);
                     pImageRequestListener.onSuccess(textureRegion);
                  }

               }

            } else
               // we don't have it, go get it
               downloadImage(pFacebookUserID, pImageRequestListener);
         }
      } else { // not connected: answer with the default face
         if(pImageRequestListener != null)
            pImageRequestListener.onSuccess(mDefaultFace);
      }
   }

   private void downloadImage(final String pFacebookUserID, final IImageRequestListener pImageRequestListener) {

      ((MainMenuActivity)mContext).runOnUiThread(new Runnable() {

         @Override
         public void run() {
            // The downloader is built and started on the UI thread; mContext must be a
            // MainMenuActivity or the cast throws.
            ImageDownloadAsync imageDownloader = new ImageDownloadAsync(((MainMenuActivity)mContext).getTextureManager(), mQuality, mCacheFolder, new IImageRequestListener() {
               @Override
               public void onSuccess(final ITextureRegion pFacebookUserFace) {
                  // dispose nulls mContext, so a download finishing after dispose reaches no
                  // listener.
                  if(mContext != null && pImageRequestListener != null) {
                     if(pFacebookUserFace == null) {
                        // A failed download still answers, with the default face, and nothing is
                        // cached.
                        pImageRequestListener.onSuccess(mDefaultFace);
                        Debug.i("FriendsImageWorker-> Attempt to download image returned NULL! Using mDefaultFace instead!");
                     } else {
                        if(mTexturesCache != null) {

                           Debug.i("FriendsImageWorkerAsync-> Attempt to download image was successful");
                           mTexturesCache.put(pFacebookUserID, pFacebookUserFace);
                           pImageRequestListener.onSuccess(pFacebookUserFace);
                        }
                     }
                  }
                  // The entry is dropped whatever the outcome, so a later request for the same ID
                  // starts a new download.
                  if(mImageDownloaders != null)
                     mImageDownloaders.remove(pFacebookUserID);
               }
            });
            // Kept by ID so dispose can cancel it; a second request for the same ID while one runs
            // replaces this entry.
            mImageDownloaders.put(pFacebookUserID, imageDownloader);
            imageDownloader.execute(pFacebookUserID);
         }
      });
   }

   public void setContext(Context pContext) {
      mContext = pContext;
   }

   /**
    * Only opening the file throws; decodeStream returns null for data it cannot decode, and the
    * stream is closed in every case, with close errors only logged.
    */
   private Bitmap decodeImageFile(File pImageFile) throws FileNotFoundException {
      FileInputStream inputStream = new FileInputStream(pImageFile.getPath());
      try {
         return BitmapFactory.decodeStream(inputStream);
      } finally {
         try {
            inputStream.close();
         } catch (IOException e) {
            Debug.e("File " + pImageFile.getName() + " could not be closed. Cause: " + e);
         }
      }
   }

   private File getCacheImage(final String pID) {
      for(File cacheImageFile: mDiskImageCache) {
         // Exact name match against the ID; null means the face is not in the listed files.
         if(cacheImageFile.getName().equals(pID))
            return cacheImageFile;
      }
      return null;
   }

   private ArrayList<File> getCachedImages(File parentDir) {

      // listFiles returns null when the folder is missing or unreadable, which gives an empty
      // list.
      File[] files = parentDir.listFiles();
      ArrayList<File> inFiles = new ArrayList<File>();
      if(files != null) {
         for (File file : files) {
            if (!file.isDirectory()) {
               inFiles.add(file);
            }
         }
      }
      return inFiles;
   }

   public void dispose() {
      // Downloads are cancelled before the maps they report into are cleared and nulled.
      for(ImageDownloadAsync imageDownload: mImageDownloaders.values())
         imageDownload.cancel(true);

      mDiskImageCache.clear();
      mTexturesCache.clear();
      mImageDownloaders.clear();
      if(mFriendsImagesAtlas != null)
         mFriendsImagesAtlas.unload();
      for(BitmapTextureAtlas faceTexture: mFaceTextures)
         faceTexture.unload();

      // After this the worker cannot be reused: getImage would fail on the null map.
      mDiskImageCache = null;
      mTexturesCache = null;
      mImageDownloaders = null;
      mFriendsImagesAtlas = null;
      mContext = null;
   }
}
