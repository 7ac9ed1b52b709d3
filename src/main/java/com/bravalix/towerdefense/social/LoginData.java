/*
 * Holds the current player's login fields, starting from logged-out defaults that reset restores.
 * save stores this same object on the application so other activities share it.
 */
package com.bravalix.towerdefense.social;

import android.app.Activity;

import com.bravalix.towerdefense.TowerDefenseApplication;

public class LoginData {
	/**
	 * These initial values are repeated in reset, so changing one requires changing the other.
	 */
	String mFacebookID = "-1";
	String mUserName = "Player";
	String mServerHash = "empty";
	int mServerID = -1;
	String mState = "LOGGED_OUT";

	public String getState() {
		return mState;
	}

	public void setState(String pState) {
		mState = pState;
	}

	public String getUserName() {
		return mUserName;
	}

	public void setUserName(String mUserName) {
		this.mUserName = mUserName;
	}

	public String getFacebookID() {
		return mFacebookID;
	}

	public void setFacebookID(String mFacebookID) {
		this.mFacebookID = mFacebookID;
	}

	public String getServerHash() {
		return mServerHash;
	}

	public void setServerHash(String mServerHash) {
		this.mServerHash = mServerHash;
	}

	public int getServerID() {
		return mServerID;
	}

	public void setServerID(int mServerID) {
		this.mServerID = mServerID;
	}

	public void reset() {
		mFacebookID = "-1";
		mUserName = "Player";
		mServerHash = "empty";
		mServerID = -1;
		mState = "LOGGED_OUT";
	}

	/**
	 * Fails with a ClassCastException unless the activity's application is a
	 * TowerDefenseApplication.
	 */
	public void save(Activity pActivity) {
		((TowerDefenseApplication) pActivity.getApplication())
				.setLoginData(this);
	}

}
