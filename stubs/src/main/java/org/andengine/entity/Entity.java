// Stand-in for AndEngine (GLES2): Entity. Draws nothing; written from the project's callers.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.UpdateHandlerList;
import org.andengine.entity.modifier.EntityModifierList;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

/**
 * Scene-graph node: a position (top-left, parent-local, y down), rotation and scale about their
 * centres, colour/alpha, a z-ordered child list, entity modifiers and update handlers. All time
 * flows through onUpdate -> onManagedUpdate: modifiers (last registered first; finished ones
 * auto-unregister), then update handlers (UpdateHandlerList), then children in z order. Every
 * list may change while it is being dispatched; a snapshot is walked and members removed in the
 * meantime are skipped.
 */
public class Entity implements IEntity {
	private static final Comparator<IEntity> Z_INDEX_COMPARATOR = new Comparator<IEntity>() {
		@Override
		public int compare(final IEntity pA, final IEntity pB) {
			return Integer.compare(pA.getZIndex(), pB.getZIndex());
		}
	};

	protected boolean mDisposed;
	protected boolean mVisible = true;
	protected boolean mCullingEnabled;
	protected boolean mIgnoreUpdate;
	protected boolean mChildrenIgnoreUpdate;
	protected int mZIndex;

	private IEntity mParent;
	protected final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private EntityModifierList mEntityModifiers;
	private final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList();

	protected float mX;
	protected float mY;
	protected float mRotation;
	protected float mRotationCenterX;
	protected float mRotationCenterY;
	protected float mScaleX = 1;
	protected float mScaleY = 1;
	protected float mScaleCenterX;
	protected float mScaleCenterY;
	protected float mRed = 1;
	protected float mGreen = 1;
	protected float mBlue = 1;
	protected float mAlpha = 1;

	private Object mUserData;

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	// ---- lifecycle ----

	@Override
	public boolean isDisposed() {
		return this.mDisposed;
	}

	@Override
	public void dispose() {
		this.mDisposed = true;
	}

	/**
	 * Leaves rotation, scale, colour and alpha as they are, while AndEngine's reset also restores
	 * zero rotation, unit scale and opaque white.
	 */
	@Override
	public void reset() {
		this.mVisible = true;
		this.mIgnoreUpdate = false;
		this.mChildrenIgnoreUpdate = false;
		if (this.mEntityModifiers != null) {
			for (final IEntityModifier modifier : new ArrayList<IEntityModifier>(this.mEntityModifiers)) {
				modifier.reset();
			}
		}
		for (final IEntity child : new ArrayList<IEntity>(this.mChildren)) {
			child.reset();
		}
	}

	// ---- flags ----

	@Override
	public boolean isVisible() {
		return this.mVisible;
	}

	@Override
	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	/**
	 * Ignored here, and IEntity has no getter for it; AndEngine stores the flag and stops drawing
	 * the children while it is false.
	 */
	@Override
	public void setChildrenVisible(final boolean pChildrenVisible) {
	}

	@Override
	public boolean isCullingEnabled() {
		return this.mCullingEnabled;
	}

	@Override
	public void setCullingEnabled(final boolean pCullingEnabled) {
		this.mCullingEnabled = pCullingEnabled;
	}

	@Override
	public boolean isIgnoreUpdate() {
		return this.mIgnoreUpdate;
	}

