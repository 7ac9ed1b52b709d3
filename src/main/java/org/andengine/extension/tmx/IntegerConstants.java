/*
 * Holds one non-final static int field, set to a fixed value when the class is initialized.
 */
package org.andengine.extension.tmx;

    public final class IntegerConstants {
        public static int ga_dispatchPeriod;

        static {
            ga_dispatchPeriod = 2131361792;
        }
    }
