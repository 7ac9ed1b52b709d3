/*
 * Holds one compile-time constant debug flag, which the compiler inlines wherever it is read.
 */
package org.andengine.extension.tmx;

public final class Config
{
	public final static boolean DEBUG = false;
}
