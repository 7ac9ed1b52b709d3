/*
 * Declares twelve dimension resource id fields named for the Facebook login view, profile picture
 * view and user-settings fragment. On class initialization it assigns fixed ids to the matching
 * R.dimen fields.
 */
package com.android.vending.expansion.downloader;

public final class DimenResources {

	/**
	 * The field names match R.dimen's names one for one, so each static assignment below targets
	 * its namesake there.
	 */
	public static int com_facebook_usersettingsfragment_profile_picture_width;
	public static int com_facebook_usersettingsfragment_profile_picture_height;
	public static int com_facebook_loginview_padding_left;
	public static int com_facebook_loginview_padding_right;
	public static int com_facebook_loginview_padding_top;
	public static int com_facebook_loginview_padding_bottom;
	public static int com_facebook_loginview_width;
	public static int com_facebook_loginview_height;
	public static int com_facebook_loginview_text_size;
	public static int com_facebook_profilepictureview_preset_size_small;
	public static int com_facebook_profilepictureview_preset_size_normal;
	public static int com_facebook_profilepictureview_preset_size_large;

	static {
		// Reading any field of this class triggers this block once. The values equal R.dimen's own
		// declarations, so afterwards R.dimen agrees with R.java even if other values were stored
		// there before.
		R.dimen.com_facebook_usersettingsfragment_profile_picture_width = 0x7f080000;
		R.dimen.com_facebook_usersettingsfragment_profile_picture_height = 0x7f080001;
		R.dimen.com_facebook_loginview_padding_left = 0x7f080002;
		R.dimen.com_facebook_loginview_padding_right = 0x7f080003;
		R.dimen.com_facebook_loginview_padding_top = 0x7f080004;
		R.dimen.com_facebook_loginview_padding_bottom = 0x7f080005;
		R.dimen.com_facebook_loginview_width = 0x7f080006;
		R.dimen.com_facebook_loginview_height = 0x7f080007;
		R.dimen.com_facebook_loginview_text_size = 0x7f080008;
		// The three preset sizes take consecutive ids in small, normal, large order, the same
		// order in which their fields are declared.
		R.dimen.com_facebook_profilepictureview_preset_size_small = 0x7f080009;
		R.dimen.com_facebook_profilepictureview_preset_size_normal = 0x7f08000a;
		R.dimen.com_facebook_profilepictureview_preset_size_large = 0x7f08000b;
	}
}
