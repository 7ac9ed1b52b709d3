package com.bravalix.towerdefense.billing;

/**
 * A completed purchase of one sku, as returned by the store.
 */
public class Purchase {
	private final String mOrderId;
	private final String mSku;
	private final String mToken;

	public Purchase(String pOrderId, String pSku, String pToken) {
		mOrderId = pOrderId;
		mSku = pSku;
		mToken = pToken;
	}

	public String getOrderId() {
		return mOrderId;
	}

	public String getSku() {
		return mSku;
	}

	public String getToken() {
		return mToken;
	}
}
