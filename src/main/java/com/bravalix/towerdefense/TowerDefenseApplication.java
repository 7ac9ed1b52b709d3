/*
 * Keeps app-wide settings and session objects for the game's lifetime, loading them once from
 * default SharedPreferences in onCreate. Most setters immediately call refreshSharedPreferences,
 * which writes every persisted field back in one commit, so the in-memory fields and the stored
 * keys stay paired by name. Login data travels as JSON text passed through ObjectSerializer, in
 * both directions. The Facebook session, the Game and the FriendsManager are only held in memory
 * and are never persisted.
 */
package com.bravalix.towerdefense;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.facebook.Session;
import com.bravalix.towerdefense.data.DBHelper;
import com.bravalix.towerdefense.game.Game;
import com.bravalix.towerdefense.gson.GsonHelper;
import com.bravalix.towerdefense.social.LoginData;
import com.bravalix.towerdefense.social.facebook.FriendsManager;
import com.bravalix.towerdefense.tools.secure.ObjectSerializer;
import com.tapjoy.TapjoyConnect;

import java.io.IOException;
import java.util.Hashtable;

import org.andengine.util.debug.Debug;

public class TowerDefenseApplication extends Application {
	
	private boolean mSoundsEnabled;
	private boolean mMusicEnabled;
	/**
	 * One flag per world, stored under keys "screen0" to "screen3"; the array length 4 is fixed in
	 * onCreate and in refreshSharedPreferences.
	 */
	private boolean[] mScreensShared;
	private boolean mShowHDQuestionCheckBox;
	
	private long downloadId;
 	private DBHelper mDBHelper;
	/**
	 * A single editor, created once in onCreate and reused by every refreshSharedPreferences call.
	 */
	private SharedPreferences.Editor mEditor;
	private FriendsManager mFriendsManager;
	private Session mFacebookSession;
	private LoginData mLoginData;
	private Game mGame;
	private SharedPreferences mSharedPreferences;
	
	private int lastVisitedWorld;
	private int unlockedTowers;
	private int unlockedEnemies;
	
