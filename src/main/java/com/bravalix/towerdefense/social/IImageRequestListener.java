package com.bravalix.towerdefense.social;

import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * This is a separate type from ImageDownloadAsync.IImageRequestListener, and that task accepts
 * only the nested one.
 */
public interface IImageRequestListener {
	/**
	 * Callback that will indicate the loading of the image is done.
	 * 
	 * @param pTextureRegion
	 *            Texture region that contains the image.
	 */
	public void onSuccess(ITextureRegion pTextureRegion);
}
