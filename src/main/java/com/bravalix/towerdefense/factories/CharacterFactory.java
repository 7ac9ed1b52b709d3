/*
 * Builds object pools for enemies, towers, bullets and floating texts, then hands out pooled
 * characters while tracking which enemies and towers are live. The constructor registers one enemy
 * pool per EnemyConfig, keyed by its type's hashCode, plus four tower pools, four bullet pools and
 * one text pool. It then attaches the text and bullet groups to scene layers and pre-fills the
 * pools. Each obtain adds the character to the matching live list, and each remove recycles it
 * into its pool and drops it from the lists. Towers read the live enemy list through an
 * EnemiesHandler, so they see enemies as they are obtained and removed.
 */
package com.bravalix.towerdefense.factories;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.ai.Knowledge;
import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.assets.project.sd.game.GameAssets;
import com.bravalix.towerdefense.assets.project.sd.game.GameAssets3;
import com.bravalix.towerdefense.characters.Character;
import com.bravalix.towerdefense.characters.enemyes.Enemy;
import com.bravalix.towerdefense.characters.enemyes.EnemySmart;
import com.bravalix.towerdefense.characters.towers.BallistaTower;
import com.bravalix.towerdefense.characters.towers.CatapultTower;
import com.bravalix.towerdefense.characters.towers.IceTower;
import com.bravalix.towerdefense.characters.towers.PoisonTower;
import com.bravalix.towerdefense.characters.towers.Tower;
import com.bravalix.towerdefense.configurations.EnemyConfig;
import com.bravalix.towerdefense.configurations.GameConfig;
import com.bravalix.towerdefense.goodies.bullets.BallistaBullet;
import com.bravalix.towerdefense.goodies.bullets.CatapultBullet;
import com.bravalix.towerdefense.goodies.bullets.IceBullet;
import com.bravalix.towerdefense.goodies.bullets.PoisonBullet;
import com.bravalix.towerdefense.pools.GroupEntityPoolManager;
import com.bravalix.towerdefense.pools.Pool;
import com.bravalix.towerdefense.pools.PoolManager;
import com.bravalix.towerdefense.tools.extensions.GroupEntity;
import com.bravalix.towerdefense.tools.extensions.LayerScene;
import com.bravalix.towerdefense.tools.extensions.NotifyText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.HorizontalAlign;

public class CharacterFactory {
    /**
     * Holds enemy pools under the hashCode of their type, and tower pools that getPool and
     * obtainItem look up by class.
     */
    private PoolManager mCharacterPoolManager;
    /**
     * Lists the enemies obtained and not yet removed. getSoldiersAvailable returns this same list
     * to towers and callers, so changes made outside the factory alter the factory's own tracking.
     */
    private ArrayList<Enemy> mSoldiersAvailable;
    private ArrayList<Tower> mTowersAvailable;

