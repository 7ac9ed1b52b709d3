// Stand-in for AndEngine (GLES2): GenericPool, a free list with allocate/obtain/recycle hooks. Draws nothing; written from the project's callers.
package org.andengine.util.adt.pool;

import java.util.ArrayList;

public abstract class GenericPool<T> {
	private final ArrayList<T> mAvailableItems = new ArrayList<T>();

	public GenericPool() {
	}

	/** Creates a new item when the free list is empty. */
	protected abstract T onAllocatePoolItem();

	/** Called with every item handed out by {@link #obtainPoolItem()}. */
	protected void onHandleObtainItem(final T pItem) {
	}

	/** Called with every item given back to {@link #recyclePoolItem(Object)}. */
	protected void onHandleRecycleItem(final T pItem) {
	}

	public synchronized T obtainPoolItem() {
		final int size = this.mAvailableItems.size();
		final T item = size > 0 ? this.mAvailableItems.remove(size - 1) : this.onAllocatePoolItem();
		this.onHandleObtainItem(item);
		return item;
	}

	public synchronized void recyclePoolItem(final T pItem) {
		if (pItem == null) {
			throw new IllegalArgumentException("Cannot recycle null item!");
		}
		this.onHandleRecycleItem(pItem);
		this.mAvailableItems.add(pItem);
	}
}
