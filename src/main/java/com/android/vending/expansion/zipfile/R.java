package com.android.vending.expansion.zipfile;

public final class R {

    public static final class attr {
        public static int confirm_logout = 2130771980;
        public static int done_button_background = 2130771974;
        public static int done_button_text = 2130771972;
        public static int extra_fields = 2130771969;
        public static int fetch_user_info = 2130771981;
        public static int is_cropped = 2130771985;
        public static int login_text = 2130771982;
        public static int logout_text = 2130771983;
        public static int multi_select = 2130771975;
        public static int preset_size = 2130771984;
        public static int radius_in_meters = 2130771976;
        public static int results_limit = 2130771977;
        public static int search_text = 2130771978;
        public static int show_pictures = 2130771968;
        public static int show_search_box = 2130771979;
        public static int show_title_bar = 2130771970;
        public static int title_bar_background = 2130771973;
        public static int title_text = 2130771971;
    }

    public static final class bool {
        public static int ga_autoActivityTracking = 2131296256;
        public static int ga_reportUncaughtExceptions = 2131296257;
    }

    public static final class color {
        public static int com_facebook_blue = 2131165184;
        public static int com_facebook_loginview_text_color = 2131165188;
        public static int com_facebook_usersettingsfragment_connected_shadow_color = 2131165186;
        public static int com_facebook_usersettingsfragment_connected_text_color = 2131165185;
        public static int com_facebook_usersettingsfragment_not_connected_text_color = 2131165187;
    }

    public static final class dimen {
        public static int com_facebook_loginview_height = 2131230727;
        public static int com_facebook_loginview_padding_bottom = 2131230725;
        public static int com_facebook_loginview_padding_left = 2131230722;
        public static int com_facebook_loginview_padding_right = 2131230723;
        public static int com_facebook_loginview_padding_top = 2131230724;
        public static int com_facebook_loginview_text_size = 2131230728;
        public static int com_facebook_loginview_width = 2131230726;
        public static int com_facebook_profilepictureview_preset_size_large = 2131230731;
        public static int com_facebook_profilepictureview_preset_size_normal = 2131230730;
        public static int com_facebook_profilepictureview_preset_size_small = 2131230729;
        public static int com_facebook_usersettingsfragment_profile_picture_height = 2131230721;
        public static int com_facebook_usersettingsfragment_profile_picture_width = 2131230720;
    }

    public static final class drawable {
        public static int com_facebook_button_check = 2130837504;
        public static int com_facebook_button_check_off = 2130837505;
        public static int com_facebook_button_check_on = 2130837506;
        public static int com_facebook_button_grey_focused = 2130837507;
        public static int com_facebook_button_grey_normal = 2130837508;
        public static int com_facebook_button_grey_pressed = 2130837509;
        public static int com_facebook_close = 2130837510;
        public static int com_facebook_icon = 2130837511;
        public static int com_facebook_list_divider = 2130837512;
        public static int com_facebook_list_section_header_background = 2130837513;
        public static int com_facebook_loginbutton_blue = 2130837514;
        public static int com_facebook_loginbutton_blue_focused = 2130837515;
        public static int com_facebook_loginbutton_blue_normal = 2130837516;
        public static int com_facebook_loginbutton_blue_pressed = 2130837517;
        public static int com_facebook_loginbutton_silver = 2130837518;
        public static int com_facebook_logo = 2130837519;
        public static int com_facebook_picker_item_background = 2130837520;
        public static int com_facebook_picker_list_focused = 2130837521;
        public static int com_facebook_picker_list_longpressed = 2130837522;
        public static int com_facebook_picker_list_pressed = 2130837523;
        public static int com_facebook_picker_list_selector = 2130837524;
        public static int com_facebook_picker_list_selector_background_transition = 2130837525;
        public static int com_facebook_picker_list_selector_disabled = 2130837526;
        public static int com_facebook_picker_top_button = 2130837527;
        public static int com_facebook_place_default_icon = 2130837528;
        public static int com_facebook_profile_default_icon = 2130837529;
        public static int com_facebook_profile_picture_blank_portrait = 2130837530;
        public static int com_facebook_profile_picture_blank_square = 2130837531;
        public static int com_facebook_top_background = 2130837532;
        public static int com_facebook_top_button = 2130837533;
        public static int com_facebook_usersettingsfragment_background_gradient = 2130837534;
        public static int ic_launcher = 2130837535;
        public static int notify_panel_notification_icon_bg = 2130837536;
    }

    public static final class id {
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

    public static final class integer {
        public static int ga_dispatchPeriod = 2131361792;
    }

