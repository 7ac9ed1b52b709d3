/*
 * Describes one gift or gift request exchanged with the server, storing its kind as the integer id
 * of the nested Type enum rather than the enum itself. Ids 1 to 5 are gifts that carry an amount,
 * ids 6 to 8 are requests with amount 0, and id 0 is NULL. The static helpers produce random ids
 * within these ranges and map a request id to the gift id that answers it, while findByKey turns a
 * stored id back into a Type.
 */
package com.bravalix.towerdefense.social.server.gifts;

import java.util.Random;

public class ServerGift {

	/**
	 * Defaults used by the no-argument constructor: id -1, type 0 (NULL), and "4" for both string
	 * fields.
	 */
	int id = -1;
	int type = Type.NULL.getId();
	String friend_user = "4";
	String facebook_gift_id = "4";

	public enum Type {
		NULL(0, 0, "NULL GIFT", "Nothing to send :("),
		GEMS(1, 10, "You look like you could use a big pile of Gems. As a gift, I will give you just a few instead!", "You look like you could\nuse 10 Gems."),
		BOMB(2, 1, "A gift is always a gift... but what if there is a Bomb in it?", "Would you like a Bomb\nas a gift?"),
		MINES(3, 1, "Yes it's just a gift but watch your steps...there might be Mines all over the place!",
				"Watch your steps...\nI just sent you one Mine!"),
		LIGHTNING(4, 1, "I feel like Thor sending you this Lightning gift!", "I feel like Thor sending\nyou this one Lightning gift!"),
		SCROLL(5, 1, "Knowledge is never enough! Here, take this Scroll and upgrade your towers!", "Scrolls are power.\nThis one is for you!"),

		REQUEST_GEMS(6, 0, "Hi! I could really use your help, would you like to send me some Gems?",
				"Hi! Could you\nsend me some Gems?"),
		REQUEST_WEAPON(7, 0, "Hi! I could really use your help, would you like to send me a Weapon?",
				"Hi! Could you\nsend me a Weapon?"),
		REQUEST_SCROLL(8, 0, "Hi! I could really use your help, would you like to send me a Scroll?",
				"Hi! Could you\nsend me a Scroll?");

		/**
		 * Linear scan over the nine constants; any id not listed, such as -1 or 9, falls back to
		 * NULL rather than failing.
		 */
		public static Type findByKey(int pID) {
			for (Type t : Type.values()) {
				if (t.id == pID)
					return t;
			}
			return Type.NULL;
		}

		int id;
		int amount;
		String message;
		String giftMessage;

		public boolean isRequest() {
			// True for ids 6, 7 and 8; no constant has a larger id.
			return id > 5;
		}

		public boolean isGift() {
			// True for GEMS through SCROLL (1 to 5); it is false for NULL and for all requests.
			return id > 0 && id < 6;
		}

		private Type(int pID, int pAmount, String pMessage, String pGiftMessage) {
			id = pID;
			amount = pAmount;
			message = pMessage;
			giftMessage = pGiftMessage;
		}

		public int getId() {
			return id;
		}

		public int getAmount() {
			return amount;
		}

		public String getMessage() {
			return message;
		}

		public String getGiftMessage() {
			return giftMessage;
		}
	}

	public ServerGift() {
		super();
	}

	public ServerGift(int id, int type, String friend_user, String facebook_gift_id) {
		super();
		this.id = id;
		this.type = type;
		this.friend_user = friend_user;
		this.facebook_gift_id = facebook_gift_id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	// Maps a request type to the gift type sent back in response
	public static int getRequestResponseType(final int pRequestType) {
		// Example: REQUEST_SCROLL (8) maps to SCROLL (5), and any other id, including a gift id or
		// 0, falls to the default and maps to GEMS (1).
		int result = 1;
		switch (pRequestType) {
		case 6:
			result = Type.GEMS.getId();
			break;
		case 7:
			// A weapon request is answered with a random choice among BOMB, MINES and LIGHTNING,
			// so repeated calls with 7 can return different ids.
			result = getRandomWeaponGift();
			break;
		case 8:
			result = Type.SCROLL.getId();
			break;
		default:
			result = Type.GEMS.getId();
			break;
		}
		return result;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getFriend_user() {
		return friend_user;
	}

	public void setFriend_user(String friend_user) {
		this.friend_user = friend_user;
	}

	public String getFacebook_gift_id() {
		return facebook_gift_id;
	}

	public void setFacebook_gift_id(String facebook_gift_id) {
		this.facebook_gift_id = facebook_gift_id;
	}

	public static int getRandomGift() {
		Random random = new Random();
		// nextInt(5) returns 0 to 4, so the result is 1 to 5, one of the five gift types, each
		// equally likely.
		return random.nextInt(5) + 1;
	}

	public static int getRandomWeaponGift() {
		Random random = new Random();
		// nextInt(3) returns 0 to 2, so the result is 2 to 4: BOMB, MINES or LIGHTNING, never GEMS
		// or SCROLL.
		return random.nextInt(3) + 2;
	}

	public static int getRandomRequest() {
		Random random = new Random();
		// Yields 6, 7 or 8, one of the three request types.
		return random.nextInt(3) + 6;
	}

}
