/*
 * Holds three lists of points named dots plus a list of button points. All four start as null
 * until they are set. The getters return the stored lists themselves, so a caller that edits a
 * list edits this object too.
 */
package com.bravalix.towerdefense.tools;

import java.util.ArrayList;

public class MapInfo {

    private ArrayList<Point> dots1;
    private ArrayList<Point> dots2;
    private ArrayList<Point> dots3;
    private ArrayList<Point> buttons;

    public ArrayList<Point> getButtons() {
        return buttons;
    }

    public void setButtons(ArrayList<Point> buttons) {
        this.buttons = buttons;
    }

    public ArrayList<Point> getDots1() {
        return dots1;
    }

    public void setDots1(ArrayList<Point> dots1) {
        this.dots1 = dots1;
    }

    public ArrayList<Point> getDots2() {
        return dots2;
    }

    public void setDots2(ArrayList<Point> dots2) {
        this.dots2 = dots2;
    }

    public ArrayList<Point> getDots3() {
        return dots3;
    }

    public void setDots3(ArrayList<Point> dots3) {
        this.dots3 = dots3;
    }

}
