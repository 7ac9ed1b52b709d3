/*
 * Assigns a fixed int to each static field of R.id when this class is first initialized, for
 * example when code first reads one of the static fields declared here. Reading R.id alone does
 * not run this block. Each of the 34 assignments targets a name that is also declared below as a
 * field of this class. The block writes R.id, though, not these fields, so this class leaves its
 * own fields at Java's default of 0.
 */
package com.android.vending.expansion.zipfile;

/**
 * Resource IDs.
 */
public final class IdValues {
    /**
     * The 34 names from here down to description each match exactly one assignment in the static
     * block. Their declaration order differs from the block's order, and that has no effect.
     */
    public static int large;
    public static int normal;
    public static int small;
    public static int com_facebook_picker_list_view;
    public static int com_facebook_picker_activity_circle;
    public static int com_facebook_login_activity_progress_bar;
    public static int com_facebook_picker_row_activity_circle;
    public static int com_facebook_picker_checkbox;
    public static int com_facebook_picker_image;
    public static int com_facebook_picker_profile_pic_stub;
    public static int com_facebook_picker_title;
    public static int com_facebook_picker_checkbox_stub;
    public static int com_facebook_picker_list_section_header;
    public static int com_facebook_picker_top_bar;
    public static int com_facebook_picker_done_button;
    public static int com_facebook_picker_divider;
    public static int com_facebook_picker_title_bar_stub;
    public static int com_facebook_picker_title_bar;
    public static int com_facebook_placepickerfragment_search_box_stub;
    public static int search_box;
    public static int picker_subtitle;
    public static int com_facebook_usersettingsfragment_logo_image;
    public static int com_facebook_usersettingsfragment_profile_name;
    public static int com_facebook_usersettingsfragment_login_button;
    public static int friend_picker_fragment_verdes;
    public static int checkbox;
    public static int notificationLayout;
    public static int appIcon;
    public static int progress_text;
    public static int title;
    public static int time_remaining;
    public static int progress_bar_frame;
    public static int progress_bar;
    public static int description;

    static {
        // Each line writes a different field, so the order of the lines does not matter. The
        // values fill 2131099648 to 2131099681 with no gap or repeat: small gets the lowest,
        // 2131099648, and description the highest, 2131099681. Because these are plain
        // assignments, each R.id target must be a non-final static field.
        R.id.appIcon = 2131099675;
        R.id.checkbox = 2131099673;
        R.id.com_facebook_login_activity_progress_bar = 2131099653;
        R.id.com_facebook_picker_activity_circle = 2131099652;
        R.id.com_facebook_picker_checkbox = 2131099655;
        R.id.com_facebook_picker_checkbox_stub = 2131099659;
        R.id.com_facebook_picker_divider = 2131099663;
        R.id.com_facebook_picker_done_button = 2131099662;
        R.id.com_facebook_picker_image = 2131099656;
        R.id.com_facebook_picker_list_section_header = 2131099660;
        R.id.com_facebook_picker_list_view = 2131099651;
        R.id.com_facebook_picker_profile_pic_stub = 2131099657;
        R.id.com_facebook_picker_row_activity_circle = 2131099654;
        R.id.com_facebook_picker_title = 2131099658;
        R.id.com_facebook_picker_title_bar = 2131099665;
        R.id.com_facebook_picker_title_bar_stub = 2131099664;
        R.id.com_facebook_picker_top_bar = 2131099661;
        R.id.com_facebook_placepickerfragment_search_box_stub = 2131099666;
        R.id.com_facebook_usersettingsfragment_login_button = 2131099671;
        R.id.com_facebook_usersettingsfragment_logo_image = 2131099669;
        R.id.com_facebook_usersettingsfragment_profile_name = 2131099670;
        R.id.description = 2131099681;
        R.id.friend_picker_fragment_verdes = 2131099672;
        R.id.large = 2131099650;
        R.id.normal = 2131099649;
        R.id.notificationLayout = 2131099674;
        R.id.picker_subtitle = 2131099668;
        R.id.progress_bar = 2131099680;
        R.id.progress_bar_frame = 2131099679;
        R.id.progress_text = 2131099676;
        R.id.search_box = 2131099667;
        R.id.small = 2131099648;
        // The same name, time_remaining, also exists in R.string with the value 2130968597. The
        // two fields belong to different classes, so the names do not clash.
        R.id.time_remaining = 2131099678;
        R.id.title = 2131099677;
    }
}
