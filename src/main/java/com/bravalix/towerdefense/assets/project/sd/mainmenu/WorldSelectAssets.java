/*
 * Gathers asset file names by kind into nested classes: texture for single images, music and
 * sounds for mp3 files, bitmap_fonts for .fnt files, tiled for TiledTextureKeyInfo entries and
 * etc1_big for a WallpaperKeyInfo. The image, audio and font entries are plain strings. The tiled
 * and etc1_big entries are objects built once, when their own nested class is first initialized.
 * Java initializes each nested class on its own, so reading a texture name does not create the
 * tiled or wallpaper objects.
 */
package com.bravalix.towerdefense.assets.project.sd.mainmenu;

import com.bravalix.towerdefense.assets.keyInfo.TiledTextureKeyInfo;
import com.bravalix.towerdefense.assets.keyInfo.WallpaperKeyInfo;

public final class WorldSelectAssets {

    public static final class texture {
        /**
         * There are power icons for the ballista, cannon, poison and ice towers plus a special
         * one, and the stat icons below use the same power_icon_ prefix.
         */
        public static final String power_icon_ballista = "power_icon_ballista.png";
        public static final String power_icon_cannon = "power_icon_cannon.png";
        public static final String power_icon_poison = "power_icon_poison.png";
        public static final String power_icon_ice = "power_icon_ice.png";
        public static final String power_icon_special = "power_icon_special.png";

        // Tower stats power icons
        public static final String power_icon_damage = "power_icon_damage.png";
        public static final String power_icon_range = "power_icon_range.png";
        public static final String power_icon_rof = "power_icon_rof.png";
        public static final String power_icon_health = "power_icon_health.png";

        /**
         * The field scrollIcon_n maps to scroll_icon_n.png, for n from 1 to 3.
         */
        public static final String scrollIcon_1 = "scroll_icon_1.png";
        public static final String scrollIcon_2 = "scroll_icon_2.png";
        public static final String scrollIcon_3 = "scroll_icon_3.png";

        public static final String back_button = "back_button.png";
        public static final String left_button = "left_button.png";
        public static final String right_button = "right_button.png";
        public static final String face_frame = "face_frame.png";

        // Invite friends scene
        public static final String invite_friends_button = "invite_friends.png";
        public static final String share_app_button = "share_app.png";

        // Buy gems
        public static final String gemPack0 = "gem_pack_0.png";
        public static final String gemPack1 = "gem_pack_1.png";
        public static final String gemPack2 = "gem_pack_2.png";
        public static final String gemPack3 = "gem_pack_3.png";
        public static final String gemPack4 = "gem_pack_4.png";
        public static final String tapjoy_logo = "tapjoy_logo.png";

        // Friends scene
        public static final String buy_item_button = "buy_item.png";
        public static final String buy_button = "buy_button.png";
        public static final String apply_button = "apply_button.png";

        public static final String request_gift_button = "request_gift.png";
        public static final String send_gift_button = "send_gift.png";

        public static final String defaultFriendPic = "defaultFriendPic.png";

        public static final String side_flag = "side_flag.png";
        public static final String down_flag = "down_flag.png";

        // Reward
        public static final String bomb = "bomb_big.png";
        public static final String lightning = "lightning_big.png";
        public static final String mine = "mine_big.png";

        public static final String particleSparkle = "particleSparkle.png";

        // Loading
        public static final String loading_0 = "loading_0.png";
        public static final String loading_1 = "loading_1.png";
        public static final String loading_2 = "loading_2.png";

        // Avatars
        public static final String demon_0_avatar = "enemy_0_avatar.png";
        public static final String demon_1_avatar = "enemy_1_avatar.png";
        public static final String demon_2_avatar = "enemy_2_avatar.png";
        public static final String demon_3_avatar = "enemy_3_avatar.png";
        public static final String demon_4_avatar = "enemy_4_avatar.png";
        public static final String demon_5_avatar = "enemy_5_avatar.png";
        public static final String demon_6_avatar = "enemy_6_avatar.png";
        public static final String demon_7_avatar = "enemy_7_avatar.png";

    }

    public static final class music {
        public static final String menu_music = "menu_music.mp3";
    }

    public static final class sounds {
        /**
         * The field is named button, but the file it names is menu_button.mp3.
         */
        public static final String button = "menu_button.mp3";
    }

    public static final class bitmap_fonts {
        /**
         * The two entries name white and black .fnt files that share the super_font_ prefix and
         * the 1024 suffix.
         */
        public static String antropos_white = "super_font_white_1024.fnt";
        public static String antropos_black = "super_font_black_1024.fnt";
    }

    public static final class tiled {
        /**
         * Each TiledTextureKeyInfo takes a file name and two integers, passed as they stand;
         * clouds uses 5 and 1, while fancy_levels_dots uses 1 and 4.
         */
        public static final TiledTextureKeyInfo fancy_levels_dots = new TiledTextureKeyInfo("fancy_levels_dots.png", 1, 4);
        public static final TiledTextureKeyInfo clouds = new TiledTextureKeyInfo("clouds.png", 5, 1);

        // System
        public static final TiledTextureKeyInfo shields = new TiledTextureKeyInfo("shields.png", 1, 2);
        public static final TiledTextureKeyInfo music_on_off = new TiledTextureKeyInfo("music_on_off.png", 1, 2);
        public static final TiledTextureKeyInfo sfx_on_off = new TiledTextureKeyInfo("sfx_on_off.png", 1, 2);
    }

    public static final class etc1_big {
        /**
         * This is the only WallpaperKeyInfo in the class, and its arguments differ from the 512,
         * 512, 1024, 1024 used by the level maps.
         */
        public static final WallpaperKeyInfo worldsWallpaper = new WallpaperKeyInfo("worlds_wallpaper.pkm", 1024, 512, 2048, 1024);
    }
}
