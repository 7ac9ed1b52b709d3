/*
 * Holds named int values as public static fields of a final class with no methods, so callers read
 * each one directly as Ids.name. The fields are not final, so any code can reassign one and every
 * later reader sees the new number. The 34 values fill the run 2131099648 to 2131099681 with no
 * gaps or repeats, but they are listed by name, not by value: small holds the lowest and
 * description the highest.
 */
package com.android.vending.expansion.downloader;

/**
 * time_remaining and com_facebook_picker_checkbox also appear in Strings and Layouts with
 * different numbers, so each use must be qualified by its class name to get the intended value.
 */
public final class Ids {
	public static int appIcon = 2131099675;
	public static int checkbox = 2131099673;
	public static int com_facebook_login_activity_progress_bar = 2131099653;
	public static int com_facebook_picker_activity_circle = 2131099652;
	public static int com_facebook_picker_checkbox = 2131099655;
	public static int com_facebook_picker_checkbox_stub = 2131099659;
	public static int com_facebook_picker_divider = 2131099663;
	public static int com_facebook_picker_done_button = 2131099662;
	public static int com_facebook_picker_image = 2131099656;
	public static int com_facebook_picker_list_section_header = 2131099660;
	public static int com_facebook_picker_list_view = 2131099651;
	public static int com_facebook_picker_profile_pic_stub = 2131099657;
	public static int com_facebook_picker_row_activity_circle = 2131099654;
	public static int com_facebook_picker_title = 2131099658;
	public static int com_facebook_picker_title_bar = 2131099665;
	public static int com_facebook_picker_title_bar_stub = 2131099664;
	public static int com_facebook_picker_top_bar = 2131099661;
	public static int com_facebook_placepickerfragment_search_box_stub = 2131099666;
	public static int com_facebook_usersettingsfragment_login_button = 2131099671;
	public static int com_facebook_usersettingsfragment_logo_image = 2131099669;
	public static int com_facebook_usersettingsfragment_profile_name = 2131099670;
	public static int description = 2131099681;
	public static int friend_picker_fragment_verdes = 2131099672;
	public static int large = 2131099650;
	public static int normal = 2131099649;
	public static int notificationLayout = 2131099674;
	public static int picker_subtitle = 2131099668;
	public static int progress_bar = 2131099680;
	public static int progress_bar_frame = 2131099679;
	public static int progress_text = 2131099676;
	public static int search_box = 2131099667;
	public static int small = 2131099648;
	public static int time_remaining = 2131099678;
	public static int title = 2131099677;
}
