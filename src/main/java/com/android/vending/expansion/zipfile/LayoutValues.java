/*
 * Assigns a fixed int to each static field of R.layout when this class is first initialized, using
 * the same 16 names that are declared as fields here. The block targets R.layout rather than these
 * fields, so this class leaves its own fields at their default of 0.
 */
package com.android.vending.expansion.zipfile;

/**
 * Resource IDs.
 */
public final class LayoutValues {
    /**
     * Two of these names, com_facebook_picker_image and com_facebook_picker_checkbox, also appear
     * in IdValues. There R.id gives them other values, 2131099656 and 2131099655.
     */
    public static int com_facebook_picker_list_row;
    public static int com_facebook_login_activity_layout;
    public static int com_facebook_friendpickerfragment;
    public static int com_facebook_picker_image;
    public static int com_facebook_picker_activity_circle_row;
    public static int com_facebook_picker_checkbox;
    public static int com_facebook_picker_list_section_header;
    public static int com_facebook_picker_title_bar_stub;
    public static int com_facebook_picker_title_bar;
    public static int com_facebook_placepickerfragment;
    public static int com_facebook_placepickerfragment_list_row;
    public static int com_facebook_picker_search_box;
    public static int com_facebook_usersettingsfragment;
    public static int com_bravalix_pick_fragment;
    public static int status_bar_ongoing_event_progress_bar;
    public static int hd_question;

    static {
        // Values run without gaps from 2130903040 to 2130903055, and each is used once. The lines
        // are sorted by name except the last three. Every line writes a separate field, so their
        // order has no effect.
        R.layout.com_facebook_friendpickerfragment = 2130903040;
        R.layout.com_facebook_login_activity_layout = 2130903041;
        R.layout.com_facebook_picker_activity_circle_row = 2130903042;
        R.layout.com_facebook_picker_checkbox = 2130903043;
        R.layout.com_facebook_picker_image = 2130903044;
        R.layout.com_facebook_picker_list_row = 2130903045;
        R.layout.com_facebook_picker_list_section_header = 2130903046;
        R.layout.com_facebook_picker_search_box = 2130903047;
        R.layout.com_facebook_picker_title_bar = 2130903048;
        R.layout.com_facebook_picker_title_bar_stub = 2130903049;
        R.layout.com_facebook_placepickerfragment = 2130903050;
        R.layout.com_facebook_placepickerfragment_list_row = 2130903051;
        R.layout.com_facebook_usersettingsfragment = 2130903052;
        R.layout.com_bravalix_pick_fragment = 2130903053;
        R.layout.hd_question = 2130903054;
        R.layout.status_bar_ongoing_event_progress_bar = 2130903055;
    }
}
