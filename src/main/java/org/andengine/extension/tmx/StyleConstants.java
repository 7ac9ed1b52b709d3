/*
 * Holds eight non-final public static int fields that the static initializer sets to distinct
 * values from 2131034112 to 2131034119. Because they are not final, they are read at run time and
 * cannot be switch case labels.
 */
package org.andengine.extension.tmx;

    public final class StyleConstants {
        public static int com_facebook_loginview_default_style,
                com_facebook_loginview_silver_style;

        public static int NotificationText;
        public static int NotificationTextSecondary;
        public static int NotificationTextShadow;
        public static int NotificationTitle;
        public static int Theme_NoBackground;
        public static int ButtonBackground;

        static {
            // ButtonBackground is assigned first but gets 2131034115, the fourth-lowest value,
            // because assignments follow name order.
            ButtonBackground = 2131034115;
            NotificationText = 2131034112;
            NotificationTextSecondary = 2131034116;
            NotificationTextShadow = 2131034113;
            NotificationTitle = 2131034114;
            Theme_NoBackground = 2131034119;
            com_facebook_loginview_default_style = 2131034117;
            com_facebook_loginview_silver_style = 2131034118;
        }
    }
