// Stand-in for AndEngine (GLES2): ScreenCapture. Draws nothing; written from the project's callers.
package org.andengine.entity.util;

import org.andengine.entity.Entity;

/** Captures the screen when drawn; the stand-in never draws, so it holds no pixels. */
public class ScreenCapture extends Entity {
}
