/*
 * A ListView placed at a given position with a transparent background. Its first list item is an
 * empty, fully transparent 0-by-0 rectangle kept as the invite item.
 */
package com.bravalix.towerdefense.social.facebook;

import android.opengl.GLES20;

import com.bravalix.towerdefense.tools.view.ListView;
import com.bravalix.towerdefense.tools.view.VerticalScrollView;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class FriendsViewer extends ListView {

    protected Rectangle mInviteItem;

    public FriendsViewer(final float pX, final float pY, final float pWidth, final float pHeight,
                         final VerticalScrollView.DrawMode pDrawMode, final ITextureRegion pDrawnRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {

        super(pWidth, pHeight, pDrawMode, pDrawnRegion, pVertexBufferObjectManager);

        setPosition(pX, pY);

        setAlpha(0);

        mInviteItem = new Rectangle(0, 0, 0, 0, pVertexBufferObjectManager);

        mInviteItem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        mInviteItem.setAlpha(0);

        // Added in the constructor, before any item a caller can add.
        addListItem(mInviteItem);
    }

    public Rectangle getInviteItem() {

        return this.mInviteItem;
    }

    /**
     * Only the field is replaced. The rectangle added to the list in the constructor stays in it.
     */
    public void setInviteItem(final Rectangle mInviteItem) {

        this.mInviteItem = mInviteItem;
    }
}
