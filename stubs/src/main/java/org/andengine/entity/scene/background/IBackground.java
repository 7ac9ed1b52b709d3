// Stand-in for AndEngine (GLES2): IBackground. Draws nothing; written from the project's callers.
package org.andengine.entity.scene.background;

import org.andengine.engine.handler.IDrawHandler;
import org.andengine.engine.handler.IUpdateHandler;

public interface IBackground extends IDrawHandler, IUpdateHandler {
}
