/*
 * Holds one int field per layout, and on first initialization stores literal values into the
 * matching R.layout fields. Each value equals R.layout's own initializer, so loading Layouts
 * leaves R.layout as declared unless it was reassigned earlier.
 */
package com.google.android.vending.licensing;

public final class Layouts {
    /**
     * The fields have no initializer and this class never assigns them. For example,
     * Layouts.hd_question reads 0 while R.layout.hd_question holds 0x7f03000e.
     */
    public static int com_facebook_friendpickerfragment;
    public static int com_facebook_login_activity_layout;
    public static int com_facebook_picker_activity_circle_row;
    public static int com_facebook_picker_checkbox;
    public static int com_facebook_picker_image;
    public static int com_facebook_picker_list_row;
    public static int com_facebook_picker_list_section_header;
    public static int com_facebook_picker_search_box;
    public static int com_facebook_picker_title_bar;
    public static int com_facebook_picker_title_bar_stub;
    public static int com_facebook_placepickerfragment;
    public static int com_facebook_placepickerfragment_list_row;
    public static int com_facebook_usersettingsfragment;
    public static int com_bravalix_pick_fragment;
    public static int hd_question;
    public static int status_bar_ongoing_event_progress_bar;

    // Loading this class writes the layout values into R.layout; its own fields stay unset.
    static {
        // The 16 values rise by one from 0x7f030000 to 0x7f03000f in declaration order. A layout
        // added here needs a value distinct from these, and the same value in R.layout, to keep
        // the two classes in step.
        R.layout.com_facebook_friendpickerfragment=0x7f030000;
        R.layout.com_facebook_login_activity_layout=0x7f030001;
        R.layout.com_facebook_picker_activity_circle_row=0x7f030002;
        R.layout.com_facebook_picker_checkbox=0x7f030003;
        R.layout.com_facebook_picker_image=0x7f030004;
        R.layout.com_facebook_picker_list_row=0x7f030005;
        R.layout.com_facebook_picker_list_section_header=0x7f030006;
        R.layout.com_facebook_picker_search_box=0x7f030007;
        R.layout.com_facebook_picker_title_bar=0x7f030008;
        R.layout.com_facebook_picker_title_bar_stub=0x7f030009;
        R.layout.com_facebook_placepickerfragment=0x7f03000a;
        R.layout.com_facebook_placepickerfragment_list_row=0x7f03000b;
        R.layout.com_facebook_usersettingsfragment=0x7f03000c;
        R.layout.com_bravalix_pick_fragment=0x7f03000d;
        R.layout.hd_question=0x7f03000e;
        R.layout.status_bar_ongoing_event_progress_bar=0x7f03000f;
    }
}
