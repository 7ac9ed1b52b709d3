/*
 * Game mode that adds no behaviour of its own: its constructor passes the camera, configuration,
 * assets, enemy configs and callbacks straight to Game, so all game rules come from the base
 * class.
 */
package com.bravalix.towerdefense.game;

import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.configurations.EnemyConfig;
import com.bravalix.towerdefense.configurations.GameConfig;

import java.util.ArrayList;

import org.andengine.engine.camera.ZoomCamera;

public class LevelGame extends Game {

    public LevelGame(ZoomCamera pCam, GameConfig pGameConfig,
                     AssetsManager pResourceManager, ArrayList<EnemyConfig> pGameEnemyConfigs,
                     Game.IGameCallbacks pGameCallbacks) {
        super(pCam, pGameConfig, pResourceManager, pGameEnemyConfigs, pGameCallbacks);
    }


}
