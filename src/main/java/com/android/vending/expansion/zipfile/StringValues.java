/*
 * Assigns a fixed int to each of 67 static fields of R.string when this class is first
 * initialized. Each target has the same name as a field declared here. The block writes R.string
 * rather than this class's own fields, which stay at their default of 0 here. The values cover one
 * unbroken range, and each name gets exactly one of them.
 */
package com.android.vending.expansion.zipfile;

/**
 * Resource IDs.
 */
public final class StringValues {
    /**
     * Apart from kilobytes_per_second, the 25 names from here through the not-logged-in entry take
     * the 25 values 2130968599 to 2130968623. The declaration order only loosely follows them: the
     * first name here gets 2130968617.
     */
    public static int com_facebook_internet_permission_error_title;
    public static int com_facebook_internet_permission_error_message;
    public static int com_facebook_choose_friends;
    public static int com_facebook_nearby;
    public static int com_facebook_loading;
    public static int com_facebook_requesterror_web_login;
    public static int com_facebook_requesterror_relogin;
    public static int com_facebook_requesterror_permissions;
    public static int com_facebook_requesterror_password_changed;
    public static int com_facebook_requesterror_reconnect;
    /**
     * Although it is declared in the middle of that group, kilobytes_per_second gets 2130968596.
     * That value sits just below the group, next to the two time_remaining names at 2130968597 and
     * 2130968598.
     */
    public static int kilobytes_per_second;
    public static int com_facebook_picker_done_button_text;
    public static int com_facebook_placepicker_subtitle_format;
    public static int com_facebook_placepicker_subtitle_catetory_only_format;
    public static int com_facebook_placepicker_subtitle_were_here_only_format;
    public static int com_facebook_dialogloginactivity_ok_button;
    public static int com_facebook_loginview_log_in_button;
    public static int com_facebook_loginview_log_out_button;
    public static int com_facebook_loginview_logged_in_as;
    public static int com_facebook_loginview_logged_in_using_facebook;
    public static int com_facebook_loginview_log_out_action;
    public static int com_facebook_loginview_cancel_action;
    public static int com_facebook_logo_content_description;
    public static int com_facebook_usersettingsfragment_log_in_button;
    public static int com_facebook_usersettingsfragment_logged_in;
    public static int com_facebook_usersettingsfragment_not_logged_in;
    /**
     * The 18 state names from here to state_unknown take exactly the 18 values 2130968578 to
     * 2130968595. Most follow declaration order. For example, state_idle gets 2130968579 and
     * state_failed 2130968595. The two network pause names are swapped: setup_failure gets
     * 2130968585 and unavailable gets 2130968584.
     */
    public static int state_idle;
    public static int state_fetching_url;
    public static int state_connecting;
    public static int state_downloading;
    public static int state_completed;
    public static int state_paused_network_setup_failure;
    public static int state_paused_network_unavailable;
    public static int state_paused_by_request;
    public static int state_paused_wifi_unavailable;
    public static int state_paused_wifi_disabled;
    public static int state_paused_roaming;
    public static int state_paused_sdcard_unavailable;
    public static int state_failed_unlicensed;
    public static int state_failed_fetching_url;
    public static int state_failed_sdcard_full;
    public static int state_failed_cancelled;
    public static int state_failed;
    /**
     * Although state_unknown is declared last, it gets the lowest state value, 2130968578. That
     * puts it just above the two notification names.
     */
    public static int state_unknown;
    /**
     * The two notification names hold the lowest values in the block, 2130968576 and 2130968577.
     */
    public static int notification_download_complete;
    public static int notification_download_failed;
    /**
     * R.id also has a time_remaining field, with the value 2131099678. The two fields belong to
     * different classes, so the shared name causes no clash.
     */
    public static int time_remaining;
    public static int time_remaining_notification;
    /**
     * The 19 names from here to not_ask_again take the top of the range, 2130968624 to 2130968642.
     * Within that span they are not in value order: for example, download_hd_assets gets
     * 2130968629 while rate_first_time gets 2130968628.
     */
    public static int ga_trackingId;
    public static int ga_logLevel;
    public static int app_name;
    public static int fapp_id;
    public static int download_hd_assets;
    public static int rate_first_time;
    public static int rate_again;
    public static int brag_question;
    public static int gems_warning;
    public static int invite_question;
    public static int send_gift_question;
    public static int server_login_failed;
    public static int retry_dialog;
    public static int play_no_facebook;
    public static int yes_dialog;
    public static int no_dialog;
    public static int close_dialog;
    public static int no_rate_dialog;
    public static int not_ask_again;

