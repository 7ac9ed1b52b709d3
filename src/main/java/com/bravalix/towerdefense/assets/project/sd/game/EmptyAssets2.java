/*
 * Declares a class with no members; unlike EmptyAssets, it is not final.
 */
package com.bravalix.towerdefense.assets.project.sd.game;

public class EmptyAssets2 {
}
