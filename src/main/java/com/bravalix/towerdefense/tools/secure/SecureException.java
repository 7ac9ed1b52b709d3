/*
 * Checked exception with an optional message; its serialVersionUID is fixed at 1.
 */
package com.bravalix.towerdefense.tools.secure;

public class SecureException extends Exception {
	private static final long serialVersionUID = 1L;

	public SecureException() {
		super();
	}

	public SecureException(String msg) {
		super(msg);
	}

}
