/*
 * Holds the persisted state as one GameData, one UserData and a schema version, the shape Gson
 * writes and reads for the save file.
 */
package com.bravalix.towerdefense.data;

import com.bravalix.towerdefense.data.persistent.GameData;
import com.bravalix.towerdefense.data.persistent.UserData;

public class PrivateData {

	private GameData gameData;
	private UserData userData;
	/**
	 * Starts at 0, so data below version 1 gets migrated by updateDatabase.
	 */
	private int version = 0;
	
	/**
	 * Shares both objects with the source instead of copying them.
	 */
	public PrivateData(PrivateData pPrivateData) {
		this.gameData = pPrivateData.getGameData();
		this.userData = pPrivateData.getUserData();
	}
	
	public PrivateData () {
		this.gameData = new GameData();
		this.userData = new UserData();
	}

	public PrivateData(GameData pGameData, UserData pUserData) {
		this.gameData = pGameData;
		this.userData = pUserData;
	}

	public GameData getGameData() {
		return gameData;
	}

	public void setGameData(GameData gameData) {
		this.gameData = gameData;
	}

	public UserData getUserData() {
		return userData;
	}

	public void setUserData(UserData userData) {
		this.userData = userData;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

}
