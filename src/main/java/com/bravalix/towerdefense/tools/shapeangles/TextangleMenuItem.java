/*
 * Menu item that shows centred text of at most 23 characters and resizes to fit the text each time
 * it is set.
 */
package com.bravalix.towerdefense.tools.shapeangles;

import com.bravalix.towerdefense.tools.extensions.Sound;
import com.bravalix.towerdefense.tools.extensions.Text;

import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class TextangleMenuItem extends ShapeangleMenuItem {
  
  private static final int MAXCHARS = 23;
  
  public TextangleMenuItem(final int pID, final IFont pFont, float pTextScale, final Sound pSound, final VertexBufferObjectManager pVertexBufferObjectManager) {
    super(pID, new Text(pFont, pTextScale, "", MAXCHARS, new TextOptions(HorizontalAlign.CENTER), pVertexBufferObjectManager), pSound, pVertexBufferObjectManager);
  }
  
  public void setText(String pText) {
		String shownText = pText;
		// Longer text keeps its first 19 characters plus "...", so a 30-character label shows as
		// 22 characters, within the 23 the Text can hold.
		if (pText.length() > MAXCHARS) {
			shownText = pText.substring(0, MAXCHARS - 4) + "...";
		}
		((Text) getIAreaShape()).setText(shownText);
		
		// Going through these setters resizes both the item and the text, and it recenters the
		// scale so the selection shrink stays in the middle.
		setWidth(getIAreaShape().getWidth());
		setHeight(getIAreaShape().getHeight());
	}

}
