/*
 * Holds a tower's combat stats as pairs of a base value and a live value, where the live value is
 * the base plus added bonuses. The constructors set both halves of each pair to the same value.
 * upgrade and applyScroll add fractions of the base values, and downgrade and unApplyScroll
 * subtract the same amounts, so bonuses can be removed in any order while the base values stay
 * fixed. reset drops every bonus at once by copying the base values back. Calling a setStart
 * setter between adding and removing a bonus makes the removal subtract a different amount than
 * was added.
 */
package com.bravalix.towerdefense.characters.towers;

import com.bravalix.towerdefense.Config;
import com.bravalix.towerdefense.data.local.ScrollData;

public class TowerSkills {

    /**
     * Each mStart field is the base that bonuses are computed from and that reset restores; its
     * partner without Start is the live value the plain getters return.
     */
    protected float mStartDamage = 0f;
    protected float mDamage = 0f;
    protected float mStartRange = 0f;
    protected float mRange = 0f;
    protected float mStartRateOfFire = 0f;
    protected float mRateOfFire = 0f;
    protected float mStartHealth = 0f;
    protected float mHealth = 0f;
    protected float mStartSpecial = 0f;
    protected float mSpecial = 0f;
    /**
     * The attack value and attack time pairs are private and have no setters, so only the
     * constructors set them; bonuses scale them by the special multiplier.
     */
    private float mStartAttackValue = 0f;
    private float mAttackValue = 0f;
    private float mStartAttackTime = 0f;
    private float mAttackTime = 0f;

    public TowerSkills() {

    }

    /**
     * Builds a tower that uses the special stat; attack value and time stay zero, so scroll and
     * upgrade bonuses keep them at zero.
     */
    public TowerSkills(float pDamage, float pRange, float pRate, float pHealth, float pSpecial) {
        this.mStartDamage = pDamage;
        this.mDamage = pDamage;
        this.mStartRange = pRange;
        this.mRange = pRange;
        this.mStartRateOfFire = pRate;
        this.mRateOfFire = pRate;
        this.mStartHealth = pHealth;
        this.mHealth = pHealth;
        this.mStartSpecial = pSpecial;
        this.mSpecial = pSpecial;
        this.mStartAttackValue = 0;
        this.mAttackValue = 0;
        this.mStartAttackTime = 0;
        this.mAttackTime = 0;
    }

    /**
     * Builds a tower that uses attack value and time instead of special, which stays zero and so
     * gains nothing from bonuses.
     */
    public TowerSkills(float pDamage, float pRange, float pRate, float pHealth, float pAttack, float pAttack_time) {
        this.mStartDamage = pDamage;
        this.mDamage = pDamage;
        this.mStartRange = pRange;
        this.mRange = pRange;
        this.mStartRateOfFire = pRate;
        this.mRateOfFire = pRate;
        this.mStartHealth = pHealth;
        this.mHealth = pHealth;
        this.mStartSpecial = 0f;
        this.mSpecial = 0f;
        this.mStartAttackValue = pAttack;
        this.mAttackValue = pAttack;
        this.mStartAttackTime = pAttack_time;
        this.mAttackTime = pAttack_time;
    }

    /**
     * Takes the source's live values, bonuses included, as both base and live values here, so
     * reset on the copy returns to the source's state at copy time rather than to the source's
     * base.
     */
    public TowerSkills(TowerSkills pTowerSkills) {
        this.mDamage = this.mStartDamage = pTowerSkills.getDamage();
        this.mRange = this.mStartRange = pTowerSkills.getRange();
        this.mRateOfFire = this.mStartRateOfFire = pTowerSkills.getRateOfFire();
        this.mHealth = this.mStartHealth = pTowerSkills.getHealth();
        this.mSpecial = this.mStartSpecial = pTowerSkills.getSpecial();
        this.mStartAttackValue = pTowerSkills.getAttackValue();
        this.mAttackValue = mStartAttackValue;
        this.mStartAttackTime = pTowerSkills.getAttackTime();
        this.mAttackTime = mStartAttackTime;
    }

    public float getDamage() {
        return mDamage;
    }

    public float getRange() {
        return mRange;
    }

    public float getRateOfFire() {
        return mRateOfFire;
    }

    public float getHealth() {
        return mHealth;
    }

    public float getSpecial() {
        return mSpecial;
    }

    public float getStartDamage() {
        return mStartDamage;
    }

    public float getStartRange() {
        return mStartRange;
    }

    public float getStartRateOfFire() {
        return mStartRateOfFire;
    }

    public float getStartHealth() {
        return mStartHealth;
    }

    public float getStartSpecial() {
        return mStartSpecial;
    }

    public void setDamage(float pDamage) {
        this.mDamage = pDamage;
    }

    public void setRange(float pRange) {
        this.mRange = pRange;
    }

    public void setRateOfFire(float pRate) {
        this.mRateOfFire = pRate;
    }

    public void setHealth(float pHealth) {
        this.mHealth = pHealth;
    }

    public void setSpecial(float pSpecial) {
        this.mSpecial = pSpecial;
    }

    public void setStartDamage(float pStartDamage) {
        this.mStartDamage = pStartDamage;
    }

