/*
 * Adds nothing to TMXProperty; its constructor just passes the SAX Attributes up.
 */
package org.andengine.extension.tmx;

import org.xml.sax.Attributes;

public class TMXAttributeProperty extends TMXProperty {

    public TMXAttributeProperty(final Attributes pAttributes) {
        super(pAttributes);
    }
}
