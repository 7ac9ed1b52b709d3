/*
 * Stores upgrade multipliers as float arrays. sell_price has three entries and every other array
 * has two, so valid indices differ from array to array.
 */
package com.bravalix.towerdefense;

public final class UpgradeSettings {
         
    public static final float[] upgrade_cost = new float[]{0.8f, 1.2f};
     
    public static final float[] sell_price = new float[]{0.8f, 0.7f, 0.6f};
     
    public static final float[] rof = new float[]{0.5f, 0.4f};
     
    public static final float[] damage = new float[]{0.15f, 0.1f};

    public static final float[] range = new float[]{0.23f, 0.14f};
        
    public static final float[] health = new float[]{0.15f, 0.1f};
    
    public static final float[] special = new float[]{0.15f, 0.1f};
    
}
