// Stand-in for AndEngine (GLES2): RenderOptions (nothing is rendered, so the switches do nothing). Draws nothing; written from the project's callers.
package org.andengine.engine.options;

public class RenderOptions {
	public void setMultiSampling(final boolean pMultiSampling) {
	}

	public void setDithering(final boolean pDithering) {
	}

	/** [FORK] The project's engine build had this switch. */
	public void setCullingBackFace(final boolean pCullingBackFace) {
	}
}
