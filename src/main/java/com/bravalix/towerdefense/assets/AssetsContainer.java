/*
 * Holds loaded game assets in SparseArrays keyed by int IDs: texture regions, tiled regions,
 * sounds, music, fonts, toasts and per-key lists of item IDs, along with the vertex buffer manager
 * and shared preferences given at construction. Getters hand out the live arrays, so callers fill
 * and read them in place, and setters swap a whole array. unload empties every array and leaves
 * the container usable; dispose also stops and releases the audio and then nulls every reference,
 * after which the container cannot be used again.
 */
package com.bravalix.towerdefense.assets;

import android.content.SharedPreferences;
import android.util.SparseArray;
import android.widget.Toast;

import java.util.ArrayList;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AssetsContainer {
	protected SparseArray<ITextureRegion> mTextures = new SparseArray<ITextureRegion>();
	protected SparseArray<ITiledTextureRegion> mTiledTextures = new SparseArray<ITiledTextureRegion>();
	protected SparseArray<ArrayList<Integer>> mItemsIDs = new SparseArray<ArrayList<Integer>>();

	protected SparseArray<Sound> mSounds = new SparseArray<Sound>();
	protected SparseArray<Music> mPlaylist = new SparseArray<Music>();

	protected SparseArray<IFont> mFonts = new SparseArray<IFont>();
	protected SparseArray<Toast> mToasts = new SparseArray<Toast>();

	VertexBufferObjectManager mVertexBufferObjectManager;
	SharedPreferences mSharedPreferences;

	public AssetsContainer(
			VertexBufferObjectManager pVertexBufferObjectManager,
			SharedPreferences pSharedPreferences) {

		this.mSharedPreferences = pSharedPreferences;
		this.mVertexBufferObjectManager = pVertexBufferObjectManager;

	}

	public SparseArray<Toast> getToasts() {
		return mToasts;
	}

	public void setToasts(SparseArray<Toast> mToasts) {
		this.mToasts = mToasts;
	}

	public SparseArray<IFont> getFonts() {
		return mFonts;
	}

	public void setFonts(SparseArray<IFont> mFonts) {
		this.mFonts = mFonts;
	}

	public SparseArray<Sound> getSounds() {
		return mSounds;
	}

	public void setSounds(SparseArray<Sound> mSounds) {
		this.mSounds = mSounds;
	}

	public SparseArray<Music> getPlaylist() {
		return mPlaylist;
	}

	/**
	 * Named setMusics, but it replaces the same array that getPlaylist returns.
	 */
	public void setMusics(SparseArray<Music> mPlaylist) {
		this.mPlaylist = mPlaylist;
	}

	public SparseArray<ITextureRegion> getTextures() {
		return mTextures;
	}

	public void setTextures(SparseArray<ITextureRegion> mTextures) {
		this.mTextures = mTextures;
	}

	public SparseArray<ITiledTextureRegion> getTiledTextures() {
		return mTiledTextures;
	}

	public void setTiledTextures(SparseArray<ITiledTextureRegion> mTiledTextures) {
		this.mTiledTextures = mTiledTextures;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	public void setVertexBufferObjectManager(
			VertexBufferObjectManager mVertexBufferObjectManager) {
		this.mVertexBufferObjectManager = mVertexBufferObjectManager;
	}

	public SharedPreferences getSharedPreferences() {
		return mSharedPreferences;
	}

	public void setSharedPreferences(SharedPreferences mSharedPreferences) {
		this.mSharedPreferences = mSharedPreferences;
	}

	public SparseArray<ArrayList<Integer>> getItemsIDs() {
		return mItemsIDs;
	}

	/**
	 * Clears every array but keeps the arrays themselves in place, and does not stop or release
	 * any sound or music; dispose does both.
	 */
	public void unload() {
		this.mFonts.clear();
		this.mPlaylist.clear();
		this.mSounds.clear();
		this.mTextures.clear();
		this.mTiledTextures.clear();
		this.mItemsIDs.clear();
		this.mToasts.clear();
	}

	public void dispose() {
		// Stop and release must run before the arrays are cleared, because clearing drops the
		// references this container holds to each Sound and Music.
		for (int i = 0; i < getSounds().size(); i++) {
			getSounds().valueAt(i).stop();
			getSounds().valueAt(i).release();

		}
		for (int i = 0; i < getPlaylist().size(); i++) {
			getPlaylist().valueAt(i).stop();
			getPlaylist().valueAt(i).release();

		}

		this.mFonts.clear();
		this.mPlaylist.clear();
		this.mSounds.clear();
		this.mTextures.clear();
		this.mTiledTextures.clear();
		this.mItemsIDs.clear();
		this.mToasts.clear();

		// Once these are null, any later getter returns null, and a second unload or dispose call
		// throws NullPointerException.
		this.mFonts = null;
		this.mPlaylist = null;
		this.mSounds = null;
		this.mTextures = null;
		this.mTiledTextures = null;
		this.mItemsIDs = null;
		this.mToasts = null;
		this.mVertexBufferObjectManager = null;
		this.mSharedPreferences = null;

	}

}
