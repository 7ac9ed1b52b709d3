/*
 * Holds a player's public profile (an id string, a display name and a 4-by-5 grid of level
 * progress, read as 4 chapters of 5 levels) and turns that grid into flat level indices from 0 to
 * 19. Both queries walk the grid chapter by chapter, so every cell must be filled, for example
 * through setLevelsProgress, before either is called.
 */
package com.bravalix.towerdefense.data;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.data.local.PublicLevelProgress;

public class PublicData {
    private String facebookID;
    private String name;
    private PublicLevelProgress[][] levelsProgress;

    public PublicData() {
        facebookID = "-1";
        name = "Player";
        // The cells start out null; only the array itself is allocated here.
        levelsProgress = new PublicLevelProgress[4][5];
    }

    public String getFacebookID() {
        return facebookID;
    }

    public void setFacebookID(String facebookID) {
        this.facebookID = facebookID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PublicLevelProgress[][] getLevelsProgress() {
        return levelsProgress;
    }

    public void setLevelsProgress(PublicLevelProgress[][] levelsProgress) {
        this.levelsProgress = levelsProgress;
    }

    /**
     * Keeps the last cell, in scan order, whose score for the difficulty is above -1, and returns
     * the level after it. Example: last score at chapter 1, level 2 gives 1*5+2+1 = 8. No score at
     * all gives 0, and the final cell gives 19 instead of 20.
     */
    public int getMaxLevelReached(S.difficulty pDifficulty) {
        int i, j;
        i = j = -1;

        for (int chapter = 0; chapter < 4; chapter++) {
            for (int level = 0; level < 5; level++) {
                if (levelsProgress[chapter][level].getScore().get(pDifficulty.ordinal()) > -1) {
                    i = chapter;
                    j = level;
                }
            }
        }

        if (i == -1 && j == -1)
            return 0;
        else if (i == 3 && j == 4)
            return (i * 5 + j);
        else
            return (i * 5 + j + 1);
    }

    /**
     * Returns the flat index of the first level not completed. Example: all of chapter 0 done but
     * chapter 1, level 0 not gives 5. Returns 19 when every level is completed.
     */
    public int getMaxCompletedLevel() {
        for (int chapter = 0; chapter < 4; chapter++) {
            for (int level = 0; level < 5; level++) {
                if (!levelsProgress[chapter][level].isCompleted())
                    return (chapter * 5 + level);
            }
        }
        return 19;
    }
}
