// Stand-in for AndEngine (GLES2): IDrawHandler, a marker here since nothing is drawn. Draws nothing; written from the project's callers.
package org.andengine.engine.handler;

public interface IDrawHandler {
}
