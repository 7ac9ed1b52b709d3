// Stand-in for AndEngine (GLES2): IResolutionPolicy (no surface is measured). Draws nothing; written from the project's callers.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
