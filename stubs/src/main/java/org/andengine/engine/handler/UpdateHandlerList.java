// Stand-in for AndEngine (GLES2): UpdateHandlerList, a list of handlers updated together. Draws nothing; written from the project's callers.
package org.andengine.engine.handler;

import java.util.ArrayList;

/**
 * Handlers may register or unregister handlers (themselves included) while being called: each
 * update walks a snapshot, last registered first, and skips handlers removed meanwhile. Handlers
 * added meanwhile run from the next update on.
 */
public class UpdateHandlerList extends ArrayList<IUpdateHandler> implements IUpdateHandler {
	private static final long serialVersionUID = 1L;

	public UpdateHandlerList() {
	}

	public UpdateHandlerList(final int pCapacity) {
		super(pCapacity);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		final int count = this.size();
		if (count == 0) {
			return;
		}
		final Object[] snapshot = this.toArray();
		final int modCount = this.modCount;
		for (int i = count - 1; i >= 0; i--) {
			final IUpdateHandler handler = (IUpdateHandler) snapshot[i];
			if (this.modCount != modCount && !this.containsIdentical(handler)) {
				continue;
			}
			handler.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
		for (final Object handler : this.toArray()) {
			((IUpdateHandler) handler).reset();
		}
	}

	private boolean containsIdentical(final Object pItem) {
		for (int i = this.size() - 1; i >= 0; i--) {
			if (this.get(i) == pItem) {
				return true;
			}
		}
		return false;
	}
}
