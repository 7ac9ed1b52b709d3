/*
 * Keeps the game's whole saved state in one process-wide DBHelper that wraps a PrivateData of game
 * data and user data. getInstance loads that state from an encrypted JSON file in app-private
 * storage, or builds first-run defaults through initialize when the file is missing or unreadable,
 * then runs updateDatabase to bring old values to version 1. The many getters and setters forward
 * to the current PrivateData, so they see whatever initDatabase, setDatabase or clearDatabase last
 * installed. Changes live in memory until saveDatabase runs; the Activity overloads of the gem and
 * bonus methods save at once, the others do not, and gem changes are also reported to Google
 * Analytics.
 */
package com.bravalix.towerdefense.data;

import android.app.Activity;
import android.content.Context;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.billing.Purchase;
import com.bravalix.towerdefense.data.local.LevelProgress;
import com.bravalix.towerdefense.data.local.PublicLevelProgress;
import com.bravalix.towerdefense.data.local.ScrollData;
import com.bravalix.towerdefense.data.local.ShopItemData;
import com.bravalix.towerdefense.data.local.TowerData;
import com.bravalix.towerdefense.data.persistent.UserData;
import com.bravalix.towerdefense.gson.GsonHelper;
import com.bravalix.towerdefense.gson.classes.facebook.FacebookUser;
import com.bravalix.towerdefense.social.server.gifts.ServerGift;
import com.bravalix.towerdefense.tools.secure.ObjectSerializer;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.util.StreamUtils;
import org.andengine.util.debug.Debug;

public class DBHelper {

	/**
	 * Created eagerly; getInstance reuses this one object but reloads its data on each call.
	 */
	private static DBHelper mSingletonInstance = new DBHelper();
	private PrivateData mDatabase = new PrivateData();
	/**
	 * Set by initDatabase and initialize; the increaseGems overload without an Activity uses it
	 * for analytics, so one of those must have run first.
	 */
	private Context mContext;

	private boolean mLockSaving;

	private DBHelper() {
	};

	/**
	 * Every call runs initDatabase, which replaces the in-memory data with what is on disk, so any
	 * change made since the last saveDatabase is lost when getInstance is called again.
	 */
	public static DBHelper getInstance(Context pContext) {
		DBHelper mHelper = mSingletonInstance;
		mHelper.initDatabase(pContext);
		return mHelper;
	}

	/**
	 * Installs the given data and migrates it to version 1 if it is older; the stored file is not
	 * touched until saveDatabase runs.
	 */
	public void setDatabase(PrivateData pDatabase) {
		this.mDatabase = pDatabase;
		this.updateDatabase(mDatabase.getVersion(), 1); // Version 0
														// defined by
														// default in
														// PrivateData()
	}

