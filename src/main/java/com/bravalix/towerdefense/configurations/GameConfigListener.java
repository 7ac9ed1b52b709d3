/*
 * Declares six callbacks, one each for hearts, coins, gems, lightning, mines and bombs, each
 * receiving the GameConfig whose value changed.
 */
package com.bravalix.towerdefense.configurations;

/**
 * Interface listener to use with GameConfig
 */

public interface GameConfigListener {
    void onHeartsModified(GameConfig pGameConfig);

    void onCoinsModified(GameConfig pGameConfig);

    void onGemsModified(GameConfig pGameConfig);

    void onLightningModified(GameConfig pGameConfig);

    void onMinesModified(GameConfig pGameConfig);

    void onBombsModified(GameConfig pGameConfig);
}
