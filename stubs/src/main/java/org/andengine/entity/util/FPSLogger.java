// Stand-in for AndEngine (GLES2): FPSLogger. Draws nothing; written from the project's callers.
package org.andengine.entity.util;

/** An FPS counter; the stand-in keeps the average and does not log. */
public class FPSLogger extends FPSCounter {
}
