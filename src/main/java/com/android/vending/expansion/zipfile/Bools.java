package com.android.vending.expansion.zipfile;

/**
 * R.bool fields are non-final, so these writes reach every later reader.
 */
public final class Bools {
    public static int ga_autoActivityTracking;
    public static int ga_reportUncaughtExceptions;

    // Writes the bool resource ids into R on class load.
    static {
        R.bool.ga_autoActivityTracking = 2131296256;
        R.bool.ga_reportUncaughtExceptions = 2131296257;
    }
}
