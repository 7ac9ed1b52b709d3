package com.bravalix.towerdefense.tools;

import java.util.ArrayList;

/**
 * Layout of the world select map, read from info/worlds_map_info.json. Points are in the map's
 * design size (mapWidth x mapHeight). Getters return the stored lists, so points changed by callers
 * stay changed.
 */
public class WorldMapInfo {

    private float mapWidth;
    private float mapHeight;
    private ArrayList<Point> points;
    private ArrayList<Point> snapPoints;
    private ArrayList<Point> zoneBorders;

    public float getMapWidth() {
        return mapWidth;
    }

    public float getMapHeight() {
        return mapHeight;
    }

    /**
     * The level dots in level order: index / 5 is the world, index % 5 the level.
     */
    public ArrayList<Point> getPoints() {
        return points;
    }

    public ArrayList<Point> getSnapPoints() {
        return snapPoints;
    }

    public ArrayList<Point> getZoneBorders() {
        return zoneBorders;
    }
}
