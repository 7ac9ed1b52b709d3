// Stand-in for AndEngine (GLES2): HorizontalAlign. Draws nothing; written from the project's callers.
package org.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER, RIGHT;
}
