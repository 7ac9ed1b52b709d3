// Stand-in for AndEngine (GLES2): EntityModifierList. Draws nothing; written from the project's callers.
package org.andengine.entity.modifier;

import java.util.ArrayList;

/** An entity's live modifier list; Entity dispatches it. */
public class EntityModifierList extends ArrayList<IEntityModifier> {
	private static final long serialVersionUID = 1L;
}
