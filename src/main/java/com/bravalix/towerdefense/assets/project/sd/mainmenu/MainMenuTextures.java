/*
 * Holds the same main menu image names as MainMenuAssets.texture, with identical field names but
 * as top-level fields, which gives two paths to each value.
 */
package com.bravalix.towerdefense.assets.project.sd.mainmenu;

/**
 * The two sets are declared apart, so adding or renaming an image in one leaves the other
 * unchanged, and code that reads through the other path will not see the change.
 */
public final class MainMenuTextures {

    // Textures
    public static final String game_logo = "game_logo.png";
    public static final String play_button = "play_button.png";
    public static final String towers_button = "towers_button.png";
    public static final String workshop_button = "workshop_button.png";
    public static final String play_level_button = "play_level_button.png";
    public static final String weapons_button = "weapons_button.png";
    public static final String scrolls_button = "scrolls_button.png";
    public static final String demons_button = "demons_button.png";
    public static final String plus_button = "plus_button.png";
    public static final String minus_button = "minus_button.png";
    public static final String slot_button = "slot_button.png";
    public static final String close_button = "close_button.png";

    public static final String normalButton = "flag_normal.png";
    public static final String easyButton = "flag_easy.png";
    public static final String hardButton = "flag_hard.png";
    public static final String buy_gems_button = "buy_gems_button.png";
    public static final String gems_icon = "gemIcon.png";

    // Power shards
    public static final String power_bg = "power_bg.png";
    public static final String power_frame = "power_frame.png";

    public static final String gifts_notif_place = "gifts_notif_place.png";
    /**
     * face_button_blue names fb_button_blue.png, so a search by file name will not match the field
     * name.
     */
    public static final String face_button_blue = "fb_button_blue.png";
    public static final String gifts_icon_button = "gifts_icon.png";

    // Down flag
    public static final String down_flag_big = "down_flag_big.png";

}
