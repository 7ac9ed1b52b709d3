/*
 * Tracks one level's state: a locked flag, a completed flag, a count of scrolls collected, and a
 * star count and score for each difficulty, held in lists indexed by the difficulty's ordinal.
 */
package com.bravalix.towerdefense.data.local;

import com.bravalix.towerdefense.S;

import java.util.ArrayList;

public class LevelProgress {

    boolean locked = true;
    boolean completed = false;
    int scrollsCollected;
    ArrayList<Integer> stars;
    ArrayList<Integer> score;

    public LevelProgress() {

        // add(index, value) succeeds only while the index is at most the list's current size, so
        // these inserts rely on EASY, MEDIUM and HARD having the ordinals 0, 1 and 2 in that
        // order.
        stars = new ArrayList<Integer>(S.difficulty.values().length);
        stars.add(S.difficulty.EASY.ordinal(), 0);
        stars.add(S.difficulty.MEDIUM.ordinal(), 0);
        stars.add(S.difficulty.HARD.ordinal(), 0);

        score = new ArrayList<Integer>(S.difficulty.values().length);
        // A score of -1 means nothing is recorded yet for that difficulty.
        score.add(S.difficulty.EASY.ordinal(), -1);
        score.add(S.difficulty.MEDIUM.ordinal(), -1);
        score.add(S.difficulty.HARD.ordinal(), -1);

        locked = true;
        completed = false;
        scrollsCollected = 0;
    }

    public int getScore(S.difficulty pDifficulty) {
        return score.get(pDifficulty.ordinal());
    }

    /**
     * Returns the live list, so changes made through it change this object.
     */
    public ArrayList<Integer> getScores() {
        return score;
    }

    public void setScore(S.difficulty pDifficulty, int score) {
        this.score.set(pDifficulty.ordinal(), score);
    }

    public int getStars(S.difficulty pDifficulty) {
        return stars.get(pDifficulty.ordinal());
    }

    /**
     * Only ever raises the stored count. Example: with 2 stored, passing 1 leaves 2 and passing 3
     * stores 3.
     */
    public void setStars(S.difficulty difficulty, int pStars) {
        if (getStars(difficulty) < pStars) {
            stars.set(difficulty.ordinal(), pStars);
        }
    }

    public boolean isLocked() {
        return locked;
    }

    public void lock() {
        locked = true;
    }

    public void unlock() {
        locked = false;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public int getScrollsCollected() {
        return scrollsCollected;
    }

    public void setScrollsCollected(int scrollsCollected) {
        this.scrollsCollected = scrollsCollected;
    }

}
