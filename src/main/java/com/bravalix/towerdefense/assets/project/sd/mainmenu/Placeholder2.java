package com.bravalix.towerdefense.assets.project.sd.mainmenu;

/**
 * Assets placeholder.
 */
public final class Placeholder2 {

}
