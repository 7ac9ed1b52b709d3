// Stand-in for AndEngine (GLES2): Scene, the root entity with child scene, background and touch dispatch. Draws nothing; written from the project's callers.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.IBackground;
import org.andengine.input.touch.TouchEvent;

/**
 * Update: time total, background, own modifiers/handlers/children (skipped while a child scene is
 * modal for updates), then the child scene.
 * Touch ({@link #onSceneTouchEvent(TouchEvent)}): the child scene first (a modal one blocks the
 * rest); then a bound scene listener or bound touch area receives the event exclusively; then the
 * registered touch areas in traversal order (registration order by default, reversed with
 * {@link #setOnAreaTouchTraversalFrontToBack()}) - each area's own onAreaTouched, then (if it returned
 * false) the scene's area listener; the first one containing the point and returning true ends the
 * dispatch; finally the scene touch listener.
 */
public class Scene extends Entity {
	private float mSecondsElapsedTotal;

	protected Scene mParentScene;
	protected Scene mChildScene;
	private boolean mChildSceneModalUpdate;
	private boolean mChildSceneModalTouch;

	protected final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private IOnAreaTouchListener mOnAreaTouchListener;

	private IBackground mBackground = new Background(0, 0, 0);
	private boolean mBackgroundEnabled = true;

	private boolean mOnAreaTouchTraversalBackToFront = true;

	private boolean mTouchAreaBindingOnActionDownEnabled;
	private boolean mTouchAreaBindingOnActionMoveEnabled;
	private final HashMap<Integer, ITouchArea> mTouchAreaBindings = new HashMap<Integer, ITouchArea>();
	private boolean mOnSceneTouchListenerBindingOnActionDownEnabled;
	private final HashMap<Integer, IOnSceneTouchListener> mOnSceneTouchListenerBindings = new HashMap<Integer, IOnSceneTouchListener>();

	public Scene() {
	}

	// ===== Time =====

	public float getSecondsElapsedTotal() {
		return this.mSecondsElapsedTotal;
	}

	// ===== Background =====

	public IBackground getBackground() {
		return this.mBackground;
	}

	public void setBackground(final IBackground pBackground) {
		this.mBackground = pBackground;
	}

	public void setBackgroundEnabled(final boolean pEnabled) {
		this.mBackgroundEnabled = pEnabled;
	}

	// ===== Child scenes =====

	public void setParentScene(final Scene pParentScene) {
		this.mParentScene = pParentScene;
	}

	public Scene getChildScene() {
		return this.mChildScene;
	}

	public boolean hasChildScene() {
		return this.mChildScene != null;
	}

	/** Same as {@link #setChildScene(Scene, boolean, boolean, boolean)} with nothing modal. */
	public void setChildScene(final Scene pChildScene) {
		this.setChildScene(pChildScene, false, false, false);
	}

	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
		pChildScene.setParentScene(this);
		this.mChildScene = pChildScene;
		this.mChildSceneModalUpdate = pModalUpdate;
		this.mChildSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() {
		this.mChildScene = null;
	}

	/** Drops this scene's own child scene, then detaches this scene from its parent scene. */
	public void back() {
		this.clearChildScene();
		if (this.mParentScene != null) {
			this.mParentScene.clearChildScene();
			this.mParentScene = null;
		}
	}

	// ===== Update =====

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		this.mSecondsElapsedTotal += pSecondsElapsed;

		final Scene childScene = this.mChildScene;
		if (childScene == null || !this.mChildSceneModalUpdate) {
			if (this.mBackgroundEnabled && this.mBackground != null) {
				this.mBackground.onUpdate(pSecondsElapsed);
			}
			super.onManagedUpdate(pSecondsElapsed);
		}

		final Scene currentChildScene = this.mChildScene;
		if (currentChildScene != null) {
			currentChildScene.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
		super.reset();
		this.clearChildScene();
	}

