/*
 * Holds four texture regions (an icon, a currency image, a buy button and an apply button) as
 * public mutable fields that the constructor fills in. It has no other behaviour, so callers read
 * or replace the fields directly.
 */
package com.bravalix.towerdefense.tools.menu_layouts;

import org.andengine.opengl.texture.region.ITextureRegion;

public class ViewConfig {
	public ViewConfig(ITextureRegion pIconTextureRegion,
			ITextureRegion pCurrencyTextureRegion,
			ITextureRegion pBuyButtonTextureRegion,
			ITextureRegion pApplyButtonTextureRegion) {
		mIconTextureRegion = pIconTextureRegion;
		mCurrencyTextureRegion = pCurrencyTextureRegion;
		mBuyButtonTextureRegion = pBuyButtonTextureRegion;
		mApplyButtonTextureRegion = pApplyButtonTextureRegion;
	}

	public ITextureRegion mIconTextureRegion;
	public ITextureRegion mCurrencyTextureRegion;
	public ITextureRegion mBuyButtonTextureRegion;
	public ITextureRegion mApplyButtonTextureRegion;
}
