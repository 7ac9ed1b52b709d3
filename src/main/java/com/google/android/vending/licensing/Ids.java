/*
 * Mirrors the view id entries of R.id in a separate holder class. It declares one int field per
 * id, and on first initialization a static block stores literal values into the matching R.id
 * fields. Each stored value equals the initializer R.id already gives that field. Loading the
 * class therefore changes nothing unless other code has reassigned R.id fields before Ids loads.
 */
package com.google.android.vending.licensing;

public final class Ids {
    /**
     * The fields have no initializer and this class never assigns them, so each reads as the int
     * default 0. For example, Ids.title gives 0 while R.id.title holds 0x7f06001d.
     */
    public static int appIcon;
    public static int checkbox;
    public static int com_facebook_login_activity_progress_bar;
    public static int com_facebook_picker_activity_circle;
    public static int com_facebook_picker_checkbox;
    public static int com_facebook_picker_checkbox_stub;
    public static int com_facebook_picker_divider;
    public static int com_facebook_picker_done_button;
    public static int com_facebook_picker_image;
    public static int com_facebook_picker_list_section_header;
    public static int com_facebook_picker_list_view;
    public static int com_facebook_picker_profile_pic_stub;
    public static int com_facebook_picker_row_activity_circle;
    public static int com_facebook_picker_title;
    public static int com_facebook_picker_title_bar;
    public static int com_facebook_picker_title_bar_stub;
    public static int com_facebook_picker_top_bar;
    public static int com_facebook_placepickerfragment_search_box_stub;
    public static int com_facebook_usersettingsfragment_login_button;
    public static int com_facebook_usersettingsfragment_logo_image;
    public static int com_facebook_usersettingsfragment_profile_name;
    public static int description;
    public static int friend_picker_fragment_verdes;
    public static int large;
    public static int normal;
    public static int notificationLayout;
    public static int picker_subtitle;
    public static int progress_bar;
    public static int progress_bar_frame;
    public static int progress_text;
    public static int search_box;
    public static int small;
    public static int time_remaining;
    public static int title;

    // Loading this class writes the id values into R.id; its own fields stay unset.
    static {
        // The block runs once per class loader, on the first read or write of any Ids static
        // field, so these assignments happen then and not at startup. Plain assignment works here
        // because the R.id fields are not final.
        R.id.appIcon=0x7f06001b;
        R.id.checkbox=0x7f060019;
        R.id.com_facebook_login_activity_progress_bar=0x7f060005;
        R.id.com_facebook_picker_activity_circle=0x7f060004;
        R.id.com_facebook_picker_checkbox=0x7f060007;
        R.id.com_facebook_picker_checkbox_stub=0x7f06000b;
        R.id.com_facebook_picker_divider=0x7f06000f;
        R.id.com_facebook_picker_done_button=0x7f06000e;
        R.id.com_facebook_picker_image=0x7f060008;
        R.id.com_facebook_picker_list_section_header=0x7f06000c;
        R.id.com_facebook_picker_list_view=0x7f060003;
        R.id.com_facebook_picker_profile_pic_stub=0x7f060009;
        R.id.com_facebook_picker_row_activity_circle=0x7f060006;
        R.id.com_facebook_picker_title=0x7f06000a;
        R.id.com_facebook_picker_title_bar=0x7f060011;
        R.id.com_facebook_picker_title_bar_stub=0x7f060010;
        R.id.com_facebook_picker_top_bar=0x7f06000d;
        R.id.com_facebook_placepickerfragment_search_box_stub=0x7f060012;
        R.id.com_facebook_usersettingsfragment_login_button=0x7f060017;
        R.id.com_facebook_usersettingsfragment_logo_image=0x7f060015;
        R.id.com_facebook_usersettingsfragment_profile_name=0x7f060016;
        R.id.description=0x7f060021;
        R.id.friend_picker_fragment_verdes=0x7f060018;
        // All 34 values are distinct and share the 0x7f06 high half. The low half covers every
        // step from 0x0000 (small) to 0x0021 (description), one per field. They are written in the
        // same order as the field list above, not in value order.
        R.id.large=0x7f060002;
        R.id.normal=0x7f060001;
        R.id.notificationLayout=0x7f06001a;
        R.id.picker_subtitle=0x7f060014;
        R.id.progress_bar=0x7f060020;
        R.id.progress_bar_frame=0x7f06001f;
        R.id.progress_text=0x7f06001c;
        R.id.search_box=0x7f060013;
        R.id.small=0x7f060000;
        R.id.time_remaining=0x7f06001e;
        R.id.title=0x7f06001d;
    }
}
