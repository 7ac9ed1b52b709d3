/*
 * Lists the server operations; ServerHelper stores the latest one for log messages.
 */
package com.bravalix.towerdefense.social.server;

public enum ServerAction {
	NULL,
	GET_FRIENDS_DATA,
	GET_GIFTS_RECEIVED,
	GET_GIFTS_SENT,
	COLLECT_GIFTS,
	SEND_LOGIN,
	SEND_SAVES,
	SEND_GIFTS
}