	public void onCreate() {
		super.onCreate();
		
		mFriendsManager = new FriendsManager();
		
		mDBHelper = DBHelper.getInstance(this);
		mDBHelper.checkBonusDay();
		
		mSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		mEditor = mSharedPreferences.edit();

		// Defaults apply when a key is absent, as on a first run: world 0, 1 unlocked tower, 2
		// unlocked enemies.
		lastVisitedWorld = mSharedPreferences.getInt("lastVisitedWorld", 0);
		unlockedTowers = mSharedPreferences.getInt("unlockedTowers", 1);
		unlockedEnemies = mSharedPreferences.getInt("unlockedEnemies", 2);
		
		mMusicEnabled = mSharedPreferences.getBoolean("musicEnabled", true);
		mSoundsEnabled = mSharedPreferences.getBoolean("soundsEnabled", true);
		mShowHDQuestionCheckBox = mSharedPreferences.getBoolean("showhdquestion", true);
		downloadId = mSharedPreferences.getLong("downloadId", 0);
		
		mScreensShared = new boolean[4];
		for (int i = 0; i < 4; i++)
			mScreensShared[i] = mSharedPreferences.getBoolean("screen" + i,
					false);
		
		// The default is the serialized JSON of a fresh LoginData, so a first run decodes to an
		// empty LoginData; if deserialization throws, mLoginData stays null.
		try {
			mLoginData = GsonHelper
					.getNewInstance()
					.fromJson(
							(String) ObjectSerializer.deserialize(mSharedPreferences
									.getString(
											"loginData",
											ObjectSerializer
													.serialize(GsonHelper
															.getNewInstance()
															.toJson(new LoginData())))),
							LoginData.class);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// The stored float (default 1f) is resolved with findByAbbr, and refreshSharedPreferences
		// stores getKey() back, so the two must round-trip.
		S.game.difficulty_2 = S.difficulty.findByAbbr(mSharedPreferences
				.getFloat("difficulty", 1f));

        Hashtable<String, String> flags = new Hashtable<String, String>();
        // The only flag passed to TapjoyConnect turns its logging off.
        flags.put("enable_logging", String.valueOf(false));

        TapjoyConnect.requestTapjoyConnect(this, "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY", flags);
	}
	
	
	/**
	 * Rewrites every persisted key, not just the changed one; commit() writes synchronously on the
	 * calling thread.
	 */
	public void refreshSharedPreferences() {

		mEditor.putFloat("difficulty", S.game.difficulty_2.getKey());
		mEditor.putInt("lastVisitedWorld", lastVisitedWorld);
		mEditor.putInt("unlockedTowers", unlockedTowers);
		mEditor.putInt("unlockedEnemies", unlockedEnemies);
		mEditor.putBoolean("showhdquestion", mShowHDQuestionCheckBox);
		mEditor.putLong("downloadId", downloadId);
		mEditor.putBoolean("musicEnabled", mMusicEnabled);
		mEditor.putBoolean("soundsEnabled", mSoundsEnabled);
		
		
		// boolean values to be saved
		for (int i = 0; i < 4; i++)
			mEditor.putBoolean("screen" + i, mScreensShared[i]);
		// serialize login data

		try {
			// Mirrors the decoding in onCreate; if serialization throws, the loginData key keeps
			// its old value while the other keys are still committed.
			mEditor.putString("loginData", ObjectSerializer.serialize(GsonHelper
					.getNewInstance().toJson(mLoginData)));
		} catch (IOException e) {
			e.printStackTrace();
		}

		mEditor.commit();
	}

	
	public DBHelper getDatabaseHelper() {
		// Falls back to the DBHelper singleton if called before onCreate has set the field.
		return mDBHelper == null ? DBHelper.getInstance(this) : mDBHelper;
	}
	
	

	public boolean getScreenShared(int pWorld) {
		boolean value = false;
		// An index outside 0..3, for example 4, is logged and yields false instead of throwing.
		try {
			value = mScreensShared[pWorld];
		} catch (IndexOutOfBoundsException e0) {
			Debug.e("Application.getScreenShared()->" + e0);
		}
		return value;
	}
	public long getDownloadId() {
		return downloadId;
	}
	public void setDownloadId(long pDownloadID){
		downloadId = pDownloadID;
		refreshSharedPreferences();
		
	}
	public boolean isShwoHDQuestion() {
		return mShowHDQuestionCheckBox;
	}
	public void setShwoHDQuestion(boolean mShwoHDQuestion) {
		this.mShowHDQuestionCheckBox = mShwoHDQuestion;
		refreshSharedPreferences();
	}

	public void setScreenShared(int pWorld, boolean pValue) {
		// Unlike getScreenShared, there is no range check, so an index outside 0..3 throws.
		mScreensShared[pWorld] = pValue;
		refreshSharedPreferences();

	}
	
	public SharedPreferences getSharedPreferences() {
		return mSharedPreferences;
	}

	public SharedPreferences.Editor getSharedPreferencesEditor() {
		return mEditor;
	}
	
	public Session getFacebookSession() {
		return mFacebookSession;
	}

	/**
	 * Kept in memory only; it is not written to preferences.
	 */
	public void setFacebookSession(Session mFacebookSession) {
		this.mFacebookSession = mFacebookSession;
	}
	
	public boolean isMusicEnabled() {
		return mMusicEnabled;
	}

	/**
	 * Changes only the field; the value is persisted at the next refreshSharedPreferences call
	 * made by another setter.
	 */
	public void setMusicEnabled(boolean mMusicEnabled) {
		this.mMusicEnabled = mMusicEnabled;
	}

	public boolean isSoundsEnabled() {
		return mSoundsEnabled;
	}

	public void setSoundsEnabled(boolean mSoundsEnabled) {
		this.mSoundsEnabled = mSoundsEnabled;
	}
	
	public LoginData getLoginData() {
		return mLoginData;
	}

	public void setLoginData(LoginData pLoginData) {
		this.mLoginData = pLoginData;
		refreshSharedPreferences();
	}

	public int getUnlockedEnemies() {
		return unlockedEnemies;
	}

	public void setUnlockedEnemies(int unlockedEnemies) {
		// Only raises the count: with 2 stored, setting 1 is ignored and nothing is written.
		if (unlockedEnemies > this.unlockedEnemies) {
			this.unlockedEnemies = unlockedEnemies;
			refreshSharedPreferences();
		}
	}

	public int getUnlockedTowers() {
		return unlockedTowers;
	}

	public void setUnlockedTowers(int unlockedTowers) {
		// Also only raises the count, but preferences are rewritten even when the value is
		// unchanged.
		if (unlockedTowers > this.unlockedTowers) {
			this.unlockedTowers = unlockedTowers;
		}
		refreshSharedPreferences();
	}

	public int getLastVisitedWorld() {
		return lastVisitedWorld;
	}

	public void setLastVisitedWorld(int lastVisitedWorld) {
		this.lastVisitedWorld = lastVisitedWorld;
		refreshSharedPreferences();
	}
	
	public Game getGame() {
		return mGame;
	}
	
	public void setGame(Game mGame) {
		this.mGame = mGame;
	}
	
	public FriendsManager getFriendsManager() {
		return mFriendsManager;
	}
	
	public void setFriendsManager(FriendsManager mFriendsManager) {
		this.mFriendsManager = mFriendsManager;
	}

}
