// Stand-in for AndEngine (GLES2): FillResolutionPolicy (the camera is stretched over the whole view). Draws nothing; written from the project's callers.
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy extends BaseResolutionPolicy {
}