    public void setStartRange(float pStartRange) {
        this.mStartRange = pStartRange;
    }

    public void setStartRateOfFire(float pStartRateOfFire) {
        this.mStartRateOfFire = pStartRateOfFire;
    }

    public void setStartHealth(float pStartHealth) {
        this.mStartHealth = pStartHealth;
    }

    public void setStartSpecial(float pStartSpecial) {
        this.mStartSpecial = pStartSpecial;
    }

    public float getAttackValue() {
        return mAttackValue;
    }

    public float getAttackTime() {
        return mAttackTime;
    }

    public float getStartAttackValue() {
        return mStartAttackValue;
    }

    public float getStartAttackTime() {
        return mStartAttackTime;
    }

    /**
     * Drops every scroll and upgrade bonus by copying each base value back into its live value.
     */
    public void reset() {
        mDamage = mStartDamage;
        mRange = mStartRange;
        mRateOfFire = mStartRateOfFire;
        mHealth = mStartHealth;
        mSpecial = mStartSpecial;
        mAttackTime = mStartAttackTime;
        mAttackValue = mStartAttackValue;
    }

    /**
     * Each bonus is the scroll's multiplier times the base, not times the live value, so bonuses
     * add rather than compound: with base damage 40 and a damage multiplier of 0.25, damage rises
     * by 10 on every application.
     */
    public void applyScroll(ScrollData pScrollData) {
        mDamage += pScrollData.getDamage() * mStartDamage;
        mRange += pScrollData.getRange() * mStartRange;
        mRateOfFire += pScrollData.getRateOfFire() * mStartRateOfFire;
        mHealth += pScrollData.getHealth() * mStartHealth;
        mSpecial += pScrollData.getSpecial() * mStartSpecial;

        // Attack time and attack value are scaled by the scroll's special multiplier.
        mAttackTime += pScrollData.getSpecial() * mStartAttackTime;
        mAttackValue += pScrollData.getSpecial() * mStartAttackValue;
    }

    /**
     * Subtracts exactly what applyScroll added for the same scroll, as long as the base values
     * have not changed in between.
     */
    public void unApplyScroll(ScrollData pScrollData) {
        mDamage -= pScrollData.getDamage() * mStartDamage;
        mRange -= pScrollData.getRange() * mStartRange;
        mRateOfFire -= pScrollData.getRateOfFire() * mStartRateOfFire;
        mHealth -= pScrollData.getHealth() * mStartHealth;
        mSpecial -= pScrollData.getSpecial() * mStartSpecial;

        mAttackTime -= pScrollData.getSpecial() * mStartAttackTime;
        mAttackValue -= pScrollData.getSpecial() * mStartAttackValue;
    }

    /**
     * Level 1 adds nothing, and level n adds the entries at index n - 2 of the upgrade arrays, so
     * going from level 1 to level 3 takes upgrade(2) and then upgrade(3). A level greater than an
     * array's length plus one throws ArrayIndexOutOfBoundsException.
     */
    public void upgrade(int pUpgradeLevel) {
        if (pUpgradeLevel > 1) {
            mDamage += Config.upgrade.damage[pUpgradeLevel - 2] * mStartDamage;
            mHealth += Config.upgrade.health[pUpgradeLevel - 2] * mStartHealth;
            mRange += Config.upgrade.range[pUpgradeLevel - 2] * mStartRange;
            mRateOfFire += Config.upgrade.rof[pUpgradeLevel - 2] * mStartRateOfFire;
            mSpecial += Config.upgrade.special[pUpgradeLevel - 2] * mStartSpecial;

            // As with scrolls, attack time and attack value grow by the special entry.
            mAttackTime += Config.upgrade.special[pUpgradeLevel - 2] * mStartAttackTime;
            mAttackValue += Config.upgrade.special[pUpgradeLevel - 2] * mStartAttackValue;
        }
    }

    /**
     * Subtracts the amounts upgrade added for the previous level; a previous level of 1 or less
     * leaves the stats as they are.
     */
    public void downgrade(int pPreviousLevel) {
        // Passing the level that upgrade was last called with undoes that call, because both
        // methods read the same array index and the same base values.
        if (pPreviousLevel > 1) {
            mDamage -= Config.upgrade.damage[pPreviousLevel - 2] * mStartDamage;
            mHealth -= Config.upgrade.health[pPreviousLevel - 2] * mStartHealth;
            mRange -= Config.upgrade.range[pPreviousLevel - 2] * mStartRange;
            mRateOfFire -= Config.upgrade.rof[pPreviousLevel - 2] * mStartRateOfFire;
            mSpecial -= Config.upgrade.special[pPreviousLevel - 2] * mStartSpecial;

            mAttackTime -= Config.upgrade.special[pPreviousLevel - 2] * mStartAttackTime;
            mAttackValue -= Config.upgrade.special[pPreviousLevel - 2] * mStartAttackValue;
        }
    }

    /**
     * Delegates to the copy constructor, so the clone's base values are this object's live values.
     */
    @Override
    public TowerSkills clone(){
        return new TowerSkills(this);
    }
}
