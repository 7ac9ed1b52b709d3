/*
 * Holds an enemy walking route as pixel waypoints on a tile grid. While waypoints are added, it
 * records the free tiles beside each straight segment as tower slots, keyed by pixel (x, y).
 * markTower places towers into those slots, and the counting and listing methods read them back.
 * From the waypoints it derives enemy-specific paths: getPath centers a sprite of the enemy's size
 * on the tiles, getTowerPath turns off toward a given tower, and getIntermediaryPath keeps only
 * the part from an enemy's position to the end. The last two also store tile counts for the
 * matching getters.
 */
package com.bravalix.towerdefense.tools;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.characters.enemyes.Enemy;
import com.bravalix.towerdefense.characters.enemyes.EnemySmartGeneric;
import com.bravalix.towerdefense.characters.towers.Tower;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import org.andengine.entity.modifier.PathModifier;
import org.andengine.util.adt.map.MultiKey;
import org.andengine.util.adt.map.MultiKeyHashMap;

public class Route {
    /**
     * Written by getTowerPath: the tile length of the last detour it built, plus 2.
     */
    float mTowerPathTileCount = 0;
    /**
     * Written by getIntermediaryPath: the tile count of the last remaining path it built, plus 3.
     */
    float mIntermediaryPathTileCount = 0;
    float riskFactor = 0;
    int mTileCount, towersNumber;
    /**
     * Waypoints in pixels. add appends them by scaling tile coordinates; getTowerPath and
     * getContinueToFinishPath walk them.
     */
    PathModifier.Path mPath;
    float mTileWidth, mTileHeight;
    /**
     * Tower slots: each key is the pixel (x, y) of a tile beside the path, and each value is the
     * Tower placed there or null while the slot is free. Only add creates keys; markTower only
     * fills keys that already exist.
     */
    MultiKeyHashMap<Float, Tower> mTowersPosition;
    /**
     * Previous waypoint given to add, in tile units; -1 means none yet, so the first call
     * registers no slots.
     */
    float lastX, lastY;

    /**
     * pWaypointsNumber sizes the Path up front; the tile sizes turn tile units into pixels for
     * both waypoints and slot keys.
     */
    public Route(int pTileCount, int pWaypointsNumber, float pTileWidth, float pTileHeight) {
        mTileCount = pTileCount;
        mPath = new PathModifier.Path(pWaypointsNumber);
        mTileWidth = pTileWidth;
        mTileHeight = pTileHeight;
        towersNumber = 0;
        mTowersPosition = new MultiKeyHashMap<>();
        lastX = -1;
        lastY = -1;
    }

    public int getTileCount() {
        return mTileCount;
    }

    public void setTileCount(int tileCount) {
        mTileCount = tileCount;
    }

    /**
     * Takes tile coordinates. Example with 32-pixel tiles: after add(2,0), add(2,3) forms a
     * downward vertical segment. For rows 0 to 3 it registers the tiles in columns 1 and 3, giving
     * eight keys such as (32, 0) and (96, 96). A segment that is neither vertical nor horizontal,
     * or repeats the last point, adds the waypoint but no slots.
     */
    public void add(final float pX, final float pY) {
        mPath.to(pX * mTileWidth, pY * mTileHeight);
        if (lastX != -1 & lastY != -1) {
            Point A = new Point(lastX, lastY), B = new Point(pX, pY);
            if (A.getX() == B.getX()) {
                //A.y < B.y (down)
                if (A.getY() < B.getY()) {
                    // Both end rows are included, stepping one tile at a time from the upper row
                    // to the lower.
                    for (float i = lastY; i <= pY; i++) {
                        mTowersPosition.put(new MultiKey<>((A.getX() - 1) * mTileWidth, i * mTileHeight), null);
                        mTowersPosition.put(new MultiKey<>((A.getX() + 1) * mTileWidth, i * mTileHeight), null);
                    }
                }
                //A.y > B.y (up)
                if (A.getY() > B.getY()) {
                    // An upward segment is walked from the new row to the old one, so it covers
                    // the same rows as a downward segment would.
                    for (float i = pY; i <= lastY; i++) {
                        mTowersPosition.put(new MultiKey<>((A.getX() - 1) * mTileWidth, i * mTileHeight), null);
                        mTowersPosition.put(new MultiKey<>((A.getX() + 1) * mTileWidth, i * mTileHeight), null);
                    }
                }
            }
            if (A.getY() == B.getY()) {
                //A.x < B.x (right)
                if (A.getX() < B.getX()) {
                    // Horizontal segments register the tiles directly above and below each column,
                    // both end columns included.
                    for (float i = lastX; i <= pX; i++) {
                        mTowersPosition.put(new MultiKey<>(i * mTileWidth, (A.getY() - 1) * mTileHeight), null);
                        mTowersPosition.put(new MultiKey<>(i * mTileWidth, (A.getY() + 1) * mTileHeight), null);
                    }
                }
                //A.x > B.x (left)
                if (A.getX() > B.getX()) {
                    for (float i = pX; i <= lastX; i++) {
                        mTowersPosition.put(new MultiKey<>(i * mTileWidth, (A.getY() - 1) * mTileHeight), null);
                        mTowersPosition.put(new MultiKey<>(i * mTileWidth, (A.getY() + 1) * mTileHeight), null);
                    }
                }
            }
        }
        // Kept in tile units so the next call can form its segment from this point.
        lastX = pX;
        lastY = pY;
    }

