// Stand-in for AndEngine (GLES2): IAccelerationListener, fed by Engine.enableAccelerationSensor. Draws nothing; written from the project's callers.
package org.andengine.input.sensor.acceleration;

public interface IAccelerationListener {
	public void onAccelerationAccuracyChanged(final AccelerationData pAccelerationData);

	public void onAccelerationChanged(final AccelerationData pAccelerationData);
}
