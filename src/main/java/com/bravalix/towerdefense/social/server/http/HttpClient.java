package com.bravalix.towerdefense.social.server.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

public class HttpClient {
	/**
	 * One AsyncHttpClient is shared by every call, so any setting made on it applies to all
	 * requests.
	 */
	static final AsyncHttpClient client = new AsyncHttpClient();

	public static void execute(Context context, HttpRequest request){	//executes the given http request
		switch (request.getMethod()) {
		case GET:	//for a Get method
			client.get(context, request.getUrl(), request.getParams(), request.getResponseHandler());
			break;
		case POST:	//for a Post method
			client.post(context, request.getUrl(), request.getParams(), request.getResponseHandler());
			break;
		case DELETE:	//for a Delete method
			// DELETE sends only the URL; params on the request are dropped.
			client.delete(context, request.getUrl(), request.getResponseHandler());
			break;
		default:
			break;
		}
	}
}
