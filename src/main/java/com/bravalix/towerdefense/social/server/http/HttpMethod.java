package com.bravalix.towerdefense.social.server.http;

/**
 * HttpClient.execute silently skips any constant added beyond these three.
 */
public enum HttpMethod {	//enumeration of all possible http methods
	GET,
	POST,
	DELETE
}
