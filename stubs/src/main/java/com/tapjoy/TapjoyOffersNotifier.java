// Stand-in for Tapjoy SDK: com.tapjoy.TapjoyOffersNotifier (answer to showOffers).
package com.tapjoy;

public interface TapjoyOffersNotifier {
	void getOffersResponse();

	void getOffersResponseFailed(String error);
}
