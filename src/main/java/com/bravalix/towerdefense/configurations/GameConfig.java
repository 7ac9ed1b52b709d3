/*
 * Builds the state of one level when constructed and then holds the counters that change during
 * play. The constructor reads waves, scrolls, coins and hearts from the LevelConfig, and reads
 * bought weapon counts, scroll progress and four tower skill sets from the DBHelper. From the
 * assets it loads a TMX map, sorting its tiles into lists by their properties, and a JSON data
 * file of points and index routes. After construction, the setters and the increase and decrease
 * methods for hearts, coins, gems, lightning, mines and bombs store the new value and then call
 * the listener from setGameConfigModified, if one is registered. Gems are kept only as an
 * ObjectSerializer string, so every gem change goes through a deserialize, parse and serialize
 * round trip.
 */
package com.bravalix.towerdefense.configurations;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.characters.towers.TowerSkills;
import com.bravalix.towerdefense.data.DBHelper;
import com.bravalix.towerdefense.data.local.ScrollData;
import com.bravalix.towerdefense.data.local.TMXData;
import com.bravalix.towerdefense.data.local.WaveEnemyData;
import com.bravalix.towerdefense.goodies.weapons.Bomb;
import com.bravalix.towerdefense.goodies.weapons.Lightning;
import com.bravalix.towerdefense.goodies.weapons.Mine;
import com.bravalix.towerdefense.goodies.weapons.Weapon;
import com.bravalix.towerdefense.gson.GsonHelper;
import com.bravalix.towerdefense.tools.Point;
import com.bravalix.towerdefense.tools.Route;
import com.bravalix.towerdefense.tools.secure.ObjectSerializer;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXProperties;
import org.andengine.extension.tmx.TMXTile;
import org.andengine.extension.tmx.TMXTileProperty;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.input.touch.controller.MultiTouch;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.StreamUtils;
import org.andengine.util.debug.Debug;
import org.andengine.util.math.MathUtils;

/**
 * Main config (level info) that stores the current game config.
 * Contains data from the level config, the local DB and the level assets.
 */
public class GameConfig {

    /**
     * Set once from MultiTouch.isSupported for the activity passed to the constructor.
     */
    private final boolean multitouchSupported;
    /**
     * Stays 0 until setResistanceCoefficient is called, and that setter takes an int, so only
     * whole numbers are ever stored here.
     */
    private float mResistanceCoefficient;
    /**
     * Serialized string of the decimal gem count; read it through getGemsNumber and write it
     * through setGemsNumber, not directly.
     */
    private String mGemsNumber;
    private int mWorld, mLevel;
    /**
     * All three start equal to the scrolls collected stored in the DB for this world and level;
     * only the constructor assigns firstCollected.
     */
    private int firstCollected, scrollsCollected, scrollsThrown;
    /**
     * totalEnemies is the sum of every wave's count, and killedEnemies starts at 0 until it is set
     * from outside.
     */
    private int totalEnemies, killedEnemies;
    private TMXTiledMap map;
    private ArrayList<WaveEnemyData> waves;
    /**
     * Counts only waves that are not mixed, so it can be smaller than waves.size().
     */
    private int wavesCount;
    private ArrayList<ScrollData> scrolls;
    private int mCoinsNumber;
    /**
     * The final mStart* fields are snapshots taken in the constructor and do not follow later
     * changes to the live counters.
     */
    private final int mStartCoinsNumber;
    private String mStartGemsNumber;
    private int mHeartsNumber;
    private final int mStartHeartsNumber;
    private int mLightningNumber;
    /**
     * Starting lightning count, as bought in the DB.
     */
    private final int mStartFogNumber;
    private int mMinesNumber;
    /**
     * Starting mines count, as bought in the DB.
     */
    private final int mStartOilNumber;
    private int mBombsNumber;
    private final int mStartBombsNumber;

