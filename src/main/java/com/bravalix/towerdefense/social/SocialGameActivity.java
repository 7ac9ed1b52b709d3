/*
 * Base game activity that wires login handling into the Android lifecycle. onCreate takes the
 * shared database helper and login data from the application, links them, and builds a
 * LoginManager. Pause, resume, destroy, activity results and saved state are each forwarded to
 * that manager after the superclass call. The remaining methods expose the manager, helper and
 * login data, or delegate observer registration, login toggling and disposal to the manager.
 */
package com.bravalix.towerdefense.social;

import android.content.Intent;
import android.os.Bundle;

import com.bravalix.towerdefense.TowerDefenseApplication;
import com.bravalix.towerdefense.data.DBHelper;

import org.andengine.ui.activity.BaseGameActivity;

public abstract class SocialGameActivity extends BaseGameActivity {

	protected LoginManager mLoginManager;

	protected LoginData mLoginData;

	protected DBHelper mDBHelper;

	@Override
	public void onCreate(final Bundle pBundleSavedInstance) {
		super.onCreate(pBundleSavedInstance);
		mDBHelper = ((TowerDefenseApplication) SocialGameActivity.this
				.getApplication()).getDatabaseHelper();
		mLoginData = ((TowerDefenseApplication) SocialGameActivity.this
				.getApplication()).getLoginData();
		// Gives the database's user data the same LoginData instance the manager receives, so both
		// work on one object.
		mDBHelper.geUserData().setLoginData(mLoginData);

		// Every forwarding method uses this manager, so none of them may run before onCreate.
		mLoginManager = new LoginManager(this, mLoginData, mDBHelper,
				pBundleSavedInstance);
	}

	@Override
	public void onPause() {
		super.onPause();
		mLoginManager.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mLoginManager.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mLoginManager.onDestroy();
	}

	@Override
	protected void onActivityResult(final int pRequestCode,
			final int pResultCode, final Intent pData) {
		super.onActivityResult(pRequestCode, pResultCode, pData);

		// Results that carry no intent are not forwarded to the manager.
		if (pData != null) {
			mLoginManager.onActivityResult(pRequestCode, pResultCode, pData);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle pOutState) {
		super.onSaveInstanceState(pOutState);
		mLoginManager.onSaveInstanceState(pOutState);
	}

	/**
	 * 
	 * @param observer
	 *            The observer that will be notified.
	 */
	public synchronized void registerLoginObserver(ILoginObserver observer) {
		mLoginManager.registerObserver(observer);
	}

	public void facebookLogInLogOut() {
		mLoginManager.logInLogOut();
	}

	public DBHelper getDBHelper() {
		return mDBHelper;
	}

	public void dispose() {
		mLoginManager.dispose();
	}

	public LoginManager getLoginManager() {
		return mLoginManager;
	}

	public LoginData getLoginData() {
		return mLoginData;
	}

	/**
	 * Replaces only this activity's reference; the new object is not passed to the manager or the
	 * database user data here.
	 */
	public void setLoginData(LoginData mLoginData) {
		this.mLoginData = mLoginData;
	}

}
