package com.bravalix.towerdefense.gson.classes.facebook;

import com.bravalix.towerdefense.data.PublicData;

/**
 * A Graph user (from /me/friends) together with the player's public data from the game server.
 */
public class FacebookUser {

	private String id;
	private String name;
	private String first_name;
	private String last_name;
	private boolean installed;
	private long score;
	private PublicData publicData;

	public FacebookUser() {
	}

	public FacebookUser(String id, String name, PublicData publicData) {
		this.id = id;
		this.name = name;
		this.publicData = publicData;
	}

	public String getId() {
		return id;
	}

	/**
	 * Friends are fetched without "name", so the name is then built from the first and last
	 * names. Never null.
	 */
	public String getName() {
		if (name != null) {
			return name;
		}
		return ((first_name == null ? "" : first_name) + " " + (last_name == null ? "" : last_name)).trim();
	}

	public String getFirst_name() {
		return first_name;
	}

	public String getLast_name() {
		return last_name;
	}

	public boolean isInstalled() {
		return installed;
	}

	public long getScore() {
		return score;
	}

	public PublicData getPublicData() {
		return publicData;
	}

	public void setPublicData(PublicData publicData) {
		this.publicData = publicData;
	}
}
