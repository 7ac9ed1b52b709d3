/*
 * Receives login state changes along with the game activity and session.
 */
package com.bravalix.towerdefense.social;

import com.facebook.Session;

public interface ILoginObserver {

   public void onLoginStateChanged(final SocialGameActivity pGameActivity, final Session pSession, final LoginManager.State pState);
}
