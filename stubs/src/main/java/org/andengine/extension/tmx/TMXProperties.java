// Stand-in for AndEngine (GLES2): TMX extension TMXProperties, the properties of one map element. Draws nothing; written from the project's callers.
package org.andengine.extension.tmx;

import java.util.ArrayList;

import org.andengine.extension.tmx.util.constants.TMXConstants;

public class TMXProperties<T extends TMXProperty> extends ArrayList<T> implements TMXConstants {
	private static final long serialVersionUID = 1L;

	public boolean containsTMXProperty(final String pName, final String pValue) {
		for (int i = this.size() - 1; i >= 0; i--) {
			final T property = this.get(i);
			if (pName.equals(property.getName()) && pValue.equals(property.getValue())) {
				return true;
			}
		}
		return false;
	}
}
