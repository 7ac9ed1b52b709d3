/*
 * Re-exports the GameAssets.texture names under the same field names. Each initializer names a
 * constant variable, so every field is itself a compile-time constant. Using these fields
 * therefore never initializes Textures or GameAssets.texture. A changed value in
 * GameAssets.texture reaches callers of Textures only after they are recompiled.
 */
package com.bravalix.towerdefense.assets.project.sd.game;

public final class Textures {


    public static final String loading_1 = GameAssets.texture.loading_1;
    public static final String particleSparkle = GameAssets.texture.particleSparkle;
    public static final String rangeIndicator = GameAssets.texture.rangeIndicator;
    public static final String face_frame = GameAssets.texture.face_frame;
    public static final String defaultFriendPic = GameAssets.texture.defaultFriendPic;

    public static final String pauseButton = GameAssets.texture.pauseButton;
    public static final String resumeButton = GameAssets.texture.resumeButton;
    /**
     * The value comes from GameAssets.texture.nextButton, which is ok_button.png, not a file named
     * after the field.
     */
    public static final String nextButton = GameAssets.texture.nextButton;
    public static final String replayButton = GameAssets.texture.replayButton;
    public static final String levelsButton = GameAssets.texture.levelsButton;
    /**
     * The tower buttons resolve to compass-named files: upgrade North, sell East and repair West.
     */
    public static final String tower_button_upgrade = GameAssets.texture.tower_button_upgrade;
    public static final String tower_button_sell = GameAssets.texture.tower_button_sell;
    public static final String tower_button_repair = GameAssets.texture.tower_button_repair;
    public static final String ground_button_ice = GameAssets.texture.ground_button_ice;

    public static final String ground_button_ballista = GameAssets.texture.ground_button_ballista;
    public static final String ground_button_poison = GameAssets.texture.ground_button_poison;
    public static final String ground_button_catapult = GameAssets.texture.ground_button_catapult;
    public static final String face_button_blue = GameAssets.texture.face_button_blue;


    public static final String gemIcon = GameAssets.texture.gemIcon;
    public static final String bigCoin = GameAssets.texture.bigCoin;
    public static final String heartIcon = GameAssets.texture.heartIcon;

}
