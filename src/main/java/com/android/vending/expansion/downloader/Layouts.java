/*
 * Holds named int values as non-final public static fields that callers read, and may overwrite,
 * through the class name. The 16 values run from 2130903040 to 2130903055 without gaps, and here
 * the listing order follows ascending value order rather than name order.
 */
package com.android.vending.expansion.downloader;

public final class Layouts {
	public static int com_facebook_friendpickerfragment = 2130903040;
	public static int com_facebook_login_activity_layout = 2130903041;
	public static int com_facebook_picker_activity_circle_row = 2130903042;
	/**
	 * This field holds 2130903043, unlike the same-named field in Ids, which holds 2131099655.
	 */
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
