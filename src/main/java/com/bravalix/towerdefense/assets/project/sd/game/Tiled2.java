/*
 * Reading either null final field runs the static block. The block replaces both GameAssets2.tiled
 * descriptors with new instances that have identical arguments, so the usable values live there.
 */
package com.bravalix.towerdefense.assets.project.sd.game;

import com.bravalix.towerdefense.assets.keyInfo.TiledTextureKeyInfo;

public final class Tiled2 {

    public static final TiledTextureKeyInfo flames_destroy = null;
    public static final TiledTextureKeyInfo gate_respawn = null;

    static {
        GameAssets2.tiled.gate_respawn = new TiledTextureKeyInfo("gate_respawn.png", 4, 6);
        GameAssets2.tiled.flames_destroy = new TiledTextureKeyInfo("flames_destroy.png", 2, 5);
    }
}