	/**
	 * Fills a fresh PrivateData with first-run values. It appends to the shop catalog instead of
	 * replacing it, so it is only called right after mDatabase has been set to a new PrivateData,
	 * as initDatabase and clearDatabase do.
	 */
	public void initialize(Context pContext) {
		this.mContext = pContext;

		// ONLY FIRST TIME
		this.setGems(4L);
		this.setVersion(1);
		
		this.setBombs(new ScrollData("bomb", "Bomb", 10, 0f, 0f,
				0f, 0f));
		this.setMines(new ScrollData("mines", "Mines", 30, 0f, 0f,
				0f, 0f));
		this.setLightningBall(new ScrollData("lightning", "Lightning",
				25, 0f, 0f, 0f, 0f));

		// Builds the 4 by 5 grid of worlds and levels that getPublicData also assumes; only world
		// 0, level 0 starts unlocked.
		for (int world = 0; world < 4; world++)
			for (int level = 0; level < 5; level++)
				this.setLevelProgress(world, level, new LevelProgress());

		this.getLevelsProgressList()[0][0].unlock(); // First level

		this.getTowersData().put(0,
				new TowerData(false, "Ice Tower", 16, 105, 1.5f, 90, 12, 2.8f));
		this.getTowersData().put(1,
				new TowerData(true, "Poison Tower", 20, 110, 1.5f, 90, 12, 2.8f));
		this.getTowersData().put(2,
				new TowerData(true, "Cannon Tower", 50, 120, 0.45f, 90, 40, -1));
		this.getTowersData().put(3,
				new TowerData(false, "Arrow Tower", 35, 115, 1.9f, 90, 10, -1));

		// The scroll catalog comes from the bundled assets file; the TypeToken keeps the generic
		// list type so Gson can build ScrollData elements.
		Type shopScrollsType = new TypeToken<ArrayList<ScrollData>>() {
		}.getType();
		Reader fileReader = null;
		Gson gson = GsonHelper.getNewInstance();
		try {
			fileReader = new InputStreamReader(pContext.getAssets().open(
					"config/scrolls.json"));
		} catch (IOException e) {
			Debug.e(e.getMessage());
		}
		ArrayList<ScrollData> shopScrollDataList = gson.fromJson(fileReader,
				shopScrollsType);
		StreamUtils.close(fileReader);
		this.setScrolls(shopScrollDataList);

		// Starting stock: 3 bombs, 4 mines and 1 lightning ball.
		this.getBombs().setBought(3);
		this.getMines().setBought(4);
		this.getLightningBall().setBought(1);

		// Gem amounts here match those updateDatabase enforces for version 1; each price string
		// ends in a dollar sign that updatePurchase strips before parsing.
		this.getShopCatalog().add(
				new ShopItemData("com.bravalix.towerdefense.gempacks.small", 500, "1.99$",
						"Small\nGems Pack"));
		this.getShopCatalog().add(
				new ShopItemData("com.bravalix.towerdefense.gempacks.medium", 1500, "4.99$",
						"Medium\nGems Pack"));
		this.getShopCatalog().add(
				new ShopItemData("com.bravalix.towerdefense.gempacks.big", 5000, "9.99$",
						"Big\nGems Pack"));
		this.getShopCatalog().add(
				new ShopItemData("com.bravalix.towerdefense.gempacks.super", 20000, "19.99$",
						"Super\nGems Pack"));
		this.getShopCatalog().add(
				new ShopItemData("com.bravalix.towerdefense.gempacks.ultra", 50000, "29.99$",
						"Ultra\nGems Pack"));
	}

	/**
	 * Resets the in-memory data from storage: an existing file is read and decrypted, a missing
	 * file gives first-run defaults.
	 */
	private void initDatabase(Context pContext) {
		this.mLockSaving = false;
		this.mContext = pContext;
		InputStream inputStream = null;
		File dataFile = pContext.getFileStreamPath("11OAAFIGF2IABFEIBRFU42");
		if (dataFile.exists()) {
			try {
				inputStream = pContext.openFileInput("11OAAFIGF2IABFEIBRFU42");
			} catch (FileNotFoundException e) {
				Debug.e(e.getMessage());
			}
			this.loadDatabase(inputStream);
			StreamUtils.close(inputStream);
		} else {
			mDatabase = new PrivateData();
			this.initialize(pContext);
		}
		// loadDatabase sets mDatabase to null on any decode or parse failure, so a corrupt file
		// also falls back to first-run defaults; the file itself stays until the next save
		// overwrites it.
		if (mDatabase == null) {
			mDatabase = new PrivateData();
			this.initialize(pContext);
		}
		// Runs on every path, so loaded and fresh data both end at version 1.
		this.updateDatabase(mDatabase.getVersion(), 1);
	}

	/**
	 * Save the private data to the phone storage.
	 * 
	 * @param pActivity
	 */
	public synchronized void saveDatabase(Activity pActivity) {
		// Synchronized to avoid multiple thread on the same object.
		String jsonData = null;
		FileOutputStream fos = null;
		Gson myGson = GsonHelper.getNewInstance();
		PrivateData pDatabase;
		// The copy shares the same GameData and UserData objects, so the JSON reflects the live
		// state at the moment of serialization.
		pDatabase = new PrivateData(this.mDatabase); // Copy
		jsonData = myGson.toJson(pDatabase); // Write
		try {
			fos = pActivity.openFileOutput("11OAAFIGF2IABFEIBRFU42",
					Context.MODE_PRIVATE);
		} catch (FileNotFoundException e) {
			Debug.e(e.getMessage());
		}
		try {
			// ObjectSerializer.crypt turns the JSON into the stored form that loadDatabase
			// reverses with decrypt. If opening the file failed, fos is null and nothing is
			// written.
			jsonData = ObjectSerializer.crypt(jsonData);
			if (fos != null) {
				fos.write(jsonData.getBytes());
				fos.close();
			}
		} catch (IOException e) {
			Debug.e(e.getMessage());
		}
	}

