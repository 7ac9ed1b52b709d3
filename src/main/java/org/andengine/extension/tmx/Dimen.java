/*
 * Declares dimension resource-id fields and, once the class is initialized, writes twelve values
 * into the same-named fields of R.dimen. Initialization happens at most once per class loader, on
 * first active use such as reading a field here, so the writes never repeat.
 */
package org.andengine.extension.tmx;

public final class Dimen
{
	/**
	 * These fields are separate from R.dimen's; the static block assigns only R.dimen.
	 */
	public static int com_facebook_loginview_height;
	public static int com_facebook_loginview_padding_bottom;
	public static int com_facebook_loginview_padding_left;
	public static int com_facebook_loginview_padding_right;
	public static int com_facebook_loginview_padding_top;
	public static int com_facebook_loginview_text_size;
	public static int com_facebook_loginview_width;
	public static int com_facebook_profilepictureview_preset_size_large;
	public static int com_facebook_profilepictureview_preset_size_normal;
	public static int com_facebook_profilepictureview_preset_size_small;
	public static int com_facebook_usersettingsfragment_profile_picture_height;
	public static int com_facebook_usersettingsfragment_profile_picture_width;

	// Loading this class writes the resource ids into R.dimen.
	static
	{
		// The written ids match R.dimen's initializers, so after the block R.dimen holds the
		// values it started with, unless other code changed them first.
		R.dimen.com_facebook_loginview_height = 2131230727;
		R.dimen.com_facebook_loginview_padding_bottom = 2131230725;
		R.dimen.com_facebook_loginview_padding_left = 2131230722;
		R.dimen.com_facebook_loginview_padding_right = 2131230723;
		R.dimen.com_facebook_loginview_padding_top = 2131230724;
		R.dimen.com_facebook_loginview_text_size = 2131230728;
		R.dimen.com_facebook_loginview_width = 2131230726;
		R.dimen.com_facebook_profilepictureview_preset_size_large = 2131230731;
		R.dimen.com_facebook_profilepictureview_preset_size_normal = 2131230730;
		R.dimen.com_facebook_profilepictureview_preset_size_small = 2131230729;
		R.dimen.com_facebook_usersettingsfragment_profile_picture_height = 2131230721;
		R.dimen.com_facebook_usersettingsfragment_profile_picture_width = 2131230720;
	}
}
