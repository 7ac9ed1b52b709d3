/*
 * Runs one tower-defence level on an AndEngine LayerScene. The constructor builds the map
 * background, the respawn gate, pools of goodies and weapons, the menus and the HUD, then
 * registers update handlers that do the per-frame work. mRecycler turns dead towers and enemies
 * into burn or fade sequences and returns spent items to their pools. mMainUpdateHandler decides
 * win or loss, keeps menus sized to the zoom and triggers weapon blasts, and
 * mEntityMenuUpdateHandler keeps button prices and enabled states current. Waves are chained
 * through start(), launchWaves(), nextWave(), mLaunchNextWave and mNextWaveTimerHandler. Touch
 * listeners share the flags mPaused, touchStartedOnGem and scrollingScene and the held mWeapon to
 * decide which gesture owns a touch.
 */
package com.bravalix.towerdefense.game;

import com.bravalix.towerdefense.Config;
import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.ai.Knowledge;
import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.assets.project.sd.game.GameAssets;
import com.bravalix.towerdefense.assets.project.sd.game.GameAssets2;
import com.bravalix.towerdefense.assets.project.sd.game.GameAssets3;
import com.bravalix.towerdefense.characters.enemyes.Enemy;
import com.bravalix.towerdefense.characters.enemyes.EnemySmartGeneric;
import com.bravalix.towerdefense.characters.towers.BallistaTower;
import com.bravalix.towerdefense.characters.towers.CatapultTower;
import com.bravalix.towerdefense.characters.towers.IceTower;
import com.bravalix.towerdefense.characters.towers.PoisonTower;
import com.bravalix.towerdefense.characters.towers.Tower;
import com.bravalix.towerdefense.configurations.EnemyConfig;
import com.bravalix.towerdefense.configurations.GameConfig;
import com.bravalix.towerdefense.data.local.ScrollData;
import com.bravalix.towerdefense.data.local.WaveEnemyData;
import com.bravalix.towerdefense.factories.CharacterFactory;
import com.bravalix.towerdefense.goodies.BaseGem;
import com.bravalix.towerdefense.goodies.Flames;
import com.bravalix.towerdefense.goodies.Gem;
import com.bravalix.towerdefense.goodies.Heart;
import com.bravalix.towerdefense.goodies.Scroll;
import com.bravalix.towerdefense.goodies.SpinningCoin;
import com.bravalix.towerdefense.goodies.weapons.Bomb;
import com.bravalix.towerdefense.goodies.weapons.Lightning;
import com.bravalix.towerdefense.goodies.weapons.Mine;
import com.bravalix.towerdefense.goodies.weapons.Weapon;
import com.bravalix.towerdefense.hud.HUDItem;
import com.bravalix.towerdefense.hud.Timer;
import com.bravalix.towerdefense.hud.TowerInfo;
import com.bravalix.towerdefense.menus.extensions.EntityMenu;
import com.bravalix.towerdefense.pools.PoolManager;
import com.bravalix.towerdefense.tools.Point;
import com.bravalix.towerdefense.tools.Selection;
import com.bravalix.towerdefense.tools.TowerMenu;
import com.bravalix.towerdefense.tools.Utilities;
import com.bravalix.towerdefense.tools.buttons.Button;
import com.bravalix.towerdefense.tools.extensions.LayerScene;
import com.bravalix.towerdefense.tools.extensions.QuadraticBezierMoveModifier;
import com.bravalix.towerdefense.tools.extensions.Sound;
import com.bravalix.towerdefense.tools.extensions.Text;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.TextOptions;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXTile;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseLinear;

/**
 * Field initialisers such as the anonymous update handlers run before the constructor body, and
 * they read fields like mCharacterFactory and mGameHud that are only assigned there. They work
 * only because none of them is registered on mLayerScene until the end of the constructor.
 */
public class Game {
	private static final int GAME_WIDTH = 1000, GAME_HEIGHT = 600;

	// ===========================================================
	// Protected Fields
	// ===========================================================

	protected int gemsThrown = 0;
	/**
	 * Index of the next entry in mGameConfig.getWaves(). It grows when a non-mixed wave finishes
	 * spawning, or at once when a mixed wave starts. Reaching the list size is one of the win
	 * conditions checked in mMainUpdateHandler.
	 */
	protected int wavesLaunched = 0;
	/**
	 * The number shown in the status text as "Wave N of M". nextWave raises it only for non-mixed
	 * waves, so mixed waves that start together with the next plain wave do not add to the
	 * displayed count.
	 */
	protected int statusWaves = 0;

	/**
	 * Multiplies frame time inside mLayerScene.onManagedUpdate. It is 1 at normal speed and 1.5
	 * with fast-forward, so a 0.02 s frame advances every handler, modifier and timer in the scene
	 * by 0.03 s.
	 */
	protected float mSecondsElapsedCoefficient = 1;
	/**
	 * Set by mMainUpdateHandler once hearts reach zero. Nothing in this class stops the scene when
	 * it is set; outside code reads it through isGameOver().
	 */
	protected boolean mGameOver = false;
	/**
	 * Set every frame while the win condition holds. Outside code reads it through isGameWin().
	 */
	protected boolean mGameWin = false;
	/**
	 * While true, mLayerScene skips its whole managed update, so enemies, timers, modifiers and
	 * these handlers all freeze. pause() sets it, and resume() clears it only when no info page is
	 * shown.
	 */
	protected boolean mPaused = false;
	/**
	 * Set when a gem, heart or scroll is tapped, and throughout a pinch zoom. While it is set, a
	 * touch-up does not open the tile selection, the scroll detector stays disabled, towers ignore
	 * taps, and the pause and fast-forward buttons do nothing. The scene listener clears it on the
	 * next touch-up.
	 */
	protected boolean touchStartedOnGem = false;
	/**
	 * Set while a bomb, lightning or mine is being dragged from the HUD, and cleared when the
	 * finger lifts.
	 */
	protected boolean touchStartedOnWeapon = false;
	/**
	 * Set when a drag starts panning the camera. It stops that drag's touch-up from counting as a
	 * tile tap, and it blocks new weapon drags until the scene listener clears it on touch-up.
	 */
	protected boolean scrollingScene = false;
	/**
	 * True while InfoMenu is attached to the HUD. resume() ignores calls while it is set, so
	 * nothing can unpause the game under the info pages.
	 */
	protected boolean infoShown = false;

	/**
	 * Per mine drop, records whether at least one of the five mines landed on a road tile. Only
	 * then is one mine charge spent.
	 */
	protected boolean weaponDropped = false;

	/**
	 * One-shot flag for onScreenCapture. The first bomb blast captures at once, or reaching 75% of
	 * kills schedules a capture. Either path clears the flag, so only one capture happens.
	 */
	protected boolean captureScreen = true;

	/**
	 * Kill interval between gem drops, set in the constructor as (total enemies - hearts) /
	 * maxGemsToThrow + 1. For example, 40 enemies, 10 hearts and a cap of 6 give 30 / 6 + 1 = 6,
	 * so gems can drop on kills 6, 12, 18 and so on.
	 */
	protected final int deltaEnemiesToThrowGems;
	/**
	 * Random cap on gems for this game, fixed in the constructor as nextInt(5) + 4, which gives a
	 * value from 4 to 8.
	 */
	protected final int maxGemsToThrow;
	protected Random mRandom;
	/**
	 * The weapon currently following the finger, taken from the goodies pool. It is null when
	 * nothing is held, and releaseWeapon returns it to the pool. During a mine drag it points at
	 * the first of the five mine ghosts.
	 */
	protected Weapon mWeapon;

	/**
	 * Per-frame cleanup. Dead towers are sold without refund. Enemies flagged for removal while
	 * ALIVE start their death sequence, and BURNED enemies are dropped. At most one finished item
	 * per goodies pool is recycled each frame.
	 */
	protected IUpdateHandler mRecycler = new IUpdateHandler() {

		@Override
		public void onUpdate(float pSecondsElapsed) {
			Iterator<Tower> towerIterator = mCharacterFactory
					.getTowersAvailable().iterator();
			while (towerIterator.hasNext()) {
				final Tower tower = towerIterator.next();

				// sellTower with withPrice false neither refunds nor removes the tower from the
				// factory. Removal is done here with the live iterator, because this loop is
				// walking the factory's tower list at that moment.
				if (tower.getHealth() <= 0) {
					sellTower(tower, false);
					mCharacterFactory.remove(towerIterator, tower);
				}
			}

			Iterator<Enemy> enemyIterator = mCharacterFactory
					.getSoldiersAvailable().iterator();
			while (enemyIterator.hasNext()) {
				final Enemy enemy = enemyIterator.next();
				// While an enemy overlaps the gate sprite, the CHARACTERS layer is re-sorted, so
				// draw order around the gate is rebuilt as it walks out.
				if (enemy.collidesWith(mGateRespawn))
					mLayerScene.sortEntities(S.game_scene_layers.CHARACTERS);

				// Only ALIVE enemies start a death sequence. Switching to DEAD at once means the
				// next frame does not start a second fade or burn, while callbacks later move the
				// enemy on to BURNING and BURNED.
				if (enemy.isToBeRemoved()
						&& enemy.getState().equals(Enemy.State.ALIVE)) {
					enemy.setState(Enemy.State.DEAD);

					// The cast assumes every enemy from the factory is an EnemySmartGeneric.
					// Enemies that reached the castle fade out over 0.3 s instead of burning, and
					// they give no rewards.
					if (((EnemySmartGeneric) enemy).hasReachedCastle()) {
						// Existing modifiers, such as movement, are cleared so the fade is the
						// only one running. Its finish callback marks the enemy BURNED for the
						// removal pass below.
						enemy.clearEntityModifiers();
						enemy.registerEntityModifier(new FadeOutModifier(0.3f,
								new IEntityModifier.IEntityModifierListener() {

									@Override
									public void onModifierStarted(
											IModifier<IEntity> pModifier,
											IEntity pItem) {
									}

									@Override
									public void onModifierFinished(
											IModifier<IEntity> pModifier,
											IEntity pItem) {
										enemy.setState(Enemy.State.BURNED);
									}
								}));
						// The castle loses one heart for an attacker and three for any other
						// enemy.
						mGameConfig.decreaseHeartsNumber(enemy
								.getEnemyConfig().isAttacker() ? 1 : 3);
						mCastleHitSound.play();
					} else {
						// Enemies that leave play anywhere else burn with pooled flames. The
						// listener moves the enemy through BURNING to BURNED and hands the flames
						// back to the pool when they end.
						final Flames flames = mGoodiesPoolManager
								.obtainItem(Flames.class);
						enemy.resetManagedUpdateSecondsCoefficient();
						flames.burn(enemy, new Flames.IBurnListener() {

							@Override
							public void onBurnStarted(Flames pFlames) {
								enemy.setState(Enemy.State.BURNING);
							}

							@Override
							public void onBurnMiddle(Flames pFlames) {
								// Only an enemy whose health is gone counts as a kill and drops
								// rewards. One removed with health left burns with no reward. The
								// kill count goes up before throwCoins and throwGems, because
								// throwGems tests it: the first kill is seen as 1, not 0.
								if (enemy.getHealth() <= 0) {
									enemy.resetManagedUpdateSecondsCoefficient();

									mGameConfig
											.setKilledEnemies(mGameConfig
													.getKilledEnemies() + 1);
									throwCoins(enemy);
									throwGems(enemy);
								}

								// The body is hidden halfway through the flames, so only the fire
								// stays visible for the second half.
								enemy.setAlpha(0);
							}

							@Override
							public void onBurnFinished(Flames pFlames) {
								pFlames.detachSelf();
								mGoodiesPoolManager.recycleItem(flames);

								enemy.setState(Enemy.State.BURNED);
							}
						});
					}
				}
			}

			// A separate pass drops BURNED enemies. Enemies reach BURNED through fade or burn
			// callbacks in later frames, so each enemy is removed a few frames after its death
			// sequence started.
			enemyIterator = mCharacterFactory.getSoldiersAvailable().iterator();
			while (enemyIterator.hasNext()) {
				final Enemy enemy = enemyIterator.next();
				if (enemy.isToBeRemoved()
						&& enemy.getState().equals(Enemy.State.BURNED)) {
					mCharacterFactory.remove(enemyIterator, enemy);
				}
			}

			// The break means at most one finished gem is recycled per frame. Ten collected gems
			// leave the pool over ten frames, and no further iteration happens over a list that
			// recycling may change.
			Iterator poolIterator = mGoodiesPoolManager
					.getPool(Gem.class).getAvailableItems().iterator();
			while (poolIterator.hasNext()) {
				Object o = poolIterator.next();
				if (((Gem) o).isToBeRemoved()) {
					mGoodiesPoolManager.recycleItem((Gem) o);
					break;
				}
			}

			poolIterator = mGoodiesPoolManager.getPool(Scroll.class)
					.getAvailableItems().iterator();
			while (poolIterator.hasNext()) {
				Object o = poolIterator.next();
				if (((Scroll) o).isToBeRemoved()) {
					mGoodiesPoolManager.recycleItem((Scroll) o);
					break;
				}
			}

			poolIterator = mGoodiesPoolManager.getPool(Heart.class)
					.getAvailableItems().iterator();
			while (poolIterator.hasNext()) {
				Object o = poolIterator.next();
				if (((Heart) o).isToBeRemoved()) {
					mGoodiesPoolManager.recycleItem((Heart) o);
					break;
				}
			}

			poolIterator = mGoodiesPoolManager.getPool(SpinningCoin.class)
					.getAvailableItems().iterator();
			while (poolIterator.hasNext()) {
				Object o = poolIterator.next();
				if (((SpinningCoin) o).isToBeRemoved()) {
					mGoodiesPoolManager.recycleItem((SpinningCoin) o);
					break;
				}
			}

			// Only a bomb flagged for removal is recycled. Its explosion animation was attached to
			// the bomb's parent, not to the bomb, so it is detached from that parent first.
			poolIterator = mGoodiesPoolManager.getPool(Bomb.class)
					.getAvailableItems().iterator();
			while (poolIterator.hasNext()) {
				Bomb bomb = (Bomb) poolIterator.next();

				if (!bomb.isToBeRemoved())
					continue;

				if (bomb.hasParent())
					bomb.getParent().detachChild(bomb.getAnimatedExplosion());

				mGoodiesPoolManager.recycleItem(bomb);

				break;
			}

			poolIterator = mGoodiesPoolManager.getPool(Mine.class)
					.getAvailableItems().iterator();
			while (poolIterator.hasNext()) {
				Mine mine = (Mine) poolIterator.next();

				if (!mine.isToBeRemoved())
					continue;

				if (mine.hasParent())
					mine.getParent()
							.detachChild(mine.getAnimatedExplosion());

				mGoodiesPoolManager.recycleItem(mine);

				break;
			}

			poolIterator = mGoodiesPoolManager.getPool(Lightning.class)
					.getAvailableItems().iterator();
			while (poolIterator.hasNext()) {
				Lightning lightning = (Lightning) poolIterator.next();

				if (!lightning.isToBeRemoved())
					continue;

				// Lightning keeps two thunder sprites on its parent, and both are detached before
				// the item goes back to its pool.
				if (lightning.hasParent()) {
					lightning.getParent().detachChild(
							lightning.getHorizontalThunder());
					lightning.getParent().detachChild(
							lightning.getVerticalThunder());
				}

				mGoodiesPoolManager.recycleItem(lightning);

				break;
			}
		}

		@Override
		public void reset() {
		}
	};