	/**
	 * Reads the whole stream in 1024-byte chunks, decrypts it, parses it into PrivateData and
	 * relinks tower scrolls; any exception leaves mDatabase null for initDatabase to handle.
	 */
	private void loadDatabase(InputStream inputStream) {
		StringBuilder sb = new StringBuilder();
		Gson myGson = GsonHelper.getNewInstance();
		byte[] input = new byte[1024];
		if (inputStream != null) {
			try {
				int read;
				while ((read = inputStream.read(input)) != -1) {
					sb.append(new String(input, 0, read));
				}
			} catch (IOException e) {
				Debug.e(e.getMessage());
			}
		}
		try {
			String jsonData = sb.toString();
			jsonData = (String) ObjectSerializer.decrypt(jsonData);
			this.mDatabase = myGson.fromJson(jsonData, PrivateData.class);
			// Replace the stored tower scrolls with the matching catalog scrolls
			for (int towerIndex = 0; towerIndex < 4; towerIndex++) {
				for (int scrollIndex = 0; scrollIndex < 4; scrollIndex++) {
					// Gson gives each tower slot its own ScrollData object; swapping in the
					// instance from the scroll list makes the slot and the list point at the same
					// object. A slot with no match by equalsData becomes null.
					ScrollData pScroll = this.getTowersData().get(towerIndex)
							.getScrolls()[scrollIndex];
					if (pScroll != null) {
						ScrollData fullScroll = this.findScroll(pScroll);
						this.getTowersData().get(towerIndex).getScrolls()[scrollIndex] = fullScroll;
					}
				}
			}
		} catch (Exception e) {
			Debug.e("Database->" + e);
			this.mDatabase = null;
		}
	}

	/**
	 * Migrates only when the versions differ and the target is 1: each known gem pack SKU gets its
	 * fixed amount, so a stored small pack of any value becomes 500, and the version is then
	 * raised; unknown SKUs are left alone.
	 */
	private void updateDatabase(int pOldVersion, int pNewVersion) {
		if (pOldVersion != pNewVersion) {
			// VERSION 1
			if (pNewVersion == 1) {
				for (ShopItemData shopItem : this.getShopCatalog()) {
					if (shopItem.getSku().equals("com.bravalix.towerdefense.gempacks.small"))
						shopItem.setValue(500);
					else if (shopItem.getSku().equals("com.bravalix.towerdefense.gempacks.medium"))
						shopItem.setValue(1500);
					else if (shopItem.getSku().equals("com.bravalix.towerdefense.gempacks.big"))
						shopItem.setValue(5000);
					else if (shopItem.getSku().equals("com.bravalix.towerdefense.gempacks.super"))
						shopItem.setValue(20000);
					else if (shopItem.getSku().equals("com.bravalix.towerdefense.gempacks.ultra"))
						shopItem.setValue(50000);
				}
				// Update the version
				this.mDatabase.setVersion(pNewVersion);
			}
		}
	}

	/**
	 * Resets to first-run defaults in memory and deletes the save file; the next saveDatabase
	 * writes the new defaults.
	 */
	public void clearDatabase(Context pContext) {
		this.mDatabase = new PrivateData();
		this.initialize(pContext);
		File dataFile = pContext.getFileStreamPath("11OAAFIGF2IABFEIBRFU42");
		if (dataFile.exists()) {
			boolean deleted = dataFile.delete();
			Debug.i("DBHelper -> Database file was "
					+ ((deleted) ? "" : "NOT") + "DELETED!");
		}
	}

	public ArrayList<ShopItemData> getShopCatalog() {
		return this.mDatabase.getGameData().getShopCatalog();
	}

	public void setShopCatalog(ArrayList<ShopItemData> pShopCatalog) {
		this.mDatabase.getGameData().setShopCatalog(pShopCatalog);
	}

	public HashMap<Integer, TowerData> getTowersData() {
		return this.mDatabase.getGameData().getTowersData();
	}

