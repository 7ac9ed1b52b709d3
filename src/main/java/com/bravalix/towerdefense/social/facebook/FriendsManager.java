/*
 * Keeps the player's friends in a map keyed by user ID and picks or orders them by their score for
 * one world and level, always read at the difficulty_2 slot of each friend's public data.
 * putPublicData attaches that data to a friend already stored, and removeFriendsWithNoPublicData
 * drops friends without it. Every score-reading method except getButtonFriends dereferences the
 * data without a guard, so a friend lacking it makes them throw NullPointerException. The private
 * comparator supplies the order for getFilteredFriends and the two static sort helpers.
 */
package com.bravalix.towerdefense.social.facebook;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.data.PublicData;
import com.bravalix.towerdefense.gson.classes.facebook.FacebookUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import org.andengine.util.debug.Debug;

public class FriendsManager {

    private HashMap<String, FacebookUser> mFriends;

    public FriendsManager() {

        mFriends = new HashMap<String, FacebookUser>();
    }

    /**
     * The given map itself is kept, so later changes through either reference are shared.
     */
    public FriendsManager(final HashMap<String, FacebookUser> pFriends) {

        this.mFriends = pFriends;
    }

    /**
     * A later user with the same ID replaces an earlier one.
     */
    public FriendsManager(final ArrayList<FacebookUser> pFriends) {

        this.mFriends = new HashMap<String, FacebookUser>();

        for (FacebookUser facebookUser : pFriends) {

            mFriends.put(facebookUser.getId(), facebookUser);
        }
    }

    public void setFriends(final HashMap<String, FacebookUser> pFriends) {

        this.mFriends = pFriends;
    }

    public FacebookUser putFriend(final FacebookUser pFacebookUser) {

        return this.mFriends.put(pFacebookUser.getId(), pFacebookUser);
    }

    public FacebookUser getFriend(final String pID) {

        return this.mFriends.get(pID);
    }

    public void putPublicData(final String pID, final PublicData pPublicData) {

        FacebookUser facebookUser = this.mFriends.get(pID);

        // IDs that are not in the map are ignored.
        if (facebookUser != null) {

            facebookUser.setPublicData(pPublicData);
        }
    }

    public PublicData getPublicData(final String pID) {

        FacebookUser facebookUser = this.mFriends.get(pID);

        return (facebookUser != null) ? facebookUser.getPublicData() : null;
    }

    /**
     * Buttons are numbered five per world, so index 12 gives world 2, level 2. Friends with a
     * positive score qualify, and button 0 takes every friend whose data can be read. A
     * NullPointerException from missing data only skips that friend.
     */
    public ArrayList<FacebookUser> getButtonFriends(final int pButtonIndex) {

        int world = pButtonIndex / 5,
        	level = pButtonIndex % 5;

        ArrayList<FacebookUser> 
        	friendsSet1 = new ArrayList<FacebookUser>(),
        	friendsSet2 = new ArrayList<FacebookUser>();

        for (FacebookUser friend : mFriends.values()) {

            try {

                int score = friend.getPublicData().getLevelsProgress()[world][level].getScore().get(S.game.difficulty_2.ordinal());

                if (score > 0 || pButtonIndex == 0) {

                    friendsSet1.add(friend);
                }
            } catch (NullPointerException e) {

                Debug.e(" " + e);
            }
        }

        // More than three candidates are cut to the first, middle and last in HashMap iteration
        // order, which does not follow score. With 8 candidates these are positions 0, 4 and 7.
        if (friendsSet1.size() > 3) {

            friendsSet2.add(friendsSet1.get(0));
            friendsSet2.add(friendsSet1.get(friendsSet1.size() / 2));
            friendsSet2.add(friendsSet1.get(friendsSet1.size() - 1));

        } else {

            friendsSet2 = friendsSet1;
        }

        return friendsSet2;
    }

    public ArrayList<FacebookUser> getLevelFriends(final int pWorld, final int pLevel) {

        ArrayList<FacebookUser>
        	friendsSet1 = new ArrayList<FacebookUser>(),
        	friendsSet2 = new ArrayList<FacebookUser>();

        for (FacebookUser friend : mFriends.values()) {

            int score = friend.getPublicData().getLevelsProgress()[pWorld][pLevel].getScore().get(S.game.difficulty_2.ordinal());

            if (score > 0) {

                friendsSet1.add(friend);
            }
        }

        // Up to six qualifying friends are returned as they are. Seven or more are cut to three:
        // first, middle and last, for example positions 0, 3 and 6 of seven.
        if (friendsSet1.size() > 6) {

            friendsSet2.add(friendsSet1.get(0));
            friendsSet2.add(friendsSet1.get(friendsSet1.size() / 2));
            friendsSet2.add(friendsSet1.get(friendsSet1.size() - 1));

        } else {

            friendsSet2 = friendsSet1;
        }

        return friendsSet2;
    }

    public void removeFriendsWithNoPublicData() {

        // The keys are copied first so that removing entries while looping does not throw
        // ConcurrentModificationException.
        ArrayList<String> keys = new ArrayList<String>(this.mFriends.keySet());

        for (String string : keys) {

            if (mFriends.get(string).getPublicData() == null) {

                mFriends.remove(string);
            }
        }
    }

    public ArrayList<FacebookUser> getFriends() {

        // A new list, so reordering it leaves the map untouched. The user objects are the same
        // ones the map holds.
        return new ArrayList<FacebookUser>(this.mFriends.values());
    }

