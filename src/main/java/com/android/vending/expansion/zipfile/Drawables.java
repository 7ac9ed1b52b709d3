/*
 * Copies thirty-three fixed int values into the matching fields of R.drawable when this class is
 * first initialized, which happens on the first read of one of its static fields. Each value is
 * one more than the one before it, in the same order as the fields are declared. The class's own
 * thirty-three fields are not set by this block and keep the default 0.
 */
package com.android.vending.expansion.zipfile;

public final class Drawables {
    /**
     * Declared in the same order as the assignments below, so each field's position and its value
     * line up one to one.
     */
    public static int com_facebook_button_check;
    public static int com_facebook_button_check_off;
    public static int com_facebook_button_check_on;
    public static int com_facebook_button_grey_focused;
    public static int com_facebook_button_grey_normal;
    public static int com_facebook_button_grey_pressed;
    public static int com_facebook_close;
    public static int com_facebook_icon;
    public static int com_facebook_list_divider;
    public static int com_facebook_list_section_header_background;
    public static int com_facebook_loginbutton_blue;
    public static int com_facebook_loginbutton_blue_focused;
    public static int com_facebook_loginbutton_blue_normal;
    public static int com_facebook_loginbutton_blue_pressed;
    public static int com_facebook_loginbutton_silver;
    public static int com_facebook_logo;
    public static int com_facebook_picker_item_background;
    public static int com_facebook_picker_list_focused;
    public static int com_facebook_picker_list_longpressed;
    public static int com_facebook_picker_list_pressed;
    public static int com_facebook_picker_list_selector;
    public static int com_facebook_picker_list_selector_background_transition;
    public static int com_facebook_picker_list_selector_disabled;
    public static int com_facebook_picker_top_button;
    public static int com_facebook_place_default_icon;
    public static int com_facebook_profile_default_icon;
    public static int com_facebook_profile_picture_blank_portrait;
    public static int com_facebook_profile_picture_blank_square;
    public static int com_facebook_top_background;
    public static int com_facebook_top_button;
    public static int com_facebook_usersettingsfragment_background_gradient;
    /**
     * These last two fields break the shared name prefix but still follow the same one-step
     * sequence.
     */
    public static int ic_launcher;
    public static int notify_panel_notification_icon_bg;

    // Writes the drawable resource ids into R on class load.
    static {
        // Assigning into R.drawable first runs its own initializers, which set the same numbers
        // that this block then writes again.
        R.drawable.com_facebook_button_check = 2130837504;
        R.drawable.com_facebook_button_check_off = 2130837505;
        R.drawable.com_facebook_button_check_on = 2130837506;
        R.drawable.com_facebook_button_grey_focused = 2130837507;
        R.drawable.com_facebook_button_grey_normal = 2130837508;
        R.drawable.com_facebook_button_grey_pressed = 2130837509;
        R.drawable.com_facebook_close = 2130837510;
        R.drawable.com_facebook_icon = 2130837511;
        R.drawable.com_facebook_list_divider = 2130837512;
        R.drawable.com_facebook_list_section_header_background = 2130837513;
        // Worked step: the eleventh field gets the base 2130837504 plus 10, giving 2130837514.
        R.drawable.com_facebook_loginbutton_blue = 2130837514;
        R.drawable.com_facebook_loginbutton_blue_focused = 2130837515;
        R.drawable.com_facebook_loginbutton_blue_normal = 2130837516;
        R.drawable.com_facebook_loginbutton_blue_pressed = 2130837517;
        R.drawable.com_facebook_loginbutton_silver = 2130837518;
        R.drawable.com_facebook_logo = 2130837519;
        R.drawable.com_facebook_picker_item_background = 2130837520;
        R.drawable.com_facebook_picker_list_focused = 2130837521;
        R.drawable.com_facebook_picker_list_longpressed = 2130837522;
        R.drawable.com_facebook_picker_list_pressed = 2130837523;
        R.drawable.com_facebook_picker_list_selector = 2130837524;
        // Removing or reordering one line here does not shift the others, because each value is a
        // literal.
        R.drawable.com_facebook_picker_list_selector_background_transition = 2130837525;
        R.drawable.com_facebook_picker_list_selector_disabled = 2130837526;
        R.drawable.com_facebook_picker_top_button = 2130837527;
        R.drawable.com_facebook_place_default_icon = 2130837528;
        R.drawable.com_facebook_profile_default_icon = 2130837529;
        R.drawable.com_facebook_profile_picture_blank_portrait = 2130837530;
        R.drawable.com_facebook_profile_picture_blank_square = 2130837531;
        R.drawable.com_facebook_top_background = 2130837532;
        R.drawable.com_facebook_top_button = 2130837533;
        R.drawable.com_facebook_usersettingsfragment_background_gradient = 2130837534;
        // The sequence holds to the end: the thirty-second field takes the base plus 31.
        R.drawable.ic_launcher = 2130837535;
        // Last write of the block; its value, 2130837536, is the highest of the set, the base plus
        // 32.
        R.drawable.notify_panel_notification_icon_bg = 2130837536;
    }
}
