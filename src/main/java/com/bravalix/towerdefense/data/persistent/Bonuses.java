/*
 * Holds per-player bonus state: one-time flags for rating and sharing rewards, a running count of
 * invite rewards, and lists of friend identifiers that have already been credited for gifts or
 * requests. checkBonusDay compares the stored timestamp with the current day and calls
 * resetBonuses when they differ. resetBonuses clears the daily state and stamps the current time,
 * so later checks on the same day leave everything as it is. The list getters hand out the live
 * lists, so callers that add to them change this object directly.
 */
package com.bravalix.towerdefense.data.persistent;

import android.text.format.DateUtils;

import java.util.ArrayList;

public class Bonuses {

  // ===========================================================
  // Variables
  // ===========================================================

  boolean mReceiveGiftForGift;
  boolean mReviewBonusReceived;
  boolean mAppShareBonusReceived;
  boolean mWorldShareBonusReceived;
  boolean mScreenShareBonusReceived;
  /**
   * Count of invite rewards handed out since the last reset; resetBonuses sets it back to 0.
   */
  int mInviteBonusGivenSoFar;
  ArrayList<String> friendsWithGiftReceived;
  ArrayList<String> friendsWithRequestsReceived;
  /**
   * Wall-clock milliseconds of the last reset. The constructor leaves it at 0, which is never
   * today, so the first checkBonusDay on a fresh object resets the state and stamps the time.
   */
  private long mLastBonusTimestamp;

  // ===========================================================
  // Constructors
  // ===========================================================

  public Bonuses() {
    // mReceiveGiftForGift is not assigned here and starts at the Java default of false, like the
    // explicit flags.
    mReviewBonusReceived = false;
    mAppShareBonusReceived = false;
    mWorldShareBonusReceived = false;
    mScreenShareBonusReceived = false;
    mInviteBonusGivenSoFar = 0;
    friendsWithGiftReceived = new ArrayList<>();
    friendsWithRequestsReceived = new ArrayList<>();
  }

  // ===========================================================
  // Getters & Setters
  // ===========================================================

  public boolean isReceiveGiftForGift() {
    return mReceiveGiftForGift;
  }

  public void setReceiveGiftForGift(boolean mReceiveGiftForGift) {
    this.mReceiveGiftForGift = mReceiveGiftForGift;
  }

  public boolean isReviewBonusReceived() {
    return mReviewBonusReceived;
  }

  public void setReviewBonusReceived(boolean mReviewBonusReceived) {
    this.mReviewBonusReceived = mReviewBonusReceived;
  }

  public boolean isAppShareBonusReceived() {
    return mAppShareBonusReceived;
  }

  public void setAppShareBonusReceived(boolean mAppShareBonusReceived) {
    this.mAppShareBonusReceived = mAppShareBonusReceived;
  }

  public boolean isWorldShareBonusReceived() {
    return mWorldShareBonusReceived;
  }

  public void setWorldShareBonusReceived(boolean mWorldShareBonusReceived) {
    this.mWorldShareBonusReceived = mWorldShareBonusReceived;
  }

  public boolean isScreenShareBonusReceived() {
    return mScreenShareBonusReceived;
  }

  public void setScreenShareBonusReceived(boolean mScreenShareBonusReceived) {
    this.mScreenShareBonusReceived = mScreenShareBonusReceived;
  }

  public int getInviteBonusGivenSoFar() {
    return mInviteBonusGivenSoFar;
  }

  public void setInviteBonusGivenSoFar(int mInviteBonusGivenSoFar) {
    this.mInviteBonusGivenSoFar = mInviteBonusGivenSoFar;
  }

  public long getLastBonusTimestamp() {
    return mLastBonusTimestamp;
  }

  public void setLastBonusTimestamp(long mLastBonusTimestamp) {
    this.mLastBonusTimestamp = mLastBonusTimestamp;
  }

  public ArrayList<String> getFriendsWithGiftReceived() {
    return friendsWithGiftReceived;
  }

  public void setFriendsWithGiftReceived(ArrayList<String> friendsWithGiftReceived) {
    this.friendsWithGiftReceived = friendsWithGiftReceived;
  }

  public ArrayList<String> getFriendsWithRequestsReceived() {
    return friendsWithRequestsReceived;
  }

  public void setFriendsWithRequestsReceived(ArrayList<String> friendsWithRequestsReceived) {
    this.friendsWithRequestsReceived = friendsWithRequestsReceived;
  }

  // ===========================================================
  // Methods
  // ===========================================================

  public void checkBonusDay() {
    // DateUtils.isToday works in the device's local time zone, so the reset happens at local
    // midnight: a stamp from 23:50 yesterday triggers a reset at 00:10 today.
    if (!DateUtils.isToday(this.mLastBonusTimestamp)) {
      this.resetBonuses();
    }
  }

  public void resetBonuses() {
    // The review bonus flag is the only flag left untouched, so it survives daily resets; the
    // other flags, the invite count and both friend lists start over.
    this.mWorldShareBonusReceived = false;
    this.mScreenShareBonusReceived = false;
    this.mAppShareBonusReceived = false;
    this.mReceiveGiftForGift = false;
    this.mInviteBonusGivenSoFar = 0;
    // The lists are cleared in place, so references obtained earlier through the getters also see
    // them empty.
    this.friendsWithGiftReceived.clear();
    this.friendsWithRequestsReceived.clear();
    // Stamping the current time is what makes later checkBonusDay calls on the same day do
    // nothing.
    this.mLastBonusTimestamp = System.currentTimeMillis();
  }
}
