// Stand-in for AndEngine (GLES2): TMX extension TMXProperty, a name/value pair from a <property> element. Draws nothing; written from the project's callers.
package org.andengine.extension.tmx;

import org.andengine.extension.tmx.util.constants.TMXConstants;
import org.xml.sax.Attributes;

public class TMXProperty implements TMXConstants {
	private final String mName;
	private final String mValue;

	public TMXProperty(final Attributes pAttributes) {
		this.mName = pAttributes.getValue(TAG_PROPERTY_ATTRIBUTE_NAME);
		this.mValue = pAttributes.getValue(TAG_PROPERTY_ATTRIBUTE_VALUE);
	}

	public String getName() {
		return this.mName;
	}

	public String getValue() {
		return this.mValue;
	}

	@Override
	public String toString() {
		return this.mName + "='" + this.mValue + "'";
	}
}
