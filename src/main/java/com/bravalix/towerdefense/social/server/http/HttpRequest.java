/*
 * Holds the URL, HTTP method, request parameters and asynchronous response handler for a single
 * request, and every field can be replaced after construction. HttpClient.execute reads these
 * values when it runs: it switches on getMethod, so the method must not be null, and it passes the
 * params for GET and POST but not for DELETE.
 */
package com.bravalix.towerdefense.social.server.http;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class HttpRequest {

	private String mUrl;
	private HttpMethod mMethod;
	private RequestParams mParams;
	private AsyncHttpResponseHandler mResponseHandler;

	public HttpRequest(String pUrl, HttpMethod pMethod, RequestParams pParams,
			AsyncHttpResponseHandler pResponseHandler) {
		super();
		this.mUrl = pUrl;
		this.mMethod = pMethod;
		this.mParams = pParams;
		this.mResponseHandler = pResponseHandler;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String pUrl) {
		this.mUrl = pUrl;
	}

	public HttpMethod getMethod() {
		return mMethod;
	}

	public void setMethod(HttpMethod pMethod) {
		this.mMethod = pMethod;
	}

	public RequestParams getParams() {
		return mParams;
	}

	public void setParams(RequestParams pParams) {
		this.mParams = pParams;
	}

	public AsyncHttpResponseHandler getResponseHandler() {
		return mResponseHandler;
	}

	public void setResponseHandler(AsyncHttpResponseHandler pResponseHandler) {
		this.mResponseHandler = pResponseHandler;
	}

}
