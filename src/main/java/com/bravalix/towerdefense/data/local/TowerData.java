/*
 * Describes one tower: a title, a locked flag, a skills object and four scroll slots. Putting a
 * scroll in a slot applies it to the skills and raises its used count. Removing it reverses both
 * steps and empties the slot.
 */
package com.bravalix.towerdefense.data.local;

import com.bravalix.towerdefense.characters.towers.TowerSkills;

import java.io.Serializable;

import org.andengine.util.debug.Debug;

public class TowerData implements Serializable {
    private ScrollData[] mScrolls;

    private String mTitle;

    private TowerSkills mTowerSkills;
    private boolean locked;

    /**
     * Leaves the title and skills null, so setTowerSkills must be called before setScroll or
     * removeScroll.
     */
    public TowerData(boolean pLocked) {
        // Four slots, where null means the slot is empty.
        this.mScrolls = new ScrollData[4];
        this.locked = pLocked;
    }

    public TowerData(boolean pLocked, String pTitle, float damage, float range, float rateOfFire, float health, float attackValue, float attackTime) {
        this(pLocked);
        mTitle = pTitle;
        mTowerSkills = new TowerSkills(damage, range, rateOfFire, health, attackValue, attackTime);
    }

    public TowerData(boolean pLocked, String pTitle, float damage, float range, float rateOfFire, float health, float special) {
        this(pLocked);
        mTitle = pTitle;
        mTowerSkills = new TowerSkills(damage, range, rateOfFire, health, special);
    }

    /**
     * Rejects indexes outside 0 to 3. An empty slot is left alone. Otherwise the scroll's effect
     * is taken off the skills, its used count is lowered and the slot is cleared.
     */
    public void removeScroll(int index) {

        if (index < 0 || index >= 4) {
            throw new IllegalArgumentException("Index out of bounds: " + index + ". Must be in [0,4)");
        } else {
            ScrollData scrollData = mScrolls[index];
            if (scrollData != null) {
                mTowerSkills.unApplyScroll(scrollData);
                scrollData.decreaseUsed();
                mScrolls[index] = null;
            }
        }
    }

    /**
     * Any scroll already in the slot is overwritten without being unapplied or having its count
     * lowered, so call removeScroll on that slot first. If increaseUsed throws because used has
     * reached bought, the error is only logged, and the scroll stays placed and applied.
     */
    public void setScroll(ScrollData pScrollData, int index) {
        mScrolls[index] = pScrollData;
        mTowerSkills.applyScroll(pScrollData);
        try {
            pScrollData.increaseUsed();
        } catch (Exception e) {
            Debug.e(e.getMessage());
        }
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public TowerSkills getTowerSkills() {
        return mTowerSkills;
    }

    public void setTowerSkills(TowerSkills mTowerSkills) {
        this.mTowerSkills = mTowerSkills;
    }

    public ScrollData[] getScrolls() {
        return mScrolls;
    }

    public void setScrolls(ScrollData[] mScrolls) {
        this.mScrolls = mScrolls;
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
}
