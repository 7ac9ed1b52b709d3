/*
 * Opens the shared FriendPicker for inviting friends or for sending gifts and gift requests,
 * building and showing it on the UI thread. Each picker asks Facebook for the extra installed
 * field, filters rows with it, and on Done turns the selected friends' IDs into a Facebook action.
 * A successful invite grants an invite bonus. A successful gift send forwards the Facebook request
 * ID to the game server, records the recipients in the player's bonus data so later pickers hide
 * them, and only then runs the caller-specific handler. The failure callbacks are empty, so
 * nothing is recorded or granted on failure.
 */
package com.bravalix.towerdefense.social.picker;

import android.os.Bundle;

import com.facebook.model.GraphUser;
import com.facebook.widget.FriendPickerFragment;
import com.facebook.widget.PickerFragment;
import com.bravalix.towerdefense.data.DBHelper;
import com.bravalix.towerdefense.gson.GsonHelper;
import com.bravalix.towerdefense.social.SocialGameActivity;
import com.bravalix.towerdefense.social.facebook.FacebookHelper;
import com.bravalix.towerdefense.social.server.ServerHelper;
import com.bravalix.towerdefense.social.server.gifts.ServerGift;
import com.bravalix.towerdefense.social.server.gifts.ServerGiftRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FriendPickerHelper
{
    public static void showInvitePicker(final SocialGameActivity pActivity, final DBHelper pDbHelper) {
        // FriendPicker builds a Dialog and touches fragments, so construction and showing are
        // posted to the UI thread, letting this method be called from another thread.
        pActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final FriendPicker friendPicker = FriendPicker.getInstance(pActivity, new FriendPicker.FriendPickerHandler() {
                    @Override
                    public void onDoneButtonClicked(final PickerFragment<?> pFragment) {
                        // An empty selection sends nothing; the picker still closes, because
                        // FriendPicker dismisses itself after this handler returns.
                        if (((FriendPickerFragment)pFragment).getSelection().size() > 0) {
                            final Bundle bundle = new Bundle();
                            final ArrayList<String> usersIDsList = new ArrayList<String>();
                            for (final GraphUser friend : ((FriendPickerFragment)pFragment).getSelection()) {
                                usersIDsList.add(friend.getId());
                            }
                            bundle.putStringArrayList("user_id", usersIDsList);
                            // The bonus uses the number of IDs collected when Done was pressed;
                            // for three selected friends, applyInviteBonus receives 3.
                            FacebookHelper.handleAction(FacebookHelper.Action.INVITE_FRIENDS, pActivity, bundle, new FacebookHelper.IRequestListener() {
                                @Override
                                public void onFailure(final Object pObject, final Object pError) {
                                }

                                @Override
                                public void onSuccess(final Object pObject) {
                                    pDbHelper.applyInviteBonus(pActivity, usersIDsList.size());
                                }
                            });
                        }
                    }
                    @Override
                    public boolean includeItem(final GraphUser pUser) {
                        // Only friends who have not installed the game can be invited
                        final Boolean installed = (Boolean)pUser.getProperty("installed");
                        // A missing installed property counts as not installed, so those friends
                        // remain invitable.
                        return !(installed != null && installed);
                    }
                });
                // Every filter in this class reads the installed property, which is requested here
                // as an extra field.
                friendPicker.setExtraFields(Arrays.asList("installed"));
                friendPicker.show(pActivity);
            }
        });
    }

    public static void showRequestGiftPicker(final SocialGameActivity pActivity, final DBHelper pDbHelper, final int pRequestType) {
        // The inner Done callback is empty, because all sending and bookkeeping happen in the
        // showGiftPicker wrapper.
        showGiftPicker(pActivity, pDbHelper, pRequestType, new FriendPicker.FriendPickerHandler() {
            @Override
            public void onDoneButtonClicked(final PickerFragment<?> pFragment) {
            }
            @Override
            public boolean includeItem(final GraphUser pUser) {
                final Boolean installed = (Boolean)pUser.getProperty("installed");
                final boolean installedValue = installed != null && installed;
                final String userId = pUser.getId();
                // Friends already in the requests-received set are hidden. showGiftPicker adds
                // recipients to that set after a successful send whose type is a request.
                final boolean isEligible = !pDbHelper.getPrivateData().getUserData().getBonuses().getFriendsWithRequestsReceived().contains(userId);
                return installedValue && isEligible;
            }
        });
    }

    public static void showSendGiftPicker(final SocialGameActivity pActivity, final DBHelper pDbHelper, final int pRequestType) {
        showGiftPicker(pActivity, pDbHelper, pRequestType, new FriendPicker.FriendPickerHandler() {
            @Override
            public void onDoneButtonClicked(final PickerFragment<?> pFragment) {
            }
            @Override
            public boolean includeItem(final GraphUser pUser) {
                final Boolean installed = (Boolean)pUser.getProperty("installed");
                final boolean installedValue = installed != null && installed;
                final String userId = pUser.getId();
                // Uses the gifts-received set instead, which showGiftPicker fills when the type is
                // a gift.
                final boolean isEligible = !pDbHelper.getPrivateData().getUserData().getBonuses().getFriendsWithGiftReceived().contains(userId);
                return installedValue && isEligible;
            }
        });
    }

    public static void showSendGiftWithBonusPicker(final SocialGameActivity pActivity, final DBHelper pDbHelper, final int pGiftType) {
        showGiftPicker(pActivity, pDbHelper, pGiftType, new FriendPicker.FriendPickerHandler() {
            @Override
            public void onDoneButtonClicked(final PickerFragment<?> pFragment) {
                // Runs only after the Facebook send succeeds and the server post is made in
                // showGiftPicker. The count is the fragment's selection size; for 2 recipients,
                // applyGiftBonus receives 2.
                pDbHelper.applyGiftBonus(pDbHelper, pGiftType, ((FriendPickerFragment)pFragment).getSelection().size());
            }
            @Override
            public boolean includeItem(final GraphUser pUser) {
                final Boolean installed = (Boolean)pUser.getProperty("installed");
                final boolean installedValue = installed != null && installed;
                final String userId = pUser.getId();
                final boolean isEligible = !pDbHelper.getPrivateData().getUserData().getBonuses().getFriendsWithGiftReceived().contains(userId);
                return installedValue && isEligible;
            }
        });
    }

    /**
     * Wraps pickerHandler so the shared send flow runs first. pickerHandler's includeItem still
     * decides which rows appear, and its onDoneButtonClicked runs only on Facebook success. The
     * pGiftType integer serves as the gift_message value, the server request type and the key
     * looked up in ServerGift.Type.
     */
    private static void showGiftPicker(final SocialGameActivity pActivity, final DBHelper pDbHelper, final int pGiftType, final FriendPicker.FriendPickerHandler pickerHandler) {
        pActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final FriendPicker sendGiftPicker = FriendPicker.getInstance(pActivity, new FriendPicker.FriendPickerHandler() {
                    @Override
                    public void onDoneButtonClicked(final PickerFragment<?> pFragment) {
                        final List<GraphUser> users = ((FriendPickerFragment)pFragment).getSelection();
                        if (users.size() > 0) {
                            final ArrayList<String> usersIDs = new ArrayList<String>();
                            final Bundle bundle = new Bundle();
                            for (final GraphUser user : users) {
                                usersIDs.add(user.getId());
                            }
                            bundle.putStringArrayList("user_id", usersIDs);
                            // The gift type key travels with the Facebook request under
                            // gift_message.
                            bundle.putInt("gift_message", pGiftType);
                            FacebookHelper.handleAction(FacebookHelper.Action.SEND_GIFT_TO_USERS, pActivity, bundle, new FacebookHelper.IRequestListener() {
                                @Override
                                public void onFailure(final Object pObject, final Object pError) {
                                }

                                @Override
                                public void onSuccess(final Object pObject) {
                                    // The success object is a Bundle whose request entry holds the
                                    // Facebook request ID. That ID goes into the server payload
                                    // together with the sender's server ID, hash, Facebook ID, the
                                    // recipients and the type.
                                    final String facebookRequestID = ((Bundle)pObject).getString("request");
                                    final ServerGiftRequest serverGiftRequest = new ServerGiftRequest(pDbHelper.getPrivateData().getUserData().getServerUserID(), pDbHelper.getPrivateData().getUserData().getServerUserHash(), pDbHelper.getPrivateData().getUserData().getFacebookID(), "send_gifts", usersIDs, facebookRequestID, pGiftType);
                                    final String jsonRequest = GsonHelper.getNewInstance().toJson(serverGiftRequest);
                                    ServerHelper.sendGifts(pActivity, jsonRequest, null);
                                    for (final String userID : usersIDs) {
                                        // Each recipient is recorded after the server call
                                        // returns. A type that is neither a gift nor a request is
                                        // recorded nowhere, so those friends stay listed in later
                                        // pickers.
                                        if (ServerGift.Type.findByKey(pGiftType).isGift()) {
                                            pDbHelper.getPrivateData().getUserData().getBonuses().getFriendsWithGiftReceived().add(userID);
                                        }
                                        else if (ServerGift.Type.findByKey(pGiftType).isRequest()) {
                                            pDbHelper.getPrivateData().getUserData().getBonuses().getFriendsWithRequestsReceived().add(userID);
                                        }
                                    }
                                    if (pickerHandler != null) {
                                        pickerHandler.onDoneButtonClicked(pFragment);
                                    }
                                }
                            });
                        }
                    }
                    @Override
                    public boolean includeItem(final GraphUser pUser) {
                        // With no inner handler, every friend is listed; all callers in this class
                        // pass one.
                        return pickerHandler == null || pickerHandler.includeItem(pUser);
                    }
                });
                sendGiftPicker.setExtraFields(Arrays.asList("installed"));
                sendGiftPicker.show(pActivity);
            }
        });
    }
}
