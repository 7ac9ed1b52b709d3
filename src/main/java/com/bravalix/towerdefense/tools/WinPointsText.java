/*
 * Shows a win-points counter that counts up to a target value with a burst of sparkle particles
 * behind it. The constructor builds a particle system with spawning turned off, and setPoints sets
 * the starting text, turns spawning on and sizes the emitter to the text. An update handler then
 * adds up to 9 per frame until the text equals the target. At that point the handler removes
 * itself and stops spawning.
 */
package com.bravalix.towerdefense.tools;

import android.opengl.GLES20;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.assets.project.sd.game.GameAssets;
import com.bravalix.towerdefense.tools.extensions.Text;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.Sprite;

public class WinPointsText extends Text{

	/**
	 * Rectangle over the text's own area, in the text's coordinates; it starts as an empty box
	 * because the text size is only known once setPoints has set the digits.
	 */
	private RectangleParticleEmitter mParticleEmitter;
	private SpriteParticleSystem mParticleSystem;

	public WinPointsText(AssetsManager pAssetsManager) {
		super(pAssetsManager.getBitmapFont(GameAssets.bitmap_fonts.antropos_white), 0.41f,"0000",15,pAssetsManager.getVBOM());

		mParticleEmitter=new RectangleParticleEmitter(0, 0, 0, 0);// they are set to the text's height&width in setPoints

		// Particles are only created while spawning is enabled, so this pool stays idle until
		// setPoints turns it on.
		mParticleSystem=new SpriteParticleSystem(mParticleEmitter, 300, 300, 300, 
				pAssetsManager.getTextureRegion("particleSparkle.png"), pAssetsManager.getVBOM());

		float velocity=S.px._100mydp;
		float acceleration=S.px._100mydp;

		mParticleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(
				GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA));
		// Horizontal speed is drawn from ±velocity/2 and vertical speed is fixed at -velocity. The
		// acceleration below uses the same ranges, so every particle keeps drifting the same
		// vertical way while spreading sideways.
		mParticleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-velocity/2,velocity/2,-velocity,-velocity));
		mParticleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(-acceleration/2,acceleration/2,-acceleration,-acceleration));
		mParticleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(1));
		// Each particle lives 1 second: its scale grows from 0 to 2.5 over the first half, then
		// the next modifier shrinks it back to 0, so it pops in and fades out.
		mParticleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 0.5f, 0, 2.5f));
		mParticleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0.5f, 1.0f, 2.5f, 0));
		mParticleSystem.setParticlesSpawnEnabled(false);
		attachChild(mParticleSystem);
	}

	public void setPoints(final int pPoints)
	{
		// Counting starts 1000 below the target. For example, setPoints(2500) first shows "1500".
		int partPoints=pPoints-1000;
		setText(""+partPoints);
		mParticleSystem.setParticlesSpawnEnabled(true);
		// Sized after setText so the emitter covers the digits now shown.
		mParticleEmitter.setWidth(getWidth());
		mParticleEmitter.setHeight(getHeight());
		mParticleEmitter.setCenter(getWidth()/2, getHeight()/2);
		registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// The current value is read back from the text, which only ever holds the integer
				// strings set in this class.
				int points = Integer.parseInt(getTextEntity().getText().toString());
				int add = 9;
				if(points<pPoints)
				{

					// The last step is clipped so the count lands on the target exactly. From 2496
					// toward 2500 it adds 4, not 9.
					if((pPoints - points)<9)
						add = pPoints - points;
					points += add;
					setText("" + points);
				}else
				{
					// Removing itself stops the counting once the target is reached.
					unregisterUpdateHandler(this);
					mParticleSystem.setParticlesSpawnEnabled(false);
				}

			}

			@Override
			public void reset() {
			}
		});

	}

}
