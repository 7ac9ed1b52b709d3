/*
 * Lays out a transparent panel of labelled progress rows, one title Text beside one PowerBar per
 * row. Subclasses add titles first and then bars. Each addPowerBar, setWidth and setHeight call
 * reruns arrangeItems, which splits the height evenly among the bars. The fill and special setters
 * find a row by enum ordinal, so the order in which rows are added must match the enum order.
 */
package com.bravalix.towerdefense.tools.powers;

import com.bravalix.towerdefense.tools.extensions.Text;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BasePowers extends Rectangle {

	/**
	 * Row titles, kept at the same indices as mPowerBars; arrangeItems pairs them by position.
	 */
	protected ArrayList<Text> mPowerTexts;
	protected ArrayList<PowerBar> mPowerBars;
	protected ArrayList<Text> mPowersValues;
	protected IFont mFont;
	
	public BasePowers(float pWidth, float pHeight, ArrayList<String> pTitles, ArrayList<PowerBar> pPowerBars, IFont pFont, VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pWidth, pHeight, pFont, pVertexBufferObjectManager);
		setTitles(pTitles);
		setPowerBars(pPowerBars);
	}
	
	public BasePowers(float pWidth, float pHeight, IFont pFont, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, pWidth, pHeight, pVertexBufferObjectManager);
		// Standard alpha blending with alpha 0 makes the panel's own rectangle invisible, so only
		// its children show.
		this.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.setAlpha(0);
		mFont = pFont;
		mPowerBars = new ArrayList<PowerBar>();
		mPowerTexts = new ArrayList<Text>();
		mPowersValues = new ArrayList<Text>();
	}
	
	protected void addTitle(String pTitle) {
		Text t = new Text(mFont, 0.15f, pTitle, 20, this.getVertexBufferObjectManager());
		mPowerTexts.add(t);
		attachChild(t);
	}
	
	protected void setTitles(ArrayList<String> pTitles) {
		for (String s : pTitles) {
			addTitle(s);
		}
	}
	
	protected void addPowerBar(PowerBar pPowerBar) {
		mPowerBars.add(pPowerBar);
		
		// Bars take whatever width the widest title leaves free; the height is a placeholder until
		// arrangeItems divides the height by the real bar count.
		float width = getWidth() - getMaxTextWidth();
		float height = getHeight() / 5;
		
		pPowerBar.setHeight(height);
		pPowerBar.setWidth(width);
		
		attachChild(pPowerBar);
		arrangeItems();
	}
	
	protected void setPowerBars(ArrayList<PowerBar> pPowerBars) {
		for (PowerBar pb : pPowerBars) {
			addPowerBar(pb);
		}
	}
	
	public float getMaxTextWidth() {
		float w = 0;
		for (Text t : mPowerTexts) {
			if (w < t.getWidth()) {
				w = t.getWidth();
			}
		}
		return w;
	}
	
	public void arrangeItems() {
		try {
			// Float division, so with no bars this yields Infinity rather than throwing; a
			// shortfall of bars surfaces as IndexOutOfBoundsException from get(i) instead.
			float h = getHeight() / mPowerBars.size();	
			
			for (int i = 0; i < mPowerTexts.size(); i++) {
				// Centres each title in its row slot. Example: height 200 with 5 bars gives h =
				// 40, and a 10-high title in row 2 sits at y = 80 + 20 - 5 = 95.
				mPowerTexts.get(i).setPosition(0, i * h + h * 0.5f - mPowerTexts.get(i).getHeight() * 0.5f);
				mPowerBars.get(i).setHeight(h);
				mPowerBars.get(i).setWidth(getWidth() - getMaxTextWidth());
				// Places the bar right of the widest title and centres it vertically on its title;
				// continuing the example, bar y = 95 + 5 - 20 = 80, which fills the row slot.
				mPowerBars.get(i).setPosition(getMaxTextWidth(), mPowerTexts.get(i).getY() + mPowerTexts.get(i).getHeight() * 0.5f - mPowerBars.get(i).getHeight() * 0.5f);
			}
		} catch (IndexOutOfBoundsException e) {
			// titles may be added before their bars
		}
	}
	
	@Override
	public void setWidth(float pWidth) {
		super.setWidth(pWidth);
		arrangeItems();
	}
	
	@Override
	public void setHeight(float pHeight) {
		super.setHeight(pHeight);
		arrangeItems();
	}
	
	/**
	 * The ordinals 0 to 4 index mPowerBars and mPowerTexts, so SPECIAL needs at least five rows.
	 */
	public static enum Bar {
		
		HEALTH, DAMAGE, RANGE, ROF, SPECIAL
	}
	
	public void setFill(BasePowers.Bar pBar, float pFill) {
		mPowerBars.get(pBar.ordinal()).setFill(pFill);
	}
	
	/**
	 * Same ordinal lookup for the demon row layout, whose enum has its own names but also indexes
	 * rows 0 to 4.
	 */
	public void setFill(DemonPowers.Bar pBar, float pFill) {
		mPowerBars.get(pBar.ordinal()).setFill(pFill);
	}
	
	public void setSpecialIcon(ITextureRegion pTextureRegion) {
		mPowerBars.get(Bar.SPECIAL.ordinal()).setIcon(pTextureRegion);
	}
	
	public void setSpecialText(String pSpecialText) {
		// A new title can change the widest title width, so the whole layout is recomputed.
		mPowerTexts.get(Bar.SPECIAL.ordinal()).setText(pSpecialText);
		arrangeItems();
	}
}
