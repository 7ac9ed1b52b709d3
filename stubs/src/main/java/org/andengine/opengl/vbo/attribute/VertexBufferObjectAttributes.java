// Stand-in for AndEngine (GLES2): VertexBufferObjectAttributes, a vertex layout (only handed around by the project). Draws nothing; written from the project's callers.
package org.andengine.opengl.vbo.attribute;

public class VertexBufferObjectAttributes {
	public VertexBufferObjectAttributes(final VertexBufferObjectAttribute... pVertexBufferObjectAttributes) {
	}
}
