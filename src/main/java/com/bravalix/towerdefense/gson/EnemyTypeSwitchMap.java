/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.bravalix.towerdefense.gson;

class EnemyTypeSwitchMap {}
