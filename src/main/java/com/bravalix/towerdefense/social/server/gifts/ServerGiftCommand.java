/*
 * Defines the command strings for gift operations, with NULL as the empty string; GiftCommands
 * declares the same five values.
 */
package com.bravalix.towerdefense.social.server.gifts;

public class ServerGiftCommand {

	public static final String NULL = "";
	public final static String GET_SENT_GIFTS = "get_sent_gifts";
	public final static String GET_RECEIVED_GIFTS = "get_received_gifts";
	public final static String COLLECT_GIFTS = "collect_gifts";
	public final static String SEND_GIFTS = "send_gifts";

}
