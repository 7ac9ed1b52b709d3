/*
 * Base enemy that tracks health with a red and green bar attached as children, and flags itself
 * for removal once health reaches zero or below. Tower effects are applied through the getHit
 * methods. Poison deals damage on a repeating timer and ends on a one-shot timer. Ice slows the
 * enemy by lowering the update coefficient, and both effects show looping colour pulses. Because
 * timers and modifiers run on scaled time, the poison and ice code multiply their durations by the
 * coefficient so effects last their intended real time while slowed, and clearing ice reverses
 * that. The pool hooks reset health, bars, flags and handlers.
 */
package com.bravalix.towerdefense.characters.enemyes;

import android.opengl.GLES20;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.characters.towers.TowerSkills;
import com.bravalix.towerdefense.configurations.EnemyConfig;
import com.bravalix.towerdefense.pools.PoolManager;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;

public abstract class Enemy extends com.bravalix.towerdefense.characters.Character {

    /**
     * Current health; it may go below zero, and the bar width is clamped at 0 in that case.
     */
    protected float health;
    protected EnemyConfig mEnemyConfig;
    protected boolean hitByIce;
    protected boolean hitByPoison;
    protected boolean hitByBomb;
    protected float scrollDamage;
    protected boolean toBeRemoved = false;
    protected float speed;
    /**
     * The full bar is 80% of a tile's width.
     */
    protected static final float sPercentageOfDimmToDefineHealthBarWidth = .8f;
    /**
     * The ice slow coefficient is sSlowMax + sSlowFactor / attackValue; an attackValue of 20 gives
     * 0.2 + 0.4 = 0.6.
     */
    protected static final float sSlowFactor = 8f;
    protected static final float sSlowMax = .2f;
    /**
     * Seconds for each half of a colour pulse at normal speed.
     */
    protected static final float sControllableAnimationDuration = .6f;

    public boolean isExploded() {
        return exploded;
    }

    public void setExploded(boolean exploded) {
        this.exploded = exploded;
    }

    protected boolean exploded = false;
    protected boolean oiled = false;
    protected S.direction mDirection;
    protected S.enemy_type mType;
    protected int mReward;
    protected State mState;

    public float getFullHealth(){
        return mEnemyConfig.getHealth();
    }

    public void setToBeRemoved(boolean toBeRemoved) {
        this.toBeRemoved = toBeRemoved;
    }

    public boolean isOiled() {
        return oiled;
    }

    public void setOiled(boolean oiled) {
        this.oiled = oiled;
    }

    public boolean isHitByPoison() {
        return hitByPoison;
    }

    public boolean isHit() {
        return hitByIce || hitByPoison;
    }

    public boolean isHitByIce() {
        return hitByIce;
    }

    public void setHitByIce(boolean hitByIce) {
        this.hitByIce = hitByIce;
    }

    public void setHitByPoison(boolean hitByPoison) {
        this.hitByPoison = hitByPoison;
    }

    public boolean isHitByBomb() {
        return hitByBomb;
    }

    public void setHitByBomb(boolean hitByBomb) {
        this.hitByBomb = hitByBomb;
    }

    Rectangle mRedLifeBar;
    Rectangle mGreenLifeBar;


    public float getHealth() {
        return health;
    }

    final void setHealth(float pHealth) {
        health = pHealth;
        // The bar width is the health fraction times the full bar width: full health 100, health
        // 25 and tile width 64 give 0.25 × 51.2 = 12.8. A negative result is set to 0.
        if (health / mEnemyConfig.getHealth() * (sPercentageOfDimmToDefineHealthBarWidth * S.dimm.tile_width) < 0)
            mGreenLifeBar.setWidth(0);
        else
            mGreenLifeBar.setWidth(health / mEnemyConfig.getHealth() * (sPercentageOfDimmToDefineHealthBarWidth * S.dimm.tile_width));

    }

    private void resetHealth() {
        setHealth(mEnemyConfig.getHealth());
    }

    /**
     * Repeats every scaled second, dealing scrollDamage truncated to an int.
     */
    protected TimerHandler mPoisonTimerHandler = new TimerHandler(1, true, new ITimerCallback() {

        @Override
        public void onTimePassed(TimerHandler pTimerHandler) {
            getHit((int) scrollDamage);
        }
    });

