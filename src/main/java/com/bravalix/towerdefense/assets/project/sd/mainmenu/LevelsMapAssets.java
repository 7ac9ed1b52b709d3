/*
 * Declares the same seven level map entries as LevelMapsHolder, nested in a class named etc1_big
 * that groups the .pkm files.
 */
package com.bravalix.towerdefense.assets.project.sd.mainmenu;

import com.bravalix.towerdefense.assets.keyInfo.WallpaperKeyInfo;

public final class LevelsMapAssets {

    /**
     * Each `new` here builds its own object, so LevelsMapAssets.etc1_big.level_map_1 and
     * LevelMapsHolder.level_map_1 are distinct instances with equal arguments, and comparing them
     * with == gives false.
     */
    public static final class etc1_big {
        public static final WallpaperKeyInfo level_map_1 = new WallpaperKeyInfo("levels_map_01.pkm", 512, 512, 1024, 1024);
        public static final WallpaperKeyInfo level_map_2 = new WallpaperKeyInfo("levels_map_02.pkm", 512, 512, 1024, 1024);
        public static final WallpaperKeyInfo level_map_3 = new WallpaperKeyInfo("levels_map_03.pkm", 512, 512, 1024, 1024);
        public static final WallpaperKeyInfo level_map_4 = new WallpaperKeyInfo("levels_map_04.pkm", 512, 512, 1024, 1024);
        public static final WallpaperKeyInfo level_map_5 = new WallpaperKeyInfo("levels_map_05.pkm", 512, 512, 1024, 1024);
        public static final WallpaperKeyInfo level_map_6 = new WallpaperKeyInfo("levels_map_06.pkm", 512, 512, 1024, 1024);
        public static final WallpaperKeyInfo level_map_7 = new WallpaperKeyInfo("levels_map_07.pkm", 512, 512, 1024, 1024);
    }

}