	@Override
	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		this.mIgnoreUpdate = pIgnoreUpdate;
	}

	@Override
	public void setChildrenIgnoreUpdate(final boolean pChildrenIgnoreUpdate) {
		this.mChildrenIgnoreUpdate = pChildrenIgnoreUpdate;
	}

	@Override
	public int getZIndex() {
		return this.mZIndex;
	}

	@Override
	public void setZIndex(final int pZIndex) {
		this.mZIndex = pZIndex;
	}

	/** Stable ascending sort of the children by z-index; getChildByIndex reflects it at once. */
	@Override
	public void sortChildren() {
		Collections.sort(this.mChildren, Z_INDEX_COMPARATOR);
	}

	// ---- tree ----

	@Override
	public boolean hasParent() {
		return this.mParent != null;
	}

	@Override
	public IEntity getParent() {
		return this.mParent;
	}

	@Override
	public void setParent(final IEntity pParent) {
		this.mParent = pParent;
	}

	@Override
	public void onAttached() {
	}

	@Override
	public void onDetached() {
	}

	@Override
	public int getChildCount() {
		return this.mChildren.size();
	}

	@Override
	public IEntity getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	@Override
	public void attachChild(final IEntity pEntity) throws IllegalStateException {
		if (pEntity.hasParent()) {
			throw new IllegalStateException("pEntity already has a parent: '" + pEntity.getClass().getSimpleName() + "'. New parent: '" + this.getClass().getSimpleName() + "'!");
		}
		this.mChildren.add(pEntity);
		pEntity.setParent(this);
		pEntity.onAttached();
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		for (int i = 0; i < this.mChildren.size(); i++) {
			if (this.mChildren.get(i) == pEntity) {
				this.mChildren.remove(i);
				pEntity.setParent(null);
				pEntity.onDetached();
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean detachSelf() {
		final IEntity parent = this.mParent;
		return parent != null && parent.detachChild(this);
	}

	@Override
	public void detachChildren() {
		final ArrayList<IEntity> children = new ArrayList<IEntity>(this.mChildren);
		this.mChildren.clear();
		for (final IEntity child : children) {
			child.setParent(null);
			child.onDetached();
		}
	}

	// ---- transform ----

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	@Override
	public void setX(final float pX) {
		this.mX = pX;
	}

	@Override
	public void setY(final float pY) {
		this.mY = pY;
	}

	@Override
	public void setPosition(final IEntity pOtherEntity) {
		this.setPosition(pOtherEntity.getX(), pOtherEntity.getY());
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public float getRotation() {
		return this.mRotation;
	}

	@Override
	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	@Override
	public float getRotationCenterX() {
		return this.mRotationCenterX;
	}

	@Override
	public float getRotationCenterY() {
		return this.mRotationCenterY;
	}

	@Override
	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		this.mRotationCenterX = pRotationCenterX;
		this.mRotationCenterY = pRotationCenterY;
	}

	@Override
	public float getScaleX() {
		return this.mScaleX;
	}

	@Override
	public float getScaleY() {
		return this.mScaleY;
	}

	@Override
	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	@Override
	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	@Override
	public float getScaleCenterX() {
		return this.mScaleCenterX;
	}

	@Override
	public float getScaleCenterY() {
		return this.mScaleCenterY;
	}

	@Override
	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	/** Local -> parent: scale about the scale centre, rotate (degrees, clockwise on screen) about the rotation centre, translate. */
	protected void applyLocalToParent(final float[] pPoint) {
		float x = pPoint[0];
		float y = pPoint[1];
		if (this.mScaleX != 1 || this.mScaleY != 1) {
			x = this.mScaleCenterX + (x - this.mScaleCenterX) * this.mScaleX;
			y = this.mScaleCenterY + (y - this.mScaleCenterY) * this.mScaleY;
		}
		if (this.mRotation != 0) {
			final double rad = Math.toRadians(this.mRotation);
			final float cos = (float) Math.cos(rad);
			final float sin = (float) Math.sin(rad);
			final float dx = x - this.mRotationCenterX;
			final float dy = y - this.mRotationCenterY;
			x = this.mRotationCenterX + dx * cos - dy * sin;
			y = this.mRotationCenterY + dx * sin + dy * cos;
		}
		pPoint[0] = x + this.mX;
		pPoint[1] = y + this.mY;
	}

	/** The inverse of applyLocalToParent (a zero scale gives NaN, which is inside nothing). */
	protected void applyParentToLocal(final float[] pPoint) {
		float x = pPoint[0] - this.mX;
		float y = pPoint[1] - this.mY;
		if (this.mRotation != 0) {
			final double rad = Math.toRadians(-this.mRotation);
			final float cos = (float) Math.cos(rad);
			final float sin = (float) Math.sin(rad);
			final float dx = x - this.mRotationCenterX;
			final float dy = y - this.mRotationCenterY;
			x = this.mRotationCenterX + dx * cos - dy * sin;
			y = this.mRotationCenterY + dx * sin + dy * cos;
		}
		if (this.mScaleX != 1 || this.mScaleY != 1) {
			x = this.mScaleCenterX + (x - this.mScaleCenterX) / this.mScaleX;
			y = this.mScaleCenterY + (y - this.mScaleCenterY) / this.mScaleY;
		}
		pPoint[0] = x;
		pPoint[1] = y;
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return this.convertLocalToSceneCoordinates(0, 0);
	}

	/**
	 * Returns a new array on each call here, as convertSceneToLocalCoordinates does; AndEngine
	 * fills one shared array that the next conversion overwrites.
	 */
	@Override
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		final float[] point = new float[] { pX, pY };
		this.applyLocalToParent(point);
		return this.mParent == null ? point : this.mParent.convertLocalToSceneCoordinates(point[0], point[1]);
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] point = this.mParent == null ? new float[] { pX, pY } : this.mParent.convertSceneToLocalCoordinates(pX, pY);
		this.applyParentToLocal(point);
		return point;
	}

	// ---- colour ----

	@Override
	public Color getColor() {
		// A new Color built from red, green and blue only, so changing it does not tint the entity
		// and the entity's alpha is not in it; AndEngine's getColor returns the entity's own
		// Color, alpha included.
		return new Color(this.mRed, this.mGreen, this.mBlue);
	}

	public float getRed() {
		return this.mRed;
	}

	public float getGreen() {
		return this.mGreen;
	}

	public float getBlue() {
		return this.mBlue;
	}

	/**
	 * Copies only red, green and blue; the colour's alpha is ignored here, whereas AndEngine's
	 * setColor takes it over as well.
	 */
	@Override
	public void setColor(final Color pColor) {
		this.mRed = pColor.getRed();
		this.mGreen = pColor.getGreen();
		this.mBlue = pColor.getBlue();
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	@Override
	public float getAlpha() {
		return this.mAlpha;
	}

	@Override
	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	// ---- user data ----

	@Override
	public Object getUserData() {
		return this.mUserData;
	}

	@Override
	public void setUserData(final Object pUserData) {
		this.mUserData = pUserData;
	}

	// ---- handlers and modifiers ----

	@Override
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	@Override
	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return this.mUpdateHandlers.remove(pUpdateHandler);
	}

	@Override
	public void clearUpdateHandlers() {
		this.mUpdateHandlers.clear();
	}

	/** [FORK] The live list of update handlers; never null. */
	public UpdateHandlerList getUpdateHandlers() {
		return this.mUpdateHandlers;
	}

	@Override
	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		if (this.mEntityModifiers == null) {
			this.mEntityModifiers = new EntityModifierList();
		}
		this.mEntityModifiers.add(pEntityModifier);
	}

	@Override
	public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) {
		return this.mEntityModifiers != null && this.mEntityModifiers.remove(pEntityModifier);
	}

	@Override
	public void clearEntityModifiers() {
		if (this.mEntityModifiers != null) {
			this.mEntityModifiers.clear();
		}
	}

	/** [FORK] The live list of entity modifiers; null until the first one is registered. */
	public EntityModifierList getEntityModifiers() {
		return this.mEntityModifiers;
	}

	// ---- update / draw ----

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (!this.mIgnoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		final EntityModifierList modifiers = this.mEntityModifiers;
		if (modifiers != null && !modifiers.isEmpty()) {
			final Object[] snapshot = modifiers.toArray();
			for (int i = snapshot.length - 1; i >= 0; i--) {
				final IEntityModifier modifier = (IEntityModifier) snapshot[i];
				if (modifiers.contains(modifier)) {
					modifier.onUpdate(pSecondsElapsed, this);
					if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) {
						modifiers.remove(modifier);
					}
				}
			}
		}
		this.mUpdateHandlers.onUpdate(pSecondsElapsed);
		if (!this.mChildrenIgnoreUpdate && !this.mChildren.isEmpty()) {
			for (final Object o : this.mChildren.toArray()) {
				final IEntity child = (IEntity) o;
				if (child.getParent() == this) {
					child.onUpdate(pSecondsElapsed);
				}
			}
		}
	}

	/** Drawing hook; the stand-in never draws, so nothing calls it. */
	protected void onManagedDraw(final GLState pGLState, final Camera pCamera) {
	}
}
