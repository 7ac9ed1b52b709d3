package com.bravalix.towerdefense;

/**
 * Shared constants and globals: screen-scaled sizes, screen and tile dimensions, the current game
 * settings and the small enums used across the game.
 */
public final class S {

	/**
	 * Screen-scaled sizes ("my dp"): 1 unit per pixel on a 480 px high landscape screen, e.g.
	 * mydp(100) = 150 on a 720 px high screen. The _NNmydp fields are not final: they are computed
	 * again each time dimm gets a new screen size, so reading them before the activity sets the
	 * size only gives the fallback scale of 1.
	 */
	public static class px {
		public static float _10mydp;
		public static float _20mydp;
		public static float _55mydp;
		public static float _60mydp;
		public static float _80mydp;
		public static float _100mydp;
		public static float _128mydp;
		public static float _160mydp;
		public static float _200mydp;
		public static float _300mydp;
		public static float _360mydp;

		static {
			update();
		}

		public static float mydp(final float pValue) {
			return pValue * getScale();
		}

		private static float getScale() {
			return (dimm.mScreenHeight > 0) ? dimm.mScreenHeight / 480f : 1f;
		}

		static void update() {
			_10mydp = mydp(10);
			_20mydp = mydp(20);
			_55mydp = mydp(55);
			_60mydp = mydp(60);
			_80mydp = mydp(80);
			_100mydp = mydp(100);
			_128mydp = mydp(128);
			_160mydp = mydp(160);
			_200mydp = mydp(200);
			_300mydp = mydp(300);
			_360mydp = mydp(360);
		}
	}

	/**
	 * Landscape screen size (set by the activities), TMX tile size, button and font sizes, and the
	 * size of the game scene's background.
	 */
	public static class dimm {
		private static int mScreenWidth;
		private static int mScreenHeight;

		public static float tile_width;
		public static float tile_height;
		public static float buttonSize;
		public static int fontSize = 1024;
		public static float sceneWidth;
		public static float sceneHeight;

		public static int getScreenWidth() {
			return mScreenWidth;
		}

		public static void setScreenWidth(final int pScreenWidth) {
			mScreenWidth = pScreenWidth;
		}

		public static int getScreenHeight() {
			return mScreenHeight;
		}

		/**
		 * The height sets the scale of px, so its sizes are recomputed here.
		 */
		public static void setScreenHeight(final int pScreenHeight) {
			mScreenHeight = pScreenHeight;
			px.update();
		}
	}

	public static class game {
		/**
		 * The current difficulty, chosen by the player and kept in the preferences.
		 */
		public static difficulty difficulty_2 = difficulty.MEDIUM;
		/**
		 * Divisor bringing the smoothed accelerometer X into about [-1, 1].
		 */
		public static float maxSensorRange = 9.80665f;
		public static String[] worlds_names = { "Green Valley", "Frozen Peaks",
				"Burning Sands", "Realm of Chaos" };
	}

	/**
	 * Mirrors of the music and sound preferences, set by the main menu.
	 */
	public static class audio {
		public static boolean musicEnabled = true;
		public static boolean effectsEnabled = true;
	}

	public static class mainMenuHUDButtons {
		public static final int LEFT_BUTTON_ID = 0x4855_0001;
		public static final int RIGHT_BUTTON_ID = 0x4855_0002;
		public static final int BACK_BUTTON_ID = 0x4855_0003;
		public static final int BUY_BUTTON_ID = 0x4855_0004;
		public static final int FB_LOGIN_BUTTON_ID = 0x4855_0005;
	}

	/**
	 * The key is the enemies' health multiplier and the value kept in the preferences.
	 */
	public enum difficulty {
		EASY(0.5f), MEDIUM(1f), HARD(1.5f);

		private final float mKey;

		private difficulty(final float pKey) {
			mKey = pKey;
		}

		public float getKey() {
			return mKey;
		}

		/**
		 * Unknown keys give MEDIUM.
		 */
		public static difficulty findByAbbr(final float pKey) {
			for (difficulty d : values()) {
				if (d.mKey == pKey) {
					return d;
				}
			}
			return MEDIUM;
		}
	}

	public enum direction {
		NULL, UP, RIGHT, DOWN, LEFT
	}

	/**
	 * Enemy sizes as a multiple of the tile height.
	 */
	public enum enemy_size {
		SMALL(1.25f), MEDIUM(1.5f), BIG(1.75f);

		private final float mTiles;

		private enemy_size(final float pTiles) {
			mTiles = pTiles;
		}

		public float getTiles() {
			return mTiles;
		}
	}

	/**
	 * Enemy types by the integer key used in the JSON configs.
	 */
	public enum enemy_type {
		ENEMY_0(0, enemy_size.SMALL), ENEMY_1(1, enemy_size.SMALL), ENEMY_2(2, enemy_size.MEDIUM),
		ENEMY_3(3, enemy_size.MEDIUM), ENEMY_4(4, enemy_size.MEDIUM), ENEMY_5(5, enemy_size.MEDIUM),
		ENEMY_6(6, enemy_size.BIG), ENEMY_7(7, enemy_size.BIG);

		private final int mKey;
		private final enemy_size mSize;

		private enemy_type(final int pKey, final enemy_size pSize) {
			mKey = pKey;
			mSize = pSize;
		}

		/**
		 * Returns null for an unknown key.
		 */
		public static enemy_type findByKey(final int pKey) {
			for (enemy_type t : values()) {
				if (t.mKey == pKey) {
					return t;
				}
			}
			return null;
		}

		public enemy_size getSize() {
			return mSize;
		}

		/**
		 * On-screen height of the enemy, from the current tile height.
		 */
		public float getPixelSize() {
			return mSize.getTiles() * dimm.tile_height;
		}
	}

	public enum towerType {
		ICE, POISON, CATAPULT, BALLISTA
	}

	/**
	 * Layers of the game scene; the number of fields is the number of layers.
	 */
	public static class game_scene_layers {
		public static final int BACKGROUND = 0;
		public static final int GROUND = 1;
		public static final int TOWERS = 2;
		public static final int CHARACTERS = 3;
		public static final int EFFECTS = 4;
		public static final int BULLETS = 5;
		public static final int GEMS = 6;
		public static final int OVERLAY = 7;
		public static final int SELECTION = 8;
		public static final int TEXTS = 9;
	}

	/**
	 * Layers of the world select scene; the number of fields is the number of layers.
	 */
	public static class worlds_scene_layers {
		public static final int MAP = 0;
		public static final int LEVEL_BUTTONS = 1;
		public static final int FRIENDS_FACES = 2;
		public static final int MY_FACE = 3;
		public static final int CLOUDS = 4;
	}
}
