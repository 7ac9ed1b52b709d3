package com.bravalix.towerdefense.social.server.error;

/**
 * Error reply of the game server: {"error_message": "..."}. A reply without the key is a success.
 */
public class ServerError {

	private String error_message;

	public String getError_message() {
		return error_message;
	}
}