	/**
	 * Per-frame game logic: end-of-game checks, keeping both menus at a fixed on-screen size and
	 * inside the scene, weapon hits, HUD icon dimming and the late-game screen capture.
	 */
	protected IUpdateHandler mMainUpdateHandler = new IUpdateHandler() {
		@SuppressWarnings("unchecked")
		@Override
		public void onUpdate(float pSecondsElapsed) {
			// Loss is tested first. If the last heart is lost on the same frame the field empties,
			// the result is a loss, not a win. A win needs every wave launched, no enemies left,
			// and no uncollected gems, scrolls or coins in their pools.
			if (mGameConfig.getHeartsNumber() <= 0) {
				mGameOver = true;
			} else if (wavesLaunched >= mGameConfig.getWaves().size()
					&& mCharacterFactory.getSoldiersAvailable().size() == 0
					&& mGoodiesPoolManager.getPool(Gem.class)
							.getAvailableItems().size() == 0
					&& mGoodiesPoolManager.getPool(Scroll.class)
							.getAvailableItems().size() == 0
					&& mGoodiesPoolManager.getPool(SpinningCoin.class)
							.getAvailableItems().size() == 0) {
				// The sell value of all remaining towers is stored as leftover coins, along with
				// the scene's total running time. Both are recomputed on every frame while the win
				// condition holds.
				int sellCoins = 0;
				for (Tower tower : mCharacterFactory.getTowersAvailable())
					sellCoins += tower.getSellPrice();

				mGameConfig.setCoinsLeftFromSellingTowers(sellCoins);
				mGameConfig.setGamePlaySecs(mLayerScene
						.getSecondsElapsedTotal());
				mGameWin = true;
			}

			// Dividing by the zoom keeps menu buttons the same size on screen. With buttonSize 80
			// at zoom 2 the menu becomes 40 scene units wide, which is still 80 pixels on screen.
			mSelection
					.getEntityMenu()
					.setHeight(
							1 / mCamera.getZoomFactor()
									* S.dimm.buttonSize);
			mSelection
					.getEntityMenu()
					.setWidth(
							1 / mCamera.getZoomFactor()
									* S.dimm.buttonSize);
			// Centres the entity menu inside the selection square, which is its parent.
			mSelection
					.getEntityMenu()
					.setPosition(
							mSelection.getWidth() / 2
									- mSelection.getEntityMenu().getWidth() / 2,
							mSelection.getHeight() / 2
									- mSelection.getEntityMenu().getHeight()
									/ 2);

			// Buttons are pushed back inside the scene only while the selection and its menu are
			// both showing.
			if (mSelection.isVisible()
					&& mSelection.getEntityMenu().isVisible())
				keepEntityMenuInScene(mSelection.getEntityMenu());

			mSelection.getEntityMenu().updateRotationCenter();

			// The tower menu follows its tower and is centred on it each frame. It gets the same
			// zoom-based size as the selection menu.
			if (mTowerMenu.getEntity() != null) {
				mTowerMenu
						.setHeight(1 / mCamera.getZoomFactor()
								* S.dimm.buttonSize);
				mTowerMenu
						.setWidth(1 / mCamera.getZoomFactor()
								* S.dimm.buttonSize);

				if (mTowerMenu.isVisible()) {
					mTowerMenu.setPosition(mTowerMenu.getEntity().getX()
							+ mTowerMenu.getEntity().getWidth() / 2
							- mTowerMenu.getWidth() / 2, mTowerMenu.getEntity()
							.getY()
							+ mTowerMenu.getEntity().getHeight() / 2
							- mTowerMenu.getHeight() / 2);
					keepEntityMenuInScene(mTowerMenu);
				}

				mTowerMenu.updateRotationCenter();
			}

			// Every enemy is tested against every live bomb, mine and lightning. An enemy that has
			// already exploded or reached the castle is skipped. Mines also skip oiled and DEAD
			// enemies and need to be armed, while bombs and lightning need a pending blast and the
			// enemy in range.
			for (Enemy enemy : mCharacterFactory.getSoldiersAvailable()) {

				for (Bomb bomb : mGoodiesPoolManager.getPool(Bomb.class)
						.getAvailableItems())
					if (bomb.hasInRange(enemy) && bomb.hasBlast()
							&& !enemy.isExploded()
							&& !((EnemySmartGeneric) enemy).hasReachedCastle()) {
						// The enemy moves to scene layer 9, the same layer dragged weapons use,
						// before the blast is applied.
						mLayerScene.setLayer(enemy, 9);
						bomb.blast(enemy);
						// The first bomb blast of the game also triggers the one-shot screen
						// capture straight away.
						if (captureScreen) {
							mIGameCallbacks.onScreenCapture(mCamera.getHUD());
							captureScreen = false;
						}
					}

				for (Mine mine : mGoodiesPoolManager.getPool(Mine.class)
						.getAvailableItems())
					if (mine.collidesWith(enemy) && mine.isArmed()
							&& !enemy.isOiled() && !enemy.isExploded()
							&& !enemy.getState().equals(Enemy.State.DEAD)
							&& !((EnemySmartGeneric) enemy).hasReachedCastle()) {
						mLayerScene.setLayer(enemy, 9);
						mine.blast(enemy);
					}

				for (Lightning lightning : mGoodiesPoolManager
						.getPool(Lightning.class).getAvailableItems())
					if (lightning.hasInRange(enemy) && lightning.hasBlast()
							&& !enemy.isExploded()
							&& !((EnemySmartGeneric) enemy).hasReachedCastle()) {
						mLayerScene.setLayer(enemy, 9);
						lightning.blast(enemy);
					}
			}

			updateGameHUD(mGameConfig);

			// Once 75% of the enemies are dead the capture is scheduled 5 seconds later: with 40
			// enemies this happens at kill 30. The flag is cleared first, so only one timer is
			// ever registered.
			if (captureScreen
					&& mGameConfig.getKilledEnemies() >= 0.75f
							* mGameConfig.getTotalEnemies()) {
				captureScreen = false;

				mLayerScene.registerUpdateHandler(new TimerHandler(5,
						new ITimerCallback() {

							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {
								mIGameCallbacks.onScreenCapture(mCamera
										.getHUD());
							}
						}));
			}
		}

		@Override
		public void reset() {
		}
	};

	/**
	 * Refreshes price tags and enabled states on the tower menu and the selection menu every
	 * frame, so buttons follow the coin count without waiting for a touch.
	 */
	protected IUpdateHandler mEntityMenuUpdateHandler = new IUpdateHandler() {

		// Flips a button only when its state is out of date. An enabled button is disabled when
		// coins drop below the price, and a disabled one is enabled when coins reach the price.
		// Equal coins count as affordable.
		public void updateButton(Button pButton, int pPrice) {
			if (pButton.isEnabled()) {
				if (mGameConfig.getCoinsNumber() < pPrice)
					pButton.disable();
			} else {
				if (mGameConfig.getCoinsNumber() >= pPrice)
					pButton.enable();
			}
		}

		@Override
		public void onUpdate(float pSecondsElapsed) {
			Button button;
			int price;

			// Tower menu buttons are found by the ID of their image name. Upgrade is disabled at
			// upgrade level 3 or when unaffordable, and repair is disabled at full health or when
			// unaffordable. Sell only has its price tag updated, and its enabled state is never
			// changed here.
			if (mTowerMenu.getEntity() != null) {
				button = mTowerMenu
						.getButtonByID("towerButtonNorth.png");

				price = ((Tower) mTowerMenu.getEntity()).getUpgradeCost();
				button.getPriceTag().setPrice(price);

				if (button.isEnabled()) {
					if (((Tower) mTowerMenu.getEntity()).getUpgradeLevel() >= 3
							|| price > mGameConfig.getCoinsNumber())
						button.disable();
				} else {
					if (((Tower) mTowerMenu.getEntity()).getUpgradeLevel() < 3
							&& price <= mGameConfig.getCoinsNumber())
						button.enable();
				}

				button = mTowerMenu
						.getButtonByID("towerButtonWest.png");

				price = ((Tower) mTowerMenu.getEntity()).getRepairCost();
				button.getPriceTag().setPrice(price);

				if (button.isEnabled()) {
					if (price > mGameConfig.getCoinsNumber()
							|| ((Tower) mTowerMenu.getEntity()).getHealth() >= ((Tower) mTowerMenu
									.getEntity()).getFullHealth())
						button.disable();
				} else {
					if (price <= mGameConfig.getCoinsNumber()
							&& ((Tower) mTowerMenu.getEntity()).getHealth() < ((Tower) mTowerMenu
									.getEntity()).getFullHealth())
						button.enable();
				}

				button = mTowerMenu
						.getButtonByID("towerButtonEast.png");

				price = ((Tower) mTowerMenu.getEntity()).getSellPrice();
				button.getPriceTag().setPrice(price);
			}

			// Each selection-menu button keeps its price as an Integer in its user data. Every
			// button there must have one set, or unboxing fails.
			for (int i = 0; i < mSelection.getEntityMenu().getButtons().size(); i++) {
				button = mSelection.getEntityMenu().getButtonByIndex(i);

				price = (Integer) button.getUserData();
				button.getPriceTag().setPrice(price);

				updateButton(button, price);
			}
		}

		@Override
		public void reset() {
		}
	};