    static {
        // The lines are sorted by name, and each writes a separate R.string field, so their order
        // has no effect. The 67 values fill 2130968576 to 2130968642 with no gap or repeat. None
        // of them overlaps the values assigned to R.id, R.layout, R.style or R.integer. Since
        // these are assignments, every R.string target must be a non-final static field.
        R.string.app_name = 2130968626;
        R.string.brag_question = 2130968631;
        R.string.close_dialog = 2130968639;
        R.string.com_facebook_choose_friends = 2130968614;
        R.string.com_facebook_dialogloginactivity_ok_button = 2130968599;
        R.string.com_facebook_internet_permission_error_message = 2130968618;
        R.string.com_facebook_internet_permission_error_title = 2130968617;
        R.string.com_facebook_loading = 2130968616;
        R.string.com_facebook_loginview_cancel_action = 2130968605;
        R.string.com_facebook_loginview_log_in_button = 2130968601;
        R.string.com_facebook_loginview_log_out_action = 2130968604;
        R.string.com_facebook_loginview_log_out_button = 2130968600;
        R.string.com_facebook_loginview_logged_in_as = 2130968602;
        R.string.com_facebook_loginview_logged_in_using_facebook = 2130968603;
        R.string.com_facebook_logo_content_description = 2130968606;
        R.string.com_facebook_nearby = 2130968615;
        R.string.com_facebook_picker_done_button_text = 2130968613;
        R.string.com_facebook_placepicker_subtitle_catetory_only_format = 2130968611;
        R.string.com_facebook_placepicker_subtitle_format = 2130968610;
        R.string.com_facebook_placepicker_subtitle_were_here_only_format = 2130968612;
        R.string.com_facebook_requesterror_password_changed = 2130968621;
        R.string.com_facebook_requesterror_permissions = 2130968623;
        R.string.com_facebook_requesterror_reconnect = 2130968622;
        R.string.com_facebook_requesterror_relogin = 2130968620;
        R.string.com_facebook_requesterror_web_login = 2130968619;
        R.string.com_facebook_usersettingsfragment_log_in_button = 2130968607;
        R.string.com_facebook_usersettingsfragment_logged_in = 2130968608;
        R.string.com_facebook_usersettingsfragment_not_logged_in = 2130968609;
        R.string.download_hd_assets = 2130968629;
        R.string.fapp_id = 2130968627;
        R.string.ga_logLevel = 2130968625;
        R.string.ga_trackingId = 2130968624;
        R.string.gems_warning = 2130968632;
        R.string.invite_question = 2130968633;
        R.string.kilobytes_per_second = 2130968596;
        R.string.no_dialog = 2130968641;
        R.string.no_rate_dialog = 2130968640;
        R.string.not_ask_again = 2130968642;
        R.string.notification_download_complete = 2130968576;
        R.string.notification_download_failed = 2130968577;
        R.string.play_no_facebook = 2130968637;
        R.string.rate_again = 2130968630;
        R.string.rate_first_time = 2130968628;
        R.string.retry_dialog = 2130968636;
        R.string.send_gift_question = 2130968634;
        R.string.server_login_failed = 2130968635;
        R.string.state_completed = 2130968583;
        R.string.state_connecting = 2130968581;
        R.string.state_downloading = 2130968582;
        R.string.state_failed = 2130968595;
        R.string.state_failed_cancelled = 2130968594;
        R.string.state_failed_fetching_url = 2130968592;
        R.string.state_failed_sdcard_full = 2130968593;
        R.string.state_failed_unlicensed = 2130968591;
        R.string.state_fetching_url = 2130968580;
        R.string.state_idle = 2130968579;
        R.string.state_paused_by_request = 2130968586;
        R.string.state_paused_network_setup_failure = 2130968585;
        R.string.state_paused_network_unavailable = 2130968584;
        R.string.state_paused_roaming = 2130968589;
        R.string.state_paused_sdcard_unavailable = 2130968590;
        R.string.state_paused_wifi_disabled = 2130968588;
        R.string.state_paused_wifi_unavailable = 2130968587;
        R.string.state_unknown = 2130968578;
        R.string.time_remaining = 2130968597;
        R.string.time_remaining_notification = 2130968598;
        R.string.yes_dialog = 2130968638;
    }
}
