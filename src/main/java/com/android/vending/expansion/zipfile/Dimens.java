/*
 * Copies twelve fixed int values into the matching R.dimen fields once, when this class is first
 * initialized, for example on the first read of one of its fields. The class's own twelve fields
 * are not assigned by this block and stay 0.
 */
package com.android.vending.expansion.zipfile;

public final class Dimens {
    public static int com_facebook_loginview_height;
    public static int com_facebook_loginview_padding_bottom;
    public static int com_facebook_loginview_padding_left;
    public static int com_facebook_loginview_padding_right;
    public static int com_facebook_loginview_padding_top;
    public static int com_facebook_loginview_text_size;
    public static int com_facebook_loginview_width;
    public static int com_facebook_profilepictureview_preset_size_large;
    public static int com_facebook_profilepictureview_preset_size_normal;
    public static int com_facebook_profilepictureview_preset_size_small;
    public static int com_facebook_usersettingsfragment_profile_picture_height;
    public static int com_facebook_usersettingsfragment_profile_picture_width;

    // Writes the dimen resource ids into R on class load.
    static {
        // The first write to R.dimen initializes that nested class, so its own initializers, which
        // hold these same numbers, run before this line and are then written again.
        R.dimen.com_facebook_loginview_height = 2131230727;
        R.dimen.com_facebook_loginview_padding_bottom = 2131230725;
        R.dimen.com_facebook_loginview_padding_left = 2131230722;
        R.dimen.com_facebook_loginview_padding_right = 2131230723;
        R.dimen.com_facebook_loginview_padding_top = 2131230724;
        R.dimen.com_facebook_loginview_text_size = 2131230728;
        R.dimen.com_facebook_loginview_width = 2131230726;
        // Assignment order is not value order: the twelve values run from 2131230720 to
        // 2131230731, and each one is used once.
        R.dimen.com_facebook_profilepictureview_preset_size_large = 2131230731;
        R.dimen.com_facebook_profilepictureview_preset_size_normal = 2131230730;
        R.dimen.com_facebook_profilepictureview_preset_size_small = 2131230729;
        R.dimen.com_facebook_usersettingsfragment_profile_picture_height = 2131230721;
        R.dimen.com_facebook_usersettingsfragment_profile_picture_width = 2131230720;
    }
}
