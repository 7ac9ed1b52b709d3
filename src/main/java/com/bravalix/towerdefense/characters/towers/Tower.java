/*
 * Base class for placed towers: a repeating timer asks the EnemiesHandler for the map's enemies,
 * lets the subclass pick a target through chooseEnemyToShoot and fire through shoot, and skips
 * targets that were hit by a bomb or are burning. The active TowerSkills drive health, fire rate
 * and range. update() pushes those values into the green life bar, the timer period and the
 * invisible range rectangle, and upgrade, downgrade, repair and the price getters all work through
 * these skills, upgradeLevel and investment. Towers are pooled: onObtain sizes the tower and its
 * ground sprite and registers the handlers, while onRecycle resets investment, skills, health and
 * level.
 */
package com.bravalix.towerdefense.characters.towers;

import com.bravalix.towerdefense.Config;
import com.bravalix.towerdefense.S.dimm;
import com.bravalix.towerdefense.S.towerType;
import com.bravalix.towerdefense.characters.Character;
import com.bravalix.towerdefense.characters.enemyes.Enemy;
import com.bravalix.towerdefense.characters.enemyes.EnemySmartGeneric;
import com.bravalix.towerdefense.goodies.bullets.Bullet;
import com.bravalix.towerdefense.pools.GroupEntityPoolManager;
import com.bravalix.towerdefense.pools.PoolManager;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Tower extends Character {
	// ===========================================================
	// Constants
	// ===========================================================

	protected static final float CAN_SHOOT_AFTER = 0.5f; // seconds after previous shooting
	private final float sparkleTTL = 1.0f; // time to live for the sparkle meant to be seen when towers upgrades

	// ===========================================================
	// Fields
	// ===========================================================

	protected IOnAreaTouchListener mIOnAreaTouchListener;

	/**
	 * Repeating fire timer whose period the constructor and update() set to 1 / rate of fire, so a
	 * rate of 2 shots per second fires every 0.5 s. Each tick asks for a target whether or not any
	 * enemy is near, and a null choice skips the shot.
	 */
	protected TimerHandler mShooterTimerHandler = new TimerHandler(CAN_SHOOT_AFTER, true, new ITimerCallback() {
		@Override
		public void onTimePassed(final TimerHandler pTimerHandler) {
			Enemy enemy = chooseEnemyToShoot(mEnemiesHandler.getAllEnemies());

			// don't shoot at enemies hit by a bomb or burning enemies
			if(enemy != null && !enemy.isHitByBomb() && !enemy.getState().equals(Enemy.State.BURNING)) {
				shoot(enemy);
				// After a shot, smart enemies get this tower passed to their knowledge so it can
				// update their risk factor for it.
				if(enemy instanceof EnemySmartGeneric) {
					((EnemySmartGeneric)enemy).getAI().getKnowledge().updateRiskFactor(Tower.this);
				}
			}
		}
	});

	/**
	 * Base purchase price, set through setPrice; it is the multiplier for upgrade costs and part
	 * of the sell value.
	 */
	protected int price;

	/** investment = total spent on upgrades, needed for selling and repair price */
	protected float investment;

	/**
	 * Logic fields
	 */
	protected int upgradeLevel = 1;
	/** whether the current upgrade level has already been considered */
	protected boolean upgradeLevelConsidered = false;

	/**
	 * Graphic and logic fields
	 */

	/** ground sprite drawn below the tower */
	protected Sprite mGroundSprite;

	protected towerType mType;

	// Bullets waiting to be returned to the pool; one is recycled per update.
	protected ArrayList<Bullet> mBulletsToRecycle;
	/**
	 * Returns queued bullets to the bullet pool, one per update call, taking the oldest first.
	 * This class never registers it itself; it is handed out through getRecycler.
	 */
	protected IUpdateHandler mRecycler = new IUpdateHandler() {
		@Override
		public void onUpdate(final float pSecondsElapsed) {
			Bullet bullet = null;
			// The size check keeps remove(0) from throwing on an empty list.
			if (mBulletsToRecycle.size() > 0) {
				bullet = mBulletsToRecycle.remove(0);
			}
			if (bullet != null) {
				mBulletPoolManager.recycleItem(bullet);
			}
		}

		@Override
		public void reset() {

		}
	};

	/**
	 * Responsible for updating the logic of the tower
	 */
	protected IUpdateHandler mTowerUpdateHandler = new IUpdateHandler() {
		@Override
		public void onUpdate(final float pSecondsElapsed) {
		}

		@Override
		public void reset() {
		}
	};

	/** Interface used for getting the enemies on the level. */
	public static interface EnemiesHandler {
		ArrayList<Enemy> getAllEnemies();
	}

	/**
	 * Invisible rectangle defining the tower's shooting range
	 */
	protected Rectangle mShootRange;

	/**
	 * Active skills of the tower, cloned from the start skills in the constructor.
	 */
	protected TowerSkills mActiveTowerSkills;

	/**
	 * Current health. getHit can take it below zero, while the full value always comes from the
	 * active skills.
	 */
	protected float mHealth;

	/** Progress bar to show the current towers life. */
	protected Rectangle mLifeBarRed;
	protected Rectangle mLifeBarGreen;

	protected ITextureRegion mSparkleTextureRegion;
	protected SpriteParticleSystem mParticleSystem;

	protected GroupEntityPoolManager mBulletPoolManager;
	protected EnemiesHandler mEnemiesHandler;

	// ===========================================================
	// Constructors
	// ===========================================================

	public Tower(final PoolManager pTextPoolManager, final GroupEntityPoolManager pBulletPoolManager,
			final towerType pType, final TowerSkills pStartTowerSkills, final ITextureRegion pSparkleTextureRegion,
			final ITiledTextureRegion pTextureRegion, final ITextureRegion pGroundTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager, EnemiesHandler pEnemiesHandler) {

		super(pTextPoolManager, pTextureRegion, pVertexBufferObjectManager);

		mGroundSprite = new Sprite(0, 0, pGroundTextureRegion, pVertexBufferObjectManager);
		mGroundSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		this.mType = pType;

		this.mSparkleTextureRegion = pSparkleTextureRegion;

		mEnemiesHandler = pEnemiesHandler;

		/* Create the tower skills and setup the tower health. */
		mActiveTowerSkills = pStartTowerSkills.clone();

		mHealth = mActiveTowerSkills.getHealth();

		mBulletPoolManager = pBulletPoolManager;

		mShootRange = new Rectangle(0, 0, 0, 0, pVertexBufferObjectManager);
		mShootRange.setVisible(false);
		mShootRange.setAlpha(0);

		mBulletsToRecycle = new ArrayList<Bullet>();

		/*
		 * Create the red and green progress bars.
		 */
		mLifeBarRed = new Rectangle(0, 0, dimm.tile_width * 0.8f, dimm.tile_height * 0.1f, pVertexBufferObjectManager);
		mLifeBarGreen = new Rectangle(0, 0, dimm.tile_width * 0.8f, dimm.tile_height * 0.1f,
				pVertexBufferObjectManager);
		// Both bars are 80% of a tile wide, sit 10% of a tile in from the left, and sit just above
		// the tower's top edge because their y is minus their height. Green is attached after red,
		// so a shrinking green bar reveals red as lost health.
		mLifeBarRed.setPosition(dimm.tile_width * 0.1f, -mLifeBarRed.getHeight());
		mLifeBarGreen.setPosition(dimm.tile_width * 0.1f, -mLifeBarGreen.getHeight());
		mLifeBarRed.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mLifeBarGreen.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mLifeBarRed.setColor(1, 0, 0);
		mLifeBarGreen.setColor(0, 1, 0);

		// The range rectangle is a child so it moves with the tower; it starts at zero size and is
		// sized later by updateShootRange.
		this.attachChild(mShootRange);

		this.attachChild(mLifeBarRed);
		this.attachChild(mLifeBarGreen);

		/*
		 * Create particle system.
		 */
		RectangleParticleEmitter particleEmitterSkill = new RectangleParticleEmitter(0, 0, 10, 10);
		// Sparkle effect for upgrades and downgrades, spawning 200 particles per second with at
		// most 200 alive. onObtain replaces the 10 x 10 emitter area with half the tower's size.
		SpriteParticleSystem particleSystemSpecial = new SpriteParticleSystem(particleEmitterSkill,
				200, 200, 200, mSparkleTextureRegion, pVertexBufferObjectManager);
		mParticleSystem = particleSystemSpecial;
		// Speeds scale with the tile height. Particles move toward negative y and spread sideways
		// by up to half the upward speed.
		float velocity = 0.5f * dimm.tile_height;
		float acceleration = 1 * dimm.tile_height;

		particleSystemSpecial.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(
				GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA));

		particleSystemSpecial.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-velocity / 2, velocity / 2,
				-velocity, -velocity));
		particleSystemSpecial.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(-acceleration / 2,
				acceleration / 2, -acceleration, -acceleration));

		// Each particle lives one second; the two scale modifiers grow it from 0 to 1 over the
		// first half second and shrink it back to 0 over the second half.
		particleSystemSpecial.addParticleInitializer(new ExpireParticleInitializer<Sprite>(1));

		particleSystemSpecial.addParticleModifier(new ScaleParticleModifier<Sprite>(0.0f, 0.5f, 0.0f, 1.0f));
		particleSystemSpecial.addParticleModifier(new ScaleParticleModifier<Sprite>(0.5f, 1.0f, 1.0f, 0.0f));

		// Spawning stays off until upgrade or downgrade enables it, and mSparkle disables it
		// again.
		mParticleSystem.setParticlesSpawnEnabled(false);
		this.attachChild(particleSystemSpecial);

		// A rate of fire of 0 makes the period 1 / 0 = infinity, so the timer would never fire.
		mShooterTimerHandler.setTimerSeconds(1f / mActiveTowerSkills.getRateOfFire());
		setHealth(mActiveTowerSkills.getHealth());

		this.registerUpdateHandler(mTowerUpdateHandler);
		this.registerUpdateHandler(mShooterTimerHandler);

		this.attachChild(mGroundSprite);
	}

	/** Shoots at pEnemy. */
	protected abstract void shoot(final Enemy pEnemy);

	protected abstract void shoot(final Enemy pEnemy, final Bullet bullet);

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	@Override
	public void setAlpha(final float pAlpha) {
		// Keeps the life bars and ground sprite fading along with the tower body; the particle
		// system and range rectangle are not changed.
		super.setAlpha(pAlpha);
		mLifeBarGreen.setAlpha(pAlpha);
		mLifeBarRed.setAlpha(pAlpha);
		mGroundSprite.setAlpha(pAlpha);
	}

	/**
	 * One-shot timer that ends the sparkle 0.35 s after a level change. It stops spawning, clears
	 * the particles, shows the tile for the current level (level 1 is tile 0) and unregisters
	 * itself so it can be reset and registered again next time.
	 */
	protected TimerHandler mSparkle = new TimerHandler(0.35f, false, new ITimerCallback() {

		@Override
		public void onTimePassed(final TimerHandler pTimerHandler) {
			mParticleSystem.setParticlesSpawnEnabled(false);
			mParticleSystem.reset();
			setCurrentTileIndex(upgradeLevel - 1);

			Tower.this.unregisterUpdateHandler(pTimerHandler);
		}
	});

	/**
	 * Steps down one level, and does nothing at level 1. The skills are downgraded using the
	 * current level before it is decremented, the reverse of upgrade, which increments first.
	 * update() then refills health to the lower full value.
	 */
	public void downgrade() {
		if (this.upgradeLevel > 1) {
			mParticleSystem.reset();
			mParticleSystem.setParticlesSpawnEnabled(true);
			mSparkle.reset();
			registerUpdateHandler(mSparkle);

			mActiveTowerSkills.downgrade(upgradeLevel);
			upgradeLevel--;
			update();
			this.throwText("Level " + upgradeLevel, 2);
		}
	}

	public void upgrade() {
		// Level 3 is the ceiling, so a fourth call throws. getUpgradeCost is read before the
		// increment, so investment grows by the price of the step being bought.
		if (upgradeLevel >= 3)
			throw new IllegalStateException("Maximum upgrade level is3! This level is" + this.upgradeLevel);
		else {
			investment += getUpgradeCost();
			upgradeLevel++;

			mParticleSystem.reset();
			mParticleSystem.setParticlesSpawnEnabled(true);
			mSparkle.reset();
			registerUpdateHandler(mSparkle);

			// Skills are upgraded for the new level, and update() then refills health to the new
			// full value and applies the new fire rate and range.
			mActiveTowerSkills.upgrade(upgradeLevel);

			// Clears the flag so isUpgradeLevelConsidered reports the new level as not yet
			// considered.
			this.upgradeLevelConsidered = false;

			update();
			mLifeBarRed.setVisible(false);
			mLifeBarGreen.setVisible(false);
			this.throwText("Level " + upgradeLevel, 2);
		}
	}

	/**
	 * updates a tower's skills, sets the reload timer, and range
	 */
	public void update() {
		// update the hp
		setHealth(mActiveTowerSkills.getHealth());

		// set the reload timer to the fire rate of 1/shots per second
		mShooterTimerHandler.setTimerSeconds(1f / mActiveTowerSkills.getRateOfFire());

		// update the range its capable of shooting at
		updateShootRange();
	}

	/**
	 * Cost of the next level is the configured factor for the current level times the base price,
	 * truncated to int. For example, a factor of 0.5 and a price of 100 at level 1 give 50. At
	 * level 3 it returns Integer.MAX_VALUE because there is no next level.
	 */
	public int getUpgradeCost() {
		return getUpgradeLevel() < 3 ? (int) (Config.upgrade.upgrade_cost[getUpgradeLevel() - 1] * getPrice())
				: Integer.MAX_VALUE;
	}

	/**
	 * Returns Integer.MAX_VALUE at full health. Below level 3, with an upgrade cost of 50 and
	 * health 60 of 100, it gives (int)(50 * 0.9 * 0.4) = 18. At level 3 the whole investment
	 * replaces the upgrade cost.
	 */
	public int getRepairCost() {
		int repairCost = Integer.MAX_VALUE;
		// only when health isn't already full
		if (getHealth() != getFullHealth()) {
			// calculate the cost based on upgrade cost and remaining health
			if (getUpgradeLevel() < 3) {
				// = upgrade cost* x % loss of hp,
				// where x = 0.9f is repair cost percentage of upgrade cost
				repairCost = (int) (getUpgradeCost() * 0.9f * (1 - getHealth() / getFullHealth()));
			} else {
				// cannot upgrade anymore. Calculate base repair cost on the full investment
				repairCost = (int) (this.investment * 0.9f * (1 - getHealth() / getFullHealth()));
			}
		}
		return repairCost;
	}

	public int repair() {
		// The cost must be read before setHealth: at full health getRepairCost returns
		// Integer.MAX_VALUE. The method charges nothing itself and returns the cost to the caller.
		int repairCost = getRepairCost();
		this.throwTextHealthGained((int) (mActiveTowerSkills.getHealth() - mHealth));
		setHealth(mActiveTowerSkills.getHealth());

		mLifeBarGreen.setVisible(false);
		mLifeBarRed.setVisible(false);
		return repairCost;
	}

	/**
	 * Variation of the abstract single target damage.
	 * 
	 * @param pEnemyList
	 */
	protected void damage(final ArrayList<Enemy> pEnemyList, TowerSkills pTowerSkills) {
		// Applies the single-target damage to each enemy in list order; an empty list does
		// nothing.
		for (Enemy enemy : pEnemyList) {
			damage(enemy, pTowerSkills);
		}
	}

	/**
	 * inflict damage appropriate for new tower
	 * 
	 * @param pEnemy
	 */
	protected abstract void damage(final Enemy pEnemy, final TowerSkills pTowerSkills);

	/**
	 * choose the enemy to shoot from the list of enemies.
	 * 
	 * @param pEnemies
	 *            All of the enemies for the current map.
	 * @return the enemy to shoot, or null if there is none
	 */
	protected abstract Enemy chooseEnemyToShoot(final ArrayList<Enemy> pEnemies);

	/** This is called when the tower is shooting. */
	protected abstract void onShoot();

	/**
	 * Updates the range at which the shooter is able to shoot at.
	 */
	public void updateShootRange() {
		// Makes the range a square with side getRange, centered on the tower. For example, a tower
		// 64 wide with range 200 puts the square at local x = 32 - 100 = -68.
		mShootRange.setWidth(mActiveTowerSkills.getRange());
		mShootRange.setHeight(mActiveTowerSkills.getRange());
		mShootRange.setPosition(this.getWidth() / 2 - mShootRange.getWidth() / 2, this.getHeight() / 2
				- mShootRange.getHeight() / 2);
	}

	public boolean hasInShootRange(final Enemy pEnemy) {
		// An enemy counts as in range as soon as its shape overlaps the square, not only when its
		// center is inside.
		return this.mShootRange.collidesWith(pEnemy);
	}

	public ArrayList<Bullet> getBulletsToRecycle() {
		// Returns the live list, so bullets that callers add are the ones mRecycler drains.
		return mBulletsToRecycle;
	}

	public IUpdateHandler getRecycler() {
		return mRecycler;
	}

	public float getHealth() {
		return mHealth;
	}

	public float getFullHealth() {
		return mActiveTowerSkills.getHealth();
	}

	public int getPrice() {
		return price;
	}

	public int getSellPrice() {
		// Sell value is the configured factor for the level times (price + investment), scaled by
		// the remaining health fraction. A factor of 0.5, price 100, investment 50 and half health
		// give (int)(0.5 * 150 * 0.5) = 37.
		return (int) (Config.upgrade.sell_price[this.getUpgradeLevel() - 1] * (investment + this.price) * (mHealth / getFullHealth()));
	}

	public void setPrice(final int price) {
		this.price = price;
	}

	public void setHealth(final float life) {
		mHealth = life;

		// The green bar is 80% of a tile at full health and shrinks in proportion. Negative health
		// is clamped to a width of 0 instead of a negative size.
		if (dimm.tile_width * 0.8f * mHealth / mActiveTowerSkills.getHealth() < 0.f) {
			mLifeBarGreen.setWidth(0);
		} else {
			mLifeBarGreen.setWidth(dimm.tile_width * 0.8f * mHealth / mActiveTowerSkills.getHealth());
		}
	}

	public void getHit(final float pValue) {
		// Both bars show once the tower is damaged, and upgrade and repair hide them again.
		mLifeBarRed.setVisible(true);
		mLifeBarGreen.setVisible(true);

		setHealth(getHealth() - pValue);
	}

	public int getUpgradeLevel() {
		return upgradeLevel;
	}

	/**
	 * @return the y coordinate where the base of the tower is
	 */
	public float getBaseY() {
		// The base is the bottom tile of the sprite. Since onObtain makes the tower 1.9 tiles
		// tall, this is y plus 0.9 tile heights.
		return this.getY() + (this.getHeight() - dimm.tile_height);
	}

	/**
	 * @return the x coordinate where the base of the tower is
	 */
	public float getBaseX() {
		// Left edge of a one-tile-wide area centered under the tower; it equals getX while the
		// tower is one tile wide, as set in onObtain.
		return this.getX() + this.getWidth() / 2 - dimm.tile_width / 2;
	}

	public void resetUpgradeLevel() {
		this.upgradeLevel = 1;
		this.upgradeLevelConsidered = false;
	}

	public TowerSkills getActiveSkills() {
		return mActiveTowerSkills;
	}

	/**
	 * Replaces the skills without calling update, so health bar, fire timer and range keep the old
	 * values until update runs.
	 */
	public void setActiveSkills(TowerSkills mActiveSkills) {
		this.mActiveTowerSkills = mActiveSkills;
	}

	public Rectangle getShootRange() {
		return mShootRange;
	}

	public GroupEntityPoolManager getBulletPoolManager() {
		return mBulletPoolManager;
	}

	public towerType getType() {
		return mType;
	}

	public void setType(towerType mType) {
		this.mType = mType;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void poolDispose() {
	}

	@Override
	public void onRecycle() {
		super.onRecycle();

		// The skills are reset before setHealth, so the health restored is the base level's full
		// value.
		investment = 0;
		// reset the skills as well
		this.mActiveTowerSkills.reset();
		this.setHealth(this.mActiveTowerSkills.getHealth());
		// Sets the green bar to the red bar's full width directly, so the bar shows full. The
		// tower then moves just outside the top-left corner, one tower size off.
		this.mLifeBarGreen.setWidth(this.mLifeBarRed.getWidth());
		this.resetUpgradeLevel();
		this.setUpgradeLevelConsidered(false);
		this.setCurrentTileIndex(0);
		this.setPosition(-this.getWidth(), -this.getHeight());
	}

	@Override
	public void onObtain() {
		super.onObtain();

		// The tower must be sized before anything that reads getWidth or getHeight: the ground
		// sprite layout, the particle emitter and, through update(), the shooting range.
		this.setHeight(dimm.tile_height * 1.9f);
		this.setWidth(dimm.tile_width);

		this.mLifeBarRed.setVisible(false);
		this.mLifeBarGreen.setVisible(false);

		// Each subtype gets its own ground sprite size, placed near the horizontal middle (its
		// left edge 0.48 of its width left of center) at the tower's bottom. Any other subtype
		// keeps the ground sprite as it was.
		if (this instanceof IceTower) {
			mGroundSprite.setWidth(1.09f * getWidth());
			mGroundSprite.setHeight(dimm.tile_width * 0.65f);
			mGroundSprite.setPosition(getWidth() * 0.5f - mGroundSprite.getWidth() * 0.48f, getHeight() - 0.85f
					* mGroundSprite.getHeight());
		} else if (this instanceof PoisonTower) {
			mGroundSprite.setWidth(0.9f * getWidth());
			mGroundSprite.setHeight(dimm.tile_width * 0.6f);
			mGroundSprite.setPosition(getWidth() * 0.5f - mGroundSprite.getWidth() * 0.48f, getHeight()
					- mGroundSprite.getHeight() * 1);
		} else if (this instanceof CatapultTower) {
			mGroundSprite.setWidth(0.7f * getWidth());
			mGroundSprite.setHeight(dimm.tile_width * 0.6f);
			mGroundSprite.setPosition(getWidth() * 0.5f - mGroundSprite.getWidth() * 0.48f, getHeight()
					- mGroundSprite.getHeight() * 1);
		} else if (this instanceof BallistaTower) {
			mGroundSprite.setWidth(0.9f * getWidth());
			mGroundSprite.setHeight(dimm.tile_width * 0.6f);
			mGroundSprite.setPosition(getWidth() * 0.5f - mGroundSprite.getWidth() * 0.48f, getHeight()
					- mGroundSprite.getHeight() * 1);
		}

		((RectangleParticleEmitter) mParticleSystem.getParticleEmitter()).setWidth(getWidth() / 2);
		((RectangleParticleEmitter) mParticleSystem.getParticleEmitter()).setHeight(getHeight() / 2);
		((RectangleParticleEmitter) mParticleSystem.getParticleEmitter()).setCenter(0, getHeight() / 2);

		// Refreshes health, fire timer and range for the current skills, which onRecycle reset to
		// the base level.
		this.update();

		this.registerUpdateHandler(mTowerUpdateHandler);
		this.registerUpdateHandler(this.mShooterTimerHandler);
	}

	public boolean isUpgradeLevelConsidered() {
		return upgradeLevelConsidered;
	}

	public void setUpgradeLevelConsidered(boolean upgradeLevelConsidered) {
		this.upgradeLevelConsidered = upgradeLevelConsidered;
	}

	public IOnAreaTouchListener getIOnAreaTouchListener() {
		return mIOnAreaTouchListener;
	}

	public void setIOnAreaTouchListener(IOnAreaTouchListener mIOnAreaTouchListener) {
		this.mIOnAreaTouchListener = mIOnAreaTouchListener;
	}

	/**
	 * The listener gets the touched tower along with the event, so one listener can serve every
	 * tower.
	 */
	public static interface IOnAreaTouchListener {
		public boolean onAreaTouched(final Tower pTower, final TouchEvent pTouchEvent,
				final float pTouchAreaLocalX, final float pTouchAreaLocalY);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Forwards touches to the listener along with this tower. Without a listener, it returns
		// false and does not consume the touch.
		return (mIOnAreaTouchListener != null) ? mIOnAreaTouchListener.onAreaTouched(this, pTouchEvent,
				pTouchAreaLocalX, pTouchAreaLocalY) : false;
	}
}