	public void setTowersData(HashMap<Integer, TowerData> pTowersData) {
		this.mDatabase.getGameData().setTowersData(pTowersData);
	}

	public int getVersion() {
		return this.mDatabase.getVersion();
	}

	public void addGems(long pGems) {
		this.mDatabase.getGameData().addGems(pGems);
	}

	public void setBombs(ScrollData pBomb) {
		this.mDatabase.getGameData().setBombs(pBomb);
	}

	public void setVersion(int pVersionNumber) {
		this.mDatabase.setVersion(pVersionNumber);
	}

	public ArrayList<ScrollData> getScrolls() {
		return this.mDatabase.getGameData().getScrolls();
	}

	public void setScrolls(ArrayList<ScrollData> pShopScrollList) {
		this.mDatabase.getGameData().setScrolls(pShopScrollList);
	}

	public void subtractGems(long pGems) {
		this.mDatabase.getGameData().subtractGems(pGems);
	}

	public long getGems() {
		return this.mDatabase.getGameData().getGems();
	}

	public void setMines(ScrollData pMine) {
		this.mDatabase.getGameData().setMines(pMine);
	}

	public ScrollData getLightningBall() {
		return this.mDatabase.getGameData().getLightningBall();
	}

	public ScrollData getBombs() {
		return this.mDatabase.getGameData().getBombs();
	}

	public void setLightningBall(ScrollData pLightningBall) {
		this.mDatabase.getGameData().setLightningBall(pLightningBall);
	}

	public ScrollData getMines() {
		return this.mDatabase.getGameData().getMines();
	}

	public void setGems(long pGems) {
		this.mDatabase.getGameData().setGems(pGems);
	}

	public String getName() {
		return this.mDatabase.getUserData().getName();
	}

	public void setWorldShareBonusReceived(boolean pWorldShareBonusReceived) {
		this.mDatabase.getUserData().setWorldShareBonusReceived(
				pWorldShareBonusReceived);
	}

	public boolean isAppShareBonusReceived() {
		return this.mDatabase.getUserData().isAppShareBonusReceived();
	}

	public LevelProgress getLevelProgress(int pWorld, int pLevel) {
		return this.mDatabase.getUserData().getLevelProgress(pWorld, pLevel);
	}

	public String getMyFacebookID() {
		return this.mDatabase.getUserData().getFacebookID();
	}

	public int getInviteBonusGivenSoFar() {
		return this.mDatabase.getUserData().getInviteBonusGivenSoFar();
	}

	public boolean isWorldShareBonusReceived() {
		return this.mDatabase.getUserData().isWorldShareBonusReceived();
	}

	public boolean isReviewBonusReceived() {
		return this.mDatabase.getUserData().isReviewBonusReceived();
	}

	public long getLastBonusTimestamp() {
		return this.mDatabase.getUserData().getLastBonusTimestamp();
	}

	public void setReviewBonusReceived(boolean pReviewBonusReceived) {
		this.mDatabase.getUserData().setReviewBonusReceived(
				pReviewBonusReceived);
	}

	public void setInviteBonusGivenSoFar(int pInviteBonusGivenSoFar) {
		this.mDatabase.getUserData().setInviteBonusGivenSoFar(
				pInviteBonusGivenSoFar);
	}

	public void setScreenShareBonusReceived(boolean pScreenShareBonusReceived) {
		this.mDatabase.getUserData().setScreenShareBonusReceived(
				pScreenShareBonusReceived);
	}

	public void setLastBonusTimestamp(long pLastBonusTimestamp) {
		this.mDatabase.getUserData().setLastBonusTimestamp(
				pLastBonusTimestamp);
	}

	public void setLevelProgress(int pWorld, int pLevel,
			LevelProgress pLevelProgress) {
		this.mDatabase.getUserData().setLevelProgress(pWorld, pLevel,
				pLevelProgress);
	}

	public void setLevelsProgressList(LevelProgress[][] pLevelsProgressList) {
		this.mDatabase.getUserData()
				.setLevelsProgressList(pLevelsProgressList);
	}

	public void setAppShareBonusReceived(boolean pAppShareBonusReceived) {
		this.mDatabase.getUserData().setAppShareBonusReceived(
				pAppShareBonusReceived);
	}

