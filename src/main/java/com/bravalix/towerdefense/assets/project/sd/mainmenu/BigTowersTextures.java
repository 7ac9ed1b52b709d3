/*
 * Holds the same field names and file names as BigTowers.texture, but as top-level fields, so
 * BigTowersTextures.cannonTower and BigTowers.texture.cannonTower both yield
 * "tower_cannon_big.png".
 */
package com.bravalix.towerdefense.assets.project.sd.mainmenu;

/**
 * The two classes are separate declarations, so editing or adding a name in one leaves the other
 * as it was.
 */
public final class BigTowersTextures {

    // Towers
    public static final String cannonTower = "tower_cannon_big.png";
    public static final String ballistaTower = "tower_ballista_big.png";
    public static final String poisonTower = "tower_poison_big.png";
    public static final String iceTower = "tower_ice_big.png";
    public static final String up_flag_big = "up_flag_big.png";

    // Slots frame
    public static final String slots_frame = "slots_frame.png";
    public static final String button_rate = "button_rate.png";
    public static final String check_button = "check_button.png";
    public static final String finger = "shadow_finger.png";

    // Scrolls
    public static final String scroll_icon = "scroll_icon.png";

    // Power shards
    public static final String power_icon_speed = "power_icon_speed.png";
    public static final String power_icon_reward = "power_icon_reward.png";
    public static final String power_icon_castle_damage = "power_icon_castle_damage.png";

}
