// Stand-in for AndEngine (GLES2): AccelerationData, an accelerometer reading. Draws nothing; written from the project's callers.
package org.andengine.input.sensor.acceleration;

import org.andengine.input.sensor.BaseSensorData;

public class AccelerationData extends BaseSensorData {
	public AccelerationData() {
		super(3);
	}

	public float getX() {
		return this.mValues[0];
	}

	public float getY() {
		return this.mValues[1];
	}
}
