/*
 * Holds eight named int values, 2131034112 to 2131034119 with no gaps, as non-final public static
 * fields read and writable through the class name.
 */
package com.android.vending.expansion.downloader;

public final class Styles {
	public static int ButtonBackground = 2131034115;
	public static int NotificationText = 2131034112;
	public static int NotificationTextSecondary = 2131034116;
	public static int NotificationTextShadow = 2131034113;
	public static int NotificationTitle = 2131034114;
	public static int Theme_NoBackground = 2131034119;
	public static int com_facebook_loginview_default_style = 2131034117;
	public static int com_facebook_loginview_silver_style = 2131034118;
}
