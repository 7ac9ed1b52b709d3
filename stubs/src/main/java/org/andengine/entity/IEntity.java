// Stand-in for AndEngine (GLES2): IEntity. Draws nothing; written from the project's callers.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

/**
 * Extends only IUpdateHandler; AndEngine's IEntity also extends IDrawHandler and IDisposable and
 * declares more members, such as skew.
 */
public interface IEntity extends IUpdateHandler {
	boolean isDisposed();
	void dispose();

	boolean isVisible();
	void setVisible(boolean pVisible);
	void setChildrenVisible(boolean pChildrenVisible);
	boolean isCullingEnabled();
	void setCullingEnabled(boolean pCullingEnabled);
	boolean isIgnoreUpdate();
	void setIgnoreUpdate(boolean pIgnoreUpdate);
	void setChildrenIgnoreUpdate(boolean pChildrenIgnoreUpdate);

	int getZIndex();
	void setZIndex(int pZIndex);
	void sortChildren();

	boolean hasParent();
	IEntity getParent();
	void setParent(IEntity pParent);
	void onAttached();
	void onDetached();
	int getChildCount();
	IEntity getChildByIndex(int pIndex);
	void attachChild(IEntity pEntity) throws IllegalStateException;
	boolean detachChild(IEntity pEntity);
	boolean detachSelf();
	void detachChildren();

	float getX();
	float getY();
	void setX(float pX);
	void setY(float pY);
	void setPosition(IEntity pOtherEntity);
	void setPosition(float pX, float pY);
	float getRotation();
	void setRotation(float pRotation);
	float getRotationCenterX();
	float getRotationCenterY();
	void setRotationCenter(float pRotationCenterX, float pRotationCenterY);
	float getScaleX();
	float getScaleY();
	void setScale(float pScale);
	void setScale(float pScaleX, float pScaleY);
	float getScaleCenterX();
	float getScaleCenterY();
	void setScaleCenter(float pScaleCenterX, float pScaleCenterY);

	Color getColor();
	void setColor(Color pColor);
	void setColor(float pRed, float pGreen, float pBlue);
	float getAlpha();
	void setAlpha(float pAlpha);

	float[] getSceneCenterCoordinates();
	float[] convertLocalToSceneCoordinates(float pX, float pY);
	float[] convertSceneToLocalCoordinates(float pX, float pY);

	void registerUpdateHandler(IUpdateHandler pUpdateHandler);
	boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);
	void clearUpdateHandlers();
	void registerEntityModifier(IEntityModifier pEntityModifier);
	boolean unregisterEntityModifier(IEntityModifier pEntityModifier);
	void clearEntityModifiers();

	Object getUserData();
	void setUserData(Object pUserData);
}
