/*
 * Holds one friend entry: a Facebook id and a public save string. The no-argument constructor
 * keeps the defaults "4" and null, and the other constructor replaces both values.
 */
package com.bravalix.towerdefense.social.server.friends;

public class ServerFriend {

	String facebook_id = "4";
	String public_save = null;

	public ServerFriend() {
		
	}
	
	public ServerFriend(String facebook_id, String public_save) {
		super();
		this.facebook_id = facebook_id;
		this.public_save = public_save;
	}

	public String getFacebook_id() {
		return facebook_id;
	}

	public void setFacebook_id(String facebook_id) {
		this.facebook_id = facebook_id;
	}

	public String getPublic_save() {
		return public_save;
	}

	public void setPublic_save(String public_save) {
		this.public_save = public_save;
	}

}
