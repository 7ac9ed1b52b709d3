/*
 * Shows a pre-game countdown as pulsing text centred on (pX, pY), then hides itself and notifies a
 * callback. start shows an intro line, waits 1.5 seconds, then runs a looping one-second scale
 * pulse; at the end of each pulse mSeconds is decremented and the text is updated. With pSeconds 3
 * the count starts at 4, so the pulses show 3, 2, 1, GO!, and the fifth pulse ends the countdown.
 * setITimerCallback must be called before that last pulse.
 */
package com.bravalix.towerdefense.hud;

import com.bravalix.towerdefense.tools.extensions.Text;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class Timer extends Text{

	private final int mStartSeconds;
	private int mSeconds;
	/**
	 * pX and pY hold the centre point; each text change re-centres on it because the text's width
	 * and height change with it.
	 */
	private float pX;
	private float pY;
	private MyITimerCallback mITimerCallback;
	/**
	 * Each loop pass scales from 1.0 to 1.5 and back over 0.5 plus 0.5 seconds, and the sequence
	 * listener runs once at the end of each pass.
	 */
	private LoopEntityModifier modifier = new LoopEntityModifier( new SequenceEntityModifier( new IEntityModifier.IEntityModifierListener() {
		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
			(Timer.this).mSeconds--;
			if( (Timer.this).mSeconds == 0 ){
				(Timer.this).setText( "GO!" );
			}
			else if( (Timer.this).mSeconds < 0 ){
				(Timer.this).setVisible( false );
				(Timer.this).setIgnoreUpdate(true);
				(Timer.this).clearEntityModifiers();
				// Hiding the text, ignoring updates and clearing modifiers stop the loop before
				// the callback runs, so the callback may call restart without a second loop still
				// running.
				mITimerCallback.onTimePassed( Timer.this );
			}
			else {
				(Timer.this).setText( "" + (Timer.this).mSeconds );
			}
			(Timer.this).setPosition( pX - (Timer.this).getWidth()/2, pY - (Timer.this).getHeight()/2 );
		}
	}, new ScaleModifier( 0.5f, 1.0f, 1.5f ), new ScaleModifier( 0.5f, 1.5f, 1.0f ) ) ) ;

	public Timer(float pX, float pY, int pSeconds, IFont pIFont, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pIFont, 0.21f, "", 50, pVertexBufferObjectManager);
		this.setPosition( pX - this.getWidth()/2, pY - this.getHeight()/2 );

		this.pX = pX;
		this.pY = pY;
		// One extra tick for the "GO!" step
		this.mSeconds = pSeconds+1;
		this.mStartSeconds = pSeconds+1;
	}

	public void start(){
		this.setIgnoreUpdate(false);
		this.setVisible(true);
		this.setText( "Game starts\nin..." );
		this.setPosition( pX - this.getWidth()/2, pY - this.getHeight()/2 );
		// Dropping earlier handlers and modifiers keeps a repeated start from stacking two delays
		// or two running loops.
		this.clearUpdateHandlers();
		this.clearEntityModifiers();
		this.registerUpdateHandler( new TimerHandler( 1.5f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				(Timer.this).registerEntityModifier( modifier );
			}
		} ) );
	}

	/**
	 * Restores the count but not the loop modifier; restart resets that as well.
	 */
	@Override
	public void reset(){
		this.mSeconds = mStartSeconds;
	}

	public void restart(){
		this.reset();
		this.modifier.reset();
		this.start();
	}

	public void setITimerCallback( MyITimerCallback pITimerCallback ){
		this.mITimerCallback = pITimerCallback;
	}

	public interface MyITimerCallback{

		public void onTimePassed( Timer pSource );

	}

}
