package com.bravalix.towerdefense.tools.view;

import android.opengl.GLES20;
import android.view.MotionEvent;

import com.bravalix.towerdefense.S;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.ease.EaseCircularOut;

/**
 * 
 * VerticalScrollView class is used to hold the scrolling list and clip it.
 * 
 * 
 * Overrides {@link #onAreaTouched(TouchEvent, float, float)} and {@link #onManagedDraw(GLState, Camera)} to
 * draw and handle touch events.
 * 
 * 
 * During an operation that might take some time a rotating {@link Sprite} loading sprite can be
 * enabled {@link #enableLoading()} and disabled {@link #disableLoading()}
 * 
 * 
 * 
 */
public class VerticalScrollView extends Rectangle {
	
	
	
	// ===========================================================
	// Fields
	// ===========================================================
	
	/** A {@link ScrollDetector} instance variable for monitoring the user's touch events
	 * and reacting accordingly. */
	private ScrollDetector mScrollDetector = new ScrollDetector(new ScrollListener());
	
	/** A {@link Rectangle} instance variable for holding all the children. Is allowed to be 
	 * of different width and height from the scroll view itself. */
	protected Rectangle mContainer;
	
	/** The reference to the Y-Value of the touch event. */
	float mTouchY;

	/** The offset to the Y-Value of the touch event. */
	float mTouchOffsetY;


	/** The new area of the scroll. */
	float mNewScrollY;
	
	/** A {@link Sprite} instance variable to be become a loading animation. */
	protected Sprite mLoadingSprite;

	/** An {@link IDrawer} instance variable for drawing this view in a certain way as chosen by the {@link DrawMode}. */
	private IDrawer mDrawer;

	
	
	
	// ===========================================================
	// Constructors
	// ===========================================================
	
	/**
	 * @param pWidth - the {@link Float} value of the width of the entity.
	 * @param pHeight - the {@link Float} value of the height of the entity.
	 * @param pDrawMode - the {@link DrawMode} enum value for indicating the draw mode for this view.
	 * @param pLoadingTextureRegion - the {@link ITextureRegion} instance for loading the Loading graphic of this view.
	 * @param pVertexBufferObjectManager - the {@link VertexBufferObjectManager} instance handling all the other methods and properties of the scroller. 
	 */
	public VerticalScrollView(float pWidth, float pHeight, DrawMode pDrawMode,
			ITextureRegion pLoadingTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, pWidth, pHeight, pVertexBufferObjectManager);
		
		// The draw mode only decides how the scissor rectangle is computed. A null mode throws
		// NullPointerException from the switch.
		switch (pDrawMode) {
		case SCENE:
			mDrawer = new SceneDrawer();
			break;
		case SELF:
			mDrawer = new SelfDrawer();
			break;
		case HUD:
			mDrawer = new HUDDrawer();
			break;
		default:
			// Set the drawing mode to the default (SELF)
			mDrawer = new SelfDrawer();
			break;
		}
		
		
		// The view and its container are both transparent black, so only their children show.
		this.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		this.setColor(0F, 0F, 0F);
		this.setAlpha(0f);
		// The container starts at the view's size; ListView grows it as items are added.
		mContainer = new Rectangle(0, 0, pWidth, pHeight, pVertexBufferObjectManager);
		mContainer.setColor(0F, 0F, 0F);
		mContainer.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		mContainer.setAlpha(0f);
		mLoadingSprite = new Sprite(0, 0, pLoadingTextureRegion, pVertexBufferObjectManager);
		mLoadingSprite.setHeight(S.px._128mydp);
		mLoadingSprite.setWidth(S.px._128mydp);
		mLoadingSprite.setPosition(this.getWidth()/2-mLoadingSprite.getWidth()/2, this.getHeight()/2 - mLoadingSprite.getHeight()/2);
		mLoadingSprite.setRotationCenter(mLoadingSprite.getWidth()/2, mLoadingSprite.getHeight()/2);
		// Spins one turn every 3 seconds, looping. Updates are ignored until enableLoading, so it
		// does not spin before then.
		mLoadingSprite.registerEntityModifier(new LoopEntityModifier(new RotationByModifier(3f, 360f)));

		this.attachChild(mContainer);
		this.attachChild(mLoadingSprite);