    public CharacterFactory(final Knowledge pKnowledge, final GameConfig pGameConfig, final AssetsManager pAssetsManager,
                            final ArrayList<EnemyConfig> pEnemyConfigList, final LayerScene pLayerScene) {
        // The handler calls getSoldiersAvailable on every use rather than capturing the field,
        // because mSoldiersAvailable is only created further down, after the towers that receive
        // this handler.
        final Tower.EnemiesHandler mEnemiesHandler = new Tower.EnemiesHandler() {
            @Override
            public ArrayList<Enemy> getAllEnemies() {
                return getSoldiersAvailable();
            }
        };

        // Pool Manager of Enemies & Towers
        mCharacterPoolManager = new PoolManager();
        // Pool Manager of Bullets
        GroupEntityPoolManager bulletPoolManager = new GroupEntityPoolManager();
        // Pool Manager of Texts
        PoolManager textPoolManager = new PoolManager();
        // GroupEntity of Texts
        GroupEntity textGroupEntity = new GroupEntity();
        // GroupEntity of Bullets
        GroupEntity bulletsGroupEntity = new GroupEntity();

        // ---- Text Pools
        textPoolManager.registerNewPool(new NotifyText(pAssetsManager.getBitmapFont(GameAssets.bitmap_fonts.antropos_white), "",
                10, new TextOptions(HorizontalAlign.CENTER), pAssetsManager.getVBOM()));

        // ---- Enemy Pools
        for (EnemyConfig enemyConfig : pEnemyConfigList) {
            // The key must match the hashCode used by obtain(S.enemy_type), remove and
            // recycleEnemy, or lookups and recycling will miss this pool.
            mCharacterPoolManager.registerNewPool(enemyConfig.getType().hashCode(), new EnemySmart(textPoolManager, pKnowledge,
                    enemyConfig, pAssetsManager.getVBOM()));
        }

        // ---- Bullet Pools
        bulletPoolManager.registerNewPool(new IceBullet(pAssetsManager.getTiledTextureRegion(GameAssets.tiled.iceBullet),
                pAssetsManager.getVBOM()), bulletsGroupEntity);
        // All four bullet pools share bulletsGroupEntity, which is attached to layer 5 below.
        bulletPoolManager.registerNewPool(new PoisonBullet(pAssetsManager.getTiledTextureRegion(GameAssets.tiled.poisonBullet),
                pAssetsManager.getVBOM()), bulletsGroupEntity);
        bulletPoolManager.registerNewPool(new CatapultBullet(pAssetsManager.getTiledTextureRegion(GameAssets.tiled.cannonBullet),
                pAssetsManager.getTiledTextureRegion(GameAssets3.tiled.explosion), pAssetsManager.getVBOM()), bulletsGroupEntity);
        bulletPoolManager.registerNewPool(new BallistaBullet(pAssetsManager.getTiledTextureRegion(GameAssets.tiled.ballistaBullet),
                pAssetsManager.getVBOM()), bulletsGroupEntity);

        // --- Towers Pools
        final ITextureRegion pTowerGround = pAssetsManager.getTextureRegion("ground_" + pGameConfig.getWorld() + ".png");
        // Tower skills are taken by position: 0 ice, 1 poison, 2 catapult, 3 ballista. A list with
        // fewer than four entries makes get throw IndexOutOfBoundsException.
        mCharacterPoolManager.registerNewPool(new IceTower(textPoolManager, bulletPoolManager,
                pAssetsManager.getTextureRegion("particleSparkle.png"),
                pAssetsManager.getTiledTextureRegion(GameAssets3.tiled.iceTower), pTowerGround,
                pGameConfig.getTowerSkillsList().get(0), pAssetsManager.getSound("shoot_ice.mp3"),
                pAssetsManager.getVBOM(), mEnemiesHandler));

        mCharacterPoolManager.registerNewPool(new PoisonTower(textPoolManager, bulletPoolManager,
                pAssetsManager.getTextureRegion("particleSparkle.png"),
                pAssetsManager.getTiledTextureRegion(GameAssets3.tiled.poisonTower), pTowerGround,
                pGameConfig.getTowerSkillsList().get(1), pAssetsManager.getSound("shoot_poison.mp3"),
                pAssetsManager.getVBOM(), mEnemiesHandler));

        mCharacterPoolManager.registerNewPool(new CatapultTower(textPoolManager, bulletPoolManager,
                pAssetsManager.getTextureRegion("particleSparkle.png"),
                pAssetsManager.getTiledTextureRegion(GameAssets3.tiled.catapultTower), pTowerGround,
                pGameConfig.getTowerSkillsList().get(2), pAssetsManager.getSound("shoot_catapult.mp3"),
                pAssetsManager.getSound("explode_catapult.mp3"), pAssetsManager.getVBOM(), mEnemiesHandler));

        mCharacterPoolManager.registerNewPool(new BallistaTower(textPoolManager, bulletPoolManager,
                pAssetsManager.getTextureRegion("particleSparkle.png"),
                pAssetsManager.getTiledTextureRegion(GameAssets3.tiled.ballistaTower), pTowerGround,
                pGameConfig.getTowerSkillsList().get(3), pAssetsManager.getSound("shoot_ballista.mp3"),
                pAssetsManager.getVBOM(), mEnemiesHandler));

        mSoldiersAvailable = new ArrayList<Enemy>();
        mTowersAvailable = new ArrayList<Tower>();
        pLayerScene.attachChildOnLayer(textGroupEntity, 9);
        pLayerScene.attachChildOnLayer(bulletsGroupEntity, 5);

        // Pre-filling runs only after every pool above has been registered and the live lists have
        // been created.
        bulletPoolManager.initPools(50);
        textPoolManager.initPools(50);
        mCharacterPoolManager.initPools(30);
    }

