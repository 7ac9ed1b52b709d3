package com.bravalix.towerdefense.social;

import com.facebook.Session;

/**
 * Registered through SocialGameActivity.registerLoginObserver. Gets the activity, session and new
 * state.
 */
public interface ILoginObserver {
	/**
	 * This method is called when the Facebook Login State has changed.
	 */
	void onLoginStateChanged(SocialGameActivity pActivity,
			final Session pSession, final LoginManager.State pState);
}
