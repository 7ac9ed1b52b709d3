// Stand-in for AndEngine (GLES2): VertexBufferObjectManager, only passed around (no GL buffers exist). Draws nothing; written from the project's callers.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
	public VertexBufferObjectManager() {
	}

	public void onDestroy() {
	}
}