	public boolean isScreenShareBonusReceived() {
		return this.mDatabase.getUserData().isScreenShareBonusReceived();
	}

	public LevelProgress[][] getLevelsProgressList() {
		return this.mDatabase.getUserData().getLevelsProgressList();
	}

	/**
	 * Copies only completed, locked and score for each of the 4 by 5 levels; a level with no
	 * progress object keeps the defaults of a new PublicLevelProgress.
	 */
	public PublicData getPublicData() {
		PublicLevelProgress[][] copyLevelProgress = new PublicLevelProgress[4][5];

		for (int world = 0; world < 4; world++) {
			for (int level = 0; level < 5; level++) {
				copyLevelProgress[world][level] = new PublicLevelProgress();
				if (this.mDatabase.getUserData()
						.getLevelProgress(world, level) != null) {
					copyLevelProgress[world][level]
							.setCompleted(this.mDatabase.getUserData()
									.getLevelProgress(world, level)
									.isCompleted());
					copyLevelProgress[world][level]
							.setLocked(this.mDatabase.getUserData()
									.getLevelProgress(world, level).isLocked());
					copyLevelProgress[world][level]
							.setScore(this.mDatabase.getUserData()
									.getLevelProgress(world, level).getScores());
				}
			}
		}

		PublicData pData = new PublicData();
		pData.setLevelsProgress(copyLevelProgress);
		pData.setName(this.mDatabase.getUserData().getName());
		pData.setFacebookID(this.mDatabase.getUserData().getFacebookID());

		return pData;
	}

	/**
	 * Returns the database reference.
	 */
	public PrivateData getPrivateData() {
		// The live object is returned, so changes made through it affect this helper's state
		// directly.
		return this.mDatabase;
	}

	public void checkBonusDay() {
		this.mDatabase.getUserData().checkBonusDay();
	}

	public int getMaxLevelReached(S.difficulty pDifficulty) {
		return this.mDatabase.getUserData().getMaxLevelReached(pDifficulty);
	}

	public UserData geUserData() {
		return this.mDatabase.getUserData();
	}

	public FacebookUser getMeAsFacebookUser() {
		return new FacebookUser(this.getMyFacebookID(), this.getName(),
				this.getPublicData());
	}

	public ArrayList<ServerGift> getGifts() {
		return this.getPrivateData().getGameData().getServerGifts();
	}

	/**
	 * Linear search by gift id; null when none matches.
	 */
	public ServerGift findGift(String pGiftID) {
		for (ServerGift gift : this.getGifts()) {
			if (gift.getFacebook_gift_id().equals(pGiftID))
				return gift;
		}
		return null;
	}

	public ArrayList<String> getShopSkus() {
		ArrayList<String> shopSkus = new ArrayList<String>();
		for (ShopItemData shopItem : this.getShopCatalog()) {
			shopSkus.add(shopItem.getSku());
		}
		return shopSkus;
	}

	/**
	 * pShopItemID must be a SKU in the catalog, because getShopItem returns null otherwise and the
	 * value lookup would fail. Gems are granted and saved before the analytics calls.
	 */
	public void updatePurchase(Activity pContext, String pShopItemID,
			Purchase pPurchase) {
		ShopItemData shopItem = this.getShopItem(pShopItemID);
		this.increaseGems(pContext, shopItem.getValue(), "earn_purchase");

		String price = shopItem.getDefaultPrice();
		// Drops the trailing currency sign: "1.99$" becomes "1.99" and parses to 1.99; if parsing
		// fails the transaction is reported with price 0.
		price = price.substring(0, price.length() - 1);
		double dPrice = 0.d;
		try {
			dPrice = Double.parseDouble(price);
		} catch (Exception e) {
		}

		// Google Analytics
		EasyTracker.getInstance(pContext).set(Fields.customDimension(6),
				"true");
		EasyTracker.getInstance(pContext).send(
				MapBuilder.createTransaction(pPurchase.getOrderId(),
						"Google IAB",
						dPrice, 0d, 0d, "USD").build());
		EasyTracker.getInstance(pContext).send(
				MapBuilder.createItem(pPurchase.getOrderId(),
						shopItem.getDefaultTitle(),
						shopItem.getSku(), "gems", dPrice, 1l, "USD")
						.build());
	}

