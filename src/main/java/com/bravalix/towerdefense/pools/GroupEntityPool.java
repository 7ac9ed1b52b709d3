/*
 * Keeps a pool of scene entities copied from a sleeping prototype and attached under one
 * GroupEntity, hiding and freezing them on recycle instead of creating new ones. GenericPool calls
 * onAllocatePoolItem only when nothing is free to reuse, and the two onHandle hooks on every
 * obtain and recycle. The list from getAvailableItems holds the items currently handed out: obtain
 * adds to it, recyclePoolItem removes from it before recycling, and the group stays enabled only
 * while it is non-empty.
 */
package com.bravalix.towerdefense.pools;

import com.bravalix.towerdefense.tools.extensions.GroupEntity;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.util.adt.pool.GenericPool;

public class GroupEntityPool<T extends IRecyclable> extends GenericPool<T>{

   T mMentor;
   ArrayList<T> mItemsAvailable;
   GroupEntity mGroupEntity;

   public GroupEntityPool(T pMentor, GroupEntity pGroupEntity) {
      super();
      mMentor = pMentor;
      mMentor.sleep();
      mItemsAvailable = new ArrayList<>();
      mGroupEntity = pGroupEntity;
   }

   protected T onAllocatePoolItem()

   {
      // Each new item comes from the prototype's newInstance and must also be an Entity, since it
      // is cast to one to attach, show and hide it.
      final T item = (T) mMentor.newInstance();
      if(item == null) {
         throw new NullPointerException("IRecyclable item.newInstance() returns null! Make sure you have implemented this method correctly!");
      }
      mGroupEntity.attachChild((Entity)item);
      return item;
   }

   protected void onHandleObtainItem(final T pRecyclable) {
      mItemsAvailable.add(pRecyclable);
      pRecyclable.onObtain();
      ((Entity)pRecyclable).setVisible(true);
      ((Entity)pRecyclable).setIgnoreUpdate(false);
      mGroupEntity.enableEntity(true);
   }

   protected void onHandleRecycleItem(final T pRecyclable) {
      pRecyclable.onRecycle();
      ((Entity)pRecyclable).setVisible(false);
      ((Entity)pRecyclable).setIgnoreUpdate(true);
      // The item already left the list in recyclePoolItem, so recycling the last item in use
      // disables the group.
      mGroupEntity.enableEntity(mItemsAvailable.size() != 0);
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
      while(getAvailableItems().size() > 0) {
         recyclePoolItem(getAvailableItems().get(0));
      }
   }

   public void removeAll() {
      while(getAvailableItems().size() > 0) {
         T item = getAvailableItems().get(0);
         recyclePoolItem(item);
         mItemsAvailable.remove(item);
         item.poolDispose();
      }
      mItemsAvailable.clear();
   }

   public T getMentor() {
      return mMentor;
   }

   public void init(int size) {
      // Obtaining size items forces that many allocations and attachments; recycling them all then
      // hides them, so later obtains reuse them.
      for(int i=0; i<size; i++) obtainPoolItem();
      recycleAll();
   }
}
