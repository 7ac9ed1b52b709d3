/*
 * Writes one fixed value into R.integer.ga_dispatchPeriod when this class is first initialized.
 */
package com.android.vending.expansion.zipfile;

/**
 * Resource IDs.
 */
public final class IntegerValues {
    public static int ga_dispatchPeriod;

    static {
        R.integer.ga_dispatchPeriod = 2131361792;
    }
}
