package com.google.android.vending.licensing;

/**
 * Like Ids, the field is never assigned and always reads 0.
 */
public final class Integers {
    public static int ga_dispatchPeriod;

    // Loading this class writes the value into R.integer; its own field stays unset.
    static {
        // Matches R.integer's own initializer, so only an earlier reassignment is undone.
        R.integer.ga_dispatchPeriod=0x7f0a0000;
    }
}
