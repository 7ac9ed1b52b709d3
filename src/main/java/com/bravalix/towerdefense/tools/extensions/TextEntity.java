/*
 * Extends AndEngine's Text so that every scale is a base scale multiplied by a screen-density
 * factor and a font-size ratio, with a top-left pivot. setScale takes a multiplier on top of the
 * base scale, and setText reapplies the base scale after changing the text. getWidth and getHeight
 * report the scaled on-screen size, which the wrapping Text copies onto its rectangle.
 */
package com.bravalix.towerdefense.tools.extensions;

import com.bravalix.towerdefense.S;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TextEntity extends org.andengine.entity.text.Text {
    private float mBaseScale;
    private float mFontSizeRatio;
    private Rectangle mMarker;
    private Rectangle mScaleCenterMarker;

    public TextEntity(IFont pFont, float pBaseScale, CharSequence pText, int pCharactersMaximum,
                      TextOptions pTextOptions, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(0, 0, pFont, pText, pCharactersMaximum, pTextOptions, pVertexBufferObjectManager);
        mBaseScale = pBaseScale;

        // A font size of 512 uses 1624 in place of 1024; for example, a size of 256 gives a ratio
        // of 1024/256 = 4.
        int baseFontSize = 1024;
        if (S.dimm.fontSize == 512) baseFontSize = 1624;
        mFontSizeRatio = baseFontSize / S.dimm.fontSize;

        resetBaseScale();
    }

    public void setBaseScale(float pBaseScale) {
        mBaseScale = pBaseScale;
        resetBaseScale();
    }

    public void resetBaseScale() {
        // A pivot at the origin makes scaling grow right and down from the position, so a top-left
        // placement stays put.
        this.setScaleCenter(0.0f, 0.0f);
        // With base 0.21, a mydp(220)/220 factor of 1 and a ratio of 4, the scale is 0.84.
        float mScale = mBaseScale*(S.px.mydp(220)/220f) *mFontSizeRatio;
        super.setScale(mScale);

        if (mMarker != null) {
            mMarker.setWidth(super.getWidth());
            mMarker.setHeight(super.getHeight());
            mMarker.setPosition(0.0f, 0.0f);
        }
    }

    public float getBaseScale() {
        return mBaseScale;
    }

    /**
     * The argument is relative to the base scale, so setScale(1) gives the same result as
     * resetBaseScale.
     */
    @Override
    public void setScale(float pScale) {
        float mScale = mBaseScale * pScale * (S.px.mydp(220)/220f) *mFontSizeRatio;
        super.setScale(mScale);

        if (mMarker != null) {
            mMarker.setWidth(super.getWidth());
            mMarker.setHeight(super.getHeight());
            mMarker.setPosition(0.0f, 0.0f);
        }
    }

    @Override
    public void setText(CharSequence pString) {
        // Reapplying the base scale after the text change discards any multiplier set earlier
        // through setScale.
        this.setScaleCenter(0.0f, 0.0f);
        super.setText(pString);
        resetBaseScale();

        if (mMarker != null) {
            mMarker.setWidth(super.getWidth());
            mMarker.setHeight(super.getHeight());
            mMarker.setPosition(0.0f, 0.0f);
        }
    }

    @Override
    public float getWidth() {
        // The super value is unscaled, so multiplying by the scale gives the on-screen size.
        return super.getWidth() * mScaleX;
    }

    @Override
    public float getHeight() {
        return super.getHeight() * mScaleY;
    }

    @Override
    public void setScaleCenter(float pScaleCenterX, float pScaleCenterY) {
        super.setScaleCenter(pScaleCenterX, pScaleCenterY);

        if (mScaleCenterMarker != null) {
            mScaleCenterMarker.setPosition(this.mScaleCenterX-(mScaleCenterMarker.getWidth()/2), this.mScaleCenterY-(mScaleCenterMarker.getHeight()/2));
        }
    }

}
