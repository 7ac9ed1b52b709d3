/*
 * Pooled text entity. onRecycle hides it, stops its updates and resets it to scale 0.5, alpha 0
 * and white, while onObtain only shows it and restarts updates, so the caller must set scale,
 * alpha and text itself.
 */
package com.bravalix.towerdefense.tools.extensions;

import android.opengl.GLES20;

import com.bravalix.towerdefense.pools.IRecyclable;

import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class NotifyText extends Text implements IRecyclable
{
	public NotifyText(IFont pFont, CharSequence pText, int pCharactersMaximum, TextOptions pTextOptions, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pFont, 0.08f, pText, pCharactersMaximum, pTextOptions, pVertexBufferObjectManager);
		
		// Blends by source alpha, so lowering the alpha fades the text over whatever lies beneath
		// it.
		setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	@Override
	public void sleep() 
	{
		
	}
	@Override
	public void onRecycle() 
	{
		setVisible(false);
		setIgnoreUpdate(true);
		setScale(0.5f);
		setAlpha(0.0f);
		setColor(1.0f, 1.0f, 1.0f);
	}
	@Override
	public void onObtain() 
	{
		setVisible(true);
		setIgnoreUpdate(false);
	}
	@Override
	public IRecyclable newInstance() 
	{
		// New pool instances share this one's font and buffer manager, start empty and hold up to
		// 20 centered characters.
		return new NotifyText(getFont(), "", 20, new TextOptions(HorizontalAlign.CENTER), getVertexBufferObjectManager());
	}
}
