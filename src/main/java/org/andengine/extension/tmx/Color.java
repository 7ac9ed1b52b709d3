/*
 * Declares color resource-id fields and, on class initialization, reassigns the matching fields of
 * R.color; each value written equals the initializer R.color already gives that name.
 */
package org.andengine.extension.tmx;

public final class Color
{
	public static int com_facebook_blue;
	public static int com_facebook_loginview_text_color;
	public static int com_facebook_usersettingsfragment_connected_shadow_color;
	public static int com_facebook_usersettingsfragment_connected_text_color;
	public static int com_facebook_usersettingsfragment_not_connected_text_color;

	// Loading this class writes the resource ids into R.color.
	static
	{
		// Assignments need not follow declaration order; each pairs with its R.color field by
		// name.
		R.color.com_facebook_blue = 2131165184;
		R.color.com_facebook_loginview_text_color = 2131165188;
		R.color.com_facebook_usersettingsfragment_connected_shadow_color = 2131165186;
		R.color.com_facebook_usersettingsfragment_connected_text_color = 2131165185;
		R.color.com_facebook_usersettingsfragment_not_connected_text_color = 2131165187;
	}
}