    /**
     * One-shot; its real length is set in getHitByPoison, so the 1 ms here only applies until
     * then.
     */
    protected TimerHandler mClearPoisonSpell = new TimerHandler(1f / 1000f, new ITimerCallback() {

        @Override
        public void onTimePassed(TimerHandler pTimerHandler) {
            // Stops the green pulse, rewinds it for reuse, fades back to white, and removes both
            // the damage tick and this timer before clearing the flag.
            unregisterEntityModifier(mGreenModifier);
            mGreenModifier.reset();
            mRevertColorModifier.reset();
            registerEntityModifier(mRevertColorModifier);
            mPoisonTimerHandler.reset();
            unregisterUpdateHandler(mPoisonTimerHandler);
            pTimerHandler.reset();
            unregisterUpdateHandler(pTimerHandler);
            hitByPoison = false;

        }
    });

    protected TimerHandler mClearIceSpell = new TimerHandler(1f / 1000f, new ITimerCallback() {

        @Override
        public void onTimePassed(TimerHandler pTimerHandler) {
            // An active poison keeps its real-time length once normal speed returns.
            if (hitByPoison) {
                float coefficient = getManagedUpdateSecondsCoefficient();
                float elapsed = mClearPoisonSpell.getTimerSecondsElapsed();
                // While slowed, c × T scaled seconds last T real seconds. At speed 1, the
                // remaining part must be divided by c: with c 0.5, timer 2 and elapsed 1, the new
                // timer is 1 + 1 / 0.5 = 3, which leaves 2 real seconds as before.
                mClearPoisonSpell.setTimerSeconds(elapsed + (mClearPoisonSpell.getTimerSeconds() - elapsed) / coefficient);
                // Tick and pulse durations go back to their unscaled values.
                mPoisonTimerHandler.setTimerSeconds(1);
                whiteToGreen.setDuration(sControllableAnimationDuration);
                greenToWhite.setDuration(sControllableAnimationDuration);
            }
            // The coefficient must be read above before it is reset here.
            resetManagedUpdateSecondsCoefficient();
            unregisterEntityModifier(mTurquoiseModifier);
            mTurquoiseModifier.reset();
            mRevertColorModifier.reset();
            registerEntityModifier(mRevertColorModifier);
            pTimerHandler.reset();
            unregisterUpdateHandler(pTimerHandler);
            hitByIce = false;
        }
    });

    /**
     * The pulse durations below are overwritten by the hit methods to match the current
     * coefficient.
     */
    protected ColorModifier turquoiseToWhiteModifier = new ColorModifier(.6f, new Color(0, 1, 1), new Color(1, 1, 1));
    protected ColorModifier whiteToTurquoiseModifier = new ColorModifier(.6f, new Color(1, 1, 1), new Color(0, 1, 1));
    protected ColorModifier greenToWhite = new ColorModifier(.6f, new Color(0, 1, 0), new Color(1, 1, 1));
    protected ColorModifier whiteToGreen = new ColorModifier(.6f, new Color(1, 1, 1), new Color(0, 1, 0));

    protected LoopEntityModifier mTurquoiseModifier = new LoopEntityModifier(
            new SequenceEntityModifier(whiteToTurquoiseModifier, turquoiseToWhiteModifier));

    protected LoopEntityModifier mGreenModifier = new LoopEntityModifier(
            new SequenceEntityModifier(whiteToGreen, greenToWhite));

    /**
     * Fades from the colour returned by getColor() at construction to white. It is played when a
     * poison or ice pulse is removed.
     */
    protected ColorModifier mRevertColorModifier = new ColorModifier(.6f, getColor(), new Color(1, 1, 1));

    /**
     * Only sets the flag; the flag is exposed through isToBeRemoved.
     */
    IUpdateHandler mainUpdateHandler = new IUpdateHandler() {

        @Override
        public void reset() {
        }

        @Override
        public void onUpdate(float pSecondsElapsed) {
            if (health <= 0) {
                setToBeRemoved(true);
            }
        }
    };

