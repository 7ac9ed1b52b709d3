// Stand-in for AndEngine (GLES2): SmartList. Draws nothing; written from the project's callers.
package org.andengine.util.adt.list;

import java.util.ArrayList;

public class SmartList<T> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;

	public SmartList() {
	}
}
