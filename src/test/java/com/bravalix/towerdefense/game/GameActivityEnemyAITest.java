package com.bravalix.towerdefense.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.characters.enemyes.Enemy;
import com.bravalix.towerdefense.characters.towers.Tower;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Enemy AI in a started level (extras world=1, level=3: its first wave is attacking Imps): with no towers the attack
 * sequence fails, so the selector falls through to the move sequence; the Imp walks the route to the
 * castle and costs one heart. Once every route has three towers beside it, an attacker leaves its route for one.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityEnemyAITest {

	@Test
	public void attackerWithoutTowersWalksRouteToCastle() throws Exception {
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		final Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("world", 1).putExtra("level", 3);
		final GameActivity activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		Thread.setDefaultUncaughtExceptionHandler(previous);
		final Field gameField = GameActivity.class.getDeclaredField("mGame");
		gameField.setAccessible(true);

		Game game = null;
		Enemy enemy = null;
		for (int i = 0; i < 600 && enemy == null; i++) { // the level loads in an AsyncTask on a real thread
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
			game = (Game) gameField.get(activity);
			if (game != null && !game.mCharacterFactory.getSoldiersAvailable().isEmpty()) {
				enemy = game.mCharacterFactory.getSoldiersAvailable().get(0);
			}
		}
		assertNotNull("no enemy spawned", enemy);
		assertTrue(enemy.getEnemyConfig().isAttacker());
		final int hearts = game.getGameData().getHeartsNumber();

		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		final float x = enemy.getX(), y = enemy.getY();
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		assertEquals(S.direction.RIGHT, enemy.getDirection());
		assertTrue("x " + x + " -> " + enemy.getX(), enemy.getX() > x + 2 * S.dimm.tile_width);
		assertEquals(y, enemy.getY(), 0.01f);

		for (int i = 0; i < 600 && game.getGameData().getHeartsNumber() == hearts; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		assertEquals(hearts - 1, game.getGameData().getHeartsNumber());
	}

	/**
	 * World 3 level 2 opens with attacking Demons. Its two routes share the first and the last road, so three Ice towers
	 * beside those put three towers on every route, and the first Demon leaves its route for one of them (picked at
	 * random) and hits it. At 320 health a Demon lives through the fire on the way to any of the three; world 1's Imps
	 * (130) die on the way to all but the nearest. The attack cooldown (3 wall-clock seconds) only gates later attacks.
	 */
	@Test
	@Config(qualifiers = "land")
	public void attackerDivertsToAndDamagesATowerOnceEveryRouteHasThree() throws Exception {
		final PlayLevelTest level = new PlayLevelTest(); // its taps build the towers
		level.loadLevelsInline();
		// The attack cooldown is static and counted on the wall clock: start it clear, whatever ran before.
		final java.lang.reflect.Field lastAttack = com.bravalix.towerdefense.characters.enemyes.EnemySmartGeneric.class.getDeclaredField("lastAttackTimeSeconds");
		lastAttack.setAccessible(true);
		lastAttack.setLong(null, -1);
		try {
			level.start(3, 2);
			for (final int[] tile : new int[][] { { 1, 5 }, { 1, 7 }, { 16, 5 } }) {
				level.tapTile(tile[0], tile[1]);
				level.tapButton("groundButtonWest.png");
			}
			final List<Tower> towers = level.mGame.mCharacterFactory.getTowersAvailable();
			assertEquals(3, towers.size());
			float lost = 0;
			for (int i = 0; i < 600 && lost == 0; i++) {
				PlayLevelTest.play(0.1f);
				for (final Tower tower : towers) {
					lost += tower.getFullHealth() - tower.getHealth();
				}
			}
			assertEquals(0.15f * 320, lost, 0.01f); // a hit takes 15% of the Demon's full health
		} finally {
			level.restoreCrashHandler();
		}
	}
}
