/*
 * Groups fixed game tuning values as public static constants: two int limits and two float rates.
 */
package com.bravalix.towerdefense;

public final class GameRules {

	public static final int deltaSecondsLimitFromLastAttack = 3;
	public static final int towersLimitToEnableAttack = 3;
	public static final float colorModifierRate = 0.6f;
	public static final float poisonRate = 1f;

}
