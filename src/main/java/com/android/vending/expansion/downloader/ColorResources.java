/*
 * Declares five color resource id fields. Its static block runs once, on first initialization of
 * this class, and writes the values R.java already declares into R.color's non-final fields.
 */
package com.android.vending.expansion.downloader;

public final class ColorResources {

	public static int com_facebook_blue;
	public static int com_facebook_usersettingsfragment_connected_text_color;
	public static int com_facebook_usersettingsfragment_connected_shadow_color;
	public static int com_facebook_usersettingsfragment_not_connected_text_color;
	public static int com_facebook_loginview_text_color;

	static {
		// Each assignment is independent of the others, so their order has no effect.
		R.color.com_facebook_blue = 0x7f070000;
		R.color.com_facebook_usersettingsfragment_connected_text_color = 0x7f070001;
		R.color.com_facebook_usersettingsfragment_connected_shadow_color = 0x7f070002;
		R.color.com_facebook_usersettingsfragment_not_connected_text_color = 0x7f070003;
		R.color.com_facebook_loginview_text_color = 0x7f070004;
	}
}
