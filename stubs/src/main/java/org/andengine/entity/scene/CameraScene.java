// Stand-in for AndEngine (GLES2): CameraScene, a scene laid out in camera (screen) coordinates. Draws nothing; written from the project's callers.
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

/**
 * Touches arrive in scene coordinates and are converted to camera-scene coordinates (0..raw camera
 * size, independent of the camera's centre and zoom) while this scene handles them. Without a
 * camera it handles no touch.
 */
public class CameraScene extends Scene {
	protected Camera mCamera;

	public CameraScene() {
		this(null);
	}

	public CameraScene(final Camera pCamera) {
		this.mCamera = pCamera;
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public void setCamera(final Camera pCamera) {
		this.mCamera = pCamera;
	}

	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final Camera camera = this.mCamera;
		if (camera == null) {
			return false;
		}
		camera.convertSceneToCameraSceneTouchEvent(pSceneTouchEvent);
		try {
			return super.onSceneTouchEvent(pSceneTouchEvent);
		} finally {
			camera.convertCameraSceneToSceneTouchEvent(pSceneTouchEvent);
		}
	}

	@Override
	protected boolean onChildSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		// A CameraScene child converts from scene coordinates itself, so it gets them back first.
		final Camera camera = this.mCamera;
		if (this.mChildScene instanceof CameraScene && camera != null) {
			camera.convertCameraSceneToSceneTouchEvent(pSceneTouchEvent);
			try {
				return super.onChildSceneTouchEvent(pSceneTouchEvent);
			} finally {
				camera.convertSceneToCameraSceneTouchEvent(pSceneTouchEvent);
			}
		}
		return super.onChildSceneTouchEvent(pSceneTouchEvent);
	}
}
