// Stand-in for AndEngine (GLES2): MultiKeyHashMap. Draws nothing; written from the project's callers.
package org.andengine.util.adt.map;

import java.util.HashMap;

public class MultiKeyHashMap<K, V> extends HashMap<MultiKey<K>, V> {
	private static final long serialVersionUID = 1L;

	@SuppressWarnings("unchecked")
	public V get(final K... pKeys) {
		return this.get(new MultiKey<K>(pKeys));
	}
}
