/*
 * Describes one kind of scroll: an id, name, description, class and store fields, five tower stat
 * values, and two counters for how many are bought and how many are in use. The counter methods
 * return this, so calls can be chained. increaseUsed refuses to push used past bought, and the
 * decrease methods never take a counter below 0.
 */
package com.bravalix.towerdefense.data.local;

public class ScrollData {
    //un ScrollData tiene las caracteristicas Globales de un pergamino
    //asi como mas info como: descripcion, cual es su id
    String id;
    String name;
    String description;
    int scrollClass;
    boolean inStore = true;
    int price;
    int used;
    int bought;

    //las caracteristicas de la torre
    float damage;
    float range;
    float rateOfFire;
    float health;
    float special;

    public ScrollData() {
        this.id = "";
        this.name = "";
        this.description = "";
        // New scrolls default to class 3.
        this.scrollClass = 3;
        inStore = true;
        price = 0;
        this.used = 0;
        this.bought = 0;

        this.damage = 0;
        this.range = 0;
        this.rateOfFire = 0;
        this.health = 0;
        this.special = 0;
    }

    /**
     * Copies the id, class, name, price, four of the stats and the store flag, and resets both
     * counters to 0. Description is left null and special at 0.
     */
    public ScrollData(ScrollData pScrollData) {
        this.id = pScrollData.getId();
        this.scrollClass = pScrollData.getScrollClass();
        this.name = pScrollData.getName();
        this.price = pScrollData.getPrice();

        this.damage = pScrollData.getDamage();
        this.range = pScrollData.getRange();
        this.rateOfFire = pScrollData.getRateOfFire();
        this.health = pScrollData.getHealth();

        this.used = 0;
        this.bought = 0;

        this.inStore = pScrollData.isInStore();
    }

    /**
     * Fields not set here keep Java defaults: description null, class 0, special and both counters
     * 0. inStore is still true from its field initializer.
     */
    public ScrollData(String id, String name, int price, float damage, float range, float rateOfFire, float health) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.damage = damage;
        this.range = range;
        this.rateOfFire = rateOfFire;
        this.health = health;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getScrollClass() {
        return scrollClass;
    }

    public void setScrollClass(int scrollClass) {
        this.scrollClass = scrollClass;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public float getDamage() {
        return damage;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public float getRange() {
        return range;
    }

    public void setRange(float range) {
        this.range = range;
    }

    public float getRateOfFire() {
        return rateOfFire;
    }

    public void setRateOfFire(float rateOfFire) {
        this.rateOfFire = rateOfFire;
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    public float getSpecial() {
        return special;
    }

    public void setSpecial(float special) {
        this.special = special;
    }

    /**
     * Compares name, class, all five stats, price, store flag and both counters, but not id or
     * description. Floats are compared with ==, so a NaN stat never matches. This object's name
     * must not be null.
     */
    public boolean equalsData(ScrollData pScrollData) {

        if (pScrollData == null) {
            return false;
        }
        if (this.name.equals(pScrollData.getName())
                && this.scrollClass == pScrollData.getScrollClass()
                && this.health == pScrollData.getHealth()
                && this.damage == pScrollData.getDamage()
                && this.range == pScrollData.getRange()
                && this.rateOfFire == pScrollData.getRateOfFire()
                && this.special == pScrollData.getSpecial()
                && this.price == pScrollData.getPrice()
                && this.inStore == pScrollData.inStore
                && this.used == pScrollData.getUsed()
                && this.bought == pScrollData.getBought())
            return true;
        else
            return false;
    }

    public int getUsed() {
        return used;
    }

    public void setUsed(int used) {
        this.used = used;
    }

    /**
     * Throws when used has already reached bought. Example: bought 2 and used 2 throws and leaves
     * used at 2.
     */
    public ScrollData increaseUsed() throws Exception {
        if (used >= bought) {
            throw new Exception("Using more scrolls than bought!");
        } else
            used++;
        return this;
    }

    /**
     * Stops at 0 and does not throw.
     */
    public ScrollData decreaseUsed() {
        if (used > 0)
            used--;
        return this;
    }

    public int getBought() {
        return bought;
    }

    public void setBought(int amount) {
        this.bought = amount;
    }

    public ScrollData increaseBought() {
        bought++;
        return this;
    }

    /**
     * pAmount is not checked, so a negative amount lowers bought with no floor at 0.
     */
    public ScrollData increaseBought(int pAmount) {
        bought += pAmount;
        return this;
    }

    /**
     * used is not touched, so after this call it can be above bought.
     */
    public ScrollData decreaseBought() {
        bought--;
        if (bought < 0)
            bought = 0;
        return this;
    }

    /**
     * Example: bought 3 minus 5 gives -2, which is clamped to 0.
     */
    public ScrollData decreaseBought(int pAmount) {
        bought -= pAmount;
        if (bought < 0)
            bought = 0;
        return this;
    }

    public boolean isInStore() {
        return inStore;
    }

    public void setInStore(boolean inStore) {
        this.inStore = inStore;
    }
}
