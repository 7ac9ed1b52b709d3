/*
 * Exposes the world identifier 2 as a public static int constant.
 */
package com.bravalix.towerdefense;

public final class WorldId2 {
    public static final int id = 2;
}