    public static final class layout {
        public static int com_facebook_friendpickerfragment = 2130903040;
        public static int com_facebook_login_activity_layout = 2130903041;
        public static int com_facebook_picker_activity_circle_row = 2130903042;
        public static int com_facebook_picker_checkbox = 2130903043;
        public static int com_facebook_picker_image = 2130903044;
        public static int com_facebook_picker_list_row = 2130903045;
        public static int com_facebook_picker_list_section_header = 2130903046;
        public static int com_facebook_picker_search_box = 2130903047;
        public static int com_facebook_picker_title_bar = 2130903048;
        public static int com_facebook_picker_title_bar_stub = 2130903049;
        public static int com_facebook_placepickerfragment = 2130903050;
        public static int com_facebook_placepickerfragment_list_row = 2130903051;
        public static int com_facebook_usersettingsfragment = 2130903052;
        public static int com_bravalix_pick_fragment = 2130903053;
        public static int hd_question = 2130903054;
        public static int status_bar_ongoing_event_progress_bar = 2130903055;
    }

    public static final class string {
        public static int app_name = 2130968626;
        public static int brag_question = 2130968631;
        public static int close_dialog = 2130968639;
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
        public static int ga_logLevel = 2130968625;
        public static int ga_trackingId = 2130968624;
        public static int gems_warning = 2130968632;
        public static int invite_question = 2130968633;
        public static int kilobytes_per_second = 2130968596;
        public static int no_dialog = 2130968641;
        public static int no_rate_dialog = 2130968640;
        public static int not_ask_again = 2130968642;
        public static int notification_download_complete = 2130968576;
        public static int notification_download_failed = 2130968577;
        public static int play_no_facebook = 2130968637;
        public static int rate_again = 2130968630;
        public static int rate_first_time = 2130968628;
        public static int retry_dialog = 2130968636;
        public static int send_gift_question = 2130968634;
        public static int server_login_failed = 2130968635;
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
        public static int time_remaining = 2130968597;
        public static int time_remaining_notification = 2130968598;
        public static int yes_dialog = 2130968638;
    }

    public static final class style {
        public static int ButtonBackground = 2131034115;
        public static int NotificationText = 2131034112;
        public static int NotificationTextSecondary = 2131034116;
        public static int NotificationTextShadow = 2131034113;
        public static int NotificationTitle = 2131034114;
        public static int Theme_NoBackground = 2131034119;
        public static int com_facebook_loginview_default_style = 2131034117;
        public static int com_facebook_loginview_silver_style = 2131034118;
    }

    public static final class styleable {
        public static final int[] com_facebook_friend_picker_fragment = {R.attr.multi_select};
        public static int com_facebook_friend_picker_fragment_multi_select = 0;
        public static final int[] com_facebook_login_view = {R.attr.confirm_logout, R.attr.fetch_user_info, R.attr.login_text, R.attr.logout_text};
        public static int com_facebook_login_view_confirm_logout = 0;
        public static int com_facebook_login_view_fetch_user_info = 1;
        public static int com_facebook_login_view_login_text = 2;
        public static int com_facebook_login_view_logout_text = 3;
        public static final int[] com_facebook_picker_fragment = {R.attr.show_pictures, R.attr.extra_fields, R.attr.show_title_bar, R.attr.title_text, R.attr.done_button_text, R.attr.title_bar_background, R.attr.done_button_background};
        public static int com_facebook_picker_fragment_done_button_background = 6;
        public static int com_facebook_picker_fragment_done_button_text = 4;
        public static int com_facebook_picker_fragment_extra_fields = 1;
        public static int com_facebook_picker_fragment_show_pictures = 0;
        public static int com_facebook_picker_fragment_show_title_bar = 2;
        public static int com_facebook_picker_fragment_title_bar_background = 5;
        public static int com_facebook_picker_fragment_title_text = 3;
        public static final int[] com_facebook_place_picker_fragment = {R.attr.radius_in_meters, R.attr.results_limit, R.attr.search_text, R.attr.show_search_box};
        public static int com_facebook_place_picker_fragment_radius_in_meters = 0;
        public static int com_facebook_place_picker_fragment_results_limit = 1;
        public static int com_facebook_place_picker_fragment_search_text = 2;
        public static int com_facebook_place_picker_fragment_show_search_box = 3;
        public static final int[] com_facebook_profile_picture_view = {R.attr.preset_size, R.attr.is_cropped};
        public static int com_facebook_profile_picture_view_is_cropped = 1;
        public static int com_facebook_profile_picture_view_preset_size = 0;
    }
}
