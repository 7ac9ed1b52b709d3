package com.bravalix.towerdefense.configurations;

import com.bravalix.towerdefense.data.local.ScrollData;
import com.bravalix.towerdefense.data.local.WaveEnemyData;

import java.util.ArrayList;

/**
 * Economy and waves of one level, read from config/level<world><level>.json. scrolls may be absent
 * (null).
 */
public class LevelConfig {

    private int coins;
    private int hearts;
    private ArrayList<WaveEnemyData> waves;
    private ArrayList<ScrollData> scrolls;

    public int getCoins() {
        return coins;
    }

    public int getHearts() {
        return hearts;
    }

    public ArrayList<WaveEnemyData> getWaves() {
        return waves;
    }

    public ArrayList<ScrollData> getScrolls() {
        return scrolls;
    }

    /**
     * Drops the references only; the lists may still be shared with a GameConfig.
     */
    public void dispose() {
        waves = null;
        scrolls = null;
    }
}
