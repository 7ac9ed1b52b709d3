/*
 * Contract for pooled items: prototype sleep and copying, obtain and recycle hooks, disposal.
 */
package com.bravalix.towerdefense.pools;

public interface IRecyclable {

   public void sleep();
   public IRecyclable newInstance();

   public void onRecycle();
   public void onObtain();

   public void poolDispose();
}
