/*
 * Base for pooled projectiles. It is an animated sprite with a hidden, transparent blast-range
 * rectangle as a child, which setRange turns into a square centered on the bullet. Subclasses
 * decide what explode does and how recycling resets them.
 */
package com.bravalix.towerdefense.goodies.bullets;

import com.bravalix.towerdefense.characters.enemyes.Enemy;
import com.bravalix.towerdefense.pools.IRecyclable;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Bullet extends AnimatedSprite implements IRecyclable{

	protected boolean blast;
	protected Rectangle mBlastRange;

	public Bullet(ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, pTiledTextureRegion, pVertexBufferObjectManager);
		// The range starts with zero size, so it covers no area until setRange is called.
		mBlastRange = new Rectangle(0, 0, 0, 0,
				pVertexBufferObjectManager);
		mBlastRange.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		setCullingEnabled(true);
		mBlastRange.setVisible(false);
		mBlastRange.setAlpha(0.0F);
		attachChild(mBlastRange);
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	public void setRange(float pRange) {
		mBlastRange.setHeight(pRange);
		mBlastRange.setWidth(pRange);
		// Centering uses the bullet's size at call time, so calling this before onObtain resizes
		// the bullet leaves it off-center; a 60x15 bullet with range 200 puts the square at (-70,
		// -92.5).
		mBlastRange.setPosition(getWidth() / 2f
				- mBlastRange.getWidth() / 2f, getHeight() / 2f
				- mBlastRange.getHeight() / 2f);
	}

	public Rectangle getBlastRange() {
		return mBlastRange;
	}
	
	public abstract void explode();
	
	public abstract void explode(ArrayList<Bullet> pBulletsToRecycle, ArrayList<Enemy> pCaughtEnemies);
	
	@Override
	public void sleep() {
		// Sleeping only stops per-frame updates; the bullet stays attached and visible.
		setIgnoreUpdate(true);
	}

	@Override
	public void onObtain() {
		// Restores full opacity, since an exploding subclass fades the bullet to zero alpha.
		setAlpha(1.0f);
	}
	
	@Override
	public void setWidth(float pWidth) {
		super.setWidth(pWidth);
	}
	
	@Override
	public void poolDispose() {}
}
