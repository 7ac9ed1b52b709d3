/*
 * Builds Bundle parameter sets for social posts, app requests and graph queries, each a new Bundle
 * per call that callers may extend. Post bundles carry display text, a store link and a picture;
 * request bundles join recipient IDs into one comma-separated "to" value; query bundles only name
 * the fields and paging to fetch.
 */
package com.bravalix.towerdefense.social;

import android.os.Bundle;

import com.bravalix.towerdefense.social.server.gifts.ServerGift;

import java.util.ArrayList;

// ------------------------------------------------------------------
// ---------------------- POST Bundles ------------------------------

/** 
* These are the bundle "presets" that will be set on specific actions.
* All actions will reference these bundles and set any additional modifications as they need.
*/
public class BundleHelper {

   /**
    * Gets the bundle that brags about score
    * */
   public static Bundle getBragBundle(String pFriendID, String pFriendName, int pWorld, int pLevel, long pMyScore, long pFriendScore) {
      final Bundle bragBundle = new Bundle();
      // World and level are zero-based: pWorld 0 and pLevel 4 print "Chapter 1, Level 5".
      bragBundle.putString("name", pFriendName + ", I just beat your score at Chapter " + (pWorld+1) + ", Level " + (pLevel+1) + "!");
      bragBundle.putString("caption", "www.game-homepage.example");
      // The margin is plain subtraction, so 1500 against 1200 prints 300 points MORE; a lower own
      // score would print a negative number.
      bragBundle.putString("description", "I got " + pMyScore + " points...that's " + (pMyScore - pFriendScore)
            + " points MORE than " + pFriendName + ". Can you do better?");

      // The message is the tag form @[id:name] built from the friend's ID and name.
      String message = "@[" + pFriendID + ":" + pFriendName+ "]";

      bragBundle.putString("message", message);
      bragBundle.putString("link", "https://play.google.com/store/apps/details?id=com.bravalix.towerdefense");
      bragBundle.putString("picture", "http://game-homepage.example/fbobjects/images/share_icon.png");
      return bragBundle;
   }

   /**
    * Gets the bundle that shares the app
    * */
   public static Bundle getShareAppBundle(String pUID) {
      final Bundle shareApp = new Bundle();
      shareApp.putString("name", "Towers of Chaos : Demon Defense!");
      shareApp.putString("caption", "www.game-homepage.example");
      shareApp.putString("description", "Take charge and protect your castle like a true commander.\nDownload Towers of Chaos now and start building your defense.");
      shareApp.putString("link", "https://play.google.com/store/apps/details?id=com.bravalix.towerdefense");
      // A recipient is set only when the ID is not the "me" alias; a null pUID throws here.
      if(!pUID.equals("me")) shareApp.putString("to", pUID);
      shareApp.putString("picture", "http://game-homepage.example/fbobjects/images/share_icon.png");
      return shareApp;
   }

   /**
    * Gets the bundle that shares a score
    * */
   public static Bundle getShareScoreBundle(int pScore) {
      final Bundle bundle = new Bundle();
      // The score is stored as its decimal string, so 250 becomes "250".
      bundle.putString("score", String.valueOf(pScore));
      return bundle;
   }

   /**
    * Get a bundle for a request that sends a gift to users
    * */
   public static Bundle getGiftBundle(ArrayList<String> pUserIDs, int pGiftType) {
      final Bundle params = new Bundle();

      // With a null or empty list no "to" key is set at all.
      if(pUserIDs != null && pUserIDs.size() > 0) {
         String uIDs = "";
         for(String pUID : pUserIDs) {
            uIDs += "," + pUID;
         }
         // Every ID was prefixed with a comma, so dropping the first character turns ",a,b" into
         // "a,b".
         uIDs = uIDs.substring(1, uIDs.length());
         params.putString("to", uIDs);
      }
      // The gift type code is looked up to choose the request's message text.
      params.putString("message", ServerGift.Type.findByKey(pGiftType).getMessage());
      params.putString("data", "gift");
      return params;
   }

   public static Bundle getInviteFriendsBundle(ArrayList<String> pUsersIDs) {
      final Bundle params = new Bundle();
      params.putString("message", "Hi There!\nCheck out this awesome game I found, it's really cool!");
      if(pUsersIDs != null && pUsersIDs.size() > 0) {
         String uIDs = "";
         for(String pUID : pUsersIDs) {
            uIDs += "," + pUID;
         }
         // Same joining as in getGiftBundle: ",a,b" becomes "a,b".
         uIDs = uIDs.substring(1, uIDs.length());
         params.putString("to", uIDs);
      }
      return params;
   }
   // ---------------------- POST Bundles ------------------------------
   // ------------------------------------------------------------------
   // ---------------------- GET Bundles -------------------------------

   public static Bundle getRequestFriendsBundle() {
      final Bundle params = new Bundle();
      // Asks for up to 700 friends from offset 0 in one page, with 100x100 pictures and the
      // installed flag.
      params.putString("fields", "id,first_name,last_name,picture.width(100).height(100),installed");
      params.putString("limit", "700");
      params.putString("offset", "0");
      return params;
   }

   public static Bundle getRequestMeBundle() {
      final Bundle params = new Bundle();
      // Only the current user's id, name and large picture are requested.
      params.putString("fields", "id,name,picture.type(large)");
      return params;
   }

   // ---------------------- GET Bundles -------------------------------
}
