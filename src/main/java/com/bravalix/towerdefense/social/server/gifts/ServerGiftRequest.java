/*
 * Carries the parameters of one gift command. These are the caller's identity (id, hash,
 * facebook_id), the command string, and either target friends with a gift type and Facebook gift
 * id, or a list of gift ids. The constructors differ in which fields they fill and which defaults
 * remain. Those that chain to this() start every collection as an empty list; the gifts-list
 * constructor does not.
 */
package com.bravalix.towerdefense.social.server.gifts;

import java.util.ArrayList;

public class ServerGiftRequest {

	int id;
	String hash;
	String command;
	ArrayList<String> friends;
	String facebook_gift_id;
	String facebook_id;
	int type;

	ArrayList<Integer> gifts;

	/**
	 * Sets empty strings, empty lists and type 0 (NULL); facebook_id is not assigned and stays
	 * null.
	 */
	public ServerGiftRequest() {
		super();
		id = 0;
		hash = "";
		command = "";
		friends = new ArrayList<String>();
		facebook_gift_id = "";
		type = ServerGift.Type.NULL.getId();
		gifts = new ArrayList<Integer>();
	}

	public ServerGiftRequest(int id, String hash, String facebook_id, String command, ArrayList<String> friends,
			String facebook_gift_id, int type) {
		// Chaining first means gifts starts as an empty list, because this constructor never sets
		// it.
		this();
		this.id = id;
		this.hash = hash;
		this.facebook_id = facebook_id;
		this.command = command;
		this.friends = friends;
		this.facebook_gift_id = facebook_gift_id;
		this.type = type;
	}

	// Leaves friends and facebook_gift_id unset
	public ServerGiftRequest(int id, String hash, String facebook_id, String command, ArrayList<Integer> gifts) {
		// This calls super() rather than this(), so type keeps the int default 0, which equals the
		// NULL type id.
		super();
		this.id = id;
		this.hash = hash;
		this.facebook_id = facebook_id;
		this.command = command;
		this.gifts = gifts;
	}

	public ServerGiftRequest(int id, String hash, String facebook_id, String command) {
		// After chaining, friends and gifts are empty lists, facebook_gift_id is empty, and type
		// is NULL; only the identity fields and the command are replaced.
		this();
		this.id = id;
		this.hash = hash;
		this.facebook_id = facebook_id;
		this.command = command;
	}

	public ArrayList<Integer> getGifts() {
		return gifts;
	}

	public void setGifts(ArrayList<Integer> gifts) {
		this.gifts = gifts;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public String getFacebook_id() {
		return facebook_id;
	}

	public void setFacebook_id(String facebook_id) {
		this.facebook_id = facebook_id;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public ArrayList<String> getFriends() {
		return friends;
	}

	public void setFriends(ArrayList<String> friends) {
		this.friends = friends;
	}

	public String getFacebook_gift_id() {
		return facebook_gift_id;
	}

	public void setFacebook_gift_id(String facebook_gift_id) {
		this.facebook_gift_id = facebook_gift_id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
