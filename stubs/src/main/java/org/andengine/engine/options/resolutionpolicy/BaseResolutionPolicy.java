// Stand-in for AndEngine (GLES2): BaseResolutionPolicy. Draws nothing; written from the project's callers.
package org.andengine.engine.options.resolutionpolicy;

public abstract class BaseResolutionPolicy implements IResolutionPolicy {
}
