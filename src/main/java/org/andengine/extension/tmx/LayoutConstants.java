/*
 * Holds 16 non-final public static int fields that the static initializer sets once, to distinct
 * values running without gaps from 2130903040 to 2130903055. Because they are not final, they are
 * read at run time rather than inlined, and they cannot serve as switch case labels.
 */
package org.andengine.extension.tmx;

    public final class LayoutConstants {
        /**
         * Several of these names recur in IdConstants, each with a different value there, so a
         * reference must name the right class to get the intended number.
         */
        public static int hd_question,
                com_facebook_friendpickerfragment,
                com_facebook_login_activity_layout,
                com_facebook_picker_activity_circle_row,
                com_facebook_picker_checkbox,
                com_facebook_picker_image, com_facebook_picker_list_row,
                com_facebook_picker_list_section_header,
                com_facebook_picker_search_box, com_facebook_picker_title_bar,
                com_facebook_picker_title_bar_stub,
                com_facebook_placepickerfragment,
                com_facebook_placepickerfragment_list_row,
                com_facebook_usersettingsfragment, com_bravalix_pick_fragment,
                status_bar_ongoing_event_progress_bar;

        static {
            // Values rise by one in assignment order, not declaration order: hd_question is
            // declared first yet gets 2130903054, the second-highest value.
            com_facebook_friendpickerfragment = 2130903040;
            com_facebook_login_activity_layout = 2130903041;
            com_facebook_picker_activity_circle_row = 2130903042;
            com_facebook_picker_checkbox = 2130903043;
            com_facebook_picker_image = 2130903044;
            com_facebook_picker_list_row = 2130903045;
            com_facebook_picker_list_section_header = 2130903046;
            com_facebook_picker_search_box = 2130903047;
            com_facebook_picker_title_bar = 2130903048;
            com_facebook_picker_title_bar_stub = 2130903049;
            com_facebook_placepickerfragment = 2130903050;
            com_facebook_placepickerfragment_list_row = 2130903051;
            com_facebook_usersettingsfragment = 2130903052;
            com_bravalix_pick_fragment = 2130903053;
            hd_question = 2130903054;
            status_bar_ongoing_event_progress_bar = 2130903055;
        }
    }
