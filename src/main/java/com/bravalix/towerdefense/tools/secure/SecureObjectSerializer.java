/*
 * ObjectSerializer subclass whose only member is a field for another serializer.
 */
package com.bravalix.towerdefense.tools.secure;

public class SecureObjectSerializer extends ObjectSerializer {
	private ObjectSerializer decoratedObjectSerializer;
}
