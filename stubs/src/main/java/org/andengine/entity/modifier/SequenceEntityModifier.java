// Stand-in for AndEngine (GLES2): SequenceEntityModifier. Draws nothing; written from the project's callers.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.SequenceModifier;

public class SequenceEntityModifier extends SequenceModifier<IEntity> implements IEntityModifier {
	public SequenceEntityModifier(final IEntityModifier... pEntityModifiers) throws IllegalArgumentException {
		super(pEntityModifiers);
	}

	public SequenceEntityModifier(final IEntityModifierListener pEntityModifierListener, final IEntityModifier... pEntityModifiers) throws IllegalArgumentException {
		super(pEntityModifierListener, pEntityModifiers);
	}

	@Override
	public SequenceEntityModifier deepCopy() {
		final IEntityModifier[] copies = new IEntityModifier[this.mSubsequentModifiers.length];
		for (int i = 0; i < copies.length; i++) {
			copies[i] = ((IEntityModifier) this.mSubsequentModifiers[i]).deepCopy();
		}
		return this.copyListenersTo(new SequenceEntityModifier(copies));
	}
}
