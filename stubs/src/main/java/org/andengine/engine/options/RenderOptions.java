// Stand-in for AndEngine (GLES2): RenderOptions (stored values only; nothing is rendered). Draws nothing; written from the project's callers.
package org.andengine.engine.options;

public class RenderOptions {
	private boolean mMultiSampling;
	private boolean mDithering;
	private boolean mCullingBackFace;

	public boolean isMultiSampling() {
		return this.mMultiSampling;
	}

	public void setMultiSampling(final boolean pMultiSampling) {
		this.mMultiSampling = pMultiSampling;
	}

	public boolean isDithering() {
		return this.mDithering;
	}

	public void setDithering(final boolean pDithering) {
		this.mDithering = pDithering;
	}

	public boolean isCullingBackFace() {
		return this.mCullingBackFace;
	}

	/** [FORK] The project's engine build had this switch; the value is only stored. */
	public void setCullingBackFace(final boolean pCullingBackFace) {
		this.mCullingBackFace = pCullingBackFace;
	}
}
