/*
 * Draws a fading info panel for a selected tower: a transparent rectangle carrying six Text lines
 * over three scroll sprites. setInfo fills the lines from the tower's active skills and sizes the
 * panel and sprites around the text. It fades the panel in, or, when the panel is already shown,
 * fades out first and swaps the content when that finishes. Visibility is tracked in its own flag
 * rather than the entity's, and the alpha override forwards fades to the children, so showing and
 * hiding work through alpha and scale alone.
 */
package com.bravalix.towerdefense.hud;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.assets.project.sd.game.GameAssets;
import com.bravalix.towerdefense.characters.towers.BallistaTower;
import com.bravalix.towerdefense.characters.towers.CatapultTower;
import com.bravalix.towerdefense.characters.towers.PoisonTower;
import com.bravalix.towerdefense.characters.towers.Tower;
import com.bravalix.towerdefense.tools.Utilities;
import com.bravalix.towerdefense.tools.extensions.Text;

import java.text.DecimalFormat;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.IModifier;

public class TowerInfo extends Rectangle {

	/**
	 * Layout unit equal to 11.5% of screen height; the margins and line gaps below are fractions
	 * of it.
	 */
	private static final float METER = 0.115f*S.dimm.getScreenHeight();
	private static final float MAX_ALPHA = 1f;
	private static final float TIME = 0.3f;
	private static final float MIN_SCALE = 0.75f;
	/**
	 * Fade-in grows from 0.75 to full scale while alpha rises from 0 to 1 over 0.3 seconds;
	 * fade-out runs the same in reverse.
	 */
	private ParallelEntityModifier mFadeInModifier = new ParallelEntityModifier( new ScaleModifier( TIME, MIN_SCALE, 1.0f ), new AlphaModifier( TIME, 0, MAX_ALPHA ) );
	private ParallelEntityModifier mFadeOutModifier = new ParallelEntityModifier( new ScaleModifier( TIME, 1.0f, MIN_SCALE ), new AlphaModifier( TIME, MAX_ALPHA, 0 ) );
	/**
	 * Timer for the listener passed to fadeOut, kept so a later fade can cancel it.
	 */
	private DelayModifier mDelayModifier;
	/**
	 * Logical shown state, switched at the start of a fade rather than at its end.
	 */
	private boolean visible = false;
	private float toY;
	private Text towerName;
	private Text level;
	private Text special;
	private Text damage;
	private Text range;
	private Text rof;
	private Sprite mScrollTop;
	private Sprite mScrollBottom;
	private Sprite mScrollMiddle;

