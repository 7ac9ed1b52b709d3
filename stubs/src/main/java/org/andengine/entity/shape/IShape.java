// Stand-in for AndEngine (GLES2): IShape. Draws nothing; written from the project's callers.
package org.andengine.entity.shape;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;

public interface IShape extends IEntity, ITouchArea {
	boolean collidesWith(IShape pOtherShape);
	void setBlendFunction(int pBlendFunctionSource, int pBlendFunctionDestination);
}
