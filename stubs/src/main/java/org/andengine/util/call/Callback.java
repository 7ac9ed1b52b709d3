// Stand-in for AndEngine (GLES2): Callback. Draws nothing; written from the project's callers.
package org.andengine.util.call;

public interface Callback<T> {
	public void onCallback(final T pCallbackValue);
}
