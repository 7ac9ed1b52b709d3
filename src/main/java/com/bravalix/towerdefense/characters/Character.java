/*
 * Base animated sprite for pooled game characters: it multiplies each frame's elapsed seconds by a
 * per-character coefficient so one character can be slowed alone, resets its drawing and update
 * state when a pool hands it out or takes it back, and spawns floating text popups. A popup is
 * taken from the text pool, placed above the character on the parent's text layer, animated for
 * one second and handed back to the same pool when its animation ends.
 */
package com.bravalix.towerdefense.characters;

import android.opengl.GLES20;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.pools.IRecyclable;
import com.bravalix.towerdefense.pools.PoolManager;
import com.bravalix.towerdefense.tools.extensions.LayerScene;
import com.bravalix.towerdefense.tools.extensions.NotifyText;

import java.util.Random;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public abstract class Character extends AnimatedSprite implements IRecyclable {

    /**
     * Factor applied to elapsed seconds before the superclass update; 1.0 is real time and smaller
     * values slow animation, modifiers and update handlers together.
     */
    private float managedUpdateSecondsCoefficient = 1.0f;

    protected PoolManager mTextPoolManager;
    private Random mRandom;

    public Character(PoolManager pTextPoolManager, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        // Starts at (-300, -300) until something positions it.
        super(-300, -300, pTiledTextureRegion, pVertexBufferObjectManager);

        setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        setCullingEnabled(true);
        mTextPoolManager = pTextPoolManager;

        mRandom = new Random();
    }

    public float getManagedUpdateSecondsCoefficient() {
        return managedUpdateSecondsCoefficient;
    }

    public void setManagedUpdateSecondsCoefficient(float coefficient) {
        // Clamped below at 0.2, so a character never runs slower than one fifth speed; for example
        // 0.05 becomes 0.2. There is no upper bound.
        this.managedUpdateSecondsCoefficient = coefficient < 0.2f ? 0.2f : coefficient;
    }

    public void resetManagedUpdateSecondsCoefficient() {
        managedUpdateSecondsCoefficient = 1.0f;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        // Entity modifiers and update handlers run inside the superclass update, so they all see
        // scaled time; with a coefficient of 0.5, a one-second timer takes two real seconds.
        super.onManagedUpdate(managedUpdateSecondsCoefficient * pSecondsElapsed);
    }

    @Override
    public void onRecycle() {
        // unregisterTouchArea belongs to Scene, so it is only attempted when the parent is one.
        if (getParent() instanceof Scene) {
            ((Scene) getParent()).unregisterTouchArea(this);
        }
        detachSelf();
        setIgnoreUpdate(true);
        clearEntityModifiers();
        clearUpdateHandlers();
        setVisible(false);
        // White so that the next use starts without a leftover tint.
        setColor(1, 1, 1);
    }

    @Override
    public void onObtain() {

        // Cleared again here because the coefficient, alpha and handlers may have been changed
        // since the last recycle.
        clearEntityModifiers();
        clearUpdateHandlers();
        setManagedUpdateSecondsCoefficient(1.0f);

        setAlpha(1f);

        setIgnoreUpdate(false);
        setVisible(true);

    }

    @Override
    public void poolDispose() {
    }

    @Override
    public void sleep() {
        // Only stops updates; the character stays attached and visible.
        setIgnoreUpdate(true);
    }


    public void throwTextHealthLost(int health) {
        throwText("-" + health, Color.RED, 1.1f);
    }

    public void throwTextHealthGained(int health) {
        throwText("+" + health, Color.GREEN, 1.1f);
    }

    public void throwText(String text, float maxScale) {
        throwText(text, Color.WHITE, maxScale);
    }

    protected void throwText(String pText, org.andengine.util.color.Color pColor, float maxScale) {
        float time = 1f;

        NotifyText notifyText = mTextPoolManager.obtainItem(NotifyText.class);
        notifyText.setText(pText);
        // Centres the text horizontally on the sprite: x 100, sprite width 64 and text width 20
        // give 100 + 32 - 10 = 122.
        final float fromX = getX() + getWidth() / 2 - notifyText.getWidth() / 2f;
        final float fromY = getY();

        // Drifts by a random amount of up to one tile width to the left or right while rising one
        // tile height.
        final float toX = fromX + (mRandom.nextBoolean() ? -1 : 1) * mRandom.nextFloat() * S.dimm.tile_width;
        final float toY = fromY - S.dimm.tile_height;

        notifyText.setColor(pColor);

        notifyText.setPosition(fromX, fromY);

        notifyText.setAlpha(0.5f);

        // The parent is cast to LayerScene. A pooled text that already has a parent is left where
        // it is.
        if (this.hasParent() && !notifyText.hasParent()) {
            ((LayerScene) getParent()).attachChildOnLayer(notifyText, S.game_scene_layers.TEXTS);
        }

        notifyText.registerEntityModifier(new ParallelEntityModifier(
                new IEntityModifier.IEntityModifierListener() {

                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                        // The parallel modifier finishes once all three children are done; each
                        // lasts one second. The text then goes back to the pool.
                        mTextPoolManager.recycleItem((IRecyclable) pItem);
                    }
                },
                new SequenceEntityModifier(
                        new AlphaModifier(time / 2, notifyText.getAlpha(), 1f),
                        new AlphaModifier(time / 2, 1f, 0f)),
                new ScaleModifier(time, .65f, maxScale),
                new MoveModifier(time, fromX, toX, fromY, toY)));
    }
}
