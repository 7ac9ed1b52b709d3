package com.bravalix.towerdefense.pools;

import java.util.ArrayList;

import org.andengine.util.adt.pool.GenericPool;

/**
 * Pools recyclable items made from a mentor. Unlike GroupEntityPool it does not attach, show or
 * hide the items; they do that themselves in onObtain and onRecycle.
 */
public class Pool<T extends IRecyclable> extends GenericPool<T>{

   /**
    * Template item: it is put to sleep and only used to create new items through newInstance.
    */
   T mMentor;
   /**
    * Despite the name, this list holds the items currently handed out, not the idle ones.
    */
   ArrayList<T> mItemsAvailable;

   public Pool(T pMentor) {
      super();
      mMentor = pMentor;
      mMentor.sleep();
      mItemsAvailable = new ArrayList<>();
   }

   protected T onAllocatePoolItem()
   {
      final T item = (T) mMentor.newInstance();
      if(item == null) {
         throw new NullPointerException("IRecyclable item.newInstance() returns null! Make sure you have implemented this method correctly!");
      }
      return item;
   }

   protected void onHandleObtainItem(final T pRecyclable) {
      mItemsAvailable.add(pRecyclable);
      pRecyclable.onObtain();
   }

   protected void onHandleRecycleItem(final T pRecyclable) {
      pRecyclable.onRecycle();
   }

   @Override
   public synchronized void recyclePoolItem(final T pRecyclable) {
      mItemsAvailable.remove(pRecyclable);
      super.recyclePoolItem(pRecyclable);
   }

   public ArrayList<T> getAvailableItems() {
      return mItemsAvailable;
   }

   public void recycleAll() {
      // Each recycle removes the item from the list, so this loop ends.
      while(getAvailableItems().size() > 0) {
         recyclePoolItem(getAvailableItems().get(0));
      }
   }

   public void removeAll() {
      while(getAvailableItems().size() > 0) {
         T item = getAvailableItems().get(0);
         recyclePoolItem(item);
         item.poolDispose();
      }
      mItemsAvailable.clear();
   }

   public void init(int size) {
      // Allocates at least size items up front and returns them to the pool.
      for(int i=0; i<size; i++) obtainPoolItem();
      recycleAll();
   }
}
