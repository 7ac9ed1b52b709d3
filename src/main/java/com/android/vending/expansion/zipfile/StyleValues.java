/*
 * Assigns a fixed int to each of the eight static fields of R.style when this class is first
 * initialized, one per name declared here. The values fill 2131034112 to 2131034119.
 */
package com.android.vending.expansion.zipfile;

/**
 * Resource IDs.
 */
public final class StyleValues {
    public static int NotificationText;
    public static int NotificationTextShadow;
    public static int NotificationTitle;
    public static int ButtonBackground;
    public static int NotificationTextSecondary;
    public static int com_facebook_loginview_default_style;
    public static int com_facebook_loginview_silver_style;
    public static int Theme_NoBackground;

    static {
        // The lines are in character order, with capitals first, so the values are out of
        // sequence. NotificationText holds the lowest value, 2131034112, and Theme_NoBackground
        // the highest, 2131034119.
        R.style.ButtonBackground = 2131034115;
        R.style.NotificationText = 2131034112;
        R.style.NotificationTextSecondary = 2131034116;
        R.style.NotificationTextShadow = 2131034113;
        R.style.NotificationTitle = 2131034114;
        R.style.Theme_NoBackground = 2131034119;
        R.style.com_facebook_loginview_default_style = 2131034117;
        R.style.com_facebook_loginview_silver_style = 2131034118;
    }
}
