// Stand-in for Tapjoy SDK: com.tapjoy.TapjoySpendPointsNotifier (answer to spendTapPoints).
package com.tapjoy;

public interface TapjoySpendPointsNotifier {
	void getSpendPointsResponse(String currencyName, int pointTotal);

	void getSpendPointsResponseFailed(String error);
}
