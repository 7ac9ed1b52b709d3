/*
 * Holds named int values as non-final public static fields of a method-free class, read or
 * overwritten through the class name. The 67 values fill 2130968576 to 2130968642 with no gaps or
 * repeats. The fields are listed by name, so their numbers jump around. By value they fall into
 * runs: notification fields first, then state fields, then rate and time fields, then the
 * com_facebook fields, then the ga fields, and last the remaining app fields.
 */
package com.android.vending.expansion.downloader;

public final class Strings {
	public static int app_name = 2130968626;
	public static int brag_question = 2130968631;
	public static int close_dialog = 2130968639;
	/**
	 * The com_facebook fields here take the contiguous run 2130968599 to 2130968623, but not in
	 * listing order. For example, com_facebook_dialogloginactivity_ok_button is the lowest at 599,
	 * and com_facebook_requesterror_permissions is the highest at 623.
	 */
	public static int com_facebook_choose_friends = 2130968614;
	public static int com_facebook_dialogloginactivity_ok_button = 2130968599;
	public static int com_facebook_internet_permission_error_message = 2130968618;
	public static int com_facebook_internet_permission_error_title = 2130968617;
	public static int com_facebook_loading = 2130968616;
	public static int com_facebook_loginview_cancel_action = 2130968605;
	public static int com_facebook_loginview_log_in_button = 2130968601;
	public static int com_facebook_loginview_log_out_action = 2130968604;
	public static int com_facebook_loginview_log_out_button = 2130968600;
	public static int com_facebook_loginview_logged_in_as = 2130968602;
	public static int com_facebook_loginview_logged_in_using_facebook = 2130968603;
	public static int com_facebook_logo_content_description = 2130968606;
	public static int com_facebook_nearby = 2130968615;
	public static int com_facebook_picker_done_button_text = 2130968613;
	public static int com_facebook_placepicker_subtitle_catetory_only_format = 2130968611;
	public static int com_facebook_placepicker_subtitle_format = 2130968610;
	public static int com_facebook_placepicker_subtitle_were_here_only_format = 2130968612;
	public static int com_facebook_requesterror_password_changed = 2130968621;
	public static int com_facebook_requesterror_permissions = 2130968623;
	public static int com_facebook_requesterror_reconnect = 2130968622;
	public static int com_facebook_requesterror_relogin = 2130968620;
	public static int com_facebook_requesterror_web_login = 2130968619;
	public static int com_facebook_usersettingsfragment_log_in_button = 2130968607;
	public static int com_facebook_usersettingsfragment_logged_in = 2130968608;
	public static int com_facebook_usersettingsfragment_not_logged_in = 2130968609;
	public static int download_hd_assets = 2130968629;
	public static int fapp_id = 2130968627;
	/**
	 * ga_trackingId at 624 and ga_logLevel at 625 sit right after the com_facebook run.
	 */
	public static int ga_logLevel = 2130968625;
	public static int ga_trackingId = 2130968624;
	public static int gems_warning = 2130968632;
	public static int invite_question = 2130968633;
	/**
	 * This value, 596, together with time_remaining at 597 and time_remaining_notification at 598,
	 * follows directly after the state run.
	 */
	public static int kilobytes_per_second = 2130968596;
	public static int no_dialog = 2130968641;
	public static int no_rate_dialog = 2130968640;
	public static int not_ask_again = 2130968642;
	/**
	 * These two hold the lowest values in the class, 576 and 577, just below the state run.
	 */
	public static int notification_download_complete = 2130968576;
	public static int notification_download_failed = 2130968577;
	public static int play_no_facebook = 2130968637;
	public static int rate_again = 2130968630;
	public static int rate_first_time = 2130968628;
	public static int retry_dialog = 2130968636;
	public static int send_gift_question = 2130968634;
	public static int server_login_failed = 2130968635;
	/**
	 * The state fields take 578 to 595 in an order unrelated to their names. For example,
	 * state_unknown is 578 and state_idle is 579, while state_failed is the highest at 595.
	 */
	public static int state_completed = 2130968583;
	public static int state_connecting = 2130968581;
	public static int state_downloading = 2130968582;
	public static int state_failed = 2130968595;
	public static int state_failed_cancelled = 2130968594;
	public static int state_failed_fetching_url = 2130968592;
	public static int state_failed_sdcard_full = 2130968593;
	public static int state_failed_unlicensed = 2130968591;
	public static int state_fetching_url = 2130968580;
	public static int state_idle = 2130968579;
	public static int state_paused_by_request = 2130968586;
	public static int state_paused_network_setup_failure = 2130968585;
	public static int state_paused_network_unavailable = 2130968584;
	public static int state_paused_roaming = 2130968589;
	public static int state_paused_sdcard_unavailable = 2130968590;
	public static int state_paused_wifi_disabled = 2130968588;
	public static int state_paused_wifi_unavailable = 2130968587;
	public static int state_unknown = 2130968578;
	/**
	 * This holds 2130968597, not the 2131099678 held by Ids.time_remaining, so the two cannot be
	 * swapped.
	 */
	public static int time_remaining = 2130968597;
	public static int time_remaining_notification = 2130968598;
	public static int yes_dialog = 2130968638;
}
