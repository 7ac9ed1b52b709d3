/*
 * Declares pause and resume hooks that each receive the affected PathModifier.
 */
package com.bravalix.towerdefense.tools.extensions;

import org.andengine.entity.modifier.PathModifier;

public interface PathModifierCallback {
    void onPause(PathModifier pathModifier);
    void onResume(PathModifier pathModifier);
}
