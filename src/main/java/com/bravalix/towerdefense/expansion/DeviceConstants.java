/*
 * Groups fixed integer values for SDK level, screen density and height, heap size, core count and
 * texture size as compile-time constants.
 */
package com.bravalix.towerdefense.expansion;

public final class DeviceConstants 
{
	public static final int SDK_INT = 9;
	
	public static final int SCREEN_DENSITY = 200;
	
	/* height */
	public static final int SCREEN_HEIGHT = 700;
	
	public static final int DALVIK_HEAP_MB = 64;
	
	public static final int CORES = 2;
	
	/* Default TextureSize */
	public static final int TEXTURE_SIZE = 2048;

}
