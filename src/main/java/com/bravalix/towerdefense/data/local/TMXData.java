/*
 * Holds a list of points and a list of routes, each route having a length and a list of integer
 * indexes.
 */
package com.bravalix.towerdefense.data.local;

import com.bravalix.towerdefense.tools.Point;

import java.util.ArrayList;

public class TMXData {
    ArrayList<Point> points;
    ArrayList<TMXRoute> routes;

    /**
     * Both lists stay null until their setters are called.
     */
    public TMXData() {
    }

    public ArrayList<Point> getPoints() {
        return points;
    }

    public void setPoints(ArrayList<Point> points) {
        this.points = points;
    }

    public ArrayList<TMXRoute> getRoutes() {
        return routes;
    }

    public void setRoutes(ArrayList<TMXRoute> routes) {
        this.routes = routes;
    }

    /**
     * TMXRoute is an inner class, not a static one, so each route must be created through an
     * existing TMXData instance.
     */
    public class TMXRoute {
        private int length;
        private ArrayList<Integer> indexes;

        public int getLength() {
            return length;
        }

        public ArrayList<Integer> getIndexes() {
            return indexes;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public void setIndexes(ArrayList<Integer> indexes) {
            this.indexes = indexes;
        }
    }
}