    /**
     * First drops every friend whose score does not beat me's, and if none remain, me is returned.
     * maxScore is then the first survivor's score, and the loop keeps the last survivor in
     * iteration order whose score is at most that. With me at 50, survivors 80, 60, 90 give 60,
     * and survivors 80, 60, 70 give 70.
     */
    public FacebookUser getTarget(final int pWorld, final int pLevel, final FacebookUser me) {

        FacebookUser target = me;

        int maxScore = 0;

        ArrayList<FacebookUser> cloneFriends = new ArrayList<FacebookUser>(mFriends.values());

        Iterator<FacebookUser> iterator = cloneFriends.iterator();

        while (iterator.hasNext()) {

            FacebookUser currentFriend = iterator.next(),
            	playerUser = me;

            int score = currentFriend.getPublicData().getLevelsProgress()[pWorld][pLevel].getScore().get(S.game.difficulty_2.ordinal());
            int playerScore = playerUser.getPublicData().getLevelsProgress()[pWorld][pLevel].getScore().get(S.game.difficulty_2.ordinal());

            if (score <= playerScore) {

                iterator.remove();
            }
        }

        if (cloneFriends.size() > 0)
            maxScore = cloneFriends.get(0).getPublicData().getLevelsProgress()[pWorld][pLevel].getScore().get(S.game.difficulty_2.ordinal());

        for (FacebookUser currentFriend : cloneFriends) {

            int score = currentFriend.getPublicData().getLevelsProgress()[pWorld][pLevel].getScore().get(S.game.difficulty_2.ordinal());

            if (score <= maxScore) {

                target = currentFriend;
            }
        }

        return target;
    }

    public ArrayList<FacebookUser> getFilteredFriends(final int pWorld, final int pLevel) {

        return getFilteredFriends(pWorld, pLevel, null);
    }

    public ArrayList<FacebookUser> getFilteredFriends(final int pWorld, final int pLevel, final FacebookUser me) {

        ArrayList<FacebookUser> cloneFriends = new ArrayList<FacebookUser>();

        for (FacebookUser currentFriend : mFriends.values()) {

            int score = currentFriend.getPublicData().getLevelsProgress()[pWorld][pLevel].getScore().get(S.game.difficulty_2.ordinal());

            // Scores of -1 are left out, while 0 counts. World 0, level 0 takes every friend.
            if (score > -1 || (pWorld == 0 && pLevel == 0)) {

                cloneFriends.add(currentFriend);
            }
        }

        ArrayList<FacebookUser> finalFriends = new ArrayList<FacebookUser>();

        // Over six friends, step is size/6 and every step-th friend from index 0 is taken. For 14
        // friends, step 2 gives indices 0 to 12, which is seven friends.
        if (cloneFriends.size() > 6) {

            for (int i = 0, step = cloneFriends.size() / 6; i < cloneFriends.size(); i += step) {

                finalFriends.add(cloneFriends.get(i));
            }
        } else {

            finalFriends.addAll(cloneFriends);
        }

        // me is added after the thinning so it is always present. It must have public data,
        // because the comparator reads it.
        if (me != null) {

            finalFriends.add(me);
        }

        // DESCENDANT gives the comparator multiplier 1, so the list comes out lowest score first.
        FriendsComparator comparator = new FriendsComparator(pWorld, pLevel, FriendsComparator.Sense.DESCENDANT);

        Collections.sort(finalFriends, comparator);

        return finalFriends;
    }

    /**
     * Sorts the given list in place and returns that same list.
     */
    public static ArrayList<FacebookUser> sortAscendant(final int pWorld, final int pLevel, final ArrayList<FacebookUser> pFriends) {

        FriendsComparator comparator = new FriendsComparator(pWorld, pLevel, FriendsComparator.Sense.ASCENDANT);
        Collections.sort(pFriends, comparator);

        return pFriends;
    }

    public static ArrayList<FacebookUser> sortDescendant(final int pWorld, final int pLevel, final ArrayList<FacebookUser> pFriends) {

        FriendsComparator comparator = new FriendsComparator(pWorld, pLevel, FriendsComparator.Sense.DESCENDANT);
        Collections.sort(pFriends, comparator);

        return pFriends;
    }

    public void clear() {

        mFriends.clear();
    }

    private static class FriendsComparator implements Comparator<FacebookUser> {

        int mWorld,
        mLevel,
        mSense = 1;

        public enum Sense {

            ASCENDANT,
            DESCENDANT;
        }

        public FriendsComparator(final int pWorld, final int pLevel, final Sense pSense) {

            this.mWorld = pWorld;
            this.mLevel = pLevel;

            // ASCENDANT maps to -1 and DESCENDANT to 1.
            this.mSense = pSense.equals(Sense.ASCENDANT) ? -1 : 1;

        }

        @Override
        public int compare(final FacebookUser pFacebookUser1, final FacebookUser pFacebookUser2) {

            int score1 = pFacebookUser1.getPublicData().getLevelsProgress()[mWorld][mLevel].getScore().get(S.game.difficulty_2.ordinal());
            int score2 = pFacebookUser2.getPublicData().getLevelsProgress()[mWorld][mLevel].getScore().get(S.game.difficulty_2.ordinal());

            // With multiplier 1, scores 30 and 70 give 30 - 70 = -40, so Collections.sort places
            // 30 first. A multiplier of -1 reverses this to highest first.
            return this.mSense * (score1 - score2);
        }
    }
}