    public Enemy(PoolManager pTextPoolManager, EnemyConfig pConfig, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pTextPoolManager, pConfig.getTexture(), pVertexBufferObjectManager);
        speed = pConfig.getSpeed();
        mEnemyConfig = pConfig;
        health = pConfig.getHealth();
        mDirection = S.direction.RIGHT;
        mType = pConfig.getType();
        mReward = pConfig.getReward();
        mState = State.ALIVE;
        // Both bars are 80% of a tile's width and 10% of its height, and they stay hidden here.
        mRedLifeBar = new Rectangle(0, 0, sPercentageOfDimmToDefineHealthBarWidth * S.dimm.tile_width, 0.1f * S.dimm.tile_height, pVertexBufferObjectManager);
        mRedLifeBar.setColor(1, 0, 0);
        mGreenLifeBar = new Rectangle(0, 0, sPercentageOfDimmToDefineHealthBarWidth * S.dimm.tile_width, 0.1f * S.dimm.tile_height, pVertexBufferObjectManager);
        mGreenLifeBar.setColor(0, 1, 0);
        mRedLifeBar.setVisible(false);
        mGreenLifeBar.setVisible(false);
        mRedLifeBar.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        mGreenLifeBar.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // Gives the green bar its full width.
        setHealth(pConfig.getHealth());

        attachChild(mRedLifeBar);
        attachChild(mGreenLifeBar);

