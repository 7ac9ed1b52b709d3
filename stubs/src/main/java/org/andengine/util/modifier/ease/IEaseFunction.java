// Stand-in for AndEngine (GLES2): IEaseFunction. Draws nothing; written from the project's callers.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	/** Eased progress for pSecondsElapsed of pDuration; 0 at the start, 1 at the end. */
	float getPercentage(float pSecondsElapsed, float pDuration);
}
