/*
 * Declares an empty final class with no fields or methods.
 */
package com.bravalix.towerdefense;

public final class Reserved {
}