	public TowerInfo( AssetsManager pAssetsManager ){
		super( 0, 0, 0, 0, pAssetsManager.getVBOM() );
		// Starts at y equal to the screen height; updateInfo later moves it up to toY.
		this.setPosition( 0.25f*S.px._55mydp, S.dimm.getScreenHeight() );
		this.setBlendFunction( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
		this.setColor( 0, 0, 0 );
		// The rectangle's own fill goes to alpha 0 here and stays there, because fades call the
		// override below, which only touches the children.
		super.setAlpha( 0 );
		// Runs before the children exist, so the override's NullPointerException is caught and
		// logged and nothing is set.
		this.setAlpha( 0 );
		towerName = new Text( pAssetsManager.getBitmapFont( GameAssets.bitmap_fonts.antropos_black ), 0.15f, "", 100, pAssetsManager.getVBOM() );
		level = new Text( pAssetsManager.getBitmapFont( GameAssets.bitmap_fonts.antropos_black ), 0.15f, "", 100, pAssetsManager.getVBOM() );
		special = new Text( pAssetsManager.getBitmapFont( GameAssets.bitmap_fonts.antropos_black ), 0.15f, "", 100, pAssetsManager.getVBOM() );
		damage = new Text( pAssetsManager.getBitmapFont( GameAssets.bitmap_fonts.antropos_black ), 0.15f, "", 100, pAssetsManager.getVBOM() );
		range = new Text( pAssetsManager.getBitmapFont( GameAssets.bitmap_fonts.antropos_black ), 0.15f, "", 100, pAssetsManager.getVBOM() );
		damage = new Text( pAssetsManager.getBitmapFont( GameAssets.bitmap_fonts.antropos_black ), 0.15f, "", 100, pAssetsManager.getVBOM() );
		rof = new Text( pAssetsManager.getBitmapFont( GameAssets.bitmap_fonts.antropos_black ), 0.15f, "", 100, pAssetsManager.getVBOM() );

		towerName.setBlendFunction( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
		level.setBlendFunction( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
		special.setBlendFunction( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
		damage.setBlendFunction( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
		range.setBlendFunction( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
		rof.setBlendFunction( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );

		// Only the title gets a fixed spot; updateInfo stacks the other lines under it.
		towerName.setPosition( 0.25f*METER, 0.25f*METER );

		mScrollTop = new Sprite( 0, 0, pAssetsManager.getTextureRegion( "papirus_top.png" ), pAssetsManager.getVBOM() );
		mScrollBottom = new Sprite( 0, 0, pAssetsManager.getTextureRegion( "papirus_bottom.png" ), pAssetsManager.getVBOM() );
		mScrollMiddle = new Sprite( 0, 0, pAssetsManager.getTextureRegion( "papirus_middle.png" ), pAssetsManager.getVBOM() );

		mScrollTop.setBlendFunction( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
		mScrollBottom.setBlendFunction( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
		mScrollMiddle.setBlendFunction( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );


		// The middle sprite sits behind the text and the end caps sit in front; sortChildren below
		// applies this order, since the text lines are attached first.
		mScrollMiddle.setZIndex( -10 );
		mScrollTop.setZIndex( 1000 );
		mScrollBottom.setZIndex( 1000 );


		this.attachChild( towerName );
		this.attachChild( level );
		this.attachChild( special );
		this.attachChild( damage );
		this.attachChild( range );
		this.attachChild( rof );

		this.attachChild( mScrollMiddle );
		this.attachChild( mScrollTop );
		this.attachChild( mScrollBottom );
		
		this.sortChildren();
	}

	/**
	 * When the panel is already shown, the content swap waits for the fade-out, so the old text
	 * never changes while visible.
	 */
	public void setInfo( final Tower pTower ){
		if( !this.isVisible() ){
			this.updateInfo( pTower );
			this.fadeIn();
		}
		else{
			this.fadeOut(new IEntityModifier.IEntityModifierListener() {
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier,
						IEntity pItem) {
				}
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier,
						IEntity pItem) {
					updateInfo(pTower);
					fadeIn();
				}
			});
		}
	}

	public void updateInfo( Tower pTower ){
		// Formats with at most two decimals and no trailing zeros, e.g. 2.0 as 2 and 0.456 as
		// 0.46.
		final DecimalFormat df = new DecimalFormat( "###.##" );
		// Ice Tower is the fallback for any tower that matches none of the three checks below.
		String towerName = "Ice Tower";
		String special = "Freeze: " +  df.format( pTower.getActiveSkills().getAttackValue() );
		if( pTower instanceof PoisonTower ){
			towerName = "Poison Tower";
			special = "Poison: " +  df.format( pTower.getActiveSkills().getAttackValue() );
		}
		if( pTower instanceof CatapultTower ){
			towerName = "Catapult Tower";
			special = "Explosion: " +  df.format( pTower.getActiveSkills().getAttackValue() );
		}
		if( pTower instanceof BallistaTower ){
			towerName = "Ballista Tower";
			// Ballista gets an empty special line.
			special = "";
		}

		this.towerName.setText( towerName );
		this.level.setText( "Level " + df.format( pTower.getUpgradeLevel() ) );
		this.damage.setText( "Damage: " + df.format( pTower.getActiveSkills().getDamage() ) );
		this.range.setText( "Range: " + df.format( pTower.getActiveSkills().getRange() ) );
		this.rof.setText( "Fire Rate: " + df.format( pTower.getActiveSkills().getRateOfFire() ) );
		this.special.setText( special );

		// Each line goes under the previous one with a gap of 0.1 METER.
		this.level.setPosition( this.towerName.getX(), this.towerName.getY() + this.towerName.getHeight() + METER*0.1f );
		this.special.setPosition( this.level.getX(), this.level.getY() + this.level.getHeight() + METER*0.1f );
		this.damage.setPosition( this.special.getX(), this.special.getY() + this.special.getHeight() + METER*0.1f );
		this.range.setPosition( this.damage.getX(), this.damage.getY() + this.damage.getHeight() + METER*0.1f );
		this.rof.setPosition( this.range.getX(), this.range.getY() + this.range.getHeight() + METER*0.1f );

		// The extra 1.0 METER covers a 0.25 top margin, five 0.1 gaps between lines and a 0.25
		// bottom margin.
		this.setHeight( this.towerName.getHeight() + this.level.getHeight() + this.special.getHeight() + this.damage.getHeight()+ this.range.getHeight()+ this.rof.getHeight() + 1.0f*METER ) ;
		// Widest line plus a 0.25 METER margin on each side.
		this.setWidth( Utilities.max( this.towerName.getWidth(), this.level.getWidth(), this.special.getWidth(), this.damage.getWidth(), this.range.getWidth(), this.rof.getWidth() ) + 0.5f*METER ) ;
		// Centring the scale point makes the fade grow and shrink around the middle of the panel.
		this.setScaleCenter( this.getWidth()/2, this.getHeight()/2 );
		// Chosen so that y plus height equals the screen height minus 1.5 S.px._55mydp.
		toY = S.dimm.getScreenHeight() - this.getHeight() - 1.5f*S.px._55mydp;
		this.setPosition( this.getX(), toY );
		// Must run after setWidth and setHeight, since the sprites are sized from them.
		this.updateScrollSprites();	
	}

	/**
	 * Forwards alpha to every child without changing the rectangle's own alpha; the AlphaModifier
	 * fades pass through here.
	 */
	@Override
	public void setAlpha( float pAlpha ){
		try{
			mScrollTop.setAlpha( pAlpha );
			mScrollMiddle.setAlpha( pAlpha );
			mScrollBottom.setAlpha( pAlpha );
			towerName.setAlpha( pAlpha );
			level.setAlpha( pAlpha );
			special.setAlpha( pAlpha );
			damage.setAlpha( pAlpha );
			range.setAlpha( pAlpha );
			rof.setAlpha( pAlpha );
		}
		catch( NullPointerException e ){
			// Reached when this runs before the constructor has created the children.
			Debug.e( this.getClass().getSimpleName() + " -> " + e ); 
		}
	}

	/**
	 * These overrides only record the flag; the entity keeps drawing, and hiding is done through
	 * alpha.
	 */
	@Override
	public boolean isVisible(){
		return visible;
	}

	@Override
	public void setVisible( boolean pVisible ){
		this.visible = pVisible;
	}

	/**
	 * The middle sprite is 1.3 times the panel width and centred on it, so a 200-wide panel gives
	 * a 260-wide sprite at x = -30. The top cap straddles the top edge, and the bottom cap reaches
	 * 40% of its height below the middle sprite.
	 */
	public void updateScrollSprites(){
		this.mScrollMiddle.setWidth( 1.3f*this.getWidth() );
		this.mScrollMiddle.setHeight( this.getHeight() );
		this.mScrollTop.setWidth( this.mScrollMiddle.getWidth() );
		this.mScrollTop.setHeight( S.px._55mydp );
		this.mScrollBottom.setWidth( this.mScrollMiddle.getWidth() );
		this.mScrollBottom.setHeight( S.px._55mydp );
		this.mScrollMiddle.setPosition( this.getWidth()/2 - this.mScrollMiddle.getWidth()/2, this.getHeight()/2 - this.mScrollMiddle.getHeight()/2);
		this.mScrollTop.setPosition( this.mScrollMiddle.getX(), -0.5f*this.mScrollTop.getHeight() );
		this.mScrollBottom.setPosition( this.mScrollMiddle.getX(), this.mScrollMiddle.getY() + this.mScrollMiddle.getHeight() - 0.6f*this.mScrollBottom.getHeight() );
	}

	/**
	 * Cancelling the pending delay drops a swap queued by setInfo if fadeIn comes first. Both
	 * fades are removed so they never run together, and the fade-in restarts from scale 0.75 and
	 * alpha 0.
	 */
	public void fadeIn(){
		this.visible = true;
		this.cancelPendingDelay();
		this.unregisterEntityModifier( mFadeOutModifier );
		this.unregisterEntityModifier( mFadeInModifier );
		this.mFadeInModifier.reset();
		this.registerEntityModifier( mFadeInModifier );
	}

	/**
	 * Unregisters the delay only while it is still running; the field is cleared either way.
	 */
	private void cancelPendingDelay(){
		if( mDelayModifier != null && !mDelayModifier.isFinished() ){
			this.unregisterEntityModifier( mDelayModifier );
		}
		mDelayModifier = null;
	}


	/**
	 * The delay lasts TIME, the same as the fade-out, so the listener runs as the panel finishes
	 * fading; the fade-out is reset so it starts again from full scale and alpha.
	 */
	public void fadeOut( IEntityModifier.IEntityModifierListener pIEntityModifierListener ){
		this.visible = false;
		this.cancelPendingDelay();
		mDelayModifier = new DelayModifier( TIME, pIEntityModifierListener );
		this.registerEntityModifier( mDelayModifier );
		this.unregisterEntityModifier( mFadeOutModifier );
		this.mFadeOutModifier.reset();
		this.registerEntityModifier( mFadeOutModifier );
	}
	
	/**
	 * Hides the panel with no follow-up action.
	 */
	public void fadeOut(){
		this.fadeOut(null);
	}
}