    // Tiles of the loaded map, filled in the constructor while the map is loaded.
    private ArrayList<TMXTile> mRoadMargins;
    private ArrayList<TMXTile> mTreeTiles;
    private ArrayList<TMXTile> mRoadTiles;
    private ArrayList<TMXTile> mBombTiles;
    /**
     * Holds exactly four entries, the skills of the tower data keyed 0, 1, 2 and 3, in that order.
     */
    private ArrayList<TowerSkills> mTowerSkillsList;

    private ITextureRegion mBackgroundTextureRegion;

    /**
     * Points read from the level data file; each route refers to these points by their position in
     * this list.
     */
    private ArrayList<Point> mPointsCoordinates;
    // List of paths (routes) by connecting points through their respective indexes.
    private ArrayList<Route> mRoutes;

    /**
     * Both play-time values start at 0 and are only ever set through their setters.
     */
    private float mGamePlaySecs;
    private float mAvgGamePlaySecs;

    public GameConfig(int world, int level,
                      BaseGameActivity pBaseGameActivity,
                      ITextureRegion pWallpaperTextureRegion,
                      DBHelper dbHelper,
                      LevelConfig pLevelConfig,
                      VertexBufferObjectManager pVertexBufferObjectManager) {

        // Map the level to some values.
        this.waves = pLevelConfig.getWaves();
        // Example: waves of 10 (plain), 6 (mixed) and 4 (plain) enemies give wavesCount 2, while
        // the loop further down gives totalEnemies 20.
        this.wavesCount = 0;

        for (WaveEnemyData wave : waves)
            if (!wave.isMixed()) this.wavesCount++;

        this.scrolls = pLevelConfig.getScrolls();

        // Initial coins come from the level config.
        this.mCoinsNumber = pLevelConfig.getCoins();
        // Copy the value before any coins are spent, so getStartCoinsNumber keeps the level's
        // starting amount.
        this.mStartCoinsNumber = mCoinsNumber;

        // Initial gems always start at zero.
        try {
            // If serialization throws, the exception is only printed and the field stays null.
            this.mStartGemsNumber = ObjectSerializer.serialize("0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener field is null during construction because only setGameConfigModified
        // assigns it, so this call stores the value without firing onGemsModified.
        setGemsNumber(0);

        // Initial hearts come from the level config.
        this.mHeartsNumber = pLevelConfig.getHearts();
        this.mStartHeartsNumber = mHeartsNumber;

        // Bought weapon counts from the DB.
        this.mLightningNumber = dbHelper.getLightningBall().getBought();
        // The lightning snapshot is kept under the mStartFogNumber name, and getStartFogNumber
        // returns it.
        this.mStartFogNumber = mLightningNumber;
        this.mMinesNumber = dbHelper.getMines().getBought();
        // The mines snapshot is kept under the mStartOilNumber name.
        this.mStartOilNumber = mMinesNumber;
        this.mBombsNumber = dbHelper.getBombs().getBought();
        this.mStartBombsNumber = mBombsNumber;

        this.mBackgroundTextureRegion = pWallpaperTextureRegion;

        this.mWorld = world;
        this.mLevel = level;

        // Amount of scrolls already collected in this level.
        this.scrollsCollected = dbHelper.getLevelProgress(mWorld, mLevel).getScrollsCollected();

        // scrollsThrown starts at the already-collected amount, so a replay counts on from the
        // stored progress.
        this.firstCollected = scrollsCollected;
        this.scrollsThrown = scrollsCollected;

        this.multitouchSupported = MultiTouch.isSupported(pBaseGameActivity);

        // Scrolls may be absent (null); when present, each one is marked as not in the store
        // before play starts.
        if (scrolls != null)
            for (ScrollData scroll : scrolls)
                scroll.setInStore(false);

        // Unlike wavesCount, this sum includes mixed waves.
        for (WaveEnemyData wave : waves) totalEnemies += wave.getCount();

        // The tile lists must exist before the TMX loader runs, because its property callback adds
        // to them while the map loads.
        mRoadMargins = new ArrayList<TMXTile>();
        mRoadTiles = new ArrayList<TMXTile>();
        mBombTiles = new ArrayList<TMXTile>();
        mTreeTiles = new ArrayList<TMXTile>();
        mTowerSkillsList = new ArrayList<TowerSkills>();
        // Each of these four lines calls getTowersData again and takes the skills of one entry.
        mTowerSkillsList.add(dbHelper.getTowersData().get(Integer.valueOf(0)).getTowerSkills());
        mTowerSkillsList.add(dbHelper.getTowersData().get(Integer.valueOf(1)).getTowerSkills());
        mTowerSkillsList.add(dbHelper.getTowersData().get(Integer.valueOf(2)).getTowerSkills());
        mTowerSkillsList.add(dbHelper.getTowersData().get(Integer.valueOf(3)).getTowerSkills());

        // Load level map from assets.
        try {
            // The loader calls the listener once for each tile that carries properties, during
            // loadFromAsset.
            final TMXLoader tmxLoader = new TMXLoader(
                    pBaseGameActivity.getAssets(), pBaseGameActivity.getEngine().getTextureManager(),
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA, pVertexBufferObjectManager,
                    new TMXLoader.ITMXTilePropertiesListener() {
                        @Override
                        public void onTMXTileWithPropertiesCreated(TMXTiledMap pTMXTiledMap, TMXLayer pTMXLayer,
                                                                   TMXTile pTMXTile, TMXProperties<TMXTileProperty> pTMXTileProperties) {
                            // The checks are independent, so a tile marked true for several
                            // properties lands in several lists. A "tower" tile goes into
                            // mRoadMargins.
                            if (pTMXTileProperties.containsTMXProperty("tower", "true"))
                                mRoadMargins.add(pTMXTile);
                            if (pTMXTileProperties.containsTMXProperty("road", "true"))
                                mRoadTiles.add(pTMXTile);
                            if (pTMXTileProperties.containsTMXProperty("bomb", "true"))
                                mBombTiles.add(pTMXTile);
                            if (pTMXTileProperties.containsTMXProperty("tree", "true"))
                                mTreeTiles.add(pTMXTile);
                        }
                    });
            // The world and level numbers are joined with no separator; for example, world 2,
            // level 3 loads "tmx/tmx23.tmx".
            this.map = tmxLoader.loadFromAsset("tmx/tmx" + world + level + ".tmx");
        } catch (final TMXLoadException tmxle) {
            // A load failure is only logged, and map keeps its previous value, which is null here.
            Debug.e(tmxle);
        }

        // Load level related info from assets.
        // * List of points where enemies pass through.
        // * List of routes, which are index paths between points that enemies pass through.
        this.mPointsCoordinates = new ArrayList<>();
        this.mRoutes = new ArrayList<>();

        // The data file uses the same naming; for example, world 2, level 3 opens
        // "tmx/data23.dat". If opening fails, only the message is logged and reader stays null.
        Reader reader = null;
        try {
            reader = new InputStreamReader(pBaseGameActivity.getAssets().
                    open("tmx/data" + world + level + ".dat"));
        } catch (IOException e) {
            Debug.e(e.getMessage());
        }

        // The file is parsed as JSON into TMXData, which provides the points and the routes as
        // lists of point indexes.
        Gson gson = GsonHelper.getNewInstance();
        TMXData tmxData;
        try {
            tmxData = gson.fromJson(reader, TMXData.class);
        } finally {
            // Closing in finally releases the asset stream even when parsing throws.
            StreamUtils.close(reader);
        }

        // This replaces the empty list created above with the parsed list.
        this.mPointsCoordinates = tmxData.getPoints();
        for (TMXData.TMXRoute tmxRoute : tmxData.getRoutes()) {
            // Each route is sized by its declared length, its index count and the map's tile size,
            // and its points are copied in index order. For example, indexes [0, 2, 3] add points
            // 0, 2 and 3. An index outside the points list makes get throw
            // IndexOutOfBoundsException.
            Route route = new Route(tmxRoute.getLength(), tmxRoute.getIndexes().size(),
                    map.getTileWidth(), map.getTileHeight());
            for (Integer index : tmxRoute.getIndexes())
                route.add(mPointsCoordinates.get(index).getX(), mPointsCoordinates.get(index).getY());
            mRoutes.add(route);
        }
    }

    /**
     * Stays null until a listener is registered; every counter mutator checks it before calling
     * back.
     */
    private IGameConfigModified mGameConfigModified;

    public IGameConfigModified getGameConfigModified() {
        return mGameConfigModified;
    }

    public void setGameConfigModified(IGameConfigModified mGameConfigModified) {
        this.mGameConfigModified = mGameConfigModified;
    }

    // Coins the player got back from selling towers during the game.
    private int mCoinsLeftFromSellingTowers = 0;

    public int getmCoinsLeftFromSellingTowers() {
        return mCoinsLeftFromSellingTowers;
    }

    public void setCoinsLeftFromSellingTowers(int pCoinsLeftFromSellingTowers) {
        this.mCoinsLeftFromSellingTowers = pCoinsLeftFromSellingTowers;
    }

    public int getFirstCollected() {
        return firstCollected;
    }

    public boolean isMultitouchSupported() {
        return multitouchSupported;
    }

    public int getStartCoinsNumber() {
        return mStartCoinsNumber;
    }

    /**
     * Deserializes the start snapshot and parses it; any exception is printed, and 0 is returned.
     */
    public int getStartGemsNumber() {
        int streGems = 0;
        try {
            streGems = Integer.parseInt((String) ObjectSerializer.deserialize(mStartGemsNumber));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return streGems;
    }

    public int getStartHeartsNumber() {
        return mStartHeartsNumber;
    }

    public int getStartFogNumber() {
        return mStartFogNumber;
    }

    public int getStartOilNumber() {
        return mStartOilNumber;
    }

    public int getStartBombsNumber() {
        return mStartBombsNumber;
    }

    public int getKilledEnemies() {
        return killedEnemies;
    }

    public void setKilledEnemies(int killedEnemies) {
        this.killedEnemies = killedEnemies;
    }

    public int getTotalEnemies() {
        return totalEnemies;
    }

    public void setTotalEnemies(int totalEnemies) {
        this.totalEnemies = totalEnemies;
    }

    public int getScrollsThrown() {
        return scrollsThrown;
    }

    public void setScrollsThrown(int scrollsThrown) {
        this.scrollsThrown = scrollsThrown;
    }

    public int getScrollsCollected() {
        return scrollsCollected;
    }

    public void setScrollsCollected(int scrollsCollected) {
        this.scrollsCollected = scrollsCollected;
    }

    public TMXTiledMap getMap() {
        return map;
    }

    public void setMap(TMXTiledMap map) {
        this.map = map;
    }

    public ArrayList<WaveEnemyData> getWaves() {
        return waves;
    }

    public int getWavesCount() {
        return wavesCount;
    }

    public void setWaves(ArrayList<WaveEnemyData> waves) {
        this.waves = waves;
    }

    public float getResistanceCoefficient() {
        return mResistanceCoefficient;
    }

    public void setResistanceCoefficient(int mResistanceCoefficient) {
        this.mResistanceCoefficient = mResistanceCoefficient;
    }

    public ArrayList<TMXTile> getRoadMargins() {
        return mRoadMargins;
    }

    public ArrayList<TMXTile> getTreeTiles() {
        return mTreeTiles;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int mLevel) {
        this.mLevel = mLevel;
    }

    public int getWorld() {
        return mWorld;
    }

    public void setWorld(int mWorld) {
        this.mWorld = mWorld;
    }

    /**
     * Returns a road tile only when pTile is one of the bomb tiles. Candidates are road tiles in
     * the same tile column or row as pTile whose tile positions lie within 2 * S.dimm.tile_width
     * of it. From these, the one nearest to (coordinateX, coordinateY) wins. Example with
     * tile_width 32: the limit is 64, so a road tile 64 away on the same column qualifies and one
     * 96 away does not. The result is null if pTile is not a bomb tile or if no candidate exists.
     * Because the comparison is strict, the first tile found wins a tie.
     */
    public TMXTile getClosestRoadTile(TMXTile pTile, float coordinateX, float coordinateY) {
        TMXTile closestTMXTile = null;
        float distance = Float.MAX_VALUE;

        // straight shots
        if (getBombTiles().contains(pTile)) {
            ArrayList<TMXTile> projections = new ArrayList<TMXTile>();
            for (TMXTile roadTile : getRoadTiles())
                if (roadTile.getTileX() == pTile.getTileX() || roadTile.getTileY() == pTile.getTileY())
                    if (MathUtils.distance(roadTile.getTileX(), roadTile.getTileY(), pTile.getTileX(), pTile.getTileY()) <= (2 * S.dimm.tile_width))
                        projections.add(roadTile);

            for (TMXTile projection : projections) {
                float projectionDistance = MathUtils.distance(projection.getTileX(), projection.getTileY(), coordinateX, coordinateY);
                if (distance > projectionDistance) {
                    distance = projectionDistance;
                    closestTMXTile = projection;
                }
            }
        }
        return closestTMXTile;
    }

    /**
     * Uses the first route only; with no routes, get throws IndexOutOfBoundsException.
     */
    public Point getStartPoint() {
        return mRoutes.get(0).getStartPoint();
    }

    /**
     * Returns a list of stop points represented by the destination points.
     */
    public ArrayList<Point> getStopPoints() {
        // Keeps each route's stop point once, as judged by Point.equals, in the order the routes
        // first produce it.
        ArrayList<Point> endPoints = new ArrayList<>();
        for (Route route : mRoutes) {
            Point endPoint = route.getStopPoint();
            if (!endPoints.contains(endPoint)) {
                endPoints.add(endPoint);
            }
        }
        return endPoints;
    }

    /**
     * Returns a list of stop points represented by the point right before the destination point.
     */
    public ArrayList<Point> getPreStopPoints() {
        // Same dedup rule as getStopPoints, applied to each route's point before its stop point.
        ArrayList<Point> preStopPoints = new ArrayList<>();
        for (Route route : mRoutes) {
            Point preStopPoint = route.getPreStopPoint();
            if (!preStopPoints.contains(preStopPoint)) {
                preStopPoints.add(preStopPoint);
            }
        }
        return preStopPoints;
    }

    public ArrayList<ScrollData> getScrolls() {
        return scrolls;
    }

    public void setScrolls(ArrayList<ScrollData> scrolls) {
        this.scrolls = scrolls;
    }

    /**
     * The parameter is named mRoadTiles, but it replaces the margin list, not the road tile list.
     */
    public void setRoadMargins(ArrayList<TMXTile> mRoadTiles) {
        this.mRoadMargins = mRoadTiles;
    }

    public ArrayList<TMXTile> getRoadTiles() {
        return mRoadTiles;
    }

    public ArrayList<TMXTile> getBombTiles() {
        return mBombTiles;
    }

    public ITextureRegion getBackgroundTextureRegion() {
        return mBackgroundTextureRegion;
    }

    public void setPointsCoordinates(ArrayList<Point> mPointsCoordinates) {
        this.mPointsCoordinates = mPointsCoordinates;
    }

    public ArrayList<Route> getRoutes() {
        return mRoutes;
    }

    /**
     * Replaces the whole route list that getRoutes, getStartPoint and the stop point methods read.
     */
    public void setPaths(ArrayList<Route> mPaths) {
        this.mRoutes = mPaths;
    }

    public int getCoinsNumber() {
        return mCoinsNumber;
    }

    public void setCoinsNumber(int mGameCoinsNumber) {
        this.mCoinsNumber = mGameCoinsNumber;
        // The new value is stored before the callback, so the listener reads it through
        // getCoinsNumber.
        if (mGameConfigModified != null) mGameConfigModified.onCoinsModified(this);
    }

    /**
     * Deserializes the stored string and parses it as an int; any failure is printed, and 0 is
     * returned instead.
     */
    public int getGemsNumber() {
        int streGems = 0;
        try {
            streGems = Integer.parseInt((String) ObjectSerializer.deserialize(mGemsNumber));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return streGems;
    }

    public void setGemsNumber(int mGameGemsNumber) {
        try {
            // For example, 25 is stored as ObjectSerializer.serialize("25"). If that throws, the
            // old string stays, yet the listener is still notified.
            this.mGemsNumber = ObjectSerializer.serialize("" + mGameGemsNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mGameConfigModified != null) mGameConfigModified.onGemsModified(this);
    }

    public int getHeartsNumber() {
        return mHeartsNumber;
    }

    public void setHeartsNumber(int mGameHeartsNumber) {
        this.mHeartsNumber = mGameHeartsNumber;
        if (mGameConfigModified != null) mGameConfigModified.onHeartsModified(this);
    }

    public int getLightningNumber() {
        return mLightningNumber;
    }

    public void setLightningNumber(int pLightningNumber) {
        this.mLightningNumber = pLightningNumber;
        if (mGameConfigModified != null) mGameConfigModified.onLightningModified(this);
    }

    public int getMinesNumber() {
        return mMinesNumber;
    }

    public void setMinesNumber(int pMinesNumber) {
        this.mMinesNumber = pMinesNumber;
        if (mGameConfigModified != null) mGameConfigModified.onMinesModified(this);
    }

    public int getBombsNumber() {
        return mBombsNumber;
    }

    public void setBombsNumber(int mBombsNumber) {
        this.mBombsNumber = mBombsNumber;
        if (mGameConfigModified != null) mGameConfigModified.onBombsModified(this);
    }

    /**
     * No bound is checked, so repeated decreases can take the count below zero.
     */
    public void decreaseHeartsNumber(int mDecreaseNumber) {
        this.mHeartsNumber -= mDecreaseNumber;
        if (mGameConfigModified != null) mGameConfigModified.onHeartsModified(this);
    }

    public void increaseHeartsNumber(int mIncreaseNumber) {
        this.mHeartsNumber += mIncreaseNumber;
        if (mGameConfigModified != null) mGameConfigModified.onHeartsModified(this);
    }

    public void decreaseCoinsNumber(int mDecreaseNumber) {
        this.mCoinsNumber -= mDecreaseNumber;
        if (mGameConfigModified != null) mGameConfigModified.onCoinsModified(this);
    }

    public void increaseCoinsNumber(int mIncreaseNumber) {
        this.mCoinsNumber += mIncreaseNumber;
        if (mGameConfigModified != null) mGameConfigModified.onCoinsModified(this);
    }

    /**
     * Example: with 10 gems, decreasing by 3 reads 10, computes 7 and stores it through
     * setGemsNumber, which fires onGemsModified once.
     */
    public void decreaseGemsNumber(int mDecreaseNumber) {
        int num = getGemsNumber();
        num -= mDecreaseNumber;
        setGemsNumber(num);
    }

    public void increaseGemsNumber(int mIncreaseNumber) {
        int num = getGemsNumber();
        num += mIncreaseNumber;
        setGemsNumber(num);
    }

    public void decreaseMinesNumber(int mDecreaseNumber) {
        this.mMinesNumber -= mDecreaseNumber;
        if (mGameConfigModified != null) mGameConfigModified.onMinesModified(this);
    }

    public void increaseMinesNumber(int mIncreaseNumber) {
        this.mMinesNumber += mIncreaseNumber;
        if (mGameConfigModified != null) mGameConfigModified.onMinesModified(this);
    }

    public void decreaseLightningNumber(int mDecreaseNumber) {
        this.mLightningNumber -= mDecreaseNumber;
        if (mGameConfigModified != null) mGameConfigModified.onLightningModified(this);
    }

    public void increaseLightningNumber(int mIncreaseNumber) {
        this.mLightningNumber += mIncreaseNumber;
        if (mGameConfigModified != null) mGameConfigModified.onLightningModified(this);
    }

    public void decreaseBombsNumber(int mDecreaseNumber) {
        this.mBombsNumber -= mDecreaseNumber;
        if (mGameConfigModified != null) mGameConfigModified.onBombsModified(this);
    }

    public void increaseBombsNumber(int mIncreaseNumber) {
        this.mBombsNumber += mIncreaseNumber;
        if (mGameConfigModified != null) mGameConfigModified.onBombsModified(this);
    }

    public ArrayList<TowerSkills> getTowerSkillsList() {
        return mTowerSkillsList;
    }

    public void setTowerSkillsList(ArrayList<TowerSkills> mTowerSkillsList) {
        this.mTowerSkillsList = mTowerSkillsList;
    }

    public float getGamePlaySecs() {
        return mGamePlaySecs;
    }

    public void setGamePlaySecs(float mGamePlaySecs) {
        this.mGamePlaySecs = mGamePlaySecs;
    }

    public float getAvgGamePlaySecs() {
        return mAvgGamePlaySecs;
    }

    public void setAvgGamePlaySecs(float mAvgGamePlaySecs) {
        this.mAvgGamePlaySecs = mAvgGamePlaySecs;
    }

    /**
     * Returns -1 for a weapon that is not a Mine, Bomb or Lightning, including null, since
     * instanceof is false for null.
     */
    public int getDataNumberByWeapon(Weapon pWeapon) {
        int dataNumber = -1;
        if (pWeapon instanceof Mine) dataNumber = getMinesNumber();
        else if (pWeapon instanceof Bomb) dataNumber = getBombsNumber();
        else if (pWeapon instanceof Lightning) dataNumber = getLightningNumber();
        return dataNumber;
    }

    /**
     * Does nothing for other weapon types. Each matching branch goes through the normal setter, so
     * the listener is notified.
     */
    public void setDataNumberByWeapon(Weapon pWeapon, int dataNumber) {
        if (pWeapon instanceof Mine) setMinesNumber(dataNumber);
        else if (pWeapon instanceof Bomb) setBombsNumber(dataNumber);
        else if (pWeapon instanceof Lightning) setLightningNumber(dataNumber);
    }

    /**
     * Routes to the increase method for the weapon's type; other types change nothing.
     */
    public void increaseDataNumberByWeapon(Weapon pWeapon, int dataNumber) {
        if (pWeapon instanceof Mine) increaseMinesNumber(dataNumber);
        else if (pWeapon instanceof Bomb) increaseBombsNumber(dataNumber);
        else if (pWeapon instanceof Lightning) increaseLightningNumber(dataNumber);
    }

    /**
     * Routes to the decrease method for the weapon's type; other types change nothing.
     */
    public void decreaseDataNumberByWeapon(Weapon pWeapon, int dataNumber) {
        if (pWeapon instanceof Mine) decreaseMinesNumber(dataNumber);
        else if (pWeapon instanceof Bomb) decreaseBombsNumber(dataNumber);
        else if (pWeapon instanceof Lightning) decreaseLightningNumber(dataNumber);
    }

    /**
     * Modify listener
     */

    public interface IGameConfigModified {
        /**
         * Each callback runs synchronously inside the mutating call, after the new value is
         * stored, and receives this GameConfig.
         */
        void onHeartsModified(GameConfig pGameConfig);

        void onCoinsModified(GameConfig pGameConfig);

        void onGemsModified(GameConfig pGameConfig);

        void onLightningModified(GameConfig pGameConfig);

        void onMinesModified(GameConfig pGameConfig);

        void onBombsModified(GameConfig pGameConfig);
    }

}