		// A z-index of 100 keeps the loading sprite above the container once the children are
		// sorted.
		mLoadingSprite.setZIndex(100);
		mLoadingSprite.setIgnoreUpdate(true);
		mLoadingSprite.setVisible(false);
		this.sortChildren();
		
	}

	
	
	
	
	
	// ===========================================================
	// Methods :internal
	// ===========================================================
	
	/** A method responsible for configuring and showing the loading sprite. */
	public void enableLoading() {
		mLoadingSprite.setIgnoreUpdate(false);
		mLoadingSprite.setVisible(true);
		// Re-centres the sprite in case the view has been resized since construction.
		mLoadingSprite.setPosition(this.getWidth()/2-mLoadingSprite.getWidth()/2, this.getHeight()/2 - mLoadingSprite.getHeight()/2);

	}

	/** A method responsible for performing the necessary operations on the loading sprite
	 *  that remove it from view.*/
	public void disableLoading() {
		mLoadingSprite.setVisible(false);
		mLoadingSprite.setIgnoreUpdate(true);
	}
	
	
	// ===========================================================
	// Methods :overriding
	// ===========================================================
	
	@Override
	protected void onManagedDraw(GLState pGL, Camera pCamera) {
		// The chosen drawer wraps the normal draw in a scissor clip so container content outside
		// the view is cut off.
		mDrawer.onManagedDraw(pGL, pCamera);
	}
	
	
	
	// ===========================================================
	// Methods :implementing
	// ===========================================================
	
	
	@Override
	public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		
		this.mScrollDetector.onTouchEvent(pTouchEvent);
		if ( pTouchEvent.getAction() == MotionEvent.ACTION_DOWN ) {
			// Uses the raw MotionEvent Y. Only the difference between successive events is used,
			// so the coordinate origin does not matter.
			this.mTouchY = pTouchEvent.getMotionEvent().getY();
			
			// Stops any settling animation so the drag starts from where the container is now.
			mContainer.clearEntityModifiers();
		}
		
		else if ( pTouchEvent.getAction() == MotionEvent.ACTION_MOVE ) {
			float currentY = pTouchEvent.getMotionEvent().getY();

			// Incremental drag. For example, a previous Y of 300 and a current Y of 280 move the
			// container up by 20; mTouchY is then reset for the next step.
			mTouchOffsetY = currentY - mTouchY;
			mNewScrollY = mContainer.getY() + mTouchOffsetY;
			mContainer.setPosition(mContainer.getX(), mNewScrollY);
			this.mTouchY = currentY;
		}

		else if ( pTouchEvent.isActionUp() || pTouchEvent.isActionCancel() || pTouchEvent.isActionOutside() ) {

			// Release, cancel or outside snaps the container back within bounds.
			moveContainerInPlace();
		}

		else {
			// Other actions are not consumed.
			return false;
		}

		return true;
	}





	// ===========================================================
	// Methods :custom
	// ===========================================================

	/** A method responsible for returning the container of this view to an appropriate position when it is pulled down > 0. */	
	public void moveContainerInPlaceOnPulledDown() {
		// Pulled past the top (y > 0). The target is clamped by getContainerPosition.
		if ( mContainer.getY() > 0 ) {
			mContainer.registerEntityModifier(
					new MoveModifier(0.5f, mContainer.getX(), mContainer.getX(), mContainer.getY(), getContainerPosition(mNewScrollY + mTouchOffsetY), EaseCircularOut.getInstance())
			);
		}
	}

	/** A method responsible for returning the container of this view to an appropriate position when it is pulled up past its lowest allowed position. */	
	public void moveContainerInPlaceOnPulledUp() {
		// The lowest allowed Y is viewHeight - containerHeight. For example, a view of 400 and a
		// container of 1000 give -600.
		if ( mContainer.getY() < (-mContainer.getHeight() + this.getHeight()) ) {
			mContainer.registerEntityModifier(
					new MoveModifier(0.5f, mContainer.getX(), mContainer.getX(), mContainer.getY(), getContainerPosition(mNewScrollY + mTouchOffsetY), EaseCircularOut.getInstance())
			);
		}
	}

	/** A method responsible for resetting the container of this view to its default position at the upper most corner of the view. */
	public void resetContainerPosition() {
		if ( mContainer.getY() < 0) {
			mContainer.registerEntityModifier(new MoveModifier(0.5f, mContainer.getX(), mContainer.getX(), mContainer.getY(), 0, EaseCircularOut.getInstance()));
		}
	}
	
	/** A method responsible for normalizing the contents of the container to within the bounds of the view. */
	public void moveContainerInPlace() {
		
		// Clears first so at most the newly registered settle animations run.
		mContainer.clearEntityModifiers();
		moveContainerInPlaceOnPulledUp();
		moveContainerInPlaceOnPulledDown();
	}
	
	
	
	/** A method responsible to returning the possible positions in accordance with the position and the size of the container.
	 * 
	 * @param pPointY - the {@link Float} value of the position of the container.
	 * 
	 * @return
	 * 		The {@link Float} value of the position of the container.
	 */
	public float getContainerPosition(float pPointY) {
		// Clamps to [viewHeight - containerHeight, 0]. The lower bound is applied last, so it wins
		// if the container is shorter than the view. For example, a view of 400 and a container of
		// 300 return 100.
		float position = pPointY;
		if (position > 0) {
			position = 0;
		}
		if (position < (-mContainer.getHeight() + this.getHeight()) ) {
			position = -mContainer.getHeight() + this.getHeight();
		}
		return position;
	}
	
	
	
	
	// ===========================================================
	// Methods :getter/settter
	// ===========================================================
	
	/** Getter method that returns the container {@link Rectangle} of this view. */
	public Rectangle getContainer() { return this.mContainer; }
	
	
	
	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	
	/**
	 * An interface for drawing of the view in different way.
	 */
	private interface IDrawer {
		
		/** A method responsible for drawing this view in certain condition
		 * as determined by the implementing classes of the this interface. */
		void onManagedDraw(GLState pGL, Camera pCamera);
	}
	
	
	/**
	 * A class for drawing itself as if it were using {@link DrawMode#SELF}.
	 */
	private class SelfDrawer implements IDrawer {
		@Override
		public void onManagedDraw(GLState pGL, Camera pCamera) {
			// The matrix push and pop and the scissor disable bracket the draw so later draws are
			// not clipped.
			pGL.pushModelViewGLMatrix();
			pGL.enableScissorTest();
			// GL scissor Y counts up from the bottom of the window, so the top-down Y is flipped.
			// For example, a screen of 800, y 100 and a scaled height of 300 give 400.
			GLES20.glScissor((int)VerticalScrollView.this.getX(), (int)(S.dimm.getScreenHeight()-(VerticalScrollView.this.getY()+VerticalScrollView.this.getHeightScaled())), (int)VerticalScrollView.this.getWidth(), (int)VerticalScrollView.this.getHeightScaled());
			VerticalScrollView.super.onManagedDraw(pGL, pCamera);
			pGL.disableScissorTest();
			pGL.popModelViewGLMatrix();
		}
		
	} // End Class SelfDrawer implements IDrawer
	
	/**
	 * A class for drawing itself as if it were using {@link DrawMode#SCENE}.
	 * Clips using the view's own X and the scene Y of the view.
	 */
	private class SceneDrawer implements IDrawer {
		@Override
		public void onManagedDraw(GLState pGL, Camera pCamera) {
			pGL.pushModelViewGLMatrix();
			float coords[] = convertLocalToSceneCoordinates(VerticalScrollView.this.getX(), VerticalScrollView.this.getY());
			pGL.enableScissorTest();
			// With no rotation or scale, coords[1] - getY() is the view's top edge in scene space;
			// X is the view's own X.
			GLES20.glScissor((int)VerticalScrollView.this.getX(), (int)(S.dimm.getScreenHeight()-(coords[1]-VerticalScrollView.this.getY()+VerticalScrollView.this.getHeightScaled())), (int)VerticalScrollView.this.getWidth(), (int)VerticalScrollView.this.getHeightScaled());
			VerticalScrollView.super.onManagedDraw(pGL, pCamera);
			pGL.disableScissorTest();
			pGL.popModelViewGLMatrix();
		}
		
	} // End Class SceneDrawer implements IDrawer
	
	/**
	 * A class for drawing itself as if it were using {@link DrawMode#HUD}.
	 * Clips using the scene coordinates of the view.
	 */
	private class HUDDrawer implements IDrawer {
		@Override
		public void onManagedDraw(GLState pGL, Camera pCamera) {
			pGL.pushModelViewGLMatrix();
			float coords[] = convertLocalToSceneCoordinates(VerticalScrollView.this.getX(), VerticalScrollView.this.getY());
			pGL.enableScissorTest();
			// Same as the scene mode, but X is taken directly from coords[0].
			GLES20.glScissor((int)coords[0], (int)(S.dimm.getScreenHeight()-(coords[1]-VerticalScrollView.this.getY()+VerticalScrollView.this.getHeightScaled())), (int)VerticalScrollView.this.getWidth(), (int)VerticalScrollView.this.getHeightScaled());
			VerticalScrollView.super.onManagedDraw(pGL, pCamera);
			pGL.disableScissorTest();
			pGL.popModelViewGLMatrix();

		}
		
	} // End Class HUDDrawer implements IDrawer
	
	
	/**
	 * An {@link ScrollDetector.IScrollDetectorListener} implementor handling various {@link ScrollDetector} events.
	 */
	private class ScrollListener implements ScrollDetector.IScrollDetectorListener {
		
		@Override
		public void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY) {}

		@Override
		public void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY) {}

		@Override
		public void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY) {}
		
		
	} // End Class ScrollListener implements IScrollDetectorListener
	
	

	
	/** An enum variable for indicating in which mode this view should be drawn.
	 * <dl> 
	 * 	<dt> the SELF option
	 * 	<dd> 	clips using the view's own position.
	 * 	</dd>
	 * 
	 * 	<dt> the SCENE option
	 * 	<dd> 	clips using the view's own X and its scene Y.
	 * 	</dd>
	 * 
	 * 	<dt> the HUD option
	 * 	<dd> 	clips using the view's scene coordinates.
	 * 	</dd>
	 * </dl>
	 */
	public static enum DrawMode {
		/** Draw itself. */
		SELF,
		
		/** Draw itself as if it is a part of a Scene. */
		SCENE,
		
		/** Draw itself as if it is a part of a HUD. */
		HUD,
		
	} // End Enum DrawMode
	
}
