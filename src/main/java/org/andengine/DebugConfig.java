/*
 * Keeps a single compile-time debug switch, set to off.
 */
package org.andengine;

public final class DebugConfig {
	/**
	 * Being a constant false, guarded debug branches compile away.
	 */
	public static final boolean DEBUG = false;
}
