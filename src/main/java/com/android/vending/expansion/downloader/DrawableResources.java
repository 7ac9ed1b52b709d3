/*
 * Declares 33 drawable resource id fields, mostly Facebook assets plus ic_launcher and
 * notify_panel_notification_icon_bg. On class initialization it assigns fixed ids to the matching
 * R.drawable fields, and each value equals R.drawable's own declaration.
 */
package com.android.vending.expansion.downloader;

public final class DrawableResources {

	/**
	 * Fields are declared in the order the static block assigns them, not in id order.
	 */
	public static int com_facebook_profile_picture_blank_portrait;
	public static int com_facebook_profile_picture_blank_square;
	public static int com_facebook_usersettingsfragment_background_gradient;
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
	public static int com_facebook_top_background;
	public static int com_facebook_top_button;
	public static int ic_launcher;
	public static int notify_panel_notification_icon_bg;

	static {
		// These first three ids are out of numeric order. No assignment depends on another, so
		// reordering the lines changes nothing.
		R.drawable.com_facebook_profile_picture_blank_portrait = 0x7f02001a;
		R.drawable.com_facebook_profile_picture_blank_square = 0x7f02001b;
		R.drawable.com_facebook_usersettingsfragment_background_gradient = 0x7f02001e;
		// From here the ids rise by one per line, in step with the declarations, up to
		// com_facebook_profile_default_icon.
		R.drawable.com_facebook_button_check = 0x7f020000;
		R.drawable.com_facebook_button_check_off = 0x7f020001;
		R.drawable.com_facebook_button_check_on = 0x7f020002;
		R.drawable.com_facebook_button_grey_focused = 0x7f020003;
		R.drawable.com_facebook_button_grey_normal = 0x7f020004;
		R.drawable.com_facebook_button_grey_pressed = 0x7f020005;
		R.drawable.com_facebook_close = 0x7f020006;
		R.drawable.com_facebook_icon = 0x7f020007;
		R.drawable.com_facebook_list_divider = 0x7f020008;
		R.drawable.com_facebook_list_section_header_background = 0x7f020009;
		R.drawable.com_facebook_loginbutton_blue = 0x7f02000a;
		R.drawable.com_facebook_loginbutton_blue_focused = 0x7f02000b;
		R.drawable.com_facebook_loginbutton_blue_normal = 0x7f02000c;
		R.drawable.com_facebook_loginbutton_blue_pressed = 0x7f02000d;
		R.drawable.com_facebook_loginbutton_silver = 0x7f02000e;
		R.drawable.com_facebook_logo = 0x7f02000f;
		R.drawable.com_facebook_picker_item_background = 0x7f020010;
		R.drawable.com_facebook_picker_list_focused = 0x7f020011;
		R.drawable.com_facebook_picker_list_longpressed = 0x7f020012;
		R.drawable.com_facebook_picker_list_pressed = 0x7f020013;
		R.drawable.com_facebook_picker_list_selector = 0x7f020014;
		R.drawable.com_facebook_picker_list_selector_background_transition = 0x7f020015;
		R.drawable.com_facebook_picker_list_selector_disabled = 0x7f020016;
		R.drawable.com_facebook_picker_top_button = 0x7f020017;
		R.drawable.com_facebook_place_default_icon = 0x7f020018;
		R.drawable.com_facebook_profile_default_icon = 0x7f020019;
		// The ids skipped at this point, 0x7f02001a and 0x7f02001b, and later 0x7f02001e, are the
		// three assigned at the top of the block.
		R.drawable.com_facebook_top_background = 0x7f02001c;
		R.drawable.com_facebook_top_button = 0x7f02001d;
		R.drawable.ic_launcher = 0x7f02001f;
		// Every id in this block is distinct. Adding a drawable to this pattern takes a field
		// here, an assignment here and a field with the same name and value in R.drawable.
		R.drawable.notify_panel_notification_icon_bg = 0x7f020020;
	}
}