	/**
	 * Adds gems, saves at once, then logs an analytics event with the amount as its value.
	 */
	public void increaseGems(Activity pContext, long pGems, String pEventName) {
		this.mDatabase.getGameData().addGems(pGems);
		saveDatabase(pContext);
		// Google Analytics
		EasyTracker.getInstance(pContext).send(
				MapBuilder.createEvent("gems", pEventName, "", pGems)
						.build());
	}

	/**
	 * Subtracts and saves; unlike increaseGems, no analytics event is sent.
	 */
	public void decreaseGems(Activity pContext, long pGems) {
		this.mDatabase.getGameData().subtractGems(pGems);
		saveDatabase(pContext);
	}

	/**
	 * Works like the Activity overload but does not save and uses mContext for analytics, so the
	 * caller must save later.
	 */
	public void increaseGems(long pGems, String pEventName) {
		this.mDatabase.getGameData().addGems(pGems);
		EasyTracker.getInstance(mContext).send(
				MapBuilder.createEvent("gems", pEventName, "", pGems)
						.build());
	}

	/**
	 * Does not save; the change reaches storage only with a later saveDatabase.
	 */
	public void decreaseGems(long pGems) {
		this.mDatabase.getGameData().subtractGems(pGems);
	}

	public ShopItemData getShopItem(String pItemID) {
		for (ShopItemData shopItem : this.getShopCatalog()) {
			if (shopItem.getSku().equals(pItemID))
				return shopItem;
		}
		return null;
	}

	/**
	 * Grants 20 gems once. The flag is set after increaseGems has already saved, so the flag
	 * itself is stored only by a later save.
	 */
	public void applyReviewBonus(Activity pContext) {
		if (!this.isReviewBonusReceived()) {
			this.increaseGems(pContext, 20, "earn_reviewBonus");
			this.setReviewBonusReceived(true);
		}
	}

	/**
	 * One-time bonus of 10 gems, with the same save order as applyReviewBonus.
	 */
	public void applyAppShareBonus(Activity pContext) {
		if (!this.isAppShareBonusReceived()) {
			this.increaseGems(pContext, 10, "earn_appShareBonus");
			this.setAppShareBonusReceived(true);
		}
	}

	/**
	 * One-time bonus of 10 gems guarded by its own flag.
	 */
	public void applyWorldShareBonus(Activity pContext) {
		if (!this.isWorldShareBonusReceived()) {
			this.increaseGems(pContext, 10, "earn_worldShareBonus");
			this.setWorldShareBonusReceived(true);
		}
	}

	/**
	 * One-time bonus of 10 gems guarded by its own flag.
	 */
	public void applyScreenShareBonus(Activity pContext) {
		if (!this.isScreenShareBonusReceived()) {
			this.increaseGems(pContext, 10, "earn_screenShareBonus");
			this.setScreenShareBonusReceived(true);
		}
	}

	/**
	 * Pays 5 gems per invited friend until 50 have been given in total, each payment saved on its
	 * own. Example: with 45 given and 3 friends, the first pays 5 and raises the count to 50, the
	 * other two pay nothing.
	 */
	public void applyInviteBonus(Activity pContext, int pFriendsInvited) {
		for (int friend = 1; friend <= pFriendsInvited; friend++) {
			if (this.getInviteBonusGivenSoFar() < 50) {
				this.increaseGems(pContext, 5,
						"earn_inviteBonus");
				this.setInviteBonusGivenSoFar(this
						.getInviteBonusGivenSoFar() + 5);
			}
		}
	}

