/*
 * Declares an empty class with no fields or methods.
 */
package com.bravalix.towerdefense.social.server.error;

public class ErrorRenderer {
}
