// Stand-in for AndEngine (GLES2): ColorModifier. Draws nothing; written from the project's callers.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.IEaseFunction;

/** Tints the entity from one colour to another; the colours' values are read at construction. */
public class ColorModifier extends SpanEntityModifier {
	public ColorModifier(final float pDuration, final Color pFromColor, final Color pToColor) {
		this(pDuration, pFromColor, pToColor, null, null);
	}

	public ColorModifier(final float pDuration, final Color pFromColor, final Color pToColor, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		this(pDuration, new float[] { pFromColor.getRed(), pFromColor.getGreen(), pFromColor.getBlue() }, new float[] { pToColor.getRed(), pToColor.getGreen(), pToColor.getBlue() }, pEntityModifierListener, pEaseFunction);
	}

	private ColorModifier(final float pDuration, final float[] pFrom, final float[] pTo, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFrom, pTo, pEntityModifierListener, pEaseFunction);
	}

	@Override
	public ColorModifier deepCopy() {
		return this.copyListenersTo(new ColorModifier(this.mDuration, this.mFrom.clone(), this.mTo.clone(), null, this.mEaseFunction));
	}

	@Override
	protected void onSetValues(final IEntity pEntity, final float pRed, final float pGreen, final float pBlue) {
		pEntity.setColor(pRed, pGreen, pBlue);
	}
}
