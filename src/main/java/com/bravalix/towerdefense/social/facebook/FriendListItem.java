/*
 * Lays out one row of a friends list: a FriendFaceContainer square at the left edge, the friend's
 * name and level score stacked to its right, and three frame sprites outlining the rest of the row
 * on top, right and bottom. The row is built with zero size, so the real layout happens when the
 * caller sets height and width. setHeight resizes the picture to a height-by-height square, and
 * both setters call arrangeFrame, which derives every frame size and position from the current
 * height and width.
 */
package com.bravalix.towerdefense.social.facebook;

import android.opengl.GLES20;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.assets.project.sd.mainmenu.WorldSelectAssets;
import com.bravalix.towerdefense.gson.classes.facebook.FacebookUser;
import com.bravalix.towerdefense.tools.extensions.Text;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class FriendListItem extends Rectangle {

    private Text mName,
    mScore;

    private Sprite mFrameUp,
    mFrameDown,
    mFrameRight;

    private FriendFaceContainer mPicture;

    public FriendListItem(final int pWorld, final int pLevel, final FriendFaceContainer pFaceContainer,
                          final AssetsManager pAssetsManager, final FacebookUser pFacebookUser) {

        this(pWorld, pLevel, pFaceContainer, pAssetsManager.getBitmapFont(WorldSelectAssets.bitmap_fonts.antropos_black), pAssetsManager.getTextureRegion("frame_long_top.png"),
                pAssetsManager.getTextureRegion("frame_long_right.png"), pAssetsManager.getTextureRegion("frame_long_bottom.png"), pFacebookUser,
                pAssetsManager.getVBOM());
    }

    public FriendListItem(final int pWorld, final int pLevel, final FriendFaceContainer pFaceContainer, final IFont pFont,
                          final AssetsManager pAssetsManager, final FacebookUser pFacebookUser) {

        this(pWorld, pLevel, pFaceContainer, pFont, pAssetsManager.getTextureRegion("frame_long_top.png"),
                pAssetsManager.getTextureRegion("frame_long_right.png"), pAssetsManager.getTextureRegion("frame_long_bottom.png"), pFacebookUser,
                pAssetsManager.getVBOM());
    }

    public FriendListItem(final int pWorld, final int pLevel, final FriendFaceContainer pFaceContainer, final IFont pFont,
                          final ITextureRegion pFrameUpTextureRegion, final ITextureRegion pFrameRightTextureRegion,
                          final ITextureRegion pFrameDownTextureRegion, final FacebookUser pFacebookUser, final VertexBufferObjectManager pVertexBufferObjectManager) {

        super(0, 0, 0, 0, pVertexBufferObjectManager);

        this.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        this.setAlpha(0.4f);

        mPicture = pFaceContainer;

        String name = pFacebookUser.getName();

        // Names longer than 15 characters keep their first 14 and gain "...", so a 20-character
        // name shows as 17 characters.
        if (name.length() > 15) {

            name = name.substring(0, 14);
            name += "...";
        }

        mName = new Text(pFont, 0.147f, name, 20,
                new TextOptions(HorizontalAlign.CENTER), pVertexBufferObjectManager);

        // setScore replaces this initial text at the end of the constructor.
        mScore = new Text(pFont, 0.147f, "Score: 0" + pFacebookUser.getScore(), 20,
                new TextOptions(HorizontalAlign.CENTER), pVertexBufferObjectManager);

        // The row is still 0 by 0 here, so these sizes and positions all come out as zero until
        // setHeight and setWidth run.
        mPicture.setHeight(getHeight());
        mPicture.setWidth(getHeight());
        mPicture.setPosition(0, 0);

        mName.setPosition(getHeight() + getHeight() / 10f,
                (getHeight() * 0.5f) - mName.getHeight());

        mScore.setPosition(getHeight() + getHeight() / 10f,
                getHeight() * 0.5f);

        // The shared regions are copied so they stay whole. Each copy is moved right by half its
        // width and then halved, keeping only its right half: a region at x 0 and 200 wide becomes
        // x 100 and 100 wide.
        final ITextureRegion frameUpTextureRegion = pFrameUpTextureRegion.deepCopy();
        final ITextureRegion frameDownTextureRegion = pFrameDownTextureRegion.deepCopy();

        frameUpTextureRegion.setTextureX(frameUpTextureRegion.getTextureX() + frameUpTextureRegion.getWidth() / 2f);
        frameUpTextureRegion.setTextureWidth(frameUpTextureRegion.getWidth() / 2f);

        frameDownTextureRegion.setTextureX(frameDownTextureRegion.getTextureX() + frameDownTextureRegion.getWidth() / 2f);
        frameDownTextureRegion.setTextureWidth(frameDownTextureRegion.getWidth() / 2f);

        mFrameUp = new Sprite(0, 0, frameUpTextureRegion, pVertexBufferObjectManager);
        mFrameRight = new Sprite(0, 0, pFrameRightTextureRegion, pVertexBufferObjectManager);
        mFrameDown = new Sprite(0, 0, frameDownTextureRegion, pVertexBufferObjectManager);

        arrangeFrame();

        attachChild(mPicture);
        attachChild(mName);
        attachChild(mScore);
        attachChild(mFrameUp);
        attachChild(mFrameRight);
        attachChild(mFrameDown);

        // Reads the friend's stored score for this world and level at the difficulty_2 slot. A -1
        // is shown as 0.
        int score = pFacebookUser.getPublicData().getLevelsProgress()[pWorld][pLevel].getScore().get(S.game.difficulty_2.ordinal());

        if (score == -1) score = 0;

        setScore(score);
    }

    @Override
    public void setWidth(final float pWidth) {

        super.setWidth(pWidth);

        // The null checks let this setter run while the text children are not yet assigned.
        if (mScore != null && mName != null) {

            mName.setPosition(getHeight() + getHeight() / 10f,
                    (getHeight() * 0.5f) - mName.getHeight());

            mScore.setPosition(getHeight() + getHeight() / 10f,
                    getHeight() * 0.5f);
        }

        arrangeFrame();
    }

    @Override
    public void setHeight(final float pHeight) {

        super.setHeight(pHeight);

        if (mScore != null) {

            mScore.setPosition(getHeight() + getHeight() / 10f,
                    getHeight() * 0.5f);
        }

        if (mPicture != null) {

            // Keeps the picture square, with its side equal to the row height.
            mPicture.setHeight(pHeight);
            mPicture.setWidth(pHeight);

            if (mName != null) {

                mName.setPosition(getHeight() + getHeight() / 10f,
                        (getHeight() * 0.5f) - mName.getHeight());
            }
        }

        arrangeFrame();
    }

    /**
     * Derives the frame from the row size. For height 100 and width 500, the top and bottom bars
     * are 100/4.8 ≈ 20.8 high and 500 - 80 - 8.3 ≈ 411.7 wide, starting at x 80, which is 80%
     * across the picture. The top bar sits at y ≈ -4.2 and the bottom bar at y ≈ 83.3. The right
     * bar is about 14.6 wide and 108.3 high and starts at x ≈ 490.7, overlapping the top bar by
     * one pixel.
     */
    public void arrangeFrame() {

        if (mFrameDown != null && mFrameRight != null && mFrameUp != null) {

            mFrameUp.setHeight(getHeight() / 4.8f);

            mFrameUp.setWidth(getWidth() - getHeight() * 0.8f - mFrameUp.getHeight() * 0.4f);

            mFrameRight.setWidth(0.7f * mFrameUp.getHeight());
            mFrameRight.setHeight(getHeight() + mFrameUp.getHeight() * 0.4f);

            mFrameDown.setHeight(mFrameUp.getHeight());
            mFrameDown.setWidth(mFrameUp.getWidth());

            mFrameUp.setPosition(mPicture.getX() + mPicture.getWidth() * 0.8f, -mFrameUp.getHeight() * 0.2f);

            mFrameRight.setPosition(mFrameUp.getX() + mFrameUp.getWidth() - 1, mFrameUp.getY());

            mFrameDown.setPosition(mFrameUp.getX(), getHeight() - mFrameDown.getHeight() * 0.8f);

            // With z 100 the picture draws over both bars (top 98, bottom 99), so its right part
            // covers their left ends. The right bar keeps its default z, and sortChildren applies
            // the new order.
            mPicture.setZIndex(100);
            mFrameUp.setZIndex(mPicture.getZIndex() - 2);
            mFrameDown.setZIndex(mPicture.getZIndex() - 1);

            sortChildren();
        }
    }

    public Text getName() {

        return mName;
    }

    public void setName(final Text mName) {

        this.mName = mName;
    }

    public Text getScore() {

        return mScore;
    }

    /**
     * Updates the text and puts the score back at the same spot as the constructor, right of the
     * picture at half the row height.
     */
    public void setScore(final int pScore) {

        mScore.setText("Score: " + pScore);

        mScore.setPosition(getHeight() + getHeight() / 10f, getHeight() * 0.5f);
    }
}
