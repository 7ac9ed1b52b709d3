// Stand-in for AndEngine (GLES2): IDisposable. Draws nothing; written from the project's callers.
package org.andengine.util;

public interface IDisposable {
	public void dispose();
}
