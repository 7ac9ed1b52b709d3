/*
 * Declares a final class with no members.
 */
package com.bravalix.towerdefense.assets.project.sd.game;

public final class EmptyAssets {
}
