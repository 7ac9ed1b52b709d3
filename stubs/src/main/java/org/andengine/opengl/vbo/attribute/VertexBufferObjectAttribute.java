// Stand-in for AndEngine (GLES2): VertexBufferObjectAttribute, one vertex attribute description. Draws nothing; written from the project's callers.
package org.andengine.opengl.vbo.attribute;

public class VertexBufferObjectAttribute {
	public final int mLocation;
	public final String mName;
	public final int mSize;

	public VertexBufferObjectAttribute(final int pLocation, final String pName, final int pSize) {
		this.mLocation = pLocation;
		this.mName = pName;
		this.mSize = pSize;
	}
}
