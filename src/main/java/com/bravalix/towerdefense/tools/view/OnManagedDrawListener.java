/*
 * Declares a package-private callback that receives the GL state and camera for a managed draw.
 */
package com.bravalix.towerdefense.tools.view;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;

interface OnManagedDrawListener {
    void onManagedDraw(final GLState pGLState, final Camera pCamera);
}
