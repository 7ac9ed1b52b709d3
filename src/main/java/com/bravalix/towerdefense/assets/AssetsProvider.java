/*
 * Holds one global, mutable asset quality level, starting at SD.
 */
package com.bravalix.towerdefense.assets;

import com.bravalix.towerdefense.expansion.DeviceProperties;

public class AssetsProvider {

	public static DeviceProperties.Quality mQuality = DeviceProperties.Quality.SD;

}
