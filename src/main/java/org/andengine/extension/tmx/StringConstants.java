/*
 * Holds 67 non-final public static int fields, filled once by the static initializer when the
 * class is first initialized. Their values are all distinct and cover every integer from
 * 2130968576 to 2130968642 with no gaps. Other classes read whatever value is current at run time
 * instead of a copied constant. Any code can overwrite a field, and none can be used as a switch
 * case label.
 */
package org.andengine.extension.tmx;

    public final class StringConstants {
        /**
         * These first seventeen fields are declared in a single statement. Like the rest, they
         * stay zero only until the static block below runs, which happens before any outside read
         * of them returns.
         */
        public static int com_facebook_choose_friends,
                com_facebook_dialogloginactivity_ok_button,
                com_facebook_internet_permission_error_message,
                com_facebook_internet_permission_error_title,
                com_facebook_loading, com_facebook_loginview_cancel_action,
                com_facebook_loginview_log_in_button,
                com_facebook_loginview_log_out_action,
                com_facebook_loginview_log_out_button,
                com_facebook_loginview_logged_in_as,
                com_facebook_loginview_logged_in_using_facebook,
                com_facebook_logo_content_description,
                com_facebook_nearby,
                com_facebook_picker_done_button_text,
                com_facebook_placepicker_subtitle_catetory_only_format,
                com_facebook_placepicker_subtitle_format,
                com_facebook_placepicker_subtitle_were_here_only_format;

        /**
         * The five requesterror fields take 2130968619 through 2130968623, but not in declaration
         * order: password_changed gets 2130968621 while permissions gets 2130968623.
         */
        public static int com_facebook_requesterror_password_changed;
        public static int com_facebook_requesterror_permissions;
        public static int com_facebook_requesterror_reconnect;
        public static int com_facebook_requesterror_relogin;
        public static int com_facebook_requesterror_web_login;

        /**
         * These three usersettingsfragment fields get consecutive values in declaration order,
         * 2130968607, 2130968608 and 2130968609.
         */
        public static int com_facebook_usersettingsfragment_log_in_button;
        public static int com_facebook_usersettingsfragment_logged_in;
        public static int com_facebook_usersettingsfragment_not_logged_in;
        /**
         * Declaration order does not follow value order: app_name gets 2130968626 while
         * ga_trackingId, declared next, gets the lower 2130968624.
         */
        public static int app_name;
        public static int ga_trackingId;
        public static int ga_logLevel;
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
        public static int close_dialog;
        public static int no_dialog;
        public static int no_rate_dialog;
        public static int not_ask_again;

        /**
         * The two notification fields hold the lowest values of the table, 2130968576 and
         * 2130968577. The eighteen state_ fields that follow fill the next run, from 2130968578
         * for state_unknown up to 2130968595 for state_failed.
         */
        public static int notification_download_complete;
        public static int notification_download_failed;
        public static int state_unknown;
        public static int state_idle;
        public static int state_fetching_url;
        public static int state_connecting;
        public static int state_downloading;
        public static int state_completed;
        public static int state_paused_network_unavailable;
        public static int state_paused_network_setup_failure;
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
         * This time_remaining (2130968597) is a different field from IdConstants.time_remaining
         * (2131099678). The two classes share the name, so the qualifying class decides which
         * value is read.
         */
        public static int time_remaining;
        public static int time_remaining_notification;
        public static int kilobytes_per_second;

        static {
            // Assignments run alphabetically by name rather than by value, and no assignment reads
            // another field, so their order has no effect. No value is assigned twice, so each
            // name maps to its own integer.
            app_name = 2130968626;
            brag_question = 2130968631;
            close_dialog = 2130968639;
            com_facebook_choose_friends = 2130968614;
            com_facebook_dialogloginactivity_ok_button = 2130968599;
            com_facebook_internet_permission_error_message = 2130968618;
            com_facebook_internet_permission_error_title = 2130968617;
            com_facebook_loading = 2130968616;
            com_facebook_loginview_cancel_action = 2130968605;
            com_facebook_loginview_log_in_button = 2130968601;
            com_facebook_loginview_log_out_action = 2130968604;
            com_facebook_loginview_log_out_button = 2130968600;
            com_facebook_loginview_logged_in_as = 2130968602;
            com_facebook_loginview_logged_in_using_facebook = 2130968603;
            com_facebook_logo_content_description = 2130968606;
            com_facebook_nearby = 2130968615;
            com_facebook_picker_done_button_text = 2130968613;
            com_facebook_placepicker_subtitle_catetory_only_format = 2130968611;
            com_facebook_placepicker_subtitle_format = 2130968610;
            com_facebook_placepicker_subtitle_were_here_only_format = 2130968612;
            com_facebook_requesterror_password_changed = 2130968621;
            com_facebook_requesterror_permissions = 2130968623;
            com_facebook_requesterror_reconnect = 2130968622;
            com_facebook_requesterror_relogin = 2130968620;
            com_facebook_requesterror_web_login = 2130968619;
            com_facebook_usersettingsfragment_log_in_button = 2130968607;
            com_facebook_usersettingsfragment_logged_in = 2130968608;
            com_facebook_usersettingsfragment_not_logged_in = 2130968609;
            download_hd_assets = 2130968629;
            fapp_id = 2130968627;
            ga_logLevel = 2130968625;
            ga_trackingId = 2130968624;
            gems_warning = 2130968632;
            invite_question = 2130968633;
            kilobytes_per_second = 2130968596;
            no_dialog = 2130968641;
            no_rate_dialog = 2130968640;
            // not_ask_again holds the highest value in the table, 2130968642, one above
            // no_dialog's 2130968641.
            not_ask_again = 2130968642;
            notification_download_complete = 2130968576;
            notification_download_failed = 2130968577;
            play_no_facebook = 2130968637;
            rate_again = 2130968630;
            rate_first_time = 2130968628;
            retry_dialog = 2130968636;
            send_gift_question = 2130968634;
            server_login_failed = 2130968635;
            state_completed = 2130968583;
            state_connecting = 2130968581;
            state_downloading = 2130968582;
            state_failed = 2130968595;
            state_failed_cancelled = 2130968594;
            state_failed_fetching_url = 2130968592;
            state_failed_sdcard_full = 2130968593;
            state_failed_unlicensed = 2130968591;
            state_fetching_url = 2130968580;
            state_idle = 2130968579;
            state_paused_by_request = 2130968586;
            state_paused_network_setup_failure = 2130968585;
            state_paused_network_unavailable = 2130968584;
            state_paused_roaming = 2130968589;
            state_paused_sdcard_unavailable = 2130968590;
            state_paused_wifi_disabled = 2130968588;
            state_paused_wifi_unavailable = 2130968587;
            state_unknown = 2130968578;
            time_remaining = 2130968597;
            time_remaining_notification = 2130968598;
            yes_dialog = 2130968638;
        }
    }
