/*
 * A camera-bound scene whose background drawing is switched off.
 */
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {

	public HUD() {
		this.setBackgroundEnabled(false);
	}
}
