/*
 * Creates a single shared WallpaperKeyInfo for layer_5_etc.pkm, built once when this class is
 * first initialized.
 */
package com.bravalix.towerdefense.assets.project.sd.mainmenu;

import com.bravalix.towerdefense.assets.keyInfo.WallpaperKeyInfo;

public final class Layer5Holder {
    public static final WallpaperKeyInfo layer_5 = new WallpaperKeyInfo("layer_5_etc.pkm", 1000, 844, 1707, 2048);
}
