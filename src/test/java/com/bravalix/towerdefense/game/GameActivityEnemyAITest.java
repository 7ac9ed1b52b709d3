package com.bravalix.towerdefense.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.characters.enemyes.Enemy;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Enemy AI in a started level (extras world=1, level=3: its first wave is attacking Imps): with no towers the attack
 * sequence fails, so the selector falls through to the move sequence; the Imp walks the route to the
 * castle and costs one heart.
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
}
