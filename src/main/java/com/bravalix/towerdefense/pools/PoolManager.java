package com.bravalix.towerdefense.pools;

import java.util.HashMap;

/**
 * Registry of Pools, keyed by the mentor's class or by an int key given at registration.
 */
public class PoolManager {

   HashMap<Object, Pool> mPools;

   public PoolManager() {
      mPools = new HashMap<>();
   }

   public void registerNewPool(IRecyclable pMentor) {
      mPools.put(pMentor.getClass(), new Pool<>(pMentor));
   }

   public void registerNewPool(int pKey, IRecyclable pMentor) {
      mPools.put(pKey, new Pool<>(pMentor));
   }

   public <T extends IRecyclable> Pool<T> getPool(Class<T> pClass) {
      return (Pool<T>) mPools.get(pClass);
   }

   public <T extends IRecyclable> T obtainItem(Class<T> pClass) {
      return (T) mPools.get(pClass).obtainPoolItem();
   }

   public IRecyclable obtainItem(int pKey) {
      return (IRecyclable) mPools.get(pKey).obtainPoolItem();
   }

   public void recycleItem(IRecyclable pItem) {
      mPools.get(pItem.getClass()).recyclePoolItem(pItem);
   }

   public void recycleItem(int pKey, IRecyclable pItem) {
      mPools.get(pKey).recyclePoolItem(pItem);
   }

   public void initPools(int pSize) {
      for(Pool pool : mPools.values()) pool.init(pSize);
   }

   /**
    * Recycles and disposes the items in use of every pool, then forgets the pools.
    */
   public void removeAll() {
      for(Pool pool : mPools.values()) pool.removeAll();
      mPools.clear();
   }
}
