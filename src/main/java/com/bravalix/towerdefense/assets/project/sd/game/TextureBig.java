/*
 * Its only field is permanently null, and reading it runs the static block. That block replaces
 * GameAssets.texture_big.scrollFoundBg with a new descriptor that has the same file and four
 * numbers.
 */
package com.bravalix.towerdefense.assets.project.sd.game;

import com.bravalix.towerdefense.assets.keyInfo.WallpaperKeyInfo;

public final class TextureBig {

    public static final WallpaperKeyInfo scrollFoundBg = null;

    static {
        GameAssets.texture_big.scrollFoundBg = new WallpaperKeyInfo("cercAlbNegru.png", 500, 500, 500, 500);
    }
}
