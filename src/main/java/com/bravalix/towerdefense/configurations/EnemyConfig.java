/*
 * Holds the settings for one kind of enemy, with field defaults for a basic goblin until the
 * setters replace them. Health has no setter, so applyDifficulty is the only way it changes after
 * construction.
 */
package com.bravalix.towerdefense.configurations;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.tools.AnimationConfig;

import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class EnemyConfig {

    private String description;

    private ITiledTextureRegion texture;

    // atrybuty - statystyki
    S.enemy_type type = S.enemy_type.ENEMY_0;
    /**
     * Size is taken from the default type once, at construction; setType does not update it, so a
     * caller that changes the type must also set the size.
     */
    S.enemy_size size = type.getSize();
    float speed = 2f;
    float health = 100f;
    boolean attacker = false;
    String name = "Goblin";
    int reward = 10;

    // konfiguracja animacji
    AnimationConfig animationConfig = new AnimationConfig(1, 1,
            0, 0,
            0L,
            0, 0,
            0L, 0, 0,
            0L);

    /**
     * Multiplies health by the difficulty key in place, so repeated calls compound: with a key of
     * 1.5, health 100 becomes 150, then 225 after a second call.
     */
    public void applyDifficulty(S.difficulty difficulty) {
        health *= difficulty.getKey();
    }

    public AnimationConfig getAnimationConfig() {
        return animationConfig;
    }

    public void setAnimationConfig(AnimationConfig animationConfig) {
        this.animationConfig = animationConfig;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public S.enemy_size getSize() {
        return size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(S.enemy_size size) {
        this.size = size;
    }

    public S.enemy_type getType() {
        return type;
    }

    public void setType(S.enemy_type type) {
        this.type = type;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * Returns health after any difficulty scaling, starting from the default of 100.
     */
    public float getHealth() {
        return health;
    }

    public ITiledTextureRegion getTexture() {
        return texture;
    }

    public void setTexture(ITiledTextureRegion texture) {
        this.texture = texture;
    }

    public boolean isAttacker() {
        return attacker;
    }

    public void setAttacker(boolean attacker) {
        this.attacker = attacker;
    }

}
