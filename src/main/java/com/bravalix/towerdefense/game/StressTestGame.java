/*
 * Load-testing game mode: the constructor launches waves at once, then puts a random tower on each
 * road-margin tile from the configuration; with no margins listed, no tower is placed.
 */
package com.bravalix.towerdefense.game;

import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.configurations.EnemyConfig;
import com.bravalix.towerdefense.configurations.GameConfig;

import java.util.ArrayList;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.extension.tmx.TMXTile;

public class StressTestGame extends Game {


    public StressTestGame(ZoomCamera pCam, GameConfig pGameConfig,
                          AssetsManager pResourceManager, ArrayList<EnemyConfig> pGameEnemyConfigs,
                          Game.IGameCallbacks pGameCallbacks) {
        super(pCam, pGameConfig, pResourceManager, pGameEnemyConfigs, pGameCallbacks);
        launchWaves();
        // Place a random tower on every road margin tile
        for (int i = 0; i < pGameConfig.getRoadMargins().size(); i++) {
            TMXTile tile = pGameConfig.getRoadMargins().get(i);
            // Moving the shared mSelection first matters, since addTower receives the selection,
            // not the tile, as the spot to build on.
            mSelection.setPosition( tile.getTileX(), tile.getTileY());
            addTower(mSelection, mCharacterFactory.getRandomTower());
        }

    }


}