    public Point getStartPoint() {
        // Pixel coordinates of the first waypoint.
        return new Point(mPath.getCoordinatesX()[0], mPath.getCoordinatesY()[0]);
    }

    public Point getStopPoint() {
        // Pixel coordinates of the entry at index getSize() - 1.
        return new Point(mPath.getCoordinatesX()[mPath.getSize() - 1], mPath.getCoordinatesY()[mPath.getSize() - 1]);
    }

    public Point getPreStopPoint() {
        // The entry before the stop point; the path needs at least two entries.
        return new Point(mPath.getCoordinatesX()[mPath.getSize() - 2], mPath.getCoordinatesY()[mPath.getSize() - 2]);
    }

    /**
     * Replaces only the waypoints. The tower slots and lastX/lastY that add built stay as they
     * were.
     */
    public void setPath(PathModifier.Path path) {
        mPath = path;
    }

    /**
     * Counts the slots holding a tower by scanning the whole map on each call.
     */
    public int getTowersNumber() {
        int no = 0;
        Collection c = mTowersPosition.values();
        Iterator<Tower> itr = c.iterator();
        while (itr.hasNext())
        {
            Tower t = itr.next();
            if (t != null)
                no++;
        }
        return no;
    }

    public void setTowersNumber(int number) {
        towersNumber = number;
    }

