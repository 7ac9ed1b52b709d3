/*
 * Holds one level's shareable state: a lock flag, a completion flag and a score list indexed by
 * S.difficulty ordinal, with new instances locked and not completed.
 */
package com.bravalix.towerdefense.data.local;

import com.bravalix.towerdefense.S;

import java.util.ArrayList;

/**
 * The part of LevelProgress shared with friends: locked, completed and the score per
 * S.difficulty ordinal (-1 means no score yet).
 */
public class PublicLevelProgress {

    boolean locked = true;
    boolean completed = false;
    ArrayList<Integer> score;

    public PublicLevelProgress() {
        // Fills one -1 per difficulty, so with EASY, MEDIUM and HARD the list starts as [-1, -1,
        // -1] and each ordinal is a valid index.
        score = new ArrayList<Integer>(S.difficulty.values().length);
        for (int i = 0; i < S.difficulty.values().length; i++) {
            score.add(-1);
        }
    }

    public ArrayList<Integer> getScore() {
        return score;
    }

    public void setScore(ArrayList<Integer> score) {
        this.score = score;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
