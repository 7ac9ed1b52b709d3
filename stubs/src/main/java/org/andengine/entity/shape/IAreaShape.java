// Stand-in for AndEngine (GLES2): IAreaShape. Draws nothing; written from the project's callers.
package org.andengine.entity.shape;

public interface IAreaShape extends IShape {
	float getWidth();
	float getHeight();
	float getWidthScaled();
	float getHeightScaled();
	void setWidth(float pWidth);
	void setHeight(float pHeight);
}
