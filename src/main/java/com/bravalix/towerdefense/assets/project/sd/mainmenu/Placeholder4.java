package com.bravalix.towerdefense.assets.project.sd.mainmenu;

/**
 * Assets placeholder.
 */
public class Placeholder4 {

}
