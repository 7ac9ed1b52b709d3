/*
 * Wraps a list of ServerFriend entries; the list starts empty, so getFriends is non-null unless
 * setFriends was given null.
 */
package com.bravalix.towerdefense.social.server.friends;

import java.util.ArrayList;

public class ServerFriendsResponse {

	private ArrayList<ServerFriend> friends = new ArrayList<ServerFriend>();

	public ArrayList<ServerFriend> getFriends() {
		return friends;
	}

	public void setFriends(ArrayList<ServerFriend> friends) {
		this.friends = friends;
	}


	
}
