package com.bravalix.towerdefense.goodies;

import org.andengine.input.touch.TouchEvent;

/**
 * The listener that provides touch events for the {@link BaseGem}.
 */
public interface IBaseGemTouchListener
{
    /**
     * Fired when a {@link BaseGem} is touched.
     */
    boolean onAreaTouched(final BaseGem pBaseGem, final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY);
}
