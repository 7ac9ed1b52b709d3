/*
 * Holds the sprite-sheet size in rows and columns, plus three animations (up, down and a shared
 * left/right). Each animation is a start tile index, a stop tile index and a frame duration. Only
 * the row and column counts have setters; the tile ranges and durations are fixed when the object
 * is built. Left and right use one tile range and one duration, so both directions get the same
 * frames.
 */
package com.bravalix.towerdefense.tools;

public class AnimationConfig {	//sprite animation configuration

    int upStartTileIndex;	//start index for the "up" animation
    int upStopTileIndex;	//stop index for the "up" animation
    long upFrameDuration;	//frame duration for "up" animation
    int downStartTileIndex;	//start index for "down" animation
    int downStopTileIndex; 	//stop index for "down" animation
    long downFrameDuration;	//frame duration for "down" animation
    int leftRightStartTileIndex;	//start index for "left/right" animation
    int leftRightStopTileIndex;	//stop index for "left/right" animation
    long leftRightFrameDuration;	//frame duration for "left/right" animation
    int textureColumns;
    int textureRows;

    /**
     * Rows come before columns here, though the fields declare columns first. After them come the
     * up, down and left/right groups, each as start, stop, duration. Because rows and columns are
     * both int, passing them in the wrong order still compiles and silently swaps the sheet
     * layout.
     */
    public AnimationConfig(int pTextureRows, int pTextureColumns, int pUpStartTileIndex, int pUpStopTileIndex,
                           long pUpFrameDuration, int pDownStartTileIndex, int pDownStopTileIndex,
                           long pDownFrameDuration, int pLeftRightStartTileIndex, int pLeftRightStopTileIndex,
                           long pLeftRightFrameDuration) {
        super();
        textureColumns = pTextureColumns;
        textureRows = pTextureRows;
        upStartTileIndex = pUpStartTileIndex;
        upStopTileIndex = pUpStopTileIndex;
        upFrameDuration = pUpFrameDuration;
        downStartTileIndex = pDownStartTileIndex;
        downStopTileIndex = pDownStopTileIndex;
        downFrameDuration = pDownFrameDuration;
        leftRightStartTileIndex = pLeftRightStartTileIndex;
        leftRightStopTileIndex = pLeftRightStopTileIndex;
        leftRightFrameDuration = pLeftRightFrameDuration;
    }

    public int getUpStartTileIndex() {
        return upStartTileIndex;
    }

    public int getUpStopTileIndex() {
        return upStopTileIndex;
    }

    public long getUpFrameDuration() {
        return upFrameDuration;
    }

    public int getDownStartTileIndex() {
        return downStartTileIndex;
    }

    public int getDownStopTileIndex() {
        return downStopTileIndex;
    }

    public long getDownFrameDuration() {
        return downFrameDuration;
    }

    public int getLeftRightStartTileIndex() {
        return leftRightStartTileIndex;
    }

    public int getLeftRightStopTileIndex() {
        return leftRightStopTileIndex;
    }

    public long getLeftRightFrameDuration() {
        return leftRightFrameDuration;
    }

    public int getTextureRows() {
        return textureRows;
    }

    public void setTextureRows(int pTextureRows) {
        textureRows = pTextureRows;
    }

    public int getTextureColumns() {
        return textureColumns;
    }

    public void setTextureColumns(int pTextureColumns) {
        textureColumns = pTextureColumns;
    }
}
