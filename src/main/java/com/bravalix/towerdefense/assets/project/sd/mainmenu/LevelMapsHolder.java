/*
 * Creates one WallpaperKeyInfo for each level map file from levels_map_01.pkm to
 * levels_map_07.pkm, all built with the same four numeric arguments, once when this class is first
 * initialized.
 */
package com.bravalix.towerdefense.assets.project.sd.mainmenu;

import com.bravalix.towerdefense.assets.keyInfo.WallpaperKeyInfo;

public final class LevelMapsHolder {
    /**
     * Only the file name changes from entry to entry, and there is no array or list to index by
     * level, so adding an eighth map means declaring a new field.
     */
    public static final WallpaperKeyInfo level_map_1 = new WallpaperKeyInfo("levels_map_01.pkm", 512, 512, 1024, 1024);
    public static final WallpaperKeyInfo level_map_2 = new WallpaperKeyInfo("levels_map_02.pkm", 512, 512, 1024, 1024);
    public static final WallpaperKeyInfo level_map_3 = new WallpaperKeyInfo("levels_map_03.pkm", 512, 512, 1024, 1024);
    public static final WallpaperKeyInfo level_map_4 = new WallpaperKeyInfo("levels_map_04.pkm", 512, 512, 1024, 1024);
    public static final WallpaperKeyInfo level_map_5 = new WallpaperKeyInfo("levels_map_05.pkm", 512, 512, 1024, 1024);
    public static final WallpaperKeyInfo level_map_6 = new WallpaperKeyInfo("levels_map_06.pkm", 512, 512, 1024, 1024);
    public static final WallpaperKeyInfo level_map_7 = new WallpaperKeyInfo("levels_map_07.pkm", 512, 512, 1024, 1024);
}