	/**
	 * One-shot delay before the next wave. nextWave overwrites its length with the current wave's
	 * getNextWaveIn, and the callback re-checks the wave count, so it cannot start a wave past the
	 * end of the list.
	 */
	protected TimerHandler mNextWaveTimerHandler = new TimerHandler(3,
			new ITimerCallback() {

				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					if (wavesLaunched < mGameConfig.getWaves().size())
						nextWave();
				}
			});

	/**
	 * Registered when a wave has spawned all its enemies. It waits until the field is empty, then
	 * restarts and registers mNextWaveTimerHandler and unregisters itself. reset() is needed
	 * because the same TimerHandler is reused and would otherwise stay expired after its first
	 * run.
	 */
	protected IUpdateHandler mLaunchNextWave = new IUpdateHandler() {

		@Override
		public void onUpdate(float pSecondsElapsed) {
			if (wavesLaunched < mGameConfig.getWaves().size()
					&& mCharacterFactory.getSoldiersAvailable().size() == 0) {
				mNextWaveTimerHandler.reset();
				mLayerScene.registerUpdateHandler(mNextWaveTimerHandler);
				mLayerScene.unregisterUpdateHandler(this);
			}
		}

		@Override
		public void reset() {
		}
	};

	/**
	 * Repeating timer every half second that writes the frame rate from mFpsLogger into the FPS
	 * text.
	 */
	protected TimerHandler mFPSUpdater = new TimerHandler(1 / 2f, true,
			new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					FPS.setText(mFpsLogger.getFPS() + "");
				}
			});

	protected EntityMenu.IEntityMenuListener mTowerMenuListener;
	protected EntityMenu.IEntityMenuListener mSelectionMenuListener;
	/**
	 * Camera zoom captured when a pinch starts. Each pinch factor multiplies this value, not the
	 * current zoom, so the zoom does not compound from frame to frame.
	 */
	protected float mPinchZoomStartedCameraZoomFactor;
	protected FPSLogger mFpsLogger;
	protected Text FPS;

	// ===========================================================
	// Objects
	// ===========================================================

	protected LayerScene mLayerScene = new LayerScene(
			S.game_scene_layers.class.getDeclaredFields().length) {

		// mLayerScene has one layer per field declared in S.game_scene_layers. Skipping the super
		// call while paused freezes everything the scene drives; otherwise time is scaled by the
		// fast-forward coefficient.
		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			if (!mPaused)
				super.onManagedUpdate(mSecondsElapsedCoefficient
						* pSecondsElapsed);
		}
	};

	protected IGameCallbacks mIGameCallbacks;

	// ===========================================================
	// Constructors
	// ===========================================================

	public Game(final ZoomCamera pCamera, final GameConfig pGameConfig,
			AssetsManager pAssetsManager,
			ArrayList<EnemyConfig> pEnemyConfigList,
			IGameCallbacks pGameCallbacks) {
		// Touch areas are checked from the front, so an item drawn on top, such as a gem or a menu
		// button, gets the touch before the tower or ground under it.
		mLayerScene.setOnAreaTouchTraversalFrontToBack();

		mIGameCallbacks = pGameCallbacks;

		mRandom = new Random();

		maxGemsToThrow = mRandom.nextInt(5) + 4;

		this.mGameConfig = pGameConfig;
		// These callbacks write new counts into HUD texts through mGameHud, which is only created
		// further down. The config must not change between here and the GameHUD construction,
		// which is why the free starter mine is granted only at the very end.
		mGameConfig.setGameConfigModified(new GameConfig.IGameConfigModified() {

			@Override
			public void onHeartsModified(GameConfig pGameConfig) {
				mGameHud.getHeartHUDItem().setText(
						pGameConfig.getHeartsNumber() + "");
			}

			@Override
			public void onCoinsModified(GameConfig pGameConfig) {
				mGameHud.getCoinsHUDItem().setText(
						pGameConfig.getCoinsNumber() + "");
			}

			@Override
			public void onMinesModified(GameConfig pGameConfig) {
				mGameHud.getMinesHUDItem().setText(
						pGameConfig.getMinesNumber() + "");
			}

			@Override
			public void onBombsModified(GameConfig pGameConfig) {
				mGameHud.getBombHUDItem().setText(
						pGameConfig.getBombsNumber() + "");
			}

			@Override
			public void onLightningModified(GameConfig pGameConfig) {
				mGameHud.getLightningHUDItem().setText(
						pGameConfig.getLightningNumber() + "");
			}

			@Override
			public void onGemsModified(GameConfig pGameConfig) {
				mGameHud.getGemsHUDItem().setText(
						pGameConfig.getGemsNumber() + "");
			}
		});

		// Integer division. 25 enemies, 5 hearts and a cap of 4 give 20 / 4 + 1 = 6.
		deltaEnemiesToThrowGems = (mGameConfig.getTotalEnemies() - mGameConfig
				.getHeartsNumber())
				/ maxGemsToThrow + 1;

		// The listeners must exist before the detectors that wrap them and before the scene
		// listener is set at the end of the constructor.
		mSceneTouchListener = new SceneTouchListener();
		mTowerTouchListener = new TowerTouchListener();
		mScrollListener = new ScrollListener();
		mPinchListener = new PinchListener();

		mScrollDetector = new SurfaceScrollDetector(mScrollListener);
		mPinchZoomDetector = new PinchZoomDetector(mPinchListener);

		mScrollFoundHUD = new ScrollFoundHUD(pAssetsManager);
		mInfoMenu = new InfoMenu(pAssetsManager);

		// The background is stretched to the first TMX layer's size. That size becomes
		// S.dimm.sceneWidth and sceneHeight, which keepEntityMenuInScene and the scroll animation
		// read as the scene's edges.
		mBackground = new Sprite(0, 0, mGameConfig.getBackgroundTextureRegion(),
				pAssetsManager.getVBOM());
		mBackground.setWidth(mGameConfig.getMap().getTMXLayers().get(0)
				.getWidth());
		mBackground.setHeight(mGameConfig.getMap().getTMXLayers().get(0)
				.getHeight());
		S.dimm.sceneHeight = mBackground.getHeight();
		S.dimm.sceneWidth = mBackground.getWidth();
		this.mCamera = pCamera;

		mLayerScene.attachChildOnLayer(mBackground, S.game_scene_layers.BACKGROUND);

		mTimer = new Timer(mBackground.getWidth() / 2,
				mBackground.getHeight() / 2, 3,
				pAssetsManager
						.getBitmapFont(GameAssets.bitmap_fonts.antropos_white),
				pAssetsManager.getVBOM());

		mCastleHitSound = pAssetsManager.getSound("hit_castle.mp3");
		mIncreaseCoinsSound = pAssetsManager
				.getSound("increase_coins.mp3");
		mExplodeCoinsSound = pAssetsManager.getSound("explode_coins.mp3");
		mExplodeGemsSound = pAssetsManager.getSound("explode_gem.mp3");
		mTowerPlacedSound = pAssetsManager.getSound("tower_placed.mp3");
		mTowerSellSound = pAssetsManager.getSound("tower_sell.mp3");
		mTowerUpgradeSound = pAssetsManager
				.getSound("tower_upgrade.mp3");

		// The gate is sized from the tile height (1.35 by 2.2 tiles) and animated at 100 ms per
		// frame. Its size must be set before getRespawnGatePosition, which uses its width and
		// height.
		mGateRespawn = new AnimatedSprite(0, 0,
				pAssetsManager.getTiledTextureRegion(
						GameAssets2.tiled.gate_respawn),
				pAssetsManager.getVBOM());
		mGateRespawn.setWidth(1.35f * S.dimm.tile_height);
		mGateRespawn.setHeight(2.2f * S.dimm.tile_height);
		mGateRespawn.animate(100);

		float[] gatePosition = getRespawnGatePosition();
		mGateRespawn.setPosition(gatePosition[0], gatePosition[1]);

		mLayerScene.attachChildOnLayer(mGateRespawn, 3);

		// Touch listeners are created before the pools because the pool prototypes take them. Bomb
		// and lightning share mWeaponTouchListener, while mines use mMineAreaTouchListener, which
		// drags five mines at once.
		final GemAreaTouchListener gemTouchListener = new GemAreaTouchListener();
		final ScrollAreaTouchListener scrollAreaTouchListener = new ScrollAreaTouchListener();
		final HeartAreaTouchListener heartAreaTouchListener = new HeartAreaTouchListener();
		this.mWeaponTouchListener = new WeaponAreaTouchListener();
		this.mMineAreaTouchListener = new MineAreaTouchListener();

		// One pool per goodie class, keyed by class in obtainItem and recycleItem. Gems, coins and
		// flames are filled up front with 50, 50 and 10 items.
		mGoodiesPoolManager = new PoolManager();
		mGoodiesPoolManager.registerNewPool(new Gem(pAssetsManager
				.getTiledTextureRegion(GameAssets.tiled.gems), pAssetsManager.getVBOM(),
				gemTouchListener));
		mGoodiesPoolManager.registerNewPool(new SpinningCoin(pAssetsManager
				.getTiledTextureRegion(GameAssets.tiled.spinningCoin), pAssetsManager
				.getVBOM()));
		mGoodiesPoolManager.registerNewPool(new Bomb(
				pAssetsManager.getTiledTextureRegion(GameAssets.tiled.bomb),
				pAssetsManager.getTiledTextureRegion(GameAssets3.tiled.explosion),
				pAssetsManager.getSound("explode_bomb.mp3"),
				pAssetsManager.getSound("fuse_burning.mp3"),
				pAssetsManager.getVBOM(), mWeaponTouchListener));
		mGoodiesPoolManager.registerNewPool(new Mine(pAssetsManager
				.getTiledTextureRegion(GameAssets.tiled.mines),
				pAssetsManager.getTiledTextureRegion(GameAssets3.tiled.explosion),
				pAssetsManager.getSound("explode_mine.mp3"),
				pAssetsManager.getVBOM(), mMineAreaTouchListener));
		mGoodiesPoolManager.registerNewPool(new Lightning(pAssetsManager
				.getTiledTextureRegion(GameAssets3.tiled.lightning),
				pAssetsManager.getTiledTextureRegion(GameAssets.tiled.thunder),
				pAssetsManager
						.getSound("explode_lightning.mp3"),
				pAssetsManager.getVBOM(), mWeaponTouchListener));
		mGoodiesPoolManager.registerNewPool(new Scroll(
				pAssetsManager.getTiledTextureRegion(GameAssets.tiled.scrollIcon),
				pAssetsManager.getVBOM(), scrollAreaTouchListener));
		mGoodiesPoolManager.registerNewPool(new Heart(pAssetsManager
				.getTiledTextureRegion(GameAssets.tiled.heartIcon), pAssetsManager
				.getVBOM(), heartAreaTouchListener));
		mGoodiesPoolManager.registerNewPool(new Flames(pAssetsManager
				.getTiledTextureRegion(GameAssets2.tiled.flames_destroy),
				pAssetsManager.getVBOM()));

		mGoodiesPoolManager.getPool(Gem.class).init(50);
		mGoodiesPoolManager.getPool(SpinningCoin.class).init(50);
		mGoodiesPoolManager.getPool(Flames.class).init(10);

		mWaveSecondsRemaining = 20;

		mMinesWeapons = new ArrayList<Weapon>();

		// Knowledge is built from the level routes. Towers are marked into it as they are placed
		// and cleared when sold.
		mKnowledge = new Knowledge(mGameConfig.getRoutes());

		// The smallest zoom is the larger of the two screen-to-map ratios, so a fully zoomed-out
		// view never shows past the map. An 800x480 screen on a 1600x1200 map gives max(0.4, 0.5)
		// = 0.5; the largest zoom is then 1.7.
		float minZoomFactorHeight = ((float) S.dimm
				.getScreenHeight())
				/ mGameConfig.getMap().getTMXLayers().get(0).getHeight();
		float minZoomFactorWidth = ((float) S.dimm
				.getScreenWidth())
				/ mBackground.getWidth();
		minZoomFactor = Math.max(minZoomFactorHeight, minZoomFactorWidth);
		maxZoomFactor = minZoomFactor + 1.2f;

		// GameHUD is built after the pools because its bomb, mine and lightning icons are items
		// taken from them.
		mGameHud = new GameHUD(pAssetsManager, mIGameCallbacks);

		// The selection is one tile in size. Its menu compares the pressed button's ID with the
		// hashCode of an image name and builds the matching tower only if coins cover that tower's
		// Config.tower.prices entry. North gives poison (index 1), east catapult (2), south
		// ballista (3) and west ice (0); addTower then checks the tower's own price again.
		mSelection = new Selection(0, 0, S.dimm.tile_width,
				S.dimm.tile_height, pAssetsManager,
				new EntityMenu.IEntityMenuListener() {

					@Override
					public boolean onButtonClicked(EntityMenu pEntityMenu,
							Button pButton, IAreaShape pEntity) {
						if (pEntity != null) {
							if (pButton.getID() == "groundButtonNorth.png"
									.hashCode()
									&& mGameConfig.getCoinsNumber() >= Config.tower.prices[1])
								addTower(mSelection, mCharacterFactory
										.obtain(PoisonTower.class));

							if (pButton.getID() == "groundButtonEast.png"
									.hashCode()
									&& mGameConfig.getCoinsNumber() >= Config.tower.prices[2])
								addTower(mSelection, mCharacterFactory
										.obtain(CatapultTower.class));

							if (pButton.getID() == "groundButtonSouth.png"
									.hashCode()
									&& mGameConfig.getCoinsNumber() >= Config.tower.prices[3])
								addTower(mSelection, mCharacterFactory
										.obtain(BallistaTower.class));

							if (pButton.getID() == "groundButtonWest.png"
									.hashCode()
									&& mGameConfig.getCoinsNumber() >= Config.tower.prices[0])
								addTower(mSelection, mCharacterFactory
										.obtain(IceTower.class));
						}

						return true;
					}
				});
		mSelection.registerSelfTouchArea(mLayerScene);

		// Starting size for the selection menu. From the first frame, mMainUpdateHandler replaces
		// it with buttonSize divided by the zoom.
		mSelection.getEntityMenu().setHeight(
				minZoomFactor * S.dimm.buttonSize);
		mSelection.getEntityMenu()
				.setWidth(
						minZoomFactor
								* S.dimm.buttonSize);

		// Tower menu actions. North upgrades: the cost is read and charged before upgrade(), so
		// the player pays the current level's price. East sells with a refund, clears the tower's
		// Knowledge entry and hides the tower info. West repairs and charges whatever repair()
		// returns, but only when the repair cost is affordable.
		mTowerMenu = new TowerMenu(pAssetsManager,
				pAssetsManager.getItems(3),
				new EntityMenu.IEntityMenuListener() {

					@Override
					public boolean onButtonClicked(EntityMenu pEntityMenu,
							Button pButton, IAreaShape pEntity) {
						if (pEntity != null) {
							if (pButton.getID() == "towerButtonNorth.png"
									.hashCode()) {
								Tower tower = (Tower) pEntity;

								if (tower.getUpgradeCost() <= mGameConfig
										.getCoinsNumber()) {
									mTowerUpgradeSound.play();
									mGameConfig
											.decreaseCoinsNumber(((Tower) pEntity)
													.getUpgradeCost());
									tower.upgrade();
									mGameHud.getTowerInfo().updateInfo(tower);
								}
							}

							if (pButton.getID() == "towerButtonEast.png"
									.hashCode()) {
								mTowerSellSound.play();
								sellTower((Tower) pEntity, true);
								mKnowledge.markTower(new Point(pEntity.getX(),
										pEntity.getY()), null);
								mGameHud.getTowerInfo().fadeOut();
							}

							if (pButton.getID() == "towerButtonWest.png"
									.hashCode()) {
								Tower tower = (Tower) pEntity;

								if (tower.getRepairCost() <= mGameConfig
										.getCoinsNumber())
									mGameConfig
											.decreaseCoinsNumber(((Tower) pEntity)
													.repair());
							}
						}

						return true;
					}
				});
		mTowerMenu.registerSelfTouchArea(mLayerScene);

		// The factory gets the shared Knowledge, the config and the scene that enemies are
		// attached to. It must exist before the handlers that read it are registered below.
		this.mCharacterFactory = new CharacterFactory(mKnowledge, pGameConfig,
				pAssetsManager, pEnemyConfigList, mLayerScene);

		mLayerScene.setOnSceneTouchListener(mSceneTouchListener);
		mLayerScene.setOnSceneTouchListenerBindingOnActionDownEnabled(true);

		mLayerScene.registerUpdateHandler(mRecycler);
		mLayerScene.registerUpdateHandler(mMainUpdateHandler);
		mLayerScene.registerUpdateHandler(mEntityMenuUpdateHandler);

		// On the first level of the first world the player starts with one extra mine. This runs
		// after the HUD exists, so onMinesModified can update its text.
		if(mGameConfig.getWorld() == 0 && mGameConfig.getLevel() == 0)
			mGameConfig.increaseMinesNumber(1);
	}

	/**
	 * Stops spawning by unregistering launchEnemyWaves, clears every enemy from the factory and
	 * removes the countdown timer from the scene.
	 */
	public void stopWaves() {
		mLayerScene.unregisterUpdateHandler(launchEnemyWaves);
		mCharacterFactory.clearSoldiers();

		mTimer.detachSelf();
	}

	protected GameConfig mGameConfig;
	protected SceneTouchListener mSceneTouchListener;
	protected TowerTouchListener mTowerTouchListener;
	protected ScrollListener mScrollListener;
	protected PinchListener mPinchListener;
	protected SurfaceScrollDetector mScrollDetector;
	protected PinchZoomDetector mPinchZoomDetector;
	protected Knowledge mKnowledge;

	protected ZoomCamera mCamera;
	protected CharacterFactory mCharacterFactory;
	protected Sprite mBackground;
	protected IUpdateHandler launchEnemyWaves;
	protected Timer mTimer;

	protected Sound mCastleHitSound;
	protected Sound mIncreaseCoinsSound;
	protected Sound mExplodeCoinsSound;
	protected Sound mExplodeGemsSound;
	protected Sound mTowerPlacedSound;
	protected Sound mTowerSellSound;
	protected Sound mTowerUpgradeSound;

	protected AnimatedSprite mGateRespawn;

	protected Selection mSelection;
	protected TowerMenu mTowerMenu;
	protected WeaponAreaTouchListener mWeaponTouchListener;
	protected MineAreaTouchListener mMineAreaTouchListener;

	protected ScrollFoundHUD mScrollFoundHUD;
	protected InfoMenu mInfoMenu;

	protected PoolManager mGoodiesPoolManager;

	protected int mWaveSecondsRemaining;

	/**
	 * The five mine ghosts dragged together by MineAreaTouchListener. The first one is also
	 * mWeapon during the drag.
	 */
	protected ArrayList<Weapon> mMinesWeapons;

	/**
	 * Zoom limits from the constructor, used to clamp pinch zoom. The smallest zoom is also used
	 * by prepareCamera and when a scroll is collected.
	 */
	protected float minZoomFactor;
	protected float maxZoomFactor;

	protected GameHUD mGameHud;

	/**
	 * Handles touches on empty ground. It drops any held weapon, routes gestures to the pinch and
	 * scroll detectors, and turns a plain tap into a tile selection.
	 */
	protected class SceneTouchListener implements IOnSceneTouchListener {

		/**
		 * Finds the map tile under the point; the result is null outside the map, and then nothing
		 * changes. A road-margin tile shows a green selection with the build menu and fades after
		 * 5, while any other tile shows red and fades without a menu. The tower menu is always
		 * closed, so only one menu is open, and the method always returns false.
		 */
		public boolean toggleSelection(float pX, float pY) {
			final TMXTile tmxTile = mGameConfig
					.getMap()
					.getTMXLayers()
					.get(0)
					.getTMXTileAt(pX, pY);

			if (tmxTile != null) {
				mSelection.setAlpha(1);

				if (mGameConfig.getRoadMargins().contains(tmxTile)) {
					mSelection.setColor(Selection.Color.GREEN);
					mSelection.clearEntityModifiers();
					mSelection.clearUpdateHandlers();

					if (!mSelection.getEntityMenu().hasParent())
						mSelection.attachChild(mSelection.getEntityMenu());

					mSelection.fadeOut(5);
				} else {
					mSelection.setColor(Selection.Color.RED);
					mSelection.fadeOut();

					if (mSelection.getEntityMenu().hasParent())
						mSelection.detachChild(mSelection.getEntityMenu());
				}

				mSelection.setPosition(tmxTile.getTileX(), tmxTile.getTileY());

				if (mSelection.getEntityMenu().hasParent())
					mSelection.getEntityMenu().coolAppearance();

				if (!mSelection.hasParent())
					mLayerScene.attachChildOnLayer(mSelection, S.game_scene_layers.SELECTION);
				mSelection.registerSelfTouchArea(mLayerScene);

				mTowerMenu.unregisterSelfTouchArea(mLayerScene);
				mTowerMenu.detachSelf();
			}

			return false;
		}

		protected boolean sceneTouchAction(TouchEvent pSceneTouchEvent) {
			return toggleSelection(pSceneTouchEvent.getX(),
					pSceneTouchEvent.getY());
		}

		/**
		 * The pinch detector is fed only multi-finger events. During a zoom the scroll detector is
		 * off. Otherwise it is turned on for every non-up event unless the touch began on a gem,
		 * and its state is left alone on the up event so the scroll can still finish.
		 */
		protected void pinchAndScrollAction(TouchEvent pSceneTouchEvent) {
			if (pSceneTouchEvent.getMotionEvent().getPointerCount() > 1)
				mPinchZoomDetector.onTouchEvent(pSceneTouchEvent);

			if (mPinchZoomDetector.isZooming())
				mScrollDetector.setEnabled(false);
			else {
				if (!pSceneTouchEvent.isActionUp())
					mScrollDetector
							.setEnabled(!touchStartedOnGem ? true : false);

				mScrollDetector.onTouchEvent(pSceneTouchEvent);
			}
		}

		/**
		 * Every scene touch hides the tower info and drops any held weapon before gestures are
		 * processed. A touch-up becomes a tile tap only if it did not start on a gem and did not
		 * scroll. That path returns early, so the flags reset below and the menu deselection are
		 * skipped for it.
		 */
		@Override
		public boolean onSceneTouchEvent(Scene pScene,
				TouchEvent pSceneTouchEvent) {
			boolean consumed = false;

			if (mGameHud.getTowerInfo().isVisible())
				mGameHud.getTowerInfo().fadeOut();

			releaseWeapon();

			pinchAndScrollAction(pSceneTouchEvent);

			if (pSceneTouchEvent.isActionUp()) {
				if (!touchStartedOnGem && !scrollingScene)
					return sceneTouchAction(pSceneTouchEvent);

				touchStartedOnGem = false;
				scrollingScene = false;
			}

			if (mSelection != null && mSelection.getEntityMenu() != null)
				mSelection.getEntityMenu().onUnselectedAll();
			if (mTowerMenu != null)
				mTowerMenu.onUnselectedAll();

			return consumed;
		}
	}

	/**
	 * Opens or closes the tower menu when a tower is tapped. Only a touch-up in the bottom
	 * tile-height of the tower counts: with 64-pixel tiles and a 160-pixel tower, local y must be
	 * above 96. Tapping the tower whose menu is open closes it. Any other tower gets the menu and
	 * the info panel, and the selection is removed.
	 */
	protected class TowerTouchListener implements Tower.IOnAreaTouchListener {
		public boolean toggleTowerMenu(Tower pTower, boolean isActionUp,
				float pLocalY) {
			boolean consumed = true;

			releaseWeapon();

			if (!isActionUp
					|| touchStartedOnGem
					|| pLocalY <= pTower.getHeight()
							- S.dimm.tile_height)
				consumed = false;
			else {
				if (mTowerMenu.hasParent()
						&& mTowerMenu.getEntity().equals(pTower)) {
					mTowerMenu.unregisterSelfTouchArea(mLayerScene);
					mTowerMenu.detachSelf();
				} else {
					mTowerMenu.setEntity(pTower);

					if (mTowerMenu.hasParent())
						mTowerMenu.detachSelf();

					mLayerScene.attachChildOnLayer(mTowerMenu, S.game_scene_layers.SELECTION);
					mTowerMenu.coolAppearance();
					mTowerMenu.registerSelfTouchArea(mLayerScene);

					mGameHud.getTowerInfo().setInfo(pTower);

					if (mSelection.getEntityMenu().hasParent())
						mSelection.detachChild(mSelection.getEntityMenu());

					mSelection.unregisterSelfTouchArea(mLayerScene);
					mSelection.detachSelf();
				}
			}

			return consumed;
		}

		@Override
		public boolean onAreaTouched(Tower pTower,
				TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			return toggleTowerMenu(pTower, pSceneTouchEvent.isActionUp(),
					pTouchAreaLocalY);
		}
	}

	/**
	 * Pans the camera against the finger, divided by the zoom so the map follows the finger
	 * exactly: a 100-pixel drag at zoom 2 moves the centre 50 scene units. Starting a scroll drops
	 * any held weapon and sets scrollingScene.
	 */
	protected class ScrollListener implements
			ScrollDetector.IScrollDetectorListener {

		@Override
		public void onScrollStarted(ScrollDetector pScrollDetector,
				int pPointerID, float pDistanceX, float pDistanceY) {
			final float zoomFactor = mCamera.getZoomFactor();

			releaseWeapon();

			mCamera.offsetCenter(-pDistanceX / zoomFactor, -pDistanceY
					/ zoomFactor);
			scrollingScene = true;
		}

		@Override
		public void onScroll(ScrollDetector pScrollDetector, int pPointerID,
				float pDistanceX, float pDistanceY) {
			final float zoomFactor = mCamera.getZoomFactor();

			mCamera.offsetCenter(-pDistanceX / zoomFactor, -pDistanceY
					/ zoomFactor);
		}

		@Override
		public void onScrollFinished(ScrollDetector pScrollDetector,
				int pPointerID, float pDistanceX, float pDistanceY) {
			final float zoomFactor = mCamera.getZoomFactor();

			mCamera.offsetCenter(-pDistanceX / zoomFactor, -pDistanceY
					/ zoomFactor);
		}
	}

	/**
	 * New zoom = zoom at pinch start × pinch factor, clamped to the zoom limits. Starting at 1.0
	 * with factor 2.5 and a maximum of 1.7 gives 1.7. The pinch sets touchStartedOnGem, so lifting
	 * the fingers is not taken as a tile tap.
	 */
	protected class PinchListener implements
			PinchZoomDetector.IPinchZoomDetectorListener {

		float currentPinchZoomFactor;

		@Override
		public void onPinchZoomStarted(PinchZoomDetector pPinchZoomDetector,
				TouchEvent pTouchEvent) {
			releaseWeapon();

			mPinchZoomStartedCameraZoomFactor = mCamera.getZoomFactor();
		}

		@Override
		public void onPinchZoom(PinchZoomDetector pPinchZoomDetector,
				TouchEvent pTouchEvent, float pZoomFactor) {
			releaseWeapon();

			touchStartedOnGem = true;
			currentPinchZoomFactor = pZoomFactor;

			final float zoomFactor = mPinchZoomStartedCameraZoomFactor
					* pZoomFactor;

			if (zoomFactor < minZoomFactor)
				mCamera.setZoomFactor(minZoomFactor);
			else if (zoomFactor > maxZoomFactor)
				mCamera.setZoomFactor(maxZoomFactor);
			else
				mCamera.setZoomFactor(zoomFactor);
		}

		@Override
		public void onPinchZoomFinished(PinchZoomDetector pPinchZoomDetector,
				TouchEvent pTouchEvent, float pZoomFactor) {
			releaseWeapon();

			final float zoomFactor = mPinchZoomStartedCameraZoomFactor
					* pZoomFactor;

			if (zoomFactor < minZoomFactor)
				mCamera.setZoomFactor(minZoomFactor);
			else if (zoomFactor > maxZoomFactor)
				mCamera.setZoomFactor(maxZoomFactor);
			else
				mCamera.setZoomFactor(zoomFactor);
		}
	}

	/**
	 * Collects a tapped gem. The drop jump is stopped, and the gem flies along a curve to the gem
	 * HUD icon while shrinking to 0.8 over 0.5 s. When it lands the gem count rises and the gem is
	 * flagged for mRecycler. Its touch area is removed at once, so a second tap cannot count it
	 * twice.
	 */
	protected class GemAreaTouchListener implements BaseGem.IOnAreaTouchListener {

		@Override
		public boolean onAreaTouched(final BaseGem gem,
				TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			releaseWeapon();

			gem.clearUpdateHandlers();
			gem.clearEntityModifiers();
			gem.setVisible(true);

			float time = 0.5f;

			// HUD icon positions are in camera space and are turned into scene coordinates when
			// the touch happens. The curve's control point takes the icon's x and the gem's own y;
			// the end point centres the gem on the icon.
			QuadraticBezierMoveModifier gemModifier = new QuadraticBezierMoveModifier(
					time, gem.getX(), gem.getY(),
					mCamera.getSceneCoordinatesFromCameraSceneCoordinates(
							mGameHud.getGemsHUDItem().getIcon().getX(),
							mGameHud.getGemsHUDItem().getIcon().getY())[0],
					gem.getY(),
					mCamera.getSceneCoordinatesFromCameraSceneCoordinates(
							mGameHud.getGemsHUDItem().getIcon().getX(),
							mGameHud.getGemsHUDItem().getIcon().getY())[0]
							- gem.getHeight()
							/ 2
							+ mGameHud.getGemsHUDItem().getIcon().getWidth()
							/ 2,
					mCamera.getSceneCoordinatesFromCameraSceneCoordinates(
							mGameHud.getGemsHUDItem().getIcon().getX(),
							mGameHud.getGemsHUDItem().getIcon().getY())[1]
							- gem.getWidth()
							/ 2
							+ mGameHud.getGemsHUDItem().getIcon().getHeight()
							/ 2, EaseLinear.getInstance(),
					new IEntityModifier.IEntityModifierListener() {

						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {
						}

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {
							mGameConfig.increaseGemsNumber(1);
							((Gem) pItem).setToBeRemoved(true);
						}
					});

			gem.registerEntityModifier(new ParallelEntityModifier(gemModifier,
					new ScaleModifier(time, 1, 0.8f)));

			mLayerScene.unregisterTouchArea(gem);

			touchStartedOnGem = true;
			return true;
		}
	}

	/**
	 * Same flight as a gem, but to the heart icon. Landing adds one heart, which raises the HUD
	 * text through the config callback.
	 */
	protected class HeartAreaTouchListener implements BaseGem.IOnAreaTouchListener {

		@Override
		public boolean onAreaTouched(final BaseGem heart,
				TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			releaseWeapon();

			heart.clearUpdateHandlers();
			heart.clearEntityModifiers();
			heart.setVisible(true);

			float time = 0.5f;

			QuadraticBezierMoveModifier gemModifier = new QuadraticBezierMoveModifier(
					time, heart.getX(), heart.getY(),
					mCamera.getSceneCoordinatesFromCameraSceneCoordinates(
							mGameHud.getHeartHUDItem().getIcon().getX(),
							mGameHud.getHeartHUDItem().getIcon().getY())[0],
					heart.getY(),
					mCamera.getSceneCoordinatesFromCameraSceneCoordinates(
							mGameHud.getHeartHUDItem().getIcon().getX(),
							mGameHud.getHeartHUDItem().getIcon().getY())[0]
							- heart.getHeight()
							/ 2
							+ mGameHud.getHeartHUDItem().getIcon().getWidth()
							/ 2,
					mCamera.getSceneCoordinatesFromCameraSceneCoordinates(
							mGameHud.getHeartHUDItem().getIcon().getX(),
							mGameHud.getHeartHUDItem().getIcon().getY())[1]
							- heart.getWidth()
							/ 2
							+ mGameHud.getHeartHUDItem().getIcon().getHeight()
							/ 2, EaseLinear.getInstance(),
					new IEntityModifier.IEntityModifierListener() {

						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {
						}

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {
							mGameConfig.increaseHeartsNumber(1);
							((BaseGem) pItem).setToBeRemoved(true);
						}
					});

			heart.registerEntityModifier(new ParallelEntityModifier(
					gemModifier, new ScaleModifier(time, 1, 0.8f)));

			mLayerScene.unregisterTouchArea(heart);

			touchStartedOnGem = true;
			return true;
		}
	}

	/**
	 * Collects a scroll. The camera zooms fully out, and the scroll arcs to the camera centre
	 * while scaling to 3.25 times over one second. It then pauses the game and shows
	 * ScrollFoundHUD for the next uncollected scroll. Resuming is left to that HUD's OK button.
	 */
	protected class ScrollAreaTouchListener implements BaseGem.IOnAreaTouchListener {

		float time = 1.0f;

		@Override
		public boolean onAreaTouched(final BaseGem scroll,
				TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			releaseWeapon();

			scroll.clearEntityModifiers();
			scroll.clearUpdateHandlers();
			scroll.setVisible(true);

			mCamera.setZoomFactor(minZoomFactor);

			QuadraticBezierMoveModifier scrollModifier = new QuadraticBezierMoveModifier(
					time, scroll.getX(), scroll.getY(), scroll.getX(),
					S.dimm.sceneHeight,
					mCamera.getCenterX() - scroll.getWidth() / 2,
					mCamera.getCenterY() - scroll.getHeight() / 2,
					EaseLinear.getInstance());

			scroll.registerEntityModifier(new ParallelEntityModifier(
					scrollModifier, new ScaleModifier(time, 1,
							3.25f,
							new IEntityModifier.IEntityModifierListener() {

								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
								}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									pause();
									pItem.setVisible(false);
									// The scroll shown is the one at index getScrollsCollected
									// before the increment, so the first scroll found shows entry
									// 0 and the count becomes 1.
									mScrollFoundHUD
											.reset(mGameConfig
													.getScrolls()
													.get(mGameConfig
															.getScrollsCollected()));
									mGameConfig
											.setScrollsCollected(mGameConfig
													.getScrollsCollected() + 1);
									mCamera.setHUD(mScrollFoundHUD);
									((Scroll) pItem).setToBeRemoved(true);
								}
							})));

			mLayerScene.unregisterTouchArea(scroll);

			touchStartedOnGem = true;
			return true;
		}
	}

	/**
	 * Drags a bomb or lightning out of its HUD icon; events arrive in camera space and are
	 * converted to scene space. It works only with charges left, not paused and not scrolling. The
	 * first event takes a pooled weapon of the icon's class and later events move it. On touch-up
	 * over a road tile the weapon snaps to the tile, moves to the GROUND layer, is armed and costs
	 * one charge; off road it is recycled.
	 */
	protected class WeaponAreaTouchListener implements Weapon.IOnAreaTouchListener {

		@Override
		public boolean onAreaTouched(final Weapon pWeapon,
				TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			boolean consumed = false;

			if (mGameConfig.getDataNumberByWeapon(pWeapon) > 0
					&& !isPaused() && !scrollingScene) {
				touchStartedOnWeapon = true;
				TMXTile tmxRoadTile = null;

				float[] sceneCoordinates = mCamera
						.getSceneCoordinatesFromCameraSceneCoordinates(
								pSceneTouchEvent.getX(),
								pSceneTouchEvent.getY());

				if (mSelection.getEntityMenu().hasParent())
					mSelection.detachChild(mSelection.getEntityMenu());

				if (mWeapon == null) {
					mWeapon = mGoodiesPoolManager.obtainItem(pWeapon.getClass());
				} else {
					// The weapon sits above and left of the finger by a distance divided by the
					// zoom, so it stays the same distance on screen: at zoom 2 it is half of
					// S.px._100mydp in scene units.
					mWeapon.setPosition(sceneCoordinates[0] - 1
							/ mCamera.getZoomFactor()
							* S.px._100mydp,
							sceneCoordinates[1] - 1
									/ mCamera.getZoomFactor()
									* S.px._100mydp);

					TMXTile tmxRoadMarginTile = mGameConfig
							.getMap()
							.getTMXLayers()
							.get(0)
							.getTMXTileAt(
									mWeapon.getX() + mWeapon.getWidth() / 2,
									mWeapon.getY() + mWeapon.getHeight() / 2);

					// A bomb tile under the weapon's centre snaps the target to the closest road
					// tile. Otherwise the tile under the centre is used as it is, and the
					// selection shows green only when that tile is road.
					if (mGameConfig.getBombTiles().contains(tmxRoadMarginTile))
						tmxRoadTile = mGameConfig.getClosestRoadTile(
								tmxRoadMarginTile, mWeapon.getX(),
								mWeapon.getY());
					else {
						tmxRoadTile = mGameConfig.getMap().getTMXLayers()
								.get(0).getTMXTileAt(
										mWeapon.getX() + mWeapon.getWidth() / 2,
										mWeapon.getY() + mWeapon.getHeight()
												/ 2);
					}

					if (tmxRoadTile != null) {
						if (mGameConfig.getRoadTiles().contains(tmxRoadTile))
							mSelection.setColor(Selection.Color.GREEN);
						else
							mSelection.setColor(Selection.Color.RED);

						if (!mSelection.hasParent()) {
							mSelection.setAlpha(1);
							mLayerScene.attachChildOnLayer(mSelection, S.game_scene_layers.SELECTION);
						}
						mSelection.setPosition(tmxRoadTile.getTileX(),
								tmxRoadTile.getTileY());
					}

					if (!mWeapon.hasParent())
						mLayerScene.attachChildOnLayer(mWeapon, 9);
				}

				// tmxRoadTile is only found on move events, so a touch-up with no tile under the
				// weapon leaves it held in mWeapon until releaseWeapon returns it to the pool.
				if (pSceneTouchEvent.isActionUp()) {
					if (tmxRoadTile != null) {
						if (mGameConfig.getRoadTiles().contains(tmxRoadTile)) {
							mWeapon.setPosition(tmxRoadTile.getTileX(),
									tmxRoadTile.getTileY());
							mLayerScene.setLayer(mWeapon, S.game_scene_layers.GROUND);
							mWeapon.arm();
							mGameConfig.decreaseDataNumberByWeapon(mWeapon, 1);
							mWeapon = null;
						} else {
							mGoodiesPoolManager.recycleItem(mWeapon);
							mWeapon = null;
						}
					}

					if (mSelection.hasParent())
						mLayerScene.detachChild(mSelection);

					touchStartedOnWeapon = false;
				}

				consumed = true;
			}

			return consumed;
		}
	}

	/**
	 * Returns the dragged weapon and any mine ghosts to their pools. Touch handlers and pause()
	 * call it first, so a drag cut short by another gesture leaves nothing floating.
	 */
	public void releaseWeapon() {
		if (mWeapon != null) {
			mGoodiesPoolManager.recycleItem(mWeapon);
			mWeapon = null;
		}

		if (mMinesWeapons != null) {
			for (Weapon mine : mMinesWeapons)
				mGoodiesPoolManager.recycleItem(mine);

			mMinesWeapons.clear();
		}
	}

	/**
	 * Drags five mines at once from the mines icon. The first follows the finger and the others
	 * keep random offsets stored as a Point in their user data. Each mine is tinted red off road
	 * and white on road. On touch-up the mines on road are armed and the rest are flagged for
	 * removal.
	 */
	protected class MineAreaTouchListener implements Weapon.IOnAreaTouchListener {
		/**
		 * Places every mine after the first at its stored offset from the first, then tints each
		 * by whether the tile under its centre is road.
		 */
		public void updatePositions(ArrayList<Weapon> weapons) {
			for (int i = 0; i < mMinesWeapons.size(); i++) {
				if (i != 0) {
					Point point = ((Point) weapons.get(i).getUserData());

					weapons.get(i)
							.setPosition(
									point.getX() + weapons.get(0).getX(),
									weapons.get(0).getY() + point.getY());
				}

				ArrayList<TMXTile> roadTiles = mGameConfig.getRoadTiles();
				TMXLayer layer = mGameConfig.getMap().getTMXLayers().get(0);

				if (!roadTiles.contains(layer.getTMXTileAt(weapons.get(i)
						.getX()
						+ weapons.get(i).getWidth() / 2, weapons.get(i)
						.getY()
						+ weapons.get(i).getHeight() / 2)))
					weapons.get(i).setColor(1, 0, 0);
				else
					weapons.get(i).setColor(1, 1, 1);
			}
		}

		public boolean handleMines(float pHudX, float pHudY,
				boolean pIsActionUp) {
			boolean consumed;

			if (mGameConfig.getMinesNumber() > 0 && !isPaused()
					&& !scrollingScene) {
				touchStartedOnWeapon = true;

				float[] sceneCoordinates = mCamera
						.getSceneCoordinatesFromCameraSceneCoordinates(pHudX,
								pHudY);

				if (mSelection.getEntityMenu().hasParent())
					mSelection.detachChild(mSelection.getEntityMenu());

				if (mWeapon == null) {
					mMinesWeapons.clear();

					for (int i = 0; i < 5; i++) {
						Weapon weapon = mGoodiesPoolManager
								.obtainItem(Mine.class);

						// Offsets are random within one tile each way: with 64-pixel tiles, x and
						// y fall between -64 and 64.
						float factorX = (mRandom.nextBoolean() ? -1 : 1)
								* mRandom.nextFloat();
						float offsetX = S.dimm.tile_width
								* factorX;
						float offsetY = (mRandom.nextBoolean() ? -1 : 1)
								* mRandom.nextFloat()
								* S.dimm.tile_height;

						weapon.setUserData(new Point(offsetX, offsetY));
						// While dragged, mines use alpha blending and tile 1. On drop each gets a
						// random tile from 2 to 4.
						weapon.setBlendFunction(GL10.GL_SRC_ALPHA,
								GL10.GL_ONE_MINUS_SRC_ALPHA);
						weapon.setCurrentTileIndex(1);
						mMinesWeapons.add(weapon);
					}

					mWeapon = mMinesWeapons.get(0);
				} else {
					mWeapon.setPosition(
							sceneCoordinates[0] - 1
									/ mCamera.getZoomFactor()
									* S.px._100mydp,
							sceneCoordinates[1] - 1
									/ mCamera.getZoomFactor()
									* S.px._100mydp);

					updatePositions(mMinesWeapons);

					for (Weapon mine : mMinesWeapons)
						if (!mine.hasParent())
							mLayerScene.attachChildOnLayer(mine, 9);
				}

				if (pIsActionUp) {
					weaponDropped = false;

					for (Weapon mine : mMinesWeapons) {
						mine.setCurrentTileIndex(2 + mRandom.nextInt(3));

						if (mGameConfig.getRoadTiles().contains(
								mGameConfig
										.getMap()
										.getTMXLayers()
										.get(0)
										.getTMXTileAt(
												mine.getX() + mine.getWidth()
														/ 2,
												mine.getY() + mine.getHeight()
														/ 2))) {
							weaponDropped = true;
							mLayerScene.setLayer(mine, S.game_scene_layers.GROUND);
							mine.arm();
						} else
							mine.setToBeRemoved(true);
					}

					// One charge is spent for the whole group if any mine landed on road, whether
					// one mine or all five did.
					if (weaponDropped)
						mGameConfig.decreaseDataNumberByWeapon(mWeapon, 1);

					mWeapon = null;
					mMinesWeapons.clear();

					if (mSelection.hasParent())
						mLayerScene.detachChild(mSelection);

					touchStartedOnWeapon = false;
				}

				consumed = true;
			} else
				consumed = false;

			return consumed;
		}

		@Override
		public boolean onAreaTouched(final Weapon mine,
				TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			return handleMines(pSceneTouchEvent.getX(), pSceneTouchEvent.getY(),
					pSceneTouchEvent.isActionUp());
		}
	}

	/**
	 * Sets the camera up for play: zoomed out as far as allowed, kept inside the background and
	 * centred on it.
	 */
	public void prepareCamera() {
		this.mCamera.setZoomFactor(minZoomFactor);
		this.mCamera.setBounds(0, 0, mBackground.getWidth(), mBackground.getHeight());
		this.mCamera.setBoundsEnabled(true);
		this.mCamera.setCenter(mBackground.getWidth() / 2, mBackground.getHeight() / 2);
	}

	/**
	 * Clears the scene, camera and HUD, disposes the character factory and nulls most references.
	 * Nearly every other method reads those fields, so this must be the last call on a Game.
	 */
	public void dispose() {
		this.mLayerScene.clearUpdateHandlers();
		this.mLayerScene.clearTouchAreas();
		this.mLayerScene.detachChildren();
		this.mLayerScene.clearChildScene();

		this.mCamera.reset();

		this.mCamera.getHUD().dispose();
		this.mCamera.setHUD(null);

		this.mCharacterFactory.dispose();
		this.mLayerScene = null;

		this.mKnowledge = null;
		this.mGameHud = null;
		this.mCamera = null;
		this.mGameConfig = null;
		this.mBackground = null;
		this.mSelection = null;
		this.mTowerMenu = null;
		this.mCharacterFactory = null;
		this.mSelectionMenuListener = null;
		this.mTowerMenuListener = null;
		this.mScrollDetector = null;
		this.mPinchZoomDetector = null;
		this.mSceneTouchListener = null;
		this.mTowerTouchListener = null;
		this.mPinchListener = null;
		this.mScrollListener = null;
	}

	/**
	 * A tower taller than a tile is raised so its base sits on the selected tile. With 64-pixel
	 * tiles a 160-pixel tower gets y = selection y - 96. Knowledge is marked at the selection's
	 * corner. The tower is attached and made touchable only the first time, its recycler handler
	 * is registered, and the selection is closed.
	 */
	public void placeTower(Selection pSelection, Tower pTower) {
		pTower.setIOnAreaTouchListener(mTowerTouchListener);
		pTower.setPosition(pSelection.getX(),
				pSelection.getY()
						- (pTower.getHeight() - S.dimm.tile_height));
		mKnowledge.markTower(
				new Point(pSelection.getX(), pSelection.getY()), pTower);

		if (!pTower.hasParent()) {
			mLayerScene.attachChildOnLayer(pTower, S.game_scene_layers.CHARACTERS);
			mLayerScene.registerTouchArea(pTower);
		}

		mLayerScene.registerUpdateHandler(pTower.getRecycler());

		if (pSelection.getEntityMenu().hasParent())
			pSelection.detachChild(pSelection.getEntityMenu());

		pSelection.unregisterSelfTouchArea(mLayerScene);
		pSelection.detachSelf();

		mTowerPlacedSound.play();
	}

	/**
	 * The tower is placed first and then its price is charged. Nothing happens if coins are short.
	 */
	public void addTower(Selection pSelection, Tower pTower) {
		if (mGameConfig.getCoinsNumber() >= pTower.getPrice()) {
			placeTower(pSelection, pTower);
			mGameConfig.decreaseCoinsNumber(pTower.getPrice());
		}
	}

	/**
	 * Clears the tower's Knowledge entry at its base and recomputes risk, then returns its bullets
	 * to their pool and stops its touch area and recycler handler. Refund and factory removal
	 * happen only with withPrice true, because mRecycler removes dead towers through its own
	 * iterator. The tower menu is closed whichever tower it was showing.
	 */
	public void sellTower(Tower pTower, boolean withPrice) {
		if (pTower != null) {
			mKnowledge.markTower(
					new Point(pTower.getX(), pTower.getBaseY()), null);
			mKnowledge.updateRiskFactor();

			if (withPrice)
				mGameConfig.increaseCoinsNumber(pTower.getSellPrice());

			pTower.getBulletPoolManager().recycleAll();

			if (withPrice)
				mCharacterFactory.remove(pTower);

			mLayerScene.unregisterTouchArea(pTower);
			mLayerScene.unregisterUpdateHandler(pTower.getRecycler());

			mTowerMenu.unregisterSelfTouchArea(mLayerScene);
			mTowerMenu.detachSelf();
		}
	}

	/**
	 * Enemies appear at the start point, half a tile up, fading in over 0.5 s on the CHARACTERS
	 * layer.
	 */
	public void addEnemy(Enemy pEnemy) {
		Point start = mGameConfig.getStartPoint();

		pEnemy.setPosition(start.getX(),
				start.getY() - S.dimm.tile_height * 0.5f);
		pEnemy.registerEntityModifier(new FadeInModifier(0.5f));

		mLayerScene.attachChildOnLayer(pEnemy, S.game_scene_layers.CHARACTERS);
	}

	/**
	 * Checks whether the menu's button spread, centred on its entity's tile, would cross each edge
	 * of the scene, and if so lays the buttons out with updateButtonsPosition. For example, an
	 * entity at x 10 with 64-pixel tiles and a 200-wide spread gives 10 + 32 - 100 = -58, so xMin
	 * holds. A corner hits two blocks, which pass the same values. With no edge crossed, nothing
	 * is changed here.
	 */
	public void keepEntityMenuInScene(EntityMenu pEntityMenu) {
		IEntity menuEntity = pEntityMenu.getEntity();

		if (menuEntity != null) {
			boolean xMin = menuEntity.getX() + S.dimm.tile_width / 2
					- pEntityMenu.getWidthWithButtons() / 2 < 0 ? true : false;
			boolean xMax = menuEntity.getX() + S.dimm.tile_width / 2
					+ pEntityMenu.getWidthWithButtons() / 2 > S.dimm.sceneWidth ? true
					: false;

			boolean yMin = menuEntity.getY() + S.dimm.tile_height / 2
					- pEntityMenu.getHeightWithButtons() / 2 < 0 ? true : false;
			boolean yMax = menuEntity.getY() + S.dimm.tile_height / 2
					+ pEntityMenu.getHeightWithButtons() / 2 > S.dimm.sceneHeight ? true
					: false;

			if (xMin) {
				if (yMin)
					pEntityMenu.updateButtonsPosition(2, 0, pEntityMenu
							.getButtons().size() * 3 + 1);
				else if (yMax)
					pEntityMenu.updateButtonsPosition(2, -90, pEntityMenu
							.getButtons().size() * 3 + 1);
				else
					pEntityMenu.updateButtonsPosition(1.6f, -13.5f,
							pEntityMenu.getButtons().size() * 1.75f);
			}

			if (xMax) {
				if (yMin)
					pEntityMenu.updateButtonsPosition(2, 90, pEntityMenu
							.getButtons().size() * 3 + 1);
				else if (yMax)
					pEntityMenu.updateButtonsPosition(2, 180, pEntityMenu
							.getButtons().size() * 3 + 1);
				else
					pEntityMenu.updateButtonsPosition(1.6f, 166.5f,
							pEntityMenu.getButtons().size() * 1.75f);
			}

			if (yMin) {
				if (xMin)
					pEntityMenu.updateButtonsPosition(2, 0, pEntityMenu
							.getButtons().size() * 3 + 1);
				else if (xMax)
					pEntityMenu.updateButtonsPosition(2, 90, pEntityMenu
							.getButtons().size() * 3 + 1);
				else
					pEntityMenu.updateButtonsPosition(1.6f, 76.5f,
							pEntityMenu.getButtons().size() * 1.75f);
			}

			if (yMax) {
				if (xMin)
					pEntityMenu.updateButtonsPosition(2, -90, pEntityMenu
							.getButtons().size() * 3 + 1);
				else if (xMax)
					pEntityMenu.updateButtonsPosition(2, 180, pEntityMenu
							.getButtons().size() * 3 + 1);
				else
					pEntityMenu.updateButtonsPosition(1.6f, -103.5f,
							pEntityMenu.getButtons().size() * 1.75f);
			}
		}
	}

	public Scene getScene() {
		return this.mLayerScene;
	}

	public GameHUD getGameHud() {
		return this.mGameHud;
	}

	public GameConfig getGameData() {
		return this.mGameConfig;
	}

	/**
	 * Swapping the config does not move the HUD callbacks or deltaEnemiesToThrowGems, which stay
	 * bound to the config given to the constructor.
	 */
	public void setGameData(GameConfig mGameConfig) {
		this.mGameConfig = mGameConfig;
	}

	public ZoomCamera getCamera() {
		return mCamera;
	}

	public boolean isGameOver() {
		return mGameOver;
	}

	public void setGameOver(boolean mGameOver) {
		this.mGameOver = mGameOver;
	}

	public boolean isGameWin() {
		return mGameWin;
	}

	public void setGameWin(boolean mGameWin) {
		this.mGameWin = mGameWin;
	}

	/**
	 * Freezes the scene, drops any held weapon and tells the host through the callbacks.
	 */
	public void pause() {
		mPaused = true;
		releaseWeapon();
		mIGameCallbacks.onPauseCallback();
	}

	/**
	 * Ignored while info pages are shown. InfoMenu clears infoShown in detachFromHud before it
	 * calls resume.
	 */
	public void resume() {
		if (!infoShown) {
			mPaused = false;
			mIGameCallbacks.onResumeCallback();
		}
	}

	public boolean isPaused() {
		return mPaused;
	}

	/**
	 * Estimates play time as 300 s plus 3 s per gap between waves, plus timeBetween × (count - 1)
	 * for each wave. Two waves of 10 enemies every 2 s give 300 + 3 + 18 + 18 = 339. Waves then
	 * start, and if info pages exist the game pauses behind them.
	 */
	protected void start() {
		float avgGamePlaySecs = 3 * (mGameConfig.getWaves().size() - 1);
		for (WaveEnemyData wave : mGameConfig.getWaves())
			avgGamePlaySecs += wave.getTimeBetween() * (wave.getCount() - 1);

		mGameConfig.setAvgGamePlaySecs(300 + avgGamePlaySecs);

		launchWaves();

		if (mInfoMenu.hasInfo()) {
			pause();
			mInfoMenu.attachOnHud();
		}
	}

	/**
	 * Shows the countdown timer on layer 8 and starts it. When it ends it detaches itself and the
	 * first wave starts.
	 */
	protected void launchWaves() {
		if (!mTimer.hasParent())
			mLayerScene.attachChildOnLayer(mTimer, 8);

		mTimer.setITimerCallback(new Timer.MyITimerCallback() {

			@Override
			public void onTimePassed(Timer pTimer) {
				mLayerScene.detachChild(pTimer);

				nextWave();
			}
		});
		mTimer.restart();
	}

	/**
	 * Starts a spawner for the wave at wavesLaunched, or at the last wave if the index has run
	 * past the end. A mixed wave raises wavesLaunched and calls itself at once, so consecutive
	 * mixed waves start together with the plain wave after them. With waves mixed A, mixed B and
	 * plain C, all three start together and the index reaches 3 only when C finishes spawning.
	 */
	protected void nextWave() {
		mLayerScene.unregisterUpdateHandler(mLaunchNextWave);

		final WaveEnemyData waveEnemyData = mGameConfig
				.getWaves()
				.get(wavesLaunched < mGameConfig.getWaves().size() ? wavesLaunched
						: mGameConfig.getWaves().size() - 1);

		if (waveEnemyData != null) {
			if (!waveEnemyData.isMixed()
					&& wavesLaunched <= mGameConfig.getWaves().size())
				statusWaves++;

			mNextWaveTimerHandler.setTimerSeconds(waveEnemyData.getNextWaveIn());
			mGameHud.getStatusText().setText(
					"Wave "
							+ (statusWaves)
							+ " of "
							+ mGameConfig.getWavesCount());

			// Repeating spawner: the first enemy appears after one interval, and one more each
			// interval after. When the wave's count is reached it unregisters itself and registers
			// mLaunchNextWave; only a plain wave raises wavesLaunched here.
			TimerHandler timerHandler = new TimerHandler(waveEnemyData.getTimeBetween(), true, new ITimerCallback() {
				int enemiesAdded = 0;

				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					EnemySmartGeneric enemySmartGeneric = (EnemySmartGeneric) mCharacterFactory.obtain(waveEnemyData.getType());
					addEnemy(enemySmartGeneric);

					if (++enemiesAdded >= waveEnemyData.getCount()) {
						if (!waveEnemyData.isMixed())
							wavesLaunched++;

						mLayerScene.unregisterUpdateHandler(pTimerHandler);
						mLayerScene.registerUpdateHandler(mLaunchNextWave);
					}
				}
			});
			mLayerScene.registerUpdateHandler(timerHandler);

			if (waveEnemyData.isMixed()
					&& wavesLaunched < mGameConfig.getWaves().size()) {
				wavesLaunched++;
				nextWave();
			}
		}
	}

	/**
	 * Drops one to four coins that hop and fly to the coin icon. Only the first carries the
	 * enemy's reward in its user data and adds it on arrival, with a sound; the others are just
	 * flagged for removal. A reward of 15 thrown as three coins adds 15 once.
	 */
	protected void throwCoins(Enemy pEnemy) {
		int pNumber = mRandom.nextInt(4) + 1;
		ArrayList<SpinningCoin> spinningCoins = new ArrayList<SpinningCoin>();

		for (int i = 0; i < pNumber; i++) {
			final SpinningCoin spinningCoin = mGoodiesPoolManager
					.obtainItem(SpinningCoin.class);
			spinningCoins.add(spinningCoin);
		}

		final SpinningCoin spCoin = spinningCoins.get(0);

		spCoin.setUserData(pEnemy.getReward());
		spCoin.setPosition(pEnemy);
		mLayerScene.attachChildOnLayer(spCoin, 3);

		spCoin.registerEntityModifier(Utilities.getGoodiesJumpModifier(
				spCoin.getX(), spCoin.getY(), S.dimm.tile_width,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						final SpinningCoin coin = (SpinningCoin) pItem;

						coin.flyAway(
								mCamera.getSceneCoordinatesFromCameraSceneCoordinates(
										mGameHud.getCoinsHUDItem().getIcon()
												.getX(), mGameHud
												.getCoinsHUDItem().getIcon()
												.getY())[0]
										- coin.getHeight() / 2,
								mCamera.getSceneCoordinatesFromCameraSceneCoordinates(
										mGameHud.getCoinsHUDItem().getIcon()
												.getX(), mGameHud
												.getCoinsHUDItem().getIcon()
												.getY())[1]
										- coin.getWidth() / 2,
								new IEntityModifier.IEntityModifierListener() {

									@Override
									public void onModifierStarted(
											IModifier<IEntity> pModifier,
											IEntity pItem) {
									}

									@Override
									public void onModifierFinished(
											IModifier<IEntity> pModifier,
											IEntity pItem) {
										coin.setToBeRemoved(true);
										mGameConfig.increaseCoinsNumber((Integer) coin
												.getUserData());
										mIncreaseCoinsSound.play();
									}
								});
					}
				}));

		for (int i = 1; i < spinningCoins.size(); i++) {
			final SpinningCoin spinningCoin = spinningCoins.get(i);

			spinningCoin.setPosition(pEnemy);
			mLayerScene.attachChildOnLayer(spinningCoin, 3);

			spinningCoin.registerEntityModifier(Utilities
					.getGoodiesJumpModifier(spinningCoin.getX(),
							spinningCoin.getY(), S.dimm.tile_width,
							new IEntityModifier.IEntityModifierListener() {
								float bigCoinX;
								float bigCoinY;

								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									// These coins fix their target when their hop starts, while
									// the first coin reads the icon position when its hop ends. A
									// camera moved in between changes only the first coin's
									// target.
									bigCoinX = mCamera
											.getSceneCoordinatesFromCameraSceneCoordinates(
													mGameHud.getCoinsHUDItem()
															.getIcon().getX(),
													mGameHud.getCoinsHUDItem()
															.getIcon().getY())[0]
											- spinningCoin.getHeight() / 2;
									bigCoinY = mCamera
											.getSceneCoordinatesFromCameraSceneCoordinates(
													mGameHud.getCoinsHUDItem()
															.getIcon().getX(),
													mGameHud.getCoinsHUDItem()
															.getIcon().getY())[1]
											- spinningCoin.getWidth() / 2;
								}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									final SpinningCoin coin = (SpinningCoin) pItem;

									coin.flyAway(
											bigCoinX,
											bigCoinY,
											new IEntityModifier.IEntityModifierListener() {

												@Override
												public void onModifierStarted(
														IModifier<IEntity> pModifier,
														IEntity pItem) {
												}

												@Override
												public void onModifierFinished(
														IModifier<IEntity> pModifier,
														IEntity pItem) {
													coin.setToBeRemoved(true);
												}
											});
								}
							}));
		}

		mExplodeCoinsSound.play();
	}

	/**
	 * Drops zero to four gems, but only while under the cap and when the kill count is a multiple
	 * of deltaEnemiesToThrowGems. On MEDIUM or HARD a scroll drops at half or 75% of kills, at
	 * most twice. A heart drops at three quarters: with 30 enemies scrolls come at kills 15 and
	 * 22, and the heart also at 22.
	 */
	protected void throwGems(Enemy pEnemy) {
		int pNumber = mRandom.nextInt(5);
		ArrayList<BaseGem> gems = new ArrayList<BaseGem>();

		// gems drop only every deltaEnemiesToThrowGems kills while fewer than maxGemsToThrow were thrown
		if (gemsThrown < maxGemsToThrow
				&& mGameConfig.getKilledEnemies() % deltaEnemiesToThrowGems == 0) {
			for (int i = 0; i < pNumber; i++) {
				gems.add(mGoodiesPoolManager.obtainItem(Gem.class));
				gemsThrown++;
			}
		}

		if (mGameConfig.getScrolls() != null
				&& (S.game.difficulty_2 == S.difficulty.MEDIUM
						|| S.game.difficulty_2 == S.difficulty.HARD)
				&& (mGameConfig.getKilledEnemies() == mGameConfig
						.getTotalEnemies() / 2 || mGameConfig
						.getKilledEnemies() == (int) (mGameConfig
						.getTotalEnemies() * 0.75))
				&& mGameConfig.getScrollsThrown() < 2) {
			gems.add(mGoodiesPoolManager.obtainItem(Scroll.class));
			mGameConfig
					.setScrollsThrown(mGameConfig.getScrollsThrown() + 1);
		}

		if (mGameConfig.getKilledEnemies() == mGameConfig.getTotalEnemies() * 3 / 4)
			gems.add(mGoodiesPoolManager.obtainItem(Heart.class));

		for (int i = 0; i < gems.size(); i++) {
			BaseGem gem = gems.get(i);

			// Items with several tiles show a random one. Each item lands on layer 6, is made
			// touchable and plays a sound, so a kill with no items is silent.
			if (gem.getGem().getTiledTextureRegion().getTileCount() > 1)
				gem.getGem().setCurrentTileIndex(
						mRandom.nextInt(gem.getGem().getTiledTextureRegion()
								.getTileCount()));

			gem.setPosition(pEnemy);
			mLayerScene.attachChildOnLayer(gem, 6);
			mLayerScene.registerTouchArea(gem);

			gem.registerEntityModifier(Utilities.getGoodiesJumpModifier(
					gem.getX() - gem.getWidth() / 2,
					gem.getY() - gem.getHeight() / 2, S.dimm.tile_width,
					new IEntityModifier.IEntityModifierListener() {

						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {
						}

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {
						}
					}));

			mExplodeGemsSound.play();
		}
	}

	/**
	 * The gate is centred on the start tile, with its bottom 0.4 tiles below the start point's y.
	 * Levels are counted as world × 5 + level, and listed levels get small shifts in tile
	 * fractions. Level 14 (world 2, level 4) with 64-pixel tiles moves 3.2 right and 19.2 up;
	 * levels without a case keep the base position.
	 */
	public float[] getRespawnGatePosition() {
		int level = mGameConfig.getWorld() * 5 + mGameConfig.getLevel();
		float[] returned = {
				mGameConfig.getStartPoint().getX() + S.dimm.tile_width
						/ 2 - mGateRespawn.getWidth() / 2,
				0.4f
						* S.dimm.tile_height
						+ mGameConfig.getStartPoint().getY()
						- mGateRespawn.getHeight() };

		switch (level) {
		case 0:
			returned[0] -= 0.25f * S.dimm.tile_width;
			returned[1] += 0.1f * S.dimm.tile_height;
			break;

		case 1:
			returned[0] += 0.07f * S.dimm.tile_width;
			break;

		case 2:
			returned[0] += 0.07f * S.dimm.tile_width;
			break;

		case 3:
			returned[0] += 0.11f * S.dimm.tile_width;
			break;

		case 4:
			returned[0] += 0.105f * S.dimm.tile_width;
			break;

		case 5:
			returned[0] += 0.06f * S.dimm.tile_width;
			break;

		case 6:
			returned[0] += 0.1f * S.dimm.tile_width;
			break;

		case 8:
			returned[0] += 0.31f * S.dimm.tile_width;
			break;

		case 10:
			returned[0] -= 0.09f * S.dimm.tile_width;
			break;

		case 11:
			returned[0] -= 0.16f * S.dimm.tile_width;
			break;

		case 12:
			returned[0] += 0.11f * S.dimm.tile_width;
			break;

		case 13:
			returned[0] += 0.3f * S.dimm.tile_width;
			break;

		case 14:
			returned[0] += 0.05f * S.dimm.tile_width;
			returned[1] -= 0.3f * S.dimm.tile_height;
			break;

		case 16:
			returned[0] += 0.11f * S.dimm.tile_width;
			returned[1] += 0.25f * S.dimm.tile_height;
			break;

		case 17:
			returned[0] += 0.08f * S.dimm.tile_width;
			break;

		case 18:
			returned[0] += 0.19f * S.dimm.tile_width;
			break;

		case 19:
			returned[0] -= 0.25f * S.dimm.tile_width;
			break;

		default:
			break;
		}

		return returned;
	}

	/**
	 * Weapon icons are fully opaque while the player has charges and drop to 0.4 alpha at zero.
	 */
	public void updateGameHUD(GameConfig pGameConfig) {
		if (pGameConfig.getLightningNumber() > 0)
			mGameHud.getLightningHUDItem().getIcon().setAlpha(1.0f);
		else
			mGameHud.getLightningHUDItem().getIcon().setAlpha(0.4f);

		if (pGameConfig.getMinesNumber() > 0)
			mGameHud.getMinesHUDItem().getIcon().setAlpha(1.0f);
		else
			mGameHud.getMinesHUDItem().getIcon().setAlpha(0.4f);

		if (pGameConfig.getBombsNumber() > 0)
			mGameHud.getBombHUDItem().getIcon().setAlpha(1.0f);
		else
			mGameHud.getBombHUDItem().getIcon().setAlpha(0.4f);
	}

	/**
	 * Full-screen black overlay at 0.6 alpha, z 200, that shows a sequence of pages whose texture
	 * IDs come from getItems(8). faze is the index of the next page to show. Tapping the overlay
	 * or the OK button, which sits at z 400, either slides in the next page or closes the overlay,
	 * unloads those atlases and resumes.
	 */
	public class InfoMenu extends Rectangle {
		private AssetsManager mAssetsManager;
		private Button mOKButton;
		private int faze;
		private boolean hasInfo;
		private Sprite currentSprite;
		private boolean closeInfo = false;

		public InfoMenu(AssetsManager pAssetsManager) {
			super(0, 0, S.dimm.getScreenWidth(),
					S.dimm.getScreenHeight(),
					pAssetsManager.getVBOM());

			mAssetsManager = pAssetsManager;
			faze = 0;
			hasInfo = false;

			setColor(0, 0, 0);
			setBlendFunction(GL10.GL_SRC_ALPHA,
					GL10.GL_ONE_MINUS_SRC_ALPHA);
			setAlpha(0.6f);
			setZIndex(200);

			mOKButton = new Button(0, pAssetsManager.getTextureRegion("ok_button.png"),
					pAssetsManager
							.getSound("tower_menu.mp3"),
					pAssetsManager.getVBOM()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					boolean consumed = true;

					if (isEnabled()) {
						if (pSceneTouchEvent.isActionDown())
							this.setScale(0.9f);

						if (pSceneTouchEvent.isActionUp()) {
							this.setScale(1.0f);

							// The last page, or a single page, closes instead of advancing. The
							// button is disabled after every release, and only the slide-in
							// finishing in nextFaze enables it again.
							if (!closeInfo && pAssetsManager.getItems(8).size() !=1)
								nextFaze(pAssetsManager);
							else {
								detachFromHud();
								resume();

								for (Integer pID : pAssetsManager.getItems(8)) {
									pAssetsManager.unloadAtlas(pID);
								}
							}

							mOKButton.disable();
						}
					} else
						consumed = false;

					return consumed;

				}
			};
			mOKButton.setWidth(S.px._100mydp);
			mOKButton.setHeight(S.px._100mydp);
			mOKButton.setBlendFunction(GL10.GL_SRC_ALPHA,
					GL10.GL_ONE_MINUS_SRC_ALPHA);
			mOKButton.setPosition(
					getWidth() - mOKButton.getWidth() - 0.25f
							* S.px._55mydp,
					getHeight() - mOKButton.getHeight() - 0.25f
							* S.px._55mydp);

			mOKButton.setZIndex(400);

			// The first page is shown at once and faze becomes 1. With only one page, closeInfo is
			// set immediately so the first tap closes.
			if (pAssetsManager.getItems(8) != null
					&& pAssetsManager.getItems(8).size() > 0) {
				hasInfo = true;
				currentSprite = new Sprite(
						0,
						0,
						pAssetsManager.getTextureRegion(pAssetsManager.getItems(8).get(faze)),
						pAssetsManager.getVBOM());

				// Pages are scaled to 300 mydp tall with width kept in proportion. A 600×400
				// texture at 300 units tall becomes 450 wide.
				float oldHeight = currentSprite.getHeight();
				currentSprite.setHeight(S.px.mydp(300.0f));
				currentSprite
						.setWidth(currentSprite.getHeight() / oldHeight * currentSprite.getWidth());

				currentSprite.setPosition(getWidth() / 2 - currentSprite.getWidth() / 2, getHeight() / 2
						- currentSprite.getHeight() / 2);
				currentSprite.setZIndex(getZIndex() + 1);

				attachChild(currentSprite);

				faze++;

				if(pAssetsManager.getItems(8).size() == 1)
					closeInfo = true;
			}
		}

		/**
		 * Taps anywhere on the overlay act like the OK button, but only while the button is
		 * enabled, so they cannot skip a page mid-slide. Closing here also drops the assets
		 * manager reference once the atlases are unloaded.
		 */
		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
				float pTouchAreaLocalX, float pTouchAreaLocalY) {
			boolean consumed = true;

			if (mOKButton.isEnabled()) {
				if (pSceneTouchEvent.isActionUp()) {
					if (!closeInfo && mAssetsManager.getItems(8).size() !=1)
						nextFaze(mAssetsManager);
					else {
						detachFromHud();

						for (Integer assetID : mAssetsManager.getItems(8))
							mAssetsManager.unloadAtlas(assetID);

						mAssetsManager = null;

						resume();
					}

					mOKButton.disable();
				}
			} else
				consumed = false;

			return consumed;
		}

		/**
		 * The new page starts just past the right screen edge and slides to the centre in 0.5 s
		 * while the current page slides off to the left. The old page is disposed when it leaves
		 * and the new one becomes current. Once faze reaches the page count the next tap closes.
		 */
		public void nextFaze(AssetsManager pAssetsManager) {
			final Sprite sprite = new Sprite(0, 0, pAssetsManager.getTextureRegion(pAssetsManager
					.getItems(8).get(faze)), pAssetsManager.getVBOM());

			float oldHeight = sprite.getHeight();
			sprite.setHeight(S.px.mydp(300.0f));
			sprite.setWidth(sprite.getHeight() / oldHeight * sprite.getWidth());

			sprite.setPosition(S.dimm.getScreenWidth(), getHeight() / 2
					- sprite.getHeight() / 2);
			sprite.setZIndex(getZIndex() + 1);

			attachChild(sprite);
			sortChildren();

			moveOutMessage(currentSprite,
					new IEntityModifier.IEntityModifierListener() {

						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {
							mOKButton.disable();

						}

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {
							((Sprite) pItem).dispose();
							currentSprite = sprite;

						}
					});

			moveInMessage(sprite,
					new IEntityModifier.IEntityModifierListener() {

						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {

						}

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {
							mOKButton.enable();

						}
					});

			faze++;

			if (faze == pAssetsManager
					.getItems(8).size())
				closeInfo = true;
		}

		public boolean hasInfo() {
			return hasInfo;
		}

		/**
		 * Sets infoShown so resume() is blocked, and removes the HUD's weapon, pause and
		 * fast-forward touch areas so nothing under the overlay reacts.
		 */
		public void attachOnHud() {
			infoShown = true;
			mGameHud.unregisterTouchItems();
			mGameHud.attachChild(this);
			mGameHud.attachChild(mOKButton);
			mGameHud.registerTouchArea(mOKButton);
			mGameHud.registerTouchArea(this);
		}

		/**
		 * Undoes attachOnHud in reverse and gives the HUD its touch items back. It must run before
		 * resume, which ignores calls while infoShown is true.
		 */
		public void detachFromHud() {
			infoShown = false;
			mGameHud.detachChild(this);
			mGameHud.detachChild(mOKButton);
			mGameHud.unregisterTouchArea(mOKButton);
			mGameHud.unregisterTouchArea(this);
			mGameHud.registerTouchItems();
		}

		public void moveOutMessage(Sprite pSprite,
				IEntityModifier.IEntityModifierListener pIEntityModifierListener) {
			pSprite.registerEntityModifier(new MoveModifier(0.5f,
					pSprite.getX(), -pSprite.getWidth(), pSprite.getY(),
					pSprite.getY(), pIEntityModifierListener));
		}

		public void moveInMessage(Sprite pSprite,
				IEntityModifier.IEntityModifierListener pIEntityModifierListener) {
			pSprite.setVisible(true);
			pSprite.registerEntityModifier(new MoveModifier(0.5f,
					pSprite.getX(), getWidth() / 2 - pSprite.getWidth() / 2,
					pSprite.getY(), pSprite.getY(), pIEntityModifierListener));
		}
	}

	/**
	 * Heads-up display for counters, weapon icons, pause, fast-forward and the wave status. The
	 * bomb, mine and lightning icons are items taken from the goodies pools. Counter texts start
	 * from the config and are later updated by the config callbacks set in the Game constructor.
	 */
	protected class GameHUD extends HUD {
		protected TowerInfo mTowerInfo;
		protected HUDItem mCoinsHUDItem;
		protected HUDItem mHeartHUDItem;
		protected HUDItem mGemsHUDItem;
		protected HUDItem mBombHUDItem;
		protected HUDItem mMinesHUDItem;
		protected HUDItem mLightningHUDItem;
		protected HUDItem mPauseHUDItem;
		protected HUDItem mFastForwardHUDItem;
		protected Text mStatusText;

		public GameHUD(AssetsManager pAssetsManager,
				final IGameCallbacks pGameCallbacks) {
			this.mTowerInfo = new TowerInfo(pAssetsManager);

			this.mCoinsHUDItem = new HUDItem(
					mGameConfig.getCoinsNumber() + "",
					pAssetsManager
							.getBitmapFont(GameAssets.bitmap_fonts.antropos_white),
					pAssetsManager.getTextureRegion("bigCoin.png"),
					pAssetsManager.getVBOM());

			this.mHeartHUDItem = new HUDItem(
					mGameConfig.getHeartsNumber() + "",
					pAssetsManager
							.getBitmapFont(GameAssets.bitmap_fonts.antropos_white),
					pAssetsManager.getTextureRegion("heartIcon.png"),
					pAssetsManager.getVBOM());

			this.mGemsHUDItem = new HUDItem(mGameConfig.getGemsNumber() + "",
					pAssetsManager
							.getBitmapFont(GameAssets.bitmap_fonts.antropos_white),
					pAssetsManager.getTextureRegion("gemIcon.png"),
					pAssetsManager.getVBOM());

			this.mBombHUDItem = new HUDItem(mGameConfig.getBombsNumber() + "",
					pAssetsManager
							.getBitmapFont(GameAssets.bitmap_fonts.antropos_white),
					mGoodiesPoolManager.obtainItem(Bomb.class));

			this.mMinesHUDItem = new HUDItem(mGameConfig.getMinesNumber() + "",
					pAssetsManager
							.getBitmapFont(GameAssets.bitmap_fonts.antropos_white),
					mGoodiesPoolManager.obtainItem(Mine.class));

			this.mLightningHUDItem = new HUDItem(
					mGameConfig.getLightningNumber() + "", pAssetsManager
							.getBitmapFont(GameAssets.bitmap_fonts.antropos_white),
					mGoodiesPoolManager.obtainItem(Lightning.class));

			// On touch-up, unless the touch started on a gem, the pause callback's return value
			// decides whether the touch is consumed. Other actions fall through to false.
			this.mPauseHUDItem = new HUDItem(new Sprite(0, 0, pAssetsManager
					.getTextureRegion("pause_button.png"), pAssetsManager
					.getVBOM()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_UP:
						if (!touchStartedOnGem)
							return pGameCallbacks
									.onPauseButtonClickedCallback();
					default:
						return false;
					}
				}
			});

			// Switches between normal speed and 1.5 times speed and shows tile 1 while fast. A
			// touch-up after a gem touch falls through the switch to the default case and is not
			// consumed.
			this.mFastForwardHUDItem = new HUDItem(new AnimatedSprite(0, 0,
					pAssetsManager.getTiledTextureRegion(
							GameAssets.tiled.ffPlayButton), pAssetsManager
							.getVBOM()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					boolean consumed = true;

					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_UP:
						if (!touchStartedOnGem) {
							if (mSecondsElapsedCoefficient == 1) {
								this.setCurrentTileIndex(1);
								mSecondsElapsedCoefficient = 1.5f;
							} else if (mSecondsElapsedCoefficient != 1) {
								this.setCurrentTileIndex(0);
								mSecondsElapsedCoefficient = 1;
							}
							break;
						}
					default:
						consumed = false;
					}

					return consumed;
				}
			});

			// Coins sit top-left with gems below them and the heart top-right. Bomb is
			// bottom-right, inset by a quarter icon, with mines and lightning stacked above it 1.4
			// icon heights apart, and pause and fast-forward bottom-left on the bomb's row.
			this.mCoinsHUDItem.getIcon().setPosition(0, 0);
			this.mHeartHUDItem
					.getIcon()
					.setPosition(
							S.dimm.getScreenWidth()
									- mHeartHUDItem.getIcon().getWidth(),
							0);

			this.mGemsHUDItem.getIcon().setPosition(
					0,
					mCoinsHUDItem.getIcon().getY()
							+ mCoinsHUDItem.getIcon().getHeight());

			this.mBombHUDItem.getIcon().setPosition(
					S.dimm.getScreenWidth()
							- 1.25f
							* mBombHUDItem.getIcon().getWidth(),
					S.dimm.getScreenHeight()
							- 1.25f * mBombHUDItem.getIcon().getHeight());

			this.mMinesHUDItem.getIcon().setPosition(
					mBombHUDItem.getIcon().getX(),
					mBombHUDItem.getIcon().getY() - 1.4f
							* mMinesHUDItem.getIcon().getHeight());

			this.mLightningHUDItem.getIcon().setPosition(
					mMinesHUDItem.getIcon().getX(),
					mMinesHUDItem.getIcon().getY() - 1.4f
							* mLightningHUDItem.getIcon().getHeight());

			this.mPauseHUDItem.getIcon().setPosition(
					0.25f * mPauseHUDItem.getIcon().getWidth(),
					mBombHUDItem.getIcon().getY());

			this.mFastForwardHUDItem.getIcon().setPosition(
					mPauseHUDItem.getIcon().getX()
							+ mPauseHUDItem.getIcon().getWidth()
							+ 0.25f * mFastForwardHUDItem.getIcon().getWidth(),
					mPauseHUDItem.getIcon().getY());

			this.mCoinsHUDItem
					.getText()
					.setPosition(
							mCoinsHUDItem.getIcon().getWidth(),
							mCoinsHUDItem.getIcon().getHeight()
									/ 2
									- mCoinsHUDItem.getText().getHeight() / 2);

			this.mGemsHUDItem.getText().setPosition(
					mGemsHUDItem.getIcon().getWidth(),
					mGemsHUDItem.getIcon().getHeight() / 2
							- mGemsHUDItem.getText().getHeight() / 2);

			// The heart count is placed left of its icon by the text's own width, because the icon
			// sits against the right screen edge.
			this.mHeartHUDItem.getText().setPosition(-mHeartHUDItem.getText().getWidth(),
					mHeartHUDItem.getIcon().getHeight()/2
					- mHeartHUDItem.getText().getHeight()/2);

			this.mBombHUDItem.getText().setPosition(
					0,
					mBombHUDItem.getIcon().getHeight()
							- mBombHUDItem.getText().getHeight() * 0.75f);

			this.mMinesHUDItem.getText().setPosition(
					0,
					mMinesHUDItem.getIcon().getHeight()
							- mMinesHUDItem.getText().getHeight() * 0.75f);

			this.mLightningHUDItem
					.getText()
					.setPosition(
							0,
							mLightningHUDItem.getIcon().getHeight()
									- mLightningHUDItem.getText().getHeight()
									* 0.75f);

			this.mStatusText = new Text(pAssetsManager
					.getBitmapFont(GameAssets.bitmap_fonts.antropos_white),
					0.21f, "wave "
							+ "0"
							+ " of " + mGameConfig.getWavesCount(),
					14, pAssetsManager.getVBOM());

			// The status text is centred across the screen and lined up vertically with the coin
			// count.
			this.mStatusText.setPosition(
					S.dimm.getScreenWidth() / 2
							- mStatusText.getWidth() / 2,
					mCoinsHUDItem.getText().getY()
							+ mCoinsHUDItem.getText().getHeight() / 2
							- mStatusText.getHeight() / 2);

			registerTouchItems();
			attachItems();

			setTouchAreaBindingOnActionDownEnabled(true);
		}

		public Text getStatusText() {
			return mStatusText;
		}

		public TowerInfo getTowerInfo() {
			return mTowerInfo;
		}

		public HUDItem getCoinsHUDItem() {
			return mCoinsHUDItem;
		}

		public HUDItem getHeartHUDItem() {
			return mHeartHUDItem;
		}

		public HUDItem getGemsHUDItem() {
			return mGemsHUDItem;
		}

		public HUDItem getBombHUDItem() {
			return mBombHUDItem;
		}

		public HUDItem getMinesHUDItem() {
			return mMinesHUDItem;
		}

		public HUDItem getLightningHUDItem() {
			return mLightningHUDItem;
		}

		public HUDItem getPauseHUDItem() {
			return mPauseHUDItem;
		}

		public HUDItem getFastForwardHUDItem() {
			return mFastForwardHUDItem;
		}

		/**
		 * AndEngine refuses to attach an entity that already has a parent. This guard lets
		 * attachItems run again after a child scene closes without failing on items that are still
		 * attached.
		 */
		@Override
		public void attachChild(IEntity pIEntity) {
			if (!pIEntity.hasParent())
				super.attachChild(pIEntity);
		}

		public void attachItems() {
			this.attachChild(mCoinsHUDItem.getIcon());
			this.attachChild(mHeartHUDItem.getIcon());
			this.attachChild(mGemsHUDItem.getIcon());
			this.attachChild(mMinesHUDItem.getIcon());
			this.attachChild(mLightningHUDItem.getIcon());
			this.attachChild(mBombHUDItem.getIcon());
			this.attachChild(mPauseHUDItem.getIcon());
			this.attachChild(mFastForwardHUDItem.getIcon());
			this.attachChild(mStatusText);
		}

		public void detachItems() {
			this.detachChild(mTowerInfo);
			this.detachChild(mCoinsHUDItem.getIcon());
			this.detachChild(mHeartHUDItem.getIcon());
			this.detachChild(mGemsHUDItem.getIcon());
			this.detachChild(mMinesHUDItem.getIcon());
			this.detachChild(mLightningHUDItem.getIcon());
			this.detachChild(mBombHUDItem.getIcon());
			this.detachChild(mPauseHUDItem.getIcon());
			this.detachChild(mFastForwardHUDItem.getIcon());
			this.detachChild(mStatusText);
		}

		public void registerTouchItems() {
			this.registerTouchArea(mBombHUDItem.getIcon());
			this.registerTouchArea(mMinesHUDItem.getIcon());
			this.registerTouchArea(mLightningHUDItem.getIcon());
			this.registerTouchArea(mPauseHUDItem.getIcon());
			this.registerTouchArea(mFastForwardHUDItem.getIcon());
		}

		public void unregisterTouchItems() {
			this.unregisterTouchArea(mBombHUDItem.getIcon());
			this.unregisterTouchArea(mMinesHUDItem.getIcon());
			this.unregisterTouchArea(mLightningHUDItem.getIcon());
			this.unregisterTouchArea(mPauseHUDItem.getIcon());
			this.unregisterTouchArea(mFastForwardHUDItem.getIcon());
		}

		/**
		 * While a child scene is shown the HUD items are removed. Clearing it puts them back and
		 * re-sorts them by z-index.
		 */
		@Override
		public void setChildScene(Scene pScene) {
			super.setChildScene(pScene);
			this.detachItems();
		}

		@Override
		public void clearChildScene() {
			super.clearChildScene();
			this.attachItems();
			this.sortChildren();
		}
	}

	/**
	 * Hooks the host supplies. The pause button's touch result is whatever
	 * onPauseButtonClickedCallback returns.
	 */
	public interface IGameCallbacks {
		public boolean onPauseButtonClickedCallback();

		public void onPauseCallback();

		public void onResumeCallback();

		public void onScreenCapture(HUD pHUD);
	}

	/**
	 * Shown in place of the game HUD after a scroll is collected: a rotating background, the
	 * scroll icon, a congratulations text, the scroll's name and an OK button that brings back the
	 * game HUD and resumes.
	 */
	protected class ScrollFoundHUD extends HUD {
		private Sprite mBackground;
		private AnimatedSprite mScrollIcon;
		private Text mCongrats;
		private Text mScrollName;
		private Sprite mOkButton;

		public ScrollFoundHUD(final AssetsManager pAssetsManager) {
			mBackground = new Sprite(0, 0, pAssetsManager.getTextureRegion(
					GameAssets.texture_big.scrollFoundBg),
					pAssetsManager.getVBOM());
			// The background is square, screen width on each side, and turns about its centre. It
			// sits so half of it hangs below the screen's bottom edge.
			mBackground.setWidth(S.dimm.getScreenWidth());
			mBackground.setHeight(S.dimm.getScreenWidth());
			mBackground.setRotationCenter(mBackground.getWidth() / 2,
					mBackground.getHeight() / 2);
			mBackground.setPosition(0, S.dimm.getScreenHeight()
					- mBackground.getHeight() / 2);

			mScrollIcon = new AnimatedSprite(0, 0, pAssetsManager.getTiledTextureRegion(
					GameAssets.tiled.scrollIcon),
					pAssetsManager
							.getVBOM());
			mScrollIcon.setWidth(S.px._55mydp * 3);
			mScrollIcon.setHeight(S.px._55mydp * 3);
			mScrollIcon.setPosition(S.dimm
					.getScreenWidth()
					/ 2
					- mScrollIcon.getWidth()
					/ 2, S.dimm.getScreenHeight()
					/ 2
					- mScrollIcon.getHeight() / 2);

			mCongrats = new Text(pAssetsManager
					.getBitmapFont(GameAssets.bitmap_fonts.antropos_white),
					0.41f, "Congratulations!", pAssetsManager
							.getVBOM());

			mScrollName = new Text(
					pAssetsManager
							.getBitmapFont(GameAssets.bitmap_fonts.antropos_white),
					0.21f, "", 230, new TextOptions(HorizontalAlign.CENTER),
					pAssetsManager.getVBOM());

			mOkButton = new Sprite(0, 0, pAssetsManager.getTextureRegion("ok_button.png"), pAssetsManager.getVBOM()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					boolean consumed = true;

					if (pSceneTouchEvent.isActionUp()) {
						mCamera.setHUD(mGameHud);
						resume();
					} else
						consumed = false;

					return consumed;
				}
			};
			mOkButton.setWidth(S.px._55mydp * 1.5f);
			mOkButton.setHeight(S.px._55mydp * 1.5f);
			registerTouchArea(mOkButton);

			// Every touch on this HUD is consumed, so only its OK button reacts while it is shown.
			setOnSceneTouchListener(new IOnSceneTouchListener() {

				@Override
				public boolean onSceneTouchEvent(Scene pScene,
						TouchEvent pSceneTouchEvent) {
					return true;
				}
			});

			setBackgroundEnabled(false);
		}

		/**
		 * Removes every child and re-adds them each time, so showing a second scroll does not fail
		 * on already attached sprites. The rotation modifier is cleared and registered again,
		 * giving one 15-second loop at a time.
		 */
		public void reset(ScrollData pScrollData) {
			detachChildren();

			mBackground.clearEntityModifiers();
			mCongrats.setPosition(S.dimm
					.getScreenWidth()
					/ 2
					- mCongrats.getWidth()
					/ 2, S.dimm.getScreenHeight()
					/ 4
					- mCongrats.getHeight() / 2);

			mScrollName.setText("You found the \n" + pScrollData.getName()
					+ "!\nIf you win the game,\nthis item will be available\nin the Workshop.");

			mScrollName.setPosition(S.dimm
					.getScreenWidth()
					/ 2
					- mScrollName.getWidth()
					/ 2, S.dimm.getScreenHeight()*3.0f/4
					- mScrollName.getHeight() / 2);

			mOkButton.setPosition(S.dimm.getScreenWidth() - S.dimm.tile_width*0.5f - mOkButton.getWidth(),
					S.dimm.getScreenHeight() - S.dimm.tile_height*0.5f - mOkButton.getHeight());

			mBackground.registerEntityModifier(new LoopEntityModifier(
					new RotationModifier(15, 0, 360)));
			attachChild(mBackground);
			attachChild(mScrollIcon);
			attachChild(mCongrats);
			attachChild(mScrollName);
			attachChild(mOkButton);
		}
	}
}