        // Registered here, and again in onObtain, which clears all handlers.
        registerUpdateHandler(mainUpdateHandler);
    }

    @Override
    public void setAlpha(float pAlpha) {
        super.setAlpha(pAlpha);
        // The bars follow the sprite's alpha, so fading the enemy fades them too.
        mRedLifeBar.setAlpha(pAlpha);
        mGreenLifeBar.setAlpha(pAlpha);
    }

    public int getReward() {
        return mReward;
    }

    public boolean isToBeRemoved() {
        return toBeRemoved;
    }

    public Rectangle getRedLifeBar() {
        return mRedLifeBar;
    }

    public void setRedLifeBar(Rectangle pRedLifeBar) {
        this.mRedLifeBar = pRedLifeBar;
    }

    public Rectangle getGreenLifeBar() {
        return mGreenLifeBar;
    }

    public void setGreenLifeBar(Rectangle pGreenLifeBar) {
        this.mGreenLifeBar = pGreenLifeBar;
    }

    public S.direction getDirection() {
        return mDirection;
    }

    public void setDirection(S.direction pDirection) {
        this.mDirection = pDirection;
    }

    public S.enemy_type getType() {
        return mType;
    }

    public void setType(S.enemy_type pType) {
        this.mType = pType;
    }

    public EnemyConfig getEnemyConfig() {
        return mEnemyConfig;
    }

    @Override
    public void onObtain() {
        super.onObtain();
        mState = State.ALIVE;
        // A reused enemy starts with direction NULL, while a new one starts with RIGHT.
        mDirection = S.direction.NULL;
        resetHealth();
        mRedLifeBar.setVisible(false);
        mGreenLifeBar.setVisible(false);

        setHeight(getType().getPixelSize());
        // Keeps the texture's aspect ratio: a 64×32 region with pixel size 48 gives height 48 and
        // width 64 × (48 / 32) = 96.
        float width = (getTiledTextureRegion().getWidth() * (getType().getPixelSize() / getTiledTextureRegion().getHeight()));
        setWidth(width);

        // Centres the bars horizontally, one bar height above the sprite's top edge.
        mRedLifeBar.setPosition(getWidth() / 2 - mRedLifeBar.getWidth() / 2, -mRedLifeBar.getHeight());
        mGreenLifeBar.setPosition(mRedLifeBar);

        // This second clear also removes the main handler, so it must be registered again below,
        // or the enemy would never be flagged for removal.
        clearEntityModifiers();
        clearUpdateHandlers();

        registerUpdateHandler(mainUpdateHandler);
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        mRedLifeBar.setVisible(false);
        mGreenLifeBar.setVisible(false);
        // Restores the configured speed.
        speed = mEnemyConfig.getSpeed();
        setToBeRemoved(false);
        setExploded(false);
        setOiled(false);
        setColor(1, 1, 1);
        setHitByPoison(false);
        setHitByIce(false);
        setHitByBomb(false);
        setFlippedHorizontal(false);
    }

    /**
     * Definidos los 4 estados posibles
     */

    public enum State {
        ALIVE, DEAD, BURNING, BURNED
    }

    public State getState() {
        return mState;
    }

    public void setState(State pState) {
        StackTraceElement[] stackTraceElements = Thread.currentThread()
                .getStackTrace();
        Debug.i("Enemy " + getType().toString() + "-> State changed from " + mState.toString() + " to " + pState.toString());
        Debug.i(stackTraceElements.toString());
        this.mState = pState;
    }

    /**
     * Permite asestar un golpe de daño al enemigo
     *
     * @param pDamage cantidad de daño que le asesta a vida
     */

    public void getHit(float pDamage) {
        // Hits on an invisible enemy are ignored; the popup shows the damage truncated to an int.
        if (this.isVisible()) {
            setHealth(getHealth() - pDamage);
            throwTextHealthLost((int) pDamage);
        }
    }

    public void getHit(TowerSkills pTowerSkills) {
        getHit(pTowerSkills.getDamage());
    }

    public void die() {
        // Deals exactly the current health, leaving 0, so the main handler flags the enemy on its
        // next update.
        getHit(getHealth());
    }


    public void getHitByPoison(TowerSkills pPoisonTowerScrollSkills) {
        // Each poison hit restarts both timers from zero, which refreshes the duration rather than
        // stacking it. Unregistering before registering keeps the same handler from being added
        // twice.
        setHitByPoison(true);
        getHit(pPoisonTowerScrollSkills);
        scrollDamage = pPoisonTowerScrollSkills.getAttackValue();
        //Poison Controller
        mClearPoisonSpell.setTimerSeconds(getManagedUpdateSecondsCoefficient() * pPoisonTowerScrollSkills.getAttackTime());
        mClearPoisonSpell.reset();
        unregisterUpdateHandler(mClearPoisonSpell);
        registerUpdateHandler(mClearPoisonSpell);
        //Poison Controller
        mPoisonTimerHandler.setTimerSeconds(getManagedUpdateSecondsCoefficient() * 1);
        mPoisonTimerHandler.reset();
        unregisterUpdateHandler(mPoisonTimerHandler);
        registerUpdateHandler(mPoisonTimerHandler);
        whiteToGreen.setDuration(getManagedUpdateSecondsCoefficient() * sControllableAnimationDuration);
        greenToWhite.setDuration(getManagedUpdateSecondsCoefficient() * sControllableAnimationDuration);
        unregisterEntityModifier(mGreenModifier);
        registerEntityModifier(mGreenModifier);
    }

    public void getHitByIce(TowerSkills pIceTowerSkills) {
        getHit(pIceTowerSkills.getDamage());
        // The slow is applied only on the first ice hit; later hits while frozen keep the
        // coefficient and just restart the clear timer below.
        if (!isHitByIce()) {
            setHitByIce(true);
            // The setter clamps this at 0.2.
            setManagedUpdateSecondsCoefficient(sSlowMax + sSlowFactor / pIceTowerSkills.getAttackValue());
            //Ice Controller
            mClearIceSpell.setTimerSeconds(getManagedUpdateSecondsCoefficient() * pIceTowerSkills.getAttackTime());
            //Poison Controller
            if (isHitByPoison()) {
                // Rescales the current poison length and tick to the new coefficient; reset
                // restarts the poison clear timer from zero.
                mClearPoisonSpell.setTimerSeconds(getManagedUpdateSecondsCoefficient() * mClearPoisonSpell.getTimerSeconds());
                mClearPoisonSpell.reset();
                mPoisonTimerHandler.setTimerSeconds(getManagedUpdateSecondsCoefficient() * 1);
                mPoisonTimerHandler.reset();
                whiteToGreen.setDuration(getManagedUpdateSecondsCoefficient() * sControllableAnimationDuration);
                greenToWhite.setDuration(getManagedUpdateSecondsCoefficient() * sControllableAnimationDuration);
            }
        }
        // Each ice hit restarts the clear countdown.
        mClearIceSpell.reset();
        unregisterUpdateHandler(mClearIceSpell);
        registerUpdateHandler(mClearIceSpell);
        turquoiseToWhiteModifier.setDuration(getManagedUpdateSecondsCoefficient() * sControllableAnimationDuration);
        whiteToTurquoiseModifier.setDuration(getManagedUpdateSecondsCoefficient() * sControllableAnimationDuration);
        unregisterEntityModifier(mTurquoiseModifier);
        registerEntityModifier(mTurquoiseModifier);
    }

    public void getHitByBallista(TowerSkills pTowerSkills) {
        // A ballista hit adds the special value to the damage.
        getHit(pTowerSkills.getDamage() + pTowerSkills.getSpecial());
    }

    public void getHitByCatapult(TowerSkills pTowerSkills) {
        getHit(pTowerSkills);
    }
}
