package com.bravalix.towerdefense;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