    /**
     * Sums the upgrade levels of placed towers; free slots add nothing.
     */
    public int getUpgradeLevelSum() {
        int upgradeLevelSum = 0;
        Iterator it = mTowersPosition.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<MultiKey<Float>, Tower> pair = (Map.Entry) it.next();
            if (pair.getValue() != null) {
                upgradeLevelSum += pair.getValue().getUpgradeLevel();
            }
        }
        return upgradeLevelSum;
    }

    /**
     * Returns a new list of placed towers with health above zero. Towers at zero or below stay in
     * their slots but are left out.
     */
    public ArrayList<Tower> getTowers() {
        ArrayList<Tower> towers = new ArrayList<>();
        Iterator it = mTowersPosition.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<MultiKey<Float>, Tower> pair = (Map.Entry) it.next();
            if (pair.getValue() != null && pair.getValue().getHealth() > 0) {
                towers.add(pair.getValue());
            }
        }
        return towers;
    }

    public float getRiskFactor() {
        return riskFactor;
    }

    public void setRiskFactor(float riskFactor) {
        this.riskFactor = riskFactor;
    }

    /**
     * Returns the map itself, so the caller's changes act on this route.
     */
    public MultiKeyHashMap<Float, Tower> getTowerPoints() {
        return mTowersPosition;
    }

    /**
     * position is in pixels and must equal a registered key exactly. A position with no slot is
     * ignored, so towers can only be recorded on tiles beside the path. Passing null for pTower
     * frees the slot.
     */
    public void markTower(final Point position, final Tower pTower) {
        MultiKey<Float> key = new MultiKey<>(position.getX(), position.getY());
        if (mTowersPosition.containsKey(key)) {
            mTowersPosition.put(key, pTower);
        }
    }

    /**
     * True for any registered slot, whether free or occupied.
     */
    public boolean containsTowerPoint(final Point position) {
        MultiKey<Float> key = new MultiKey<>(position.getX(), position.getY());
        return mTowersPosition.containsKey(key);
    }

    /**
     * Returns null both for a free slot and for a position that is not a slot; containsTowerPoint
     * tells the two apart.
     */
    public Tower getTower(final Point position) {
        MultiKey<Float> key = new MultiKey<>(position.getX(), position.getY());
        return mTowersPosition.get(key);
    }

    public float getTowerPathTileCount(){
        return mTowerPathTileCount;
    }

    public float getContinueToPathTileCount() {
        return mIntermediaryPathTileCount;
    }

    /**
     * Inclusive window of 1.5 tile heights around towerY, using S.dimm.tile_height. With 32-pixel
     * tiles, towerY 100 accepts enemyY from 52 to 148.
     */
    public boolean isInRange(float enemyY, float towerY) {
        return ((enemyY <= towerY + S.dimm.tile_height * 1.5f) && enemyY >= (towerY - S.dimm.tile_height * 1.5f));
    }

    public PathModifier.Path getPath() {
        return mPath;
    }

    public PathModifier.Path getPath(Enemy pEnemy) {
        return getPath(mPath, pEnemy);
    }

    public PathModifier.Path getPath(final float[] pCoordinatesX, final float[] pCoordinatesY, Enemy pEnemy) {
        return getPath(new PathModifier.Path(pCoordinatesX, pCoordinatesY), pEnemy);
    }

    /**
     * Offsets every point of a Path built from path. x moves by half a tile minus half the enemy
     * width, which centers the sprite on the tile. y moves up by the enemy height minus three
     * quarters of a tile, so the sprite's bottom sits 0.75 tile below the waypoint. Example:
     * 32-pixel tiles and a 20x40 enemy give x + 6 and y - 16.
     */
    public PathModifier.Path getPath(PathModifier.Path path, Enemy pEnemy) {
        PathModifier.Path pPath = new PathModifier.Path(path);
        float coordinatesX[] = pPath.getCoordinatesX();
        float coordinatesY[] = pPath.getCoordinatesY();
        for (int i = 0; i < coordinatesX.length; i++) {
            coordinatesX[i] = coordinatesX[i] + mTileWidth / 2 - pEnemy.getWidth() / 2;
            coordinatesY[i] = coordinatesY[i] - (pEnemy.getHeight() - 0.75f * S.dimm.tile_height);
        }
        return pPath;
    }

    public PathModifier.Path getNewestTowerPath(Enemy pEnemy, Tower pTower) {
        // Not implemented; always returns null.
        return null;
    }

    /**
     * Follows the waypoints from the start until reaching the first segment the tower borders,
     * then turns off to end on the tower. Tower position and base y are compared exactly with
     * pixel waypoints, so towers must sit on the grid. Also stores the detour's tile count for
     * getTowerPathTileCount.
     */
    public PathModifier.Path getTowerPath(Enemy pEnemy, Tower pTower) {
        float towerPathTileCount = 0;
        float xLine = 0, yLine = 0;
        ArrayList<Float> coordinatesX = new ArrayList<>();
        ArrayList<Float> coordinatesY = new ArrayList<>();
        // Copies each segment's start point and breaks at the first match. If no segment matches,
        // the list holds every waypoint except the last.
        for (int i = 0; i < mPath.getSize() - 1; i++) {
            Point pA = new Point(mPath.getCoordinatesX()[i], mPath.getCoordinatesY()[i]);
            Point pB = new Point(mPath.getCoordinatesX()[i + 1], mPath.getCoordinatesY()[i + 1]);
            coordinatesX.add(pA.getX());
            coordinatesY.add(pA.getY());

            if (pA.getX() == pB.getX()) {
                // If tower rank == path section rank
                if ((pTower.getX() == pA.getX() - S.dimm.tile_width) || (pTower.getX() == pA.getX() + S.dimm.tile_width)) {
                    if ((pTower.getBaseY() >= Math.min(pA.getY(), pB.getY())) && (pTower.getBaseY() <= Math.max(pA.getY(), pB.getY()))) {
                        xLine = pA.getX();
                        yLine = pTower.getBaseY();
                        coordinatesX.add(xLine);
                        coordinatesY.add(yLine);
                        xLine = pTower.getX();
                        coordinatesX.add(xLine);
                        coordinatesY.add(yLine);
                        break;
                    }
                } else {
                    // If tower rank == path corner section rank
                    if (pTower.getX() == pA.getX()) {
                        float yMin = Math.min(pA.getY(), pB.getY());
                        float yMax = Math.max(pA.getY(), pB.getY());
                        if (pTower.getBaseY() == yMax + S.dimm.tile_height) {
                            xLine = pA.getX();
                            yLine = yMax;
                            coordinatesX.add(xLine);
                            coordinatesY.add(yLine);
                            xLine = pTower.getX();
                            yLine = pTower.getBaseY();
                            coordinatesX.add(xLine);
                            coordinatesY.add(yLine);
                            break;
                        } else {
                            if (pTower.getBaseY() == yMin - S.dimm.tile_height) {
                                xLine = pA.getX();
                                yLine = yMin;
                                coordinatesX.add(xLine);
                                coordinatesY.add(yLine);
                                xLine = pTower.getX();
                                yLine = pTower.getBaseY();
                                coordinatesX.add(xLine);
                                coordinatesY.add(yLine);
                                break;
                            }
                        }
                    }
                }
            }
            // The same two cases for horizontal segments, with rows and columns swapped. This
            // block is also reached after a vertical segment whose checks did not break.
            if (pA.getY() == pB.getY()) {
                // If tower rank == path section rank
                if ((pTower.getBaseY() == pA.getY() - S.dimm.tile_height) || (pTower.getBaseY() == pA.getY() + S.dimm.tile_height)) {
                    if ((pTower.getX() >= Math.min(pA.getX(), pB.getX())) && (pTower.getX() <= Math.max(pA.getX(), pB.getX()))) {
                        xLine = pTower.getX();
                        yLine = pA.getY();
                        coordinatesX.add(xLine);
                        coordinatesY.add(yLine);
                        xLine = pTower.getX();
                        yLine = pTower.getBaseY();
                        coordinatesX.add(xLine);
                        coordinatesY.add(yLine);
                        break;
                    }
                } else {
                    // If tower rank == path corner section rank
                    if (pTower.getBaseY() == pA.getY()) {
                        float xMin = Math.min(pA.getX(), pB.getX());
                        float xMax = Math.max(pA.getX(), pB.getX());
                        if (pTower.getX() == xMin - S.dimm.tile_width) {
                            xLine = xMin;
                            yLine = pA.getY();
                            coordinatesX.add(xLine);
                            coordinatesY.add(yLine);
                            xLine = pTower.getX();
                            yLine = pTower.getBaseY();
                            coordinatesX.add(xLine);
                            coordinatesY.add(yLine);
                            break;
                        } else {
                            if (pTower.getX() == xMax + S.dimm.tile_width) {
                                xLine = xMax;
                                yLine = pA.getY();
                                coordinatesX.add(xLine);
                                coordinatesY.add(yLine);
                                xLine = pTower.getX();
                                yLine = pTower.getBaseY();
                                coordinatesX.add(xLine);
                                coordinatesY.add(yLine);
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Converted to float arrays for the Path constructor used by getPath.
        float coordinatesXArray[] = new float[coordinatesX.size()];
        float coordinatesYArray[] = new float[coordinatesY.size()];
        for (int i = 0; i < coordinatesX.size(); i++) {
            coordinatesXArray[i] = coordinatesX.get(i);
            coordinatesYArray[i] = coordinatesY.get(i);
        }
        // Sums segment lengths in tiles; a segment that is neither vertical nor horizontal adds 0.
        // In the example above, 96/32 + 32/32 = 4, so mTowerPathTileCount becomes 6.
        for (int i = 0; i < coordinatesX.size() - 1; i++) {
            float delta = 0;
            Point pA = new Point(coordinatesX.get(i), coordinatesY.get(i));
            Point pB = new Point(coordinatesX.get(i + 1), coordinatesY.get(i + 1));
            if (pA.getX() == pB.getX()) {
                delta = Math.abs(pB.getY() - pA.getY()) / mTileHeight;
            }
            if (pA.getY() == pB.getY()) {
                delta = Math.abs(pB.getX() - pA.getX()) / mTileWidth;
            }
            towerPathTileCount += delta;

        }
        mTowerPathTileCount = 2f + towerPathTileCount;

        // The tile count uses the raw coordinates, but the returned path is offset for the enemy's
        // size.
        return getPath(coordinatesXArray, coordinatesYArray, pEnemy);
    }

    /**
     * Uses the full route as the base path, so the result runs from the enemy's position to the
     * last waypoint.
     */
    public PathModifier.Path getContinueToFinishPath(EnemySmartGeneric pEnemySmartGeneric) {
        return getIntermediaryPath(mPath, pEnemySmartGeneric);
    }

    /**
     * Builds the part of pPath still ahead of pEnemy, from its current position to the last
     * waypoint, and stores its tile count for getContinueToPathTileCount.
     */
    public PathModifier.Path getIntermediaryPath(PathModifier.Path pPath, Enemy pEnemy) {
        ArrayList<Float> coordinatesX = new ArrayList<>();
        ArrayList<Float> coordinatesY = new ArrayList<>();
        float continueToFinishPathTileCount = 0;
        float xLine = 0, yLine = 0;
        boolean addLastPoint = true;

        // Continue to finish path (from a certain Enemy Coordinates (x,y))
        pPath = getPath(pPath, pEnemy);

        // Walks segments backward from the last waypoint, collecting each later endpoint. It stops
        // at the first segment from i-1 to i where the enemy lies on the segment's line between
        // both ends and its direction matches the travel from i-1 to i; the enemy's position is
        // added there. Without a match, it collects the waypoints from the last down to index 1
        // and no enemy point.
        for (int i = pPath.getSize() - 1; i > 0 && addLastPoint; i--) {
            Point pA = new Point(pPath.getCoordinatesX()[i], pPath.getCoordinatesY()[i]);
            Point pB = new Point(pPath.getCoordinatesX()[i - 1], pPath.getCoordinatesY()[i - 1]);
            coordinatesX.add(pA.getX());
            coordinatesY.add(pA.getY());

            // Enemy RANK
            if (pA.getY() == pB.getY()) {
                // If Enemy rank == path section rank
                // Enemy = i-1 -> i
                if (pEnemy.getY() == pA.getY()) {
                    // RIGHT
                    if ((pEnemy.getDirection().equals(S.direction.RIGHT)) && (pA.getX() >= pEnemy.getX()) && (pB.getX() <= pEnemy.getX())) {
                        xLine = pEnemy.getX();
                        yLine = pEnemy.getY();
                        coordinatesX.add(xLine);
                        coordinatesY.add(yLine);
                        addLastPoint = false;
                    } else {
                        // LEFT
                        if ((pEnemy.getDirection().equals(S.direction.LEFT)) && (pA.getX() <= pEnemy.getX()) && (pB.getX() >= pEnemy.getX())) {
                            xLine = pEnemy.getX();
                            yLine = pEnemy.getY();
                            coordinatesX.add(xLine);
                            coordinatesY.add(yLine);
                            addLastPoint = false;
                        }
                    }
                }
            } else {
                // If Enemy rank == path section rank
                // Enemy = i-1 -> i
                if (pA.getX() == pB.getX() && pEnemy.getX() == pA.getX()) {
                    // DOWN
                    if ((pEnemy.getDirection().equals(S.direction.DOWN)) && (pA.getY() >= pEnemy.getY()) && (pB.getY() <= pEnemy.getY())) {
                        xLine = pEnemy.getX();
                        yLine = pEnemy.getY();
                        coordinatesX.add(xLine);
                        coordinatesY.add(yLine);
                        addLastPoint = false;
                    } else {
                        // UP
                        if ((pEnemy.getDirection().equals(S.direction.UP)) && (pA.getY() <= pEnemy.getY()) && (pB.getY() >= pEnemy.getY())) {
                            xLine = pEnemy.getX();
                            yLine = pEnemy.getY();
                            coordinatesX.add(xLine);
                            coordinatesY.add(yLine);
                            addLastPoint = false;
                        }
                    }
                }
            }
        }

        float coordinatesXArray[] = new float[coordinatesX.size()];
        float coordinatesYArray[] = new float[coordinatesY.size()];

        // Reversed so the path runs from the enemy toward the last waypoint.
        Collections.reverse(coordinatesX);
        Collections.reverse(coordinatesY);

        for (int i = 0; i < coordinatesX.size(); i++) {
            coordinatesXArray[i] = coordinatesX.get(i);
            coordinatesYArray[i] = coordinatesY.get(i);
        }
        // Each segment counts its tile length minus one, and 3 is added at the end. Example with
        // 32-pixel tiles: an enemy 64 pixels short of the last waypoint gives [enemy, last], so 2
        // - 1 = 1 and the count is 4.
        for (int i = 0; i < coordinatesX.size() - 1; i++) {
            float delta = 0;
            Point pA = new Point(coordinatesX.get(i), coordinatesY.get(i));
            Point pB = new Point(coordinatesX.get(i + 1), coordinatesY.get(i + 1));
            if (pA.getX() == pB.getX()) {
                delta = Math.abs(pB.getY() - pA.getY()) / mTileHeight;
            }
            if (pA.getY() == pB.getY()) {
                delta = Math.abs(pB.getX() - pA.getX()) / mTileWidth;
            }
            continueToFinishPathTileCount += (delta - 1);
        }
        mIntermediaryPathTileCount = 3f + continueToFinishPathTileCount;

        // Not passed through getPath again, since its points already carry the enemy offset.
        return new PathModifier.Path(coordinatesXArray, coordinatesYArray);
    }
}
