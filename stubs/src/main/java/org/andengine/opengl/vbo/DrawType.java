// Stand-in for AndEngine (GLES2): DrawType, the buffer usage hint. Draws nothing; written from the project's callers.
package org.andengine.opengl.vbo;

public enum DrawType {
	STATIC, DYNAMIC, STREAM
}
