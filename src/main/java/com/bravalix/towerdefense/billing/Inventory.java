package com.bravalix.towerdefense.billing;

import java.util.HashMap;

/**
 * Store listings and owned purchases, by sku, as queried from the store.
 */
public class Inventory {
	private final HashMap<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
	private final HashMap<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	/**
	 * Returns null for a sku the store did not list.
	 */
	public SkuDetails getSkuDetails(String pSku) {
		return mSkuMap.get(pSku);
	}

	public void addSkuDetails(SkuDetails pSkuDetails) {
		mSkuMap.put(pSkuDetails.getSku(), pSkuDetails);
	}

	public Purchase getPurchase(String pSku) {
		return mPurchaseMap.get(pSku);
	}

	public void addPurchase(Purchase pPurchase) {
		mPurchaseMap.put(pPurchase.getSku(), pPurchase);
	}
}
