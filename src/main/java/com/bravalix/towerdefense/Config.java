/*
 * Groups fixed game tuning values as static constants in nested classes: enemy behaviour, tower
 * prices and limits, upgrade rates, and an integer id for each of four tower kinds.
 */
package com.bravalix.towerdefense;

public final class Config {

	public final static class enemy {
		public final static int towersLimitToEnableAttack = 3;
		public final static float colorModifierRate = 0.6f;
		public final static int deltaSecondsLimitFromLastAttack = 3;
		public final static float poisonRate = 1.f;
	}

	public static class tower {
		public final static float bulletTTL = 0.2f;
		public final static int maxUpgradeLevel = 3;
		/**
		 * Four prices at indices 0 to 3, the same range as the ids of the four tower classes
		 * below.
		 */
		public final static int[] prices = { 125, 190, 320, 175 };
	}

	public static final class upgrade {
		public final static float[] upgrade_cost = { 0.80f, 1.20f };
		/**
		 * Holds three entries, while every other upgrade array holds two.
		 */
		public final static float[] sell_price = { 0.80f, 0.70f, 0.60f };
		public final static float[] rof = { 0.50f, 0.40f };
		public final static float[] damage = { 0.15f, 0.10f };
		public final static float[] range = { 0.23f, 0.14f };
		public final static float[] health = { 0.15f, 0.10f };
		public final static float[] special = { 0.15f, 0.10f };
	}

	public static final class iceTower {
		public final static int id = 0;
	}
	
	public static final class poisonTower {
		public final static int id = 1;
	}
	
	public static final class catapultTower {
		public final static int id = 2;
	}
	
	public static final class ballistaTower {
		public final static int id = 3;
	}
	
}
