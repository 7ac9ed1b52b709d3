/*
 * Holds a table of named integers in public static int fields that the static initializer fills
 * once, when the class is first initialized. The 34 fields get 34 distinct values that run without
 * gaps from 2131099648 to 2131099681. The fields are not final, so they are not compile-time
 * constants. Readers fetch the current value at run time, any code may reassign one, and none can
 * appear as a case label in a switch.
 */
package org.andengine.extension.tmx;

    public final class IdConstants {
        /**
         * These ten fields are declared in one statement and assigned further down. Each is zero
         * only until the static block runs, and the JVM runs it before any outside read of the
         * class's fields returns.
         */
        public static int description,
                appIcon,
                friend_picker_fragment_verdes,
                notificationLayout,
                checkbox,
                progress_text,
                title,
                progress_bar_frame,
                time_remaining,
                progress_bar;

        /**
         * Several of these names also occur in LayoutConstants with a different number, so the
         * class qualifier decides which value a reference yields.
         */
        public static int com_facebook_picker_activity_circle;
        public static int com_facebook_login_activity_progress_bar;
        public static int com_facebook_picker_row_activity_circle;
        public static int com_facebook_picker_checkbox;
        public static int com_facebook_picker_image;
        public static int com_facebook_picker_checkbox_stub;
        public static int com_facebook_picker_profile_pic_stub;
        public static int com_facebook_picker_title;
        public static int com_facebook_picker_list_section_header;
        public static int com_facebook_picker_top_bar;
        public static int com_facebook_picker_done_button;
        public static int com_facebook_picker_divider;
        public static int com_facebook_picker_title_bar_stub;
        public static int com_facebook_picker_title_bar;
        public static int com_facebook_placepickerfragment_search_box_stub;
        public static int com_facebook_usersettingsfragment_logo_image;
        public static int com_facebook_usersettingsfragment_profile_name;
        public static int com_facebook_usersettingsfragment_login_button;
        public static int picker_subtitle;
        public static int search_box;
        public static int com_facebook_picker_list_view;

        /**
         * small, normal and large hold the three lowest values of the table, 2131099648,
         * 2131099649 and 2131099650 in that order.
         */
        public static int small;
        public static int normal;
        public static int large;

        static {
            // Assignments are ordered by name, not by value, and none reads another field, so
            // their order has no effect. For example, appIcon gets 2131099675 while checkbox, set
            // next, gets the smaller 2131099673.
            appIcon = 2131099675;
            checkbox = 2131099673;
            com_facebook_login_activity_progress_bar = 2131099653;
            com_facebook_picker_activity_circle = 2131099652;
            com_facebook_picker_checkbox = 2131099655;
            com_facebook_picker_checkbox_stub = 2131099659;
            com_facebook_picker_divider = 2131099663;
            com_facebook_picker_done_button = 2131099662;
            com_facebook_picker_image = 2131099656;
            com_facebook_picker_list_section_header = 2131099660;
            com_facebook_picker_list_view = 2131099651;
            com_facebook_picker_profile_pic_stub = 2131099657;
            com_facebook_picker_row_activity_circle = 2131099654;
            com_facebook_picker_title = 2131099658;
            com_facebook_picker_title_bar = 2131099665;
            com_facebook_picker_title_bar_stub = 2131099664;
            com_facebook_picker_top_bar = 2131099661;
            com_facebook_placepickerfragment_search_box_stub = 2131099666;
            com_facebook_usersettingsfragment_login_button = 2131099671;
            com_facebook_usersettingsfragment_logo_image = 2131099669;
            com_facebook_usersettingsfragment_profile_name = 2131099670;
            description = 2131099681;
            friend_picker_fragment_verdes = 2131099672;
            large = 2131099650;
            normal = 2131099649;
            notificationLayout = 2131099674;
            picker_subtitle = 2131099668;
            progress_bar = 2131099680;
            progress_bar_frame = 2131099679;
            progress_text = 2131099676;
            search_box = 2131099667;
            small = 2131099648;
            time_remaining = 2131099678;
            title = 2131099677;
        }
    }