    /**
     * Adds the character to the live list that matches its runtime type, then returns it with an
     * unchecked cast. A character that is neither an Enemy nor a Tower is returned but tracked in
     * neither list.
     */
    public <T extends Character> T obtain(Class<T> pClass) {
        Character character = mCharacterPoolManager.obtainItem(pClass);
        if (character instanceof Enemy) {
            mSoldiersAvailable.add((Enemy) character);
        }
        if (character instanceof Tower) {
            mTowersAvailable.add((Tower) character);
        }
        return (T) character;
    }

    public Enemy obtain(S.enemy_type pType) {
        // Uses the same type-hashCode key as registration. The cast assumes that pool holds Enemy
        // instances.
        Enemy enemy = (Enemy) mCharacterPoolManager.obtainItem(pType.hashCode());
        mSoldiersAvailable.add(enemy);
        return enemy;
    }

    /**
     * Lets a caller iterating a live list remove the current character without a
     * ConcurrentModificationException. The iterator must belong to the list that holds the
     * character, because the other list is not touched. Enemies are recycled by type hash to match
     * their pool keys, and other characters by the object itself.
     */
    public void remove(final Iterator pIterator, Character pCharacter) {
        if (pCharacter instanceof Enemy) {
            mCharacterPoolManager.recycleItem(((Enemy) pCharacter).getType().hashCode(), pCharacter);
        } else {
            mCharacterPoolManager.recycleItem(pCharacter);
        }
        pIterator.remove();
    }

    public void remove(Character pCharacter) {
        if (pCharacter instanceof Enemy) {
            mCharacterPoolManager.recycleItem(((Enemy) pCharacter).getType().hashCode(), pCharacter);
        } else {
            mCharacterPoolManager.recycleItem(pCharacter);
        }
        // Calls remove on both lists because the character's list is not checked first; removing
        // from a list that lacks the character leaves that list unchanged.
        mSoldiersAvailable.remove(pCharacter);
        mTowersAvailable.remove(pCharacter);
    }

    /**
     * Only stops tracking the enemy and does not return it to its pool; recycleEnemy does the
     * reverse. Both are needed to release an enemy fully.
     */
    public void removeEnemy(final Enemy pEnemy) {
        mSoldiersAvailable.remove(pEnemy);
    }

    public void removeTower(final Tower pTower) {
        mTowersAvailable.remove(pTower);
    }

    public void recycleEnemy(final Enemy pEnemy) {
        mCharacterPoolManager.recycleItem(pEnemy.getType().hashCode(), pEnemy);
    }

    public void recycleTower(final Tower pTower) {
        mCharacterPoolManager.recycleItem(pTower);
    }

    public ArrayList<Enemy> getSoldiersAvailable() {
        return (mSoldiersAvailable);
    }

    public void clearSoldiers(){
        // The size guard keeps the do-while from calling get(0) on an empty list. Each remove call
        // drops one occurrence from the list, so the loop ends.
        if (mSoldiersAvailable.size() > 0){
            do {
                remove(mSoldiersAvailable.get(0));
            } while (mSoldiersAvailable.size() > 0);
            mSoldiersAvailable.clear();
        }
    }

    public ArrayList<Tower> getTowersAvailable(){
        return(mTowersAvailable);
    }

    public void clearTowers(){
        // Same guard as clearSoldiers. Each pass recycles the first tower and removes it from both
        // lists.
        if (mTowersAvailable.size() > 0){
            do {
                remove(mTowersAvailable.get(0));
            } while (mTowersAvailable.size() > 0);
            mTowersAvailable.clear();
        }
    }

    public Tower getRandomTower(){
        Pool [] pools = new Pool[]{mCharacterPoolManager.getPool(IceTower.class), mCharacterPoolManager.getPool(PoisonTower.class),
                mCharacterPoolManager.getPool(CatapultTower.class), mCharacterPoolManager.getPool(BallistaTower.class)};

        // Picks one of the four tower pools uniformly; for example, nextInt(4) returning 2 selects
        // the CatapultTower pool.
        final int randomListPoolFactory = new Random().nextInt(pools.length);
        final Pool pool = pools[randomListPoolFactory];
        // Takes the tower straight from the pool, bypassing obtain, so it is not added to
        // mTowersAvailable and clearTowers will not recycle it.
        return((Tower) pool.obtainPoolItem());
    }

    public void dispose(){
        // Returns every live enemy and tower to its pool before removeAll empties the character
        // pool manager.
        clearSoldiers();
        clearTowers();
        mCharacterPoolManager.removeAll();
    }
}
