// Stand-in for AndEngine (GLES2): VertexBufferObjectAttributes, a vertex layout (only read by the project). Draws nothing; written from the project's callers.
package org.andengine.opengl.vbo.attribute;

public class VertexBufferObjectAttributes {
	private final VertexBufferObjectAttribute[] mVertexBufferObjectAttributes;

	public VertexBufferObjectAttributes(final VertexBufferObjectAttribute... pVertexBufferObjectAttributes) {
		this.mVertexBufferObjectAttributes = pVertexBufferObjectAttributes;
	}

	public VertexBufferObjectAttribute[] getVertexBufferObjectAttributes() {
		return this.mVertexBufferObjectAttributes;
	}
}
