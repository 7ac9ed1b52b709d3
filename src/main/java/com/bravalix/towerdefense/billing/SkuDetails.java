package com.bravalix.towerdefense.billing;

/**
 * Store listing of one product: its sku, localized price and title.
 */
public class SkuDetails {
	private final String mSku;
	private final String mPrice;
	private final String mTitle;

	public SkuDetails(String pSku, String pPrice, String pTitle) {
		mSku = pSku;
		mPrice = pPrice;
		mTitle = pTitle;
	}

	public String getSku() {
		return mSku;
	}

	public String getPrice() {
		return mPrice;
	}

	public String getTitle() {
		return mTitle;
	}
}
