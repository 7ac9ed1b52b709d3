// Stand-in for the Google Play in-app billing service (the store the project's billing package talks to).
// It lists the gem packs with their prices and answers every purchase unpaid (cancelled); only test code
// may switch purchases to paid (it sets sPaid itself). Details and purchases are Play-style JSON.
package com.android.vending.billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class BillingService {
	public static final int RESULT_OK = 0;
	/** What a null answer of purchase() stands for. */
	public static final int RESULT_USER_CANCELED = 1;
	public static final int RESULT_ITEM_NOT_OWNED = 8;

	private static final String[][] CATALOG = {
			{ "com.bravalix.towerdefense.gempacks.small", "1.99$", "Small Gems Pack" },
			{ "com.bravalix.towerdefense.gempacks.medium", "4.99$", "Medium Gems Pack" },
			{ "com.bravalix.towerdefense.gempacks.big", "9.99$", "Big Gems Pack" },
			{ "com.bravalix.towerdefense.gempacks.super", "19.99$", "Super Gems Pack" },
			{ "com.bravalix.towerdefense.gempacks.ultra", "29.99$", "Ultra Gems Pack" } };

	/** Whether purchases are paid; nothing here sets it, only test code may (by reflection). */
	private static boolean sPaid;
	private static int sOrders;
	/** Bought and not yet consumed: purchase token to purchase JSON. */
	private static final Map<String, String> sOwned = new LinkedHashMap<String, String>();

	private BillingService() {
	}

	public static boolean isBillingSupported() {
		return true;
	}

	/** Play-style details ({productId, type, price, title, description}) of the known SKUs asked for. */
	public static List<String> getSkuDetails(final List<String> skus) {
		final List<String> details = new ArrayList<String>();
		for (final String[] item : CATALOG) {
			if (skus == null || skus.contains(item[0])) {
				try {
					details.add(new JSONObject().put("productId", item[0]).put("type", "inapp").put("price", item[1]).put("title", item[2]).put("description", item[2]).toString());
				} catch (final JSONException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return details;
	}

	/**
	 * Buys a SKU. Returns the purchase JSON ({orderId, packageName, productId, purchaseTime, purchaseState,
	 * developerPayload, purchaseToken}) when paid, or null when the purchase is cancelled (always, unless
	 * a test set paid) or the SKU is unknown.
	 */
	public static synchronized String purchase(final String packageName, final String sku, final String developerPayload) {
		if (!sPaid || getSkuDetails(Collections.singletonList(sku)).isEmpty()) {
			return null;
		}
		final String token = UUID.randomUUID().toString();
		try {
			final String json = new JSONObject().put("orderId", "standin." + (++sOrders)).put("packageName", packageName).put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0).put("developerPayload", developerPayload).put("purchaseToken", token).toString();
			sOwned.put(token, json);
			return json;
		} catch (final JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** RESULT_OK when the purchase was owned and is now consumed, else RESULT_ITEM_NOT_OWNED. */
	public static synchronized int consume(final String purchaseToken) {
		return sOwned.remove(purchaseToken) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
	}
}
