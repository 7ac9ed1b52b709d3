/*
 * Wraps a scaled TextEntity in a transparent Rectangle, so the text can be placed, sized and given
 * a background like any rectangle. The rectangle copies the child's on-screen size after each text
 * or option change, and when it is moved. Color and alpha calls go to the glyphs, and the
 * background is tinted only through the setRectangle methods. The IRecyclable hooks hide the
 * object and freeze its updates while it sits in a pool, then show it again when it is obtained.
 */
package com.bravalix.towerdefense.tools.extensions;

import static android.opengl.GLES20.GL_ONE_MINUS_SRC_ALPHA;
import static android.opengl.GLES20.GL_SRC_ALPHA;

import com.bravalix.towerdefense.pools.IRecyclable;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class Text extends Rectangle implements IRecyclable {
    /**
     * Base scales passed to TextEntity, which multiplies them by its density and font-size
     * factors, so they are relative sizes, not pixels.
     */
    public static final float SCALE_XXS = 0.08f;
    public static final float SCALE_XXMS = 0.11f;
    public static final float SCALE_XS = 0.15f;
    public static final float SCALE_XMS = 0.16f;
    public static final float SCALE_MMS = 0.147f;
    public static final float SCALE_MS = 0.168f;
    public static final float SCALE_S = 0.21f;
    public static final float SCALE_MM = 0.35f;
    public static final float SCALE_M = 0.41f;
    public static final float SCALE_N = 0.61f;
    public static final float SCALE_L = 0.81f;
    public static final float SCALE_XL = 1.00f;
    /**
     * Child that draws the glyphs; the rectangle's own size is copied from it.
     */
    private TextEntity mTextEntity;

    public Text(IFont pFont, float pBaseScale, String pText, TextOptions pTextOptions, VertexBufferObjectManager pVertexBufferObjectManager) {
        // The initial text length becomes the character capacity.
        this(pFont, pBaseScale, pText, pText.length(), pTextOptions, pVertexBufferObjectManager);
    }

    public Text(IFont pFont, float pBaseScale, String pCharSequence, VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pFont, pBaseScale, pCharSequence, pCharSequence.length(), new TextOptions(HorizontalAlign.CENTER), pVertexBufferObjectManager);
    }

    public Text(IFont pFont, float pBaseScale, String pText, int pCharactersMaximum, VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pFont, pBaseScale, pText, pCharactersMaximum, new TextOptions(HorizontalAlign.CENTER), pVertexBufferObjectManager);
    }

    /**
     * The rectangle starts at zero size, and super.setAlpha is used because the overridden
     * setAlpha would dereference mTextEntity, which is still null here.
     */
    public Text(IFont pFont, float pBaseScale, CharSequence pChars, int pCharactersMaximum, TextOptions pTextOptions, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(0.0f, 0.0f, 0.0f, 0.0f, pVertexBufferObjectManager);
        this.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
        super.setAlpha(0.0f);

        mTextEntity = new TextEntity(pFont, pBaseScale, pChars, pCharactersMaximum, pTextOptions, pVertexBufferObjectManager);
        this.attachChild(mTextEntity);
        resetDimensions();
    }

    /**
     * Copies the child's scaled size onto the rectangle and recenters the scale pivot on the new
     * size; the null check guards against calls made before the child exists.
     */
    public void resetDimensions() {
        if (mTextEntity != null) {
            this.setWidth(mTextEntity.getWidth());
            this.setHeight(mTextEntity.getHeight());
            this.resetScaleCenter();
        }
    }

    /**
     * New text changes the child's width, so the rectangle is resized to match.
     */
    public void setText(CharSequence pString) {
        mTextEntity.setText(pString);
        resetDimensions();
    }

    public void setTextOptions(TextOptions pTextOptions) {
        mTextEntity.setTextOptions(pTextOptions);
        resetDimensions();
    }

    @Override
    public float getWidth() {
        // Recomputed from the child on each call and stored back into mWidth, so the field never
        // goes stale; before the child exists, the Rectangle's own value is used.
        mWidth = mTextEntity == null ? super.getWidth() : mTextEntity.getWidth();
        return mWidth;
    }

    @Override
    public float getHeight() {
        mHeight = mTextEntity == null ? super.getHeight() : mTextEntity.getHeight();
        return mHeight;
    }

    public IFont getFont() {
        return mTextEntity.getFont();
    }

    @Override
    public void setColor(Color color) {
        mTextEntity.setColor(color);
    }

    @Override
    public void setColor(float red, float green, float blue) {
        mTextEntity.setColor(red, green, blue);
    }

    /**
     * Only the text fades; the background stays at the alpha set in the constructor or by
     * setRectangleAlpha.
     */
    @Override
    public void setAlpha(float alpha) {
        mTextEntity.setAlpha(alpha);
    }

    public float getBaseScale() {
        return mTextEntity.getBaseScale();
    }

    public void setBaseScale(float pScale) {
        mTextEntity.setBaseScale(pScale);
    }

    public int getCharactersMaximum() {
        return mTextEntity.getCharactersMaximum();
    }

    public TextEntity getTextEntity() {
        return mTextEntity;
    }

    public void setRectangleColor(float pRed, float pGreen, float pBlue) {
        super.setColor(pRed, pGreen, pBlue);
    }

    public void setRectangleAlpha(float pAlpha) {
        super.setAlpha(pAlpha);
    }

    @Override
    public void setPosition(float pX, float pY) {
        // Resyncs the size first, in case the child was changed directly through getTextEntity.
        resetDimensions();
        super.setPosition(pX, pY);
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void onRecycle() {
        // Hides the text and stops its updates while pooled, and replaces the text so no old
        // content is left behind.
        this.setVisible(false);
        this.setIgnoreUpdate(true);
        this.setText("Recycled");
    }

    @Override
    public void onObtain() {
        // Reverses onRecycle: the text shows again and updates resume.
        this.setVisible(true);
        this.setIgnoreUpdate(false);
    }

    @Override
    public void poolDispose() {}

    @Override
    public void sleep() {
        // Same hiding as onRecycle, but the current text is kept.
        this.setVisible(false);
        this.setIgnoreUpdate(true);
    }

    @Override
    public IRecyclable newInstance() {
        // A fresh pool instance shares this font and base scale, starts empty, centers its text
        // and holds up to 200 characters.
        return new Text(getFont(), mTextEntity.getBaseScale(), "",200, new TextOptions(HorizontalAlign.CENTER), getVertexBufferObjectManager());
    }
}
