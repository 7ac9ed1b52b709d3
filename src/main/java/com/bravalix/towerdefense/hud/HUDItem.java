/*
 * Builds a HUD entry from an icon sprite and an optional Text label. The icon is sized to a square
 * of S.px._55mydp with alpha blending, and the label is attached as the icon's child so it is
 * drawn and moved with the icon. The constructors chain from texture region to sprite to the
 * icon-only setup.
 */
package com.bravalix.towerdefense.hud;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.tools.extensions.Text;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class HUDItem {

	
	Sprite mIcon;
	private Text mText;
	
	public HUDItem( Sprite pIcon ){
		mIcon = pIcon;
		mIcon.setHeight( S.px._55mydp );
		mIcon.setWidth( S.px._55mydp );
		mIcon.setBlendFunction( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
	}
	
	public HUDItem( String pString, IFont pIFont, Sprite pIcon ){
		this( pIcon );
		// The label reuses the icon's vertex buffer object manager.
		mText = new Text(pIFont, 0.21f, pString, 500, pIcon.getVertexBufferObjectManager() );
		mIcon.attachChild( mText );
	}
	
	public HUDItem( String pString, IFont pIFont, ITextureRegion pITextureRegion, VertexBufferObjectManager pVertexBufferObjectManager ){
		this( pString, pIFont, new Sprite( 0, 0, pITextureRegion, pVertexBufferObjectManager ) );
	}

	public Sprite getIcon() {
		return mIcon;
	}

	/**
	 * Swapping the icon does not resize it, set its blending, or move the label onto it.
	 */
	public void setIcon(Sprite mIcon) {
		this.mIcon = mIcon;
	}

	public Text getText() {
		return mText;
	}

	public void setText(Text mText) {
		this.mText = mText;
	}
	
	/**
	 * Requires a label; after the icon-only constructor mText is null.
	 */
	public void setText( String pString ){
		mText.setText( pString );
	}
	
}
