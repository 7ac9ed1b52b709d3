package com.bravalix.towerdefense.gson.classes.facebook;

/**
 * The logged-in Graph user, from /me with fields id and name.
 */
public class MeFacebookUser {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
