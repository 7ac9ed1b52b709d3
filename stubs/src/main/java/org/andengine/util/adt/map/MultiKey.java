// Stand-in for AndEngine (GLES2): MultiKey, a key made of several values compared by value. Draws nothing; written from the project's callers.
package org.andengine.util.adt.map;

import java.util.Arrays;

public class MultiKey<K> {
	private final K[] mKeys;
	private final int mHashCode;

	@SafeVarargs
	public MultiKey(final K... pKeys) {
		this.mKeys = pKeys;
		this.mHashCode = Arrays.hashCode(pKeys);
	}

	@Override
	public int hashCode() {
		return this.mHashCode;
	}

	@Override
	public boolean equals(final Object pOther) {
		if (pOther == this) {
			return true;
		}
		return pOther instanceof MultiKey && Arrays.equals(this.mKeys, ((MultiKey<?>) pOther).mKeys);
	}

	@Override
	public String toString() {
		return "MultiKey" + Arrays.toString(this.mKeys);
	}
}
