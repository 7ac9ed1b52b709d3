package com.bravalix.towerdefense.billing;

import java.util.HashMap;

/**
 * Store listings, by sku, as queried from the store.
 */
public class Inventory {
	private final HashMap<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();

	/**
	 * Returns null for a sku the store did not list.
	 */
	public SkuDetails getSkuDetails(String pSku) {
		return mSkuMap.get(pSku);
	}

	public void addSkuDetails(SkuDetails pSkuDetails) {
		mSkuMap.put(pSkuDetails.getSku(), pSkuDetails);
	}
}
