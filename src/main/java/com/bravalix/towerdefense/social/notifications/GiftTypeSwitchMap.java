/*
 * Builds a lookup table from each ServerGift.Type ordinal to a case number, 1 for NULL through 6
 * for SCROLL, filled once when the class initializes.
 */
package com.bravalix.towerdefense.social.notifications;

import com.bravalix.towerdefense.social.server.gifts.ServerGift;

/**
 * Maps gift type ordinals to switch case indexes.
 */
class GiftTypeSwitchMap {
    /**
     * Sized to the enum's constant count, so every ordinal is a valid index; slots not assigned
     * below keep the default 0.
     */
    static final int[] TYPE_SWITCH_MAP = new int[ServerGift.Type.values().length];

    static {
        // Each assignment has its own catch, so a NoSuchFieldError for one constant leaves that
        // slot at 0 without skipping the rest.
        try {
            TYPE_SWITCH_MAP[ServerGift.Type.NULL.ordinal()] = 1;
        }
        catch (final NoSuchFieldError nosuchfielderror) { }

        try {
            TYPE_SWITCH_MAP[ServerGift.Type.BOMB.ordinal()] = 2;
        }
        catch (final NoSuchFieldError nosuchfielderror) { }

        try {
            TYPE_SWITCH_MAP[ServerGift.Type.MINES.ordinal()] = 3;
        }
        catch (final NoSuchFieldError nosuchfielderror) { }

        try {
            TYPE_SWITCH_MAP[ServerGift.Type.LIGHTNING.ordinal()] = 4;
        }
        catch (final NoSuchFieldError nosuchfielderror) { }

        try {
            TYPE_SWITCH_MAP[ServerGift.Type.GEMS.ordinal()] = 5;
        }
        catch (final NoSuchFieldError nosuchfielderror) { }

        try {
            TYPE_SWITCH_MAP[ServerGift.Type.SCROLL.ordinal()] = 6;
        }
        catch (final NoSuchFieldError nosuchfielderror) { }
    }
}
