/*
 * Copies five fixed int values into the matching fields of R.color when this class is first
 * initialized, such as on the first read of one of its fields; its own five fields are not set
 * here and keep the default 0.
 */
package com.android.vending.expansion.zipfile;

public final class Colors {
    public static int com_facebook_blue;
    public static int com_facebook_loginview_text_color;
    public static int com_facebook_usersettingsfragment_connected_shadow_color;
    public static int com_facebook_usersettingsfragment_connected_text_color;
    public static int com_facebook_usersettingsfragment_not_connected_text_color;

    // Writes the color resource ids into R on class load.
    static {
        // The first write to R.color runs that class's own initializers, which hold these same
        // numbers, before this block writes them again.
        R.color.com_facebook_blue = 2131165184;
        R.color.com_facebook_loginview_text_color = 2131165188;
        R.color.com_facebook_usersettingsfragment_connected_shadow_color = 2131165186;
        R.color.com_facebook_usersettingsfragment_connected_text_color = 2131165185;
        R.color.com_facebook_usersettingsfragment_not_connected_text_color = 2131165187;
    }
}
