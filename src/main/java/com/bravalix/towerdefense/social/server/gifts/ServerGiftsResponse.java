/*
 * Wraps a list of ServerGift entries that starts empty, so getGifts is non-null unless setGifts
 * was given null.
 */
package com.bravalix.towerdefense.social.server.gifts;

import java.util.ArrayList;

public class ServerGiftsResponse {

	private ArrayList<ServerGift> gifts = new ArrayList<ServerGift>();

	public ArrayList<ServerGift> getGifts() {
		return gifts;
	}

	public void setGifts(ArrayList<ServerGift> gifts) {
		this.gifts = gifts;
	}

}
