// Stand-in for AndEngine (GLES2): BaseSensorData, the values of one sensor reading. Draws nothing; written from the project's callers.
package org.andengine.input.sensor;

public class BaseSensorData {
	protected final float[] mValues;

	public BaseSensorData(final int pValueCount) {
		this.mValues = new float[pValueCount];
	}

	public void setValues(final float[] pValues) {
		System.arraycopy(pValues, 0, this.mValues, 0, Math.min(pValues.length, this.mValues.length));
	}

	public void setAccuracy(final int pAccuracy) {
	}
}
