/*
 * Holds one shop entry: a SKU string, an int value, and a fallback price and title.
 */
package com.bravalix.towerdefense.data.local;

public class ShopItemData {
    String sku;
    int value;
    /**
     * The price is kept as display text, not as a number.
     */
    String defaultPrice;
    String defaultTitle;

    public ShopItemData(String sku, int value, String defaultPrice, String defaultTitle) {
        this.sku = sku;
        this.value = value;
        this.defaultPrice = defaultPrice;
        this.defaultTitle = defaultTitle;
    }

    public String getDefaultPrice() {
        return defaultPrice;
    }

    public void setDefaultPrice(String defaultPrice) {
        this.defaultPrice = defaultPrice;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getDefaultTitle() {
        return defaultTitle;
    }

    public void setDefaultTitle(String defaultTitle) {
        this.defaultTitle = defaultTitle;
    }
}
