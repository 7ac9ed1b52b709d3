/*
 * Holds tower constants: four prices, a maximum upgrade level of 3 and a 0.2f bullet time.
 */
package com.bravalix.towerdefense;

public class TowerSettings {
    public static final int[] prices = new int[]{125, 190, 320, 175};
    public static final int maxUpgradeLevel = 3;
    public static final float bulletTTL = 0.2f;
}
