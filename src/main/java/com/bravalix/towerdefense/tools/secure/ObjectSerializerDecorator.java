/*
 * ObjectSerializer subclass that only holds a reference to another serializer.
 */
package com.bravalix.towerdefense.tools.secure;

public class ObjectSerializerDecorator extends ObjectSerializer {
    private ObjectSerializer decoratedObjectSerializer;
}
