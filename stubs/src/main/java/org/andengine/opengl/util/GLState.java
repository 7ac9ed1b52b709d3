// Stand-in for AndEngine (GLES2): GLState, keeps the scissor flag and matrix stack depth; issues no GL calls. Draws nothing; written from the project's callers.
package org.andengine.opengl.util;

public class GLState {
	private boolean mScissorTestEnabled;
	private int mModelViewGLMatrixStackDepth;

	/** @return the previous state. */
	public boolean enableScissorTest() {
		final boolean previous = this.mScissorTestEnabled;
		this.mScissorTestEnabled = true;
		return previous;
	}

	/** @return the previous state. */
	public boolean disableScissorTest() {
		final boolean previous = this.mScissorTestEnabled;
		this.mScissorTestEnabled = false;
		return previous;
	}

	public void pushModelViewGLMatrix() {
		this.mModelViewGLMatrixStackDepth++;
	}

	public void popModelViewGLMatrix() {
		if (this.mModelViewGLMatrixStackDepth == 0) {
			throw new IllegalStateException("ModelView matrix stack underflow.");
		}
		this.mModelViewGLMatrixStackDepth--;
	}
}
