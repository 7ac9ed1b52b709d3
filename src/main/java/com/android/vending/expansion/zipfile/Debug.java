/*
 * Holds one compile-time constant flag, DEBUG, which is always false.
 */
package com.android.vending.expansion.zipfile;

public final class Debug {
    public static final boolean DEBUG = false;
}
