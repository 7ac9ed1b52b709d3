/*
 * Keeps one GroupEntityPool per mentor class and routes each obtain or recycle call to the pool
 * found under the item's exact runtime class.
 */
package com.bravalix.towerdefense.pools;

import com.bravalix.towerdefense.tools.extensions.GroupEntity;

import java.util.HashMap;

/**
 * Registry of GroupEntityPools, keyed by the mentor's class.
 */
public class GroupEntityPoolManager {

   HashMap<Class, GroupEntityPool> mPools;

   public GroupEntityPoolManager() {
      mPools = new HashMap<>();
   }

   public void registerNewPool(IRecyclable pMentor, GroupEntity pGroupEntity) {
      mPools.put(pMentor.getClass(), new GroupEntityPool<>(pMentor, pGroupEntity));
   }

   public <T extends IRecyclable> T obtainItem(Class<T> pClass) {
      // A class with no registered pool, even a subclass of a mentor's class, gets null here and
      // throws NullPointerException.
      return (T) mPools.get(pClass).obtainPoolItem();
   }

   public void recycleItem(IRecyclable pItem) {
      mPools.get(pItem.getClass()).recyclePoolItem(pItem);
   }

   public void initPools(int pSize) {
      // Only pools registered before this call are filled.
      for(GroupEntityPool pool : mPools.values()) pool.init(pSize);
   }

   public void recycleAll() {
      for(GroupEntityPool pool : mPools.values()) pool.recycleAll();
   }
}
