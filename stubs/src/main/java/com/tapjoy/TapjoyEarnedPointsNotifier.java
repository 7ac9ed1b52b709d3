// Stand-in for Tapjoy SDK: com.tapjoy.TapjoyEarnedPointsNotifier (told when points are earned).
package com.tapjoy;

public interface TapjoyEarnedPointsNotifier {
	void earnedTapPoints(int amount);
}