	/**
	 * Acts only when more than 5 friends, so at least 6, sent gifts and the receive-gift-for-gift
	 * flag is not set; the reward goes to pDbHelper's data and is not saved here.
	 */
	public void applyGiftBonus(DBHelper pDbHelper, int pGiftType,
			int pFriendsWithGiftCount) {
		if (pFriendsWithGiftCount > 5
				&& !this.mDatabase.getUserData().getBonuses()
						.isReceiveGiftForGift()) {
			ServerGift.Type type = ServerGift.Type.findByKey(pGiftType);
			switch (type) {
			case BOMB:
				pDbHelper.getBombs().increaseBought(type.getAmount());
				break;
			case MINES:
				pDbHelper.getMines().increaseBought(type.getAmount());
				break;
			case LIGHTNING:
				pDbHelper.getLightningBall().increaseBought(type.getAmount());
				break;
			case GEMS:
				// Uses the overload that does not save.
				pDbHelper.increaseGems(type.getAmount(), "earn_gift_bonus");
				break;
			case SCROLL:
				// Increase the first scroll
				pDbHelper.getScrolls().get(0)
						.increaseBought(type.getAmount());
				break;
			default:
				break;
			}
		}
	}

	public void resetBonuses() {
		this.mDatabase.getUserData().resetBonuses();
	}

	/**
	 * Towers are looked up by map key 0 to 3; an IndexOutOfBoundsException from the slot index is
	 * logged and not rethrown.
	 */
	public void applyScroll(ScrollData pScrollData, int pTowerIndex, int pSlotIndex) {
		try {
			this.getTowersData().get(pTowerIndex).setScroll(pScrollData, pSlotIndex);
		} catch (IndexOutOfBoundsException e) {
			Debug.e(e);
		}
	}

	/**
	 * Same lookup and exception handling as applyScroll.
	 */
	public void removeScroll(int pTowerIndex, int pSlotIndex) {
		try {
			this.getTowersData().get(pTowerIndex).removeScroll(pSlotIndex);
		} catch (IndexOutOfBoundsException e) {
			Debug.e(e);
		}
	}

	/**
	 * A null scroll is ignored; no gems are charged here, so the caller handles payment.
	 */
	public void buyScroll(ScrollData pScrollData) {
		if (pScrollData != null) {
			pScrollData.increaseBought();
		}
	}

	/**
	 * An out-of-range index logs the error and returns null instead of throwing.
	 */
	public ScrollData getScroll(int pIndex) {
		try {
			return this.getScrolls().get(pIndex);
		} catch (IndexOutOfBoundsException e) {
			Debug.e(e);
			return null;
		}
	}

	/**
	 * Built fresh each call in a fixed order: bombs, mines, lightning ball.
	 */
	public ArrayList<ScrollData> getWeapons() {
		ArrayList<ScrollData> weapons = new ArrayList<ScrollData>();
		weapons.add(this.mDatabase.getGameData().getBombs());
		weapons.add(this.mDatabase.getGameData().getMines());
		weapons.add(this.mDatabase.getGameData().getLightningBall());
		return weapons;
	}

	/**
	 * Weapons are always included, even with zero bought; other scrolls only once at least one was
	 * bought.
	 */
	public ArrayList<ScrollData> getOwnedScrolls() {
		ArrayList<ScrollData> owned = new ArrayList<ScrollData>();
		owned.addAll(this.getWeapons());
		for (ScrollData scroll : this.getScrolls()) {
			if (scroll.getBought() > 0) {
				owned.add(scroll);
			}
		}
		return owned;
	}

	/**
	 * Keeps scrolls with copies left: bought 3 and used 3 leaves 0 and is skipped, bought 3 and
	 * used 1 leaves 2 and is kept.
	 */
	public ArrayList<ScrollData> getUnusedScrolls() {
		ArrayList<ScrollData> unused = new ArrayList<ScrollData>();
		for (ScrollData scroll : this.getScrolls()) {
			if (scroll.getBought() > 0
					&& (scroll.getBought() - scroll.getUsed()) > 0) {
				unused.add(scroll);
			}
		}
		return unused;
	}

	public ArrayList<ScrollData> getShopScrolls() {
		ArrayList<ScrollData> shopScrolls = new ArrayList<ScrollData>();
		for (ScrollData scroll : this.getScrolls()) {
			if (scroll.isInStore()) {
				shopScrolls.add(scroll);
			}
		}
		return shopScrolls;
	}

	/**
	 * Returns the instance held in the scroll list, not pScrollData itself; null when no entry
	 * matches by equalsData.
	 */
	public ScrollData findScroll(ScrollData pScrollData) {
		for(ScrollData data: this.getScrolls()){
			if(data.equalsData(pScrollData))
				return data;
		}
		return null;
	}

}
