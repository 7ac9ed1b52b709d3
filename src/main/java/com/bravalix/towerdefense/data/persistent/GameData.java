/*
 * Collects game content and the player's currency: tower data keyed by integer, scroll, shop and
 * server gift lists, three named scrolls and a gem count. The gem count is never held as a number.
 * Every read deserializes a string through ObjectSerializer and every write serializes a new one,
 * so addGems and subtractGems are read-modify-write cycles built on getGems and setGems.
 */
package com.bravalix.towerdefense.data.persistent;

import com.bravalix.towerdefense.data.local.ScrollData;
import com.bravalix.towerdefense.data.local.ShopItemData;
import com.bravalix.towerdefense.data.local.TowerData;
import com.bravalix.towerdefense.social.server.gifts.ServerGift;
import com.bravalix.towerdefense.tools.secure.ObjectSerializer;

import java.util.ArrayList;
import java.util.HashMap;

public class GameData {
  private HashMap<Integer, TowerData> towersData;
  private ArrayList<ScrollData> scrolls;
  private ArrayList<ShopItemData> shopCatalog;
  private ArrayList<ServerGift> serverGifts;

  // Scrolls
  private ScrollData lightningBall;
  private ScrollData mines;
  private ScrollData bombs;

  //Gems
  private String gems;

  public GameData() {
    towersData = new HashMap<>();
    scrolls = new ArrayList<>();
    shopCatalog = new ArrayList<>();
    this.serverGifts = new ArrayList<>();

    // The gem field starts as the serialized form of "0"; if serialization throws, the trace is
    // printed and the field stays null.
    try {
      gems = ObjectSerializer.serialize("0");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public ArrayList<ShopItemData> getShopCatalog() {
    return shopCatalog;
  }

  public void setShopCatalog(ArrayList<ShopItemData> shopCatalog) {
    this.shopCatalog = shopCatalog;
  }

  public ArrayList<ScrollData> getScrolls() {
    return scrolls;
  }

  public void setScrolls(ArrayList<ScrollData> scrolls) {
    this.scrolls = scrolls;
  }

  public HashMap<Integer, TowerData> getTowersData() {
    return towersData;
  }

  public void setTowersData(HashMap<Integer, TowerData> towersData) {
    this.towersData = towersData;
  }

  public ScrollData getLightningBall() {
    return lightningBall;
  }

  public void setLightningBall(ScrollData lightningBall) {
    this.lightningBall = lightningBall;
  }

  public ScrollData getMines() {
    return mines;
  }

  public void setMines(ScrollData mines) {
    this.mines = mines;
  }

  public ScrollData getBombs() {
    return bombs;
  }

  public void setBombs(ScrollData bombs) {
    this.bombs = bombs;
  }

  public long getGems() {
    // Defaults to 0, which is what callers get when deserializing or parsing fails, for example if
    // the stored text is not a whole number.
    long gems = 0;

    try {
      gems = (Long.parseLong((String) ObjectSerializer.deserialize(this.gems)));
    } catch (Exception e) {
      e.printStackTrace();
    }

    return gems;
  }

  public void setGems(long gems) {
    try {
      // Concatenating with an empty string turns the number into its decimal text before
      // serializing, e.g. 150 becomes "150".
      this.gems = ObjectSerializer.serialize(gems + "");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void addGems(long pGems) {
    long gems = this.getGems();
    // Example: 120 stored plus 30 gives 150, written back through setGems; if getGems hit an
    // exception, the sum starts from 0.
    gems += pGems;

    this.setGems(gems);
  }

  public void subtractGems(long pGems) {
    long gems = this.getGems();
    // The difference is stored as computed with no clamping, so subtracting 50 from 30 stores -20.
    gems -= pGems;

    this.setGems(gems);
  }

  public ArrayList<ServerGift> getServerGifts() {
    return serverGifts;
  }

  public void setServerGifts(ArrayList<ServerGift> serverGifts) {
    this.serverGifts = serverGifts;
  }
}
