/*
 * Declares a final class with no fields, methods or declared constructors.
 */
package org.andengine.extension.tmx;

public final class EmptyHolder {
}