	// ===== Touch areas and listeners =====

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		this.unbind(pTouchArea);
		return this.mTouchAreas.remove(pTouchArea);
	}

	public void clearTouchAreas() {
		this.mTouchAreas.clear();
		this.mTouchAreaBindings.clear();
	}

	public ArrayList<ITouchArea> getTouchAreas() {
		return this.mTouchAreas;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
		this.mOnSceneTouchListenerBindings.clear();
	}

	public void setOnAreaTouchListener(final IOnAreaTouchListener pOnAreaTouchListener) {
		this.mOnAreaTouchListener = pOnAreaTouchListener;
	}

	/** Registration order: the first registered area is asked first (the default). */
	public void setOnAreaTouchTraversalBackToFront() {
		this.mOnAreaTouchTraversalBackToFront = true;
	}

	/** Reverse registration order: the last registered area is asked first. */
	public void setOnAreaTouchTraversalFrontToBack() {
		this.mOnAreaTouchTraversalBackToFront = false;
	}

	/** The area that handled a DOWN receives the rest of that pointer's touch, even outside it. */
	public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
		if (this.mTouchAreaBindingOnActionDownEnabled && !pEnabled) {
			this.mTouchAreaBindings.clear();
		}
		this.mTouchAreaBindingOnActionDownEnabled = pEnabled;
	}

	/** The area that handled a MOVE receives the rest of that pointer's touch, even outside it. */
	public void setTouchAreaBindingOnActionMoveEnabled(final boolean pEnabled) {
		if (this.mTouchAreaBindingOnActionMoveEnabled && !pEnabled) {
			this.mTouchAreaBindings.clear();
		}
		this.mTouchAreaBindingOnActionMoveEnabled = pEnabled;
	}

	/** A DOWN the scene listener handled sends the rest of that pointer's touch straight to it. */
	public void setOnSceneTouchListenerBindingOnActionDownEnabled(final boolean pEnabled) {
		if (this.mOnSceneTouchListenerBindingOnActionDownEnabled && !pEnabled) {
			this.mOnSceneTouchListenerBindings.clear();
		}
		this.mOnSceneTouchListenerBindingOnActionDownEnabled = pEnabled;
	}

	// ===== Touch dispatch =====

	protected boolean onChildSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		return this.mChildScene.onSceneTouchEvent(pSceneTouchEvent);
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final int action = pSceneTouchEvent.getAction();
		final boolean isActionDown = pSceneTouchEvent.isActionDown();
		final boolean isEnd = action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL;
		final int pointerID = pSceneTouchEvent.getPointerID();

		if (this.mChildScene != null) {
			if (this.onChildSceneTouchEvent(pSceneTouchEvent)) {
				return true;
			} else if (this.mChildSceneModalTouch) {
				return false;
			}
		}

		if (isActionDown) {
			this.mTouchAreaBindings.remove(pointerID);
			this.mOnSceneTouchListenerBindings.remove(pointerID);
		} else {
			final IOnSceneTouchListener boundListener = this.mOnSceneTouchListenerBindings.get(pointerID);
			if (boundListener != null) {
				if (isEnd) {
					this.mOnSceneTouchListenerBindings.remove(pointerID);
				}
				return boundListener.onSceneTouchEvent(this, pSceneTouchEvent);
			}
			final ITouchArea boundArea = this.mTouchAreaBindings.get(pointerID);
			if (boundArea != null) {
				if (isEnd) {
					this.mTouchAreaBindings.remove(pointerID);
				}
				return this.onAreaTouchEvent(pSceneTouchEvent, boundArea);
			}
		}

		final float sceneX = pSceneTouchEvent.getX();
		final float sceneY = pSceneTouchEvent.getY();
		final int count = this.mTouchAreas.size();
		if (count > 0) {
			final ITouchArea[] areas = this.mTouchAreas.toArray(new ITouchArea[count]);
			for (int n = 0; n < count; n++) {
				final ITouchArea area = areas[this.mOnAreaTouchTraversalBackToFront ? n : count - 1 - n];
				if (area.contains(sceneX, sceneY) && this.mTouchAreas.contains(area)) {
					if (this.onAreaTouchEvent(pSceneTouchEvent, area)) {
						if ((isActionDown && this.mTouchAreaBindingOnActionDownEnabled) || (action == TouchEvent.ACTION_MOVE && this.mTouchAreaBindingOnActionMoveEnabled)) {
							this.mTouchAreaBindings.put(pointerID, area);
						}
						return true;
					}
				}
			}
		}

		final IOnSceneTouchListener listener = this.mOnSceneTouchListener;
		if (listener != null) {
			// Like an area, the listener keeps the rest of the touch only if it handled the DOWN.
			final boolean handled = listener.onSceneTouchEvent(this, pSceneTouchEvent);
			if (handled && isActionDown && this.mOnSceneTouchListenerBindingOnActionDownEnabled) {
				this.mOnSceneTouchListenerBindings.put(pointerID, listener);
			}
			return handled;
		}
		return false;
	}

	private boolean onAreaTouchEvent(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea) {
		final float[] local = pTouchArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		final float localX = local[0];
		final float localY = local[1];
		// The area handles its own touch first; the scene's area listener gets what it leaves.
		return pTouchArea.onAreaTouched(pSceneTouchEvent, localX, localY) || this.mOnAreaTouchListener != null && this.mOnAreaTouchListener.onAreaTouched(pSceneTouchEvent, pTouchArea, localX, localY);
	}

	private void unbind(final ITouchArea pTouchArea) {
		for (final Iterator<ITouchArea> it = this.mTouchAreaBindings.values().iterator(); it.hasNext();) {
			if (it.next() == pTouchArea) {
				it.remove();
			}
		}
	}
}
