// Stand-in for AndEngine (GLES2): Background, a clear colour (stored only). Draws nothing; written from the project's callers.
package org.andengine.entity.scene.background;

import org.andengine.util.color.Color;

public class Background implements IBackground {
	private final Color mColor = new Color(0, 0, 0, 1);

	public Background() {
	}

	public Background(final float pRed, final float pGreen, final float pBlue) {
		this.mColor.set(pRed, pGreen, pBlue);
	}

	public Background(final Color pColor) {
		this.mColor.set(pColor);
	}

	public Color getColor() {
		return this.mColor;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mColor.set(pRed, pGreen, pBlue);
	}

	public void setColor(final Color pColor) {
		this.mColor.set(pColor);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
	}

	@Override
	public void reset() {
	}
}
