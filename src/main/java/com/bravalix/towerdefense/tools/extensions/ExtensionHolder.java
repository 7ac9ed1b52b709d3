/*
 * Declares an empty package-private class with no members.
 */
package com.bravalix.towerdefense.tools.extensions;

class ExtensionHolder {
}
