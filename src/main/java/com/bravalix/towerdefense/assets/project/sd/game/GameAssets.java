/*
 * Groups asset file names and descriptors by kind into nested holder classes. The String entries
 * in texture, music and sounds are compile-time constants, so the compiler copies them into every
 * use site. The bitmap_fonts, texture_big and tiled fields are mutable statics. BitmapFonts,
 * TextureBig and Tiled overwrite them from their own static initializers. Each nested class is
 * initialized separately, the first time one of its non-constant fields is read or written.
 */
package com.bravalix.towerdefense.assets.project.sd.game;

import com.bravalix.towerdefense.assets.keyInfo.TiledTextureKeyInfo;
import com.bravalix.towerdefense.assets.keyInfo.WallpaperKeyInfo;

public final class GameAssets {


    /**
     * These constants are mirrored one for one by Textures. A value changed here reaches
     * already-compiled callers only after they are recompiled, because the string is inlined.
     */
    public static final class texture {
        public static final String loading_1 = "loading_1.png";

        public static final String particleSparkle = "particleSparkle.png";
        public static final String rangeIndicator = "rangeIndicator.png";
        public static final String face_frame = "face_frame.png";
        public static final String defaultFriendPic = "defaultFriendPic.png";

        public static final String pauseButton = "pause_button.png";
        public static final String resumeButton = "resume_button.png";
        /**
         * The field name and the file name differ here (nextButton loads ok_button.png), so search
         * by file name when replacing artwork.
         */
        public static final String nextButton = "ok_button.png";
        public static final String replayButton = "replay_button.png";
        public static final String levelsButton = "levels_button.png";
        /**
         * The tower buttons map to compass-named files: upgrade to North, sell to East and repair
         * to West.
         */
        public static final String tower_button_upgrade = "towerButtonNorth.png";
        public static final String tower_button_sell = "towerButtonEast.png";
        public static final String tower_button_repair = "towerButtonWest.png";
        public static final String ground_button_ice = "groundButtonWest.png";

        /**
         * The ground buttons also use compass-named files: ice West, ballista South, poison North
         * and catapult East.
         */
        public static final String ground_button_ballista = "groundButtonSouth.png";
        public static final String ground_button_poison = "groundButtonNorth.png";
        public static final String ground_button_catapult = "groundButtonEast.png";
        public static final String face_button_blue = "fb_button_blue.png";


        /**
         * heartIcon.png is also referenced by tiled.heartIcon, so one image is loaded both as a
         * plain texture and as a tiled descriptor.
         */
        public static final String gemIcon = "gemIcon.png";
        public static final String bigCoin = "bigCoin.png";
        public static final String heartIcon = "heartIcon.png";
    }


    /**
     * Music.game_win holds the same file name as its own literal, so editing one entry does not
     * change the other.
     */
    public static final class music {
        /// -------------- Music ----------------
        public static final String game_win = "game_win.mp3";
    }

    /**
     * Sounds repeats all eighteen entries as separate literals, so a renamed file must be changed
     * in both places.
     */
    public static final class sounds {

        /**
         * The generic button sound plays tower_menu.mp3.
         */
        public static final String button = "tower_menu.mp3";
        public static final String fuse_burning = "fuse_burning.mp3";
        public static final String game_lost = "game_lost.mp3";

        public static final String explode_bomb = "explode_bomb.mp3";
        public static final String explode_catapult = "explode_catapult.mp3";
        public static final String explode_coins = "explode_coins.mp3";
        public static final String explode_gem = "explode_gem.mp3";
        public static final String explode_lightning = "explode_lightning.mp3";
        public static final String explode_mine = "explode_mine.mp3";

        public static final String increase_coins = "increase_coins.mp3";
        public static final String hit_castle = "hit_castle.mp3";

        public static final String shoot_ballista = "shoot_ballista.mp3";
        public static final String shoot_catapult = "shoot_catapult.mp3";
        public static final String shoot_ice = "shoot_ice.mp3";
        public static final String shoot_poison = "shoot_poison.mp3";

        public static final String tower_placed = "tower_placed.mp3";
        public static final String tower_sell = "tower_sell.mp3";
        public static final String tower_upgrade = "tower_upgrade.mp3";
    }


    /**
     * These fields are not final. Initializing BitmapFonts assigns the same two file names here
     * again.
     */
    public static final class bitmap_fonts {
        public static String antropos_black = "super_font_black_1024.fnt";
        public static String antropos_white = "super_font_white_1024.fnt";
    }


    /**
     * Initializing TextureBig replaces this descriptor with a new instance built from the same
     * arguments. Any reference taken before that keeps the earlier object.
     */
    public static final class texture_big {
        public static WallpaperKeyInfo scrollFoundBg = new WallpaperKeyInfo("cercAlbNegru.png", 500, 500, 500, 500);
    }


    /**
     * Each descriptor is built when this class initializes. Initializing Tiled then replaces all
     * fourteen with new instances that carry the same file names and numbers.
     */
    public static final class tiled {
        public static TiledTextureKeyInfo target = new TiledTextureKeyInfo("target.png", 1, 2);

        public static TiledTextureKeyInfo iceBullet = new TiledTextureKeyInfo("bullet_ice.png", 3, 1);
        public static TiledTextureKeyInfo cannonBullet = new TiledTextureKeyInfo("bullet_cannon.png", 3, 1);
        public static TiledTextureKeyInfo ballistaBullet = new TiledTextureKeyInfo("bullet_ballista.png", 4, 1);
        public static TiledTextureKeyInfo poisonBullet = new TiledTextureKeyInfo("bullet_poison.png", 3, 1);

        public static TiledTextureKeyInfo shields = new TiledTextureKeyInfo("shields.png", 1, 2);

        public static TiledTextureKeyInfo spinningCoin = new TiledTextureKeyInfo("spinningCoin.png", 1, 8);
        public static TiledTextureKeyInfo gems = new TiledTextureKeyInfo("gems.png", 1, 4);
        /**
         * The bomb entry loads bomb_small.png, not a file named after the field.
         */
        public static TiledTextureKeyInfo bomb = new TiledTextureKeyInfo("bomb_small.png", 1, 1);
        public static TiledTextureKeyInfo mines = new TiledTextureKeyInfo("mines.png", 1, 5);

        public static TiledTextureKeyInfo scrollIcon = new TiledTextureKeyInfo("scroll_icon.png", 1, 1);
        public static TiledTextureKeyInfo heartIcon = new TiledTextureKeyInfo("heartIcon.png", 1, 1);
        public static TiledTextureKeyInfo ffPlayButton = new TiledTextureKeyInfo("ff_play_button.png", 1, 2);


        public static TiledTextureKeyInfo thunder = new TiledTextureKeyInfo("thunder.png", 2, 1);
    }

}
