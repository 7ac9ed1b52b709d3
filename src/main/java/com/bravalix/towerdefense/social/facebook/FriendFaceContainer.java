/*
 * Builds an avatar widget: an invisible rectangle holding a friend's face sprite, a frame sprite
 * drawn over it and a spinning loading sprite, all centered on the rectangle. The widget starts in
 * the loading state. setFaceTexture swaps in a picture and stops the spinner, and reset goes back
 * to the default picture. The size, alpha and blend overrides pass each change on to the three
 * sprites, so they keep their proportions (loading 0.5, face 0.9, frame 1.1 of the container) and
 * share one transparency.
 */
package com.bravalix.towerdefense.social.facebook;

import android.opengl.GLES20;

import com.bravalix.towerdefense.assets.AssetsManager;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class FriendFaceContainer extends Rectangle {

    private Sprite mFriendFace;
    private Sprite mFrameSprite;
    private Sprite mLoadingSprite;

    private String mID;

    /**
     * Fallback picture used when setFaceTexture gets null and by reset. It is the face region
     * given at construction.
     */
    private ITextureRegion mDefaultRegion;

    /**
     * A single modifier instance turns the loading sprite a full 360 degrees every 5 seconds,
     * repeating. enableLoading registers this same object and disableLoading unregisters it.
     */
    private LoopEntityModifier mRotateModifier = new LoopEntityModifier(new RotationModifier(5, 0, 360));

    public FriendFaceContainer(final String pID, final float pWidth, final float pHeight,
                               final ITextureRegion pLoadingRegion, final ITextureRegion pFrameRegion,
                               final ITextureRegion pDefaultFaceRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {

        super(0, 0, pWidth, pHeight, pVertexBufferObjectManager);

        // super.setAlpha makes the container's own rectangle fully transparent. This class's
        // setAlpha override only touches the child sprites, so calling it would leave the
        // background drawn.
        super.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        super.setAlpha(0f);

        this.mID = pID;

        this.mDefaultRegion = pDefaultFaceRegion;

        // For a 100 by 100 container this gives a 50x50 spinner, a 110x110 frame and a 90x90 face.
        // The centering below puts them at (25,25), (-5,-5) and (5,5), so the frame overhangs the
        // container by 5 on each side.
        mLoadingSprite = new Sprite(0, 0, pWidth / 2, pHeight / 2, pLoadingRegion, pVertexBufferObjectManager);
        mFrameSprite = new Sprite(0, 0, 1.1f * pWidth, 1.1f * pHeight, pFrameRegion, pVertexBufferObjectManager);
        mFriendFace = new Sprite(0, 0, 0.9f * pWidth, 0.9f * pHeight, pDefaultFaceRegion, pVertexBufferObjectManager);

        mLoadingSprite.setPosition(getWidth() / 2f - mLoadingSprite.getWidth() / 2f,
                getHeight() / 2f - mLoadingSprite.getHeight() / 2f);

        mFriendFace.setPosition((getWidth() / 2f) - (mFriendFace.getWidth() / 2f),
                (getHeight() / 2f) - (mFriendFace.getHeight() / 2f));

        mFrameSprite.setPosition((getWidth() / 2f) - (mFrameSprite.getWidth() / 2f),
                (getHeight() / 2f) - (mFrameSprite.getHeight() / 2f));

        // Children attached later are drawn over earlier ones, so the spinner sits on the face and
        // the frame covers both.
        attachChild(mFriendFace);
        attachChild(mLoadingSprite);
        attachChild(mFrameSprite);

        enableLoading();
    }

    public FriendFaceContainer(final String pID, final float pWidth, final float pheight, final AssetsManager pAssetsManager) {

        this(pID, pWidth, pheight, pAssetsManager.getTextureRegion("loading_1.png"), pAssetsManager.getTextureRegion("face_frame.png"),
                pAssetsManager.getTextureRegion("defaultFriendPic.png"), pAssetsManager.getVBOM());
    }

    /**
     * Makes a blank copy with ID "-1" and the same size and regions. The face region is read from
     * the current face sprite, so a picture already set with setFaceTexture becomes the new
     * instance's default face.
     */
    public FriendFaceContainer getNewInstance() {

        return new FriendFaceContainer("-1", this.getWidth(), this.getHeight(), mLoadingSprite.getTextureRegion(),
                mFrameSprite.getTextureRegion(), mFriendFace.getTextureRegion(), this.getVertexBufferObjectManager());
    }

    public void enableLoading() {

        mLoadingSprite.setVisible(true);
        // Updates are turned back on because disableLoading switches them off, and with updates
        // off the registered rotation does not advance.
        mLoadingSprite.setIgnoreUpdate(false);

        mLoadingSprite.resetRotationCenter();
        mLoadingSprite.registerEntityModifier(mRotateModifier);
    }

    public void disableLoading() {

        mLoadingSprite.unregisterEntityModifier(mRotateModifier);
        mLoadingSprite.setVisible(false);
        mLoadingSprite.setIgnoreUpdate(true);
    }

    /**
     * Replaces the face sprite rather than changing its region, keeping the old sprite's position
     * and size. Loading is always disabled first, and null falls back to the default picture.
     */
    public void setFaceTexture(ITextureRegion pTextureRegion) {

        disableLoading();

        if (pTextureRegion == null) {

            pTextureRegion = mDefaultRegion;

        }

        detachChild(mFriendFace);

        mFriendFace = new Sprite(mFriendFace.getX(), mFriendFace.getY(), mFriendFace.getWidth(), mFriendFace.getHeight(),
                pTextureRegion, this.getVertexBufferObjectManager());

        attachChild(mFriendFace);

        // The new sprite is attached last, which would draw it over the frame. A z-index one below
        // the frame, applied by sortChildren, puts it back underneath.
        mFriendFace.setZIndex(mFrameSprite.getZIndex() - 1);
        mFriendFace.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // The frame's alpha holds the last value passed to setAlpha, so copying it makes the new
        // face match the other sprites.
        mFriendFace.setAlpha(mFrameSprite.getAlpha());

        this.sortChildren();
    }

    public String getID() {

        return mID;
    }

    public void setID(final String mID) {

        this.mID = mID;
    }

    @Override
    public void reset() {

        setFaceTexture(mDefaultRegion);
    }

    @Override
    public void setAlpha(final float pAlpha) {

        mFriendFace.setAlpha(pAlpha);
        mFrameSprite.setAlpha(pAlpha);
        mLoadingSprite.setAlpha(pAlpha);
    }

    @Override
    public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {

        super.setBlendFunction(pSourceBlendFunction, pDestinationBlendFunction);

        mFriendFace.setBlendFunction(pSourceBlendFunction, pDestinationBlendFunction);
        mFrameSprite.setBlendFunction(pSourceBlendFunction, pDestinationBlendFunction);
        mLoadingSprite.setBlendFunction(pSourceBlendFunction, pDestinationBlendFunction);
    }

    @Override
    public void setWidth(final float pWidth) {

        // Child sprites are resized in the constructor's ratios and then recentered. The positions
        // use the current height, so when both dimensions change, the following setHeight call
        // finishes the layout.
        super.setWidth(pWidth);

        mLoadingSprite.setWidth(pWidth / 2);
        mLoadingSprite.resetRotationCenter();
        mFrameSprite.setWidth(1.1f * pWidth);
        mFriendFace.setWidth(0.9f * pWidth);
        mLoadingSprite.setPosition(getWidth() / 2f - mLoadingSprite.getWidth() / 2f,
                getHeight() / 2f - mLoadingSprite.getHeight() / 2f);
        mFriendFace.setPosition((getWidth() / 2f) - (mFriendFace.getWidth() / 2f),
                (getHeight() / 2f) - (mFriendFace.getHeight() / 2f));
        mFrameSprite.setPosition((getWidth() / 2f) - (mFrameSprite.getWidth() / 2f),
                (getHeight() / 2f) - (mFrameSprite.getHeight() / 2f));
    }

    @Override
    public void setHeight(final float pHeight) {

        super.setHeight(pHeight);

        mLoadingSprite.setHeight(pHeight / 2);
        mLoadingSprite.resetRotationCenter();
        mFrameSprite.setHeight(1.1f * pHeight);
        mFriendFace.setHeight(0.9f * pHeight);
        mLoadingSprite.setPosition(getWidth() / 2f - mLoadingSprite.getWidth() / 2f,
                getHeight() / 2f - mLoadingSprite.getHeight() / 2f);
        mFriendFace.setPosition((getWidth() / 2f) - (mFriendFace.getWidth() / 2f),
                (getHeight() / 2f) - (mFriendFace.getHeight() / 2f));
        mFrameSprite.setPosition((getWidth() / 2f) - (mFrameSprite.getWidth() / 2f),
                (getHeight() / 2f) - (mFrameSprite.getHeight() / 2f));
    }

    @Override
    public void resetScaleCenter() {

        super.resetScaleCenter();
    }
}
