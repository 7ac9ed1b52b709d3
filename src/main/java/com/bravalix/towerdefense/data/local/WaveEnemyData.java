/*
 * Describes one group of enemies within a wave: the enemy type, how many spawn, the time between
 * spawns, the time until the next wave and a mixed flag.
 */
package com.bravalix.towerdefense.data.local;

import com.bravalix.towerdefense.S;

public class WaveEnemyData {
    private S.enemy_type type;
    private float timeBetween; //tiempo desde spawn hasta spawn, no incluye tiempo entre waves
    private int count; //cuantos enemigos se spawnean en esta wave
    private float nextWaveIn; //en cuanto tiempo se considera que acabó la wave
    private boolean mixed;

    /**
     * With a count of 0, the default group spawns no enemies.
     */
    public WaveEnemyData() {
        this.type = S.enemy_type.ENEMY_1;
        this.timeBetween = 0.1f;
        this.count = 0;
        this.nextWaveIn = 3.0f;
        this.mixed = false;
    }

    /**
     * mixed is not set here, so it stays false. nextWaveIn takes the same 3.0 as the default
     * constructor.
     */
    public WaveEnemyData(S.enemy_type pType, int pCount, float pTimeBetweenEnemies) {
        this.type = pType;
        this.count = pCount;
        this.timeBetween = pTimeBetweenEnemies;
        this.nextWaveIn = 3.0f;
    }

    /**
     * Runs the three-argument constructor first, then replaces its 3.0 default for nextWaveIn.
     */
    public WaveEnemyData(S.enemy_type pType, int pCount, float pTimeBetweenEnemies, float pNextWaveIn) {
        this(pType, pCount, pTimeBetweenEnemies);
        this.nextWaveIn = pNextWaveIn;
    }

    public S.enemy_type getType() {
        return type;
    }

    public void setType(S.enemy_type type) {
        this.type = type;
    }

    public float getTimeBetween() {
        return timeBetween;
    }

    public boolean isMixed() {
        return mixed;
    }

    public void setMixed(boolean mixed) {
        this.mixed = mixed;
    }

    public void setTimeBetween(float timeBetween) {
        this.timeBetween = timeBetween;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getNextWaveIn() {
        return nextWaveIn;
    }

    public void setNextWaveIn(float nextWaveIn) {
        this.nextWaveIn = nextWaveIn;
    }
}
