// Stand-in for AndEngine (GLES2): BaseSensorData, the values and accuracy of one sensor reading. Draws nothing; written from the project's callers.
package org.andengine.input.sensor;

public class BaseSensorData {
	protected final float[] mValues;
	protected int mAccuracy;

	public BaseSensorData(final int pValueCount) {
		this.mValues = new float[pValueCount];
	}

	public float[] getValues() {
		return this.mValues;
	}

	public void setValues(final float[] pValues) {
		System.arraycopy(pValues, 0, this.mValues, 0, Math.min(pValues.length, this.mValues.length));
	}

	public int getAccuracy() {
		return this.mAccuracy;
	}

	public void setAccuracy(final int pAccuracy) {
		this.mAccuracy = pAccuracy;
	}
}
