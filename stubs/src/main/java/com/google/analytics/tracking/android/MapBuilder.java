// Stand-in for Google Analytics v3: com.google.analytics.tracking.android.MapBuilder. Builds hits as
// parameter maps (measurement-protocol names); null values are left out.
package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapBuilder {
	private final Map<String, String> mMap = new LinkedHashMap<String, String>();

	public static MapBuilder createAppView() {
		return new MapBuilder().set("&t", "appview");
	}

	public static MapBuilder createEvent(final String category, final String action, final String label, final Long value) {
		return new MapBuilder().set("&t", "event").set("&ec", category).set("&ea", action).set("&el", label).set("&ev", value == null ? null : value.toString());
	}

	public static MapBuilder createTransaction(final String transactionId, final String affiliation, final Double revenue, final Double tax, final Double shipping, final String currencyCode) {
		return new MapBuilder().set("&t", "transaction").set("&ti", transactionId).set("&ta", affiliation).set("&tr", str(revenue)).set("&tt", str(tax)).set("&ts", str(shipping)).set("&cu", currencyCode);
	}

	public static MapBuilder createItem(final String transactionId, final String name, final String sku, final String category, final Double price, final Long quantity, final String currencyCode) {
		return new MapBuilder().set("&t", "item").set("&ti", transactionId).set("&in", name).set("&ic", sku).set("&iv", category).set("&ip", str(price)).set("&iq", quantity == null ? null : quantity.toString()).set("&cu", currencyCode);
	}

	private static String str(final Double value) {
		return value == null ? null : value.toString();
	}

	public MapBuilder set(final String key, final String value) {
		// A null value removes the key in this stub, unlike the Google Analytics v3 MapBuilder,
		// which puts the null value into the map as given.
		if (value != null) {
			mMap.put(key, value);
		} else {
			mMap.remove(key);
		}
		return this;
	}

	public Map<String, String> build() {
		return new LinkedHashMap<String, String>(mMap);
	}
}
