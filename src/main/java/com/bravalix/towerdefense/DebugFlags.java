/*
 * Holds a single compile-time switch, DEBUG, fixed to false.
 */
package com.bravalix.towerdefense;

public final class DebugFlags {
    public static final boolean DEBUG = false;
}
