/*
 * Builds a gate sprite 3.5 tiles square, centered on a stop point's tile and mirrored to face the
 * matching pre-stop point, and plays a short fade each time it is hit.
 */
package com.bravalix.towerdefense.goodies;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.assets.project.sd.game.GameAssets3;
import com.bravalix.towerdefense.configurations.GameConfig;
import com.bravalix.towerdefense.tools.Point;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;

/**
 * Gate sprite placed at a stop point, facing the point that precedes it.
 */
public class EdenGate extends AnimatedSprite
{
    private static final float GET_HIT_TIME = 0.50f;
    private SequenceEntityModifier mGetHitModifier;


    public EdenGate(AssetsManager am, GameConfig gc, Point pedenGate)
    {
        super(0, 0, am.getTiledTextureRegion(GameAssets3.tiled.ballistaTower), am.getVBOM());
        setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        setWidth(3.5f * S.dimm.tile_width);
        setHeight(3.5f * S.dimm.tile_height);

        // The point must be in the stop point list, since its index selects the pre-stop point;
        // when that earlier point lies to the right, the sprite is flipped.
        int idx = gc.getStopPoints().indexOf(pedenGate);
        if (gc.getPreStopPoints().get(idx).getX() > pedenGate.getX()) {
            setFlippedHorizontal(true);
        }
        // With 32-pixel tiles the gate is 112 wide, so x is the point's x plus 16 minus 56, that
        // is 40 to its left.
        setPosition(pedenGate.getX() + S.dimm.tile_width/2 - getWidth() * 0.50f, pedenGate.getY() + S.dimm.tile_height/2 - getHeight() * 0.50f);

        mGetHitModifier = new SequenceEntityModifier(
                new AlphaModifier(GET_HIT_TIME/2, 1f, 0.6f),
                new AlphaModifier(GET_HIT_TIME/2, 0.6f, 1f));
    }


    /**
     * Briefly fades the gate out and back in to show it has been hit.
     */
    public void getHit()
    {
        // Clearing and resetting the one shared modifier restarts the 0.5 second dip from alpha 1
        // to 0.6 and back, even if a fade is still running.
        clearEntityModifiers();
        mGetHitModifier.reset();
        registerEntityModifier(mGetHitModifier);
    }
}
