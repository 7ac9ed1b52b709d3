/*
 * Holds Facebook color resource ids as mutable statics and, once the class is initialized, writes
 * fixed ids into the matching R.color fields.
 */
package org.andengine;

public final class ColorResources {
	public static int com_facebook_blue;
	public static int com_facebook_loginview_text_color;
	public static int com_facebook_usersettingsfragment_connected_shadow_color;
	public static int com_facebook_usersettingsfragment_connected_text_color;
	public static int com_facebook_usersettingsfragment_not_connected_text_color;

	// Writes the color resource ids back into R.color on class load.
	static {
		// These writes run only when ColorResources is first initialized, such as on the first
		// read of one of its static fields.
		R.color.com_facebook_blue = 2131165184;
		R.color.com_facebook_loginview_text_color = 2131165188;
		R.color.com_facebook_usersettingsfragment_connected_shadow_color = 2131165186;
		R.color.com_facebook_usersettingsfragment_connected_text_color = 2131165185;
		R.color.com_facebook_usersettingsfragment_not_connected_text_color = 2131165187;
	}
}
