/*
 * Groups one player's saved state: login details, bonus state and a 4 by 5 grid of level progress
 * indexed by world and then level. Name, server ID and hash are read through the LoginData. The
 * bonus methods forward one to one to the Bonuses instance, so replacing it with setBonuses
 * redirects all of them. getMaxLevelReached walks the grid in world-then-level order to find how
 * far the player has come on a given difficulty.
 */
package com.bravalix.towerdefense.data.persistent;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.data.local.LevelProgress;
import com.bravalix.towerdefense.social.LoginData;

import org.andengine.util.debug.Debug;

public class UserData {

  // ===========================================================
  // Fields
  // ===========================================================

  private Bonuses bonuses;

  private LoginData mLoginData;

  private LevelProgress[][] levelsProgressList;

  // ===========================================================
  // Constructors
  // ===========================================================

  public UserData() {
    this("Player");
  }

  public UserData(final String pName) {
    bonuses = new Bonuses();
    mLoginData = new LoginData();
    // Every slot starts null; slots need filling through setLevelProgress or setLevelsProgressList
    // before getMaxLevelReached reads them, since it calls getStars on each one it visits.
    levelsProgressList = new LevelProgress[4][5];
  }

  // ===========================================================
  // Getter & Setter
  // ===========================================================

  public LoginData getLoginData() {
    return mLoginData;
  }

  public void setLoginData(LoginData loginData) {
    mLoginData = loginData;
  }

  public int getServerUserID() {
    // Reads through the current LoginData, so the value follows whatever object was last passed to
    // setLoginData.
    return mLoginData.getServerID();
  }

  public String getServerUserHash() {
    return mLoginData.getServerHash();
  }

  public Bonuses getBonuses() {
    return bonuses;
  }

  public void setBonuses(Bonuses bonuses) {
    this.bonuses = bonuses;
  }

  public String getName() {
    return this.mLoginData.getUserName();
  }

  public String getFacebookID() { return this.mLoginData.getFacebookID(); }

  public LevelProgress[][] getLevelsProgressList() {
    return levelsProgressList;
  }

  public void setLevelsProgressList(LevelProgress[][] levelsProgressList) {
    this.levelsProgressList = levelsProgressList;
  }

  public LevelProgress getLevelProgress(int pWorld, int pLevel) {
    LevelProgress levelProgress = null;

    try {
      // An out-of-range world or level, e.g. world 4 or -1 on the 4 by 5 grid, is logged and
      // yields null instead of throwing; a slot not yet filled also yields null.
      levelProgress = this.levelsProgressList[pWorld][pLevel];
    } catch (IndexOutOfBoundsException pException) {
      Debug.e(pException);
    }

    return levelProgress;
  }

  public void setLevelProgress(int pWorld, int pLevel, LevelProgress pLevelProgress) {
    try {
      // Out-of-range indices are logged and the assignment is dropped, leaving the grid unchanged.
      this.levelsProgressList[pWorld][pLevel] = pLevelProgress;
    } catch (IndexOutOfBoundsException pException) {
      Debug.e(pException);
    }
  }

  // ===========================================================
  // Zuweisungen Bonuses
  // ===========================================================

  public boolean isReviewBonusReceived() {
    return this.bonuses.isReviewBonusReceived();
  }

  public int getInviteBonusGivenSoFar() {
    return this.bonuses.getInviteBonusGivenSoFar();
  }

  public void checkBonusDay() {
    // Forwards to Bonuses, which resets the daily bonus state when its stored timestamp is not
    // from today.
    this.bonuses.checkBonusDay();
  }

  public void setAppShareBonusReceived(boolean pValue) {
    this.bonuses.setAppShareBonusReceived(pValue);
  }

  public boolean isScreenShareBonusReceived() {
    return this.bonuses.isScreenShareBonusReceived();
  }

  public void setLastBonusTimestamp(long pValue) {
    this.bonuses.setLastBonusTimestamp(pValue);
  }

  public boolean isWorldShareBonusReceived() {
    return this.bonuses.isWorldShareBonusReceived();
  }

  public void setInviteBonusGivenSoFar(int pValue) {
    this.bonuses.setInviteBonusGivenSoFar(pValue);
  }

  public boolean isAppShareBonusReceived() {
    return this.bonuses.isAppShareBonusReceived();
  }

  public void setWorldShareBonusReceived(boolean pValue) {
    this.bonuses.setWorldShareBonusReceived(pValue);
  }

  public void resetBonuses() {
    this.bonuses.resetBonuses();
  }

  public void setReviewBonusReceived(boolean reviewBonusReceived) {
    this.bonuses.setReviewBonusReceived(reviewBonusReceived);
  }

  public void setScreenShareBonusReceived(boolean screenShareBonusReceived) {
    this.bonuses.setScreenShareBonusReceived(screenShareBonusReceived);
  }

  public long getLastBonusTimestamp() {
    return this.bonuses.getLastBonusTimestamp();
  }

  public int getMaxLevelReached(S.difficulty pDifficulty) {
    // Index 19 for 4 worlds of 5 levels; returned only when every level has stars on this
    // difficulty.
    final int maxLevel = (4 * 5) - 1;  // Last level index

    for (int i = 0; i < 4; i++) {
      for (int j = 0; j < 5; j++) {
        if (this.levelsProgressList[i][j].getStars(pDifficulty) == 0) {
          // Flattened index of the first level with no stars: world 1, level 2 gives 1 * 5 + 2 =
          // 7. Levels after the first gap are not checked, even if they have stars.
          return (i * 5 + j);
        }
      }
    }

    return maxLevel;
  }
}
