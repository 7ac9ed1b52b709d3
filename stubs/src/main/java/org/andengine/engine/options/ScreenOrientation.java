// Stand-in for AndEngine (GLES2): ScreenOrientation. Draws nothing; written from the project's callers.
package org.andengine.engine.options;

public enum ScreenOrientation {
	LANDSCAPE_FIXED, LANDSCAPE_SENSOR, PORTRAIT_FIXED, PORTRAIT_SENSOR;
}
