/*
 * Draws a button with a small badge sprite near its top-right corner that shows a number as text.
 * setNotificationsCount shows or hides the badge, and each resize of the button reruns
 * arrangeItems so the badge and its text follow the new size.
 */
package com.bravalix.towerdefense.social.notifications;

import com.bravalix.towerdefense.tools.buttons.Button;
import com.bravalix.towerdefense.tools.extensions.Sound;
import com.bravalix.towerdefense.tools.extensions.Text;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/*
 * Notification Icon consists of just 
 * button and a badge, to exhibit
 * the number of unread notifications
 */

public class NotificationsIcon extends Button {
	/**
	 * The button ID comes from the string's hashCode, which Java computes from the characters
	 * alone, so it is the same on every run.
	 */
	public final static int ID = "notification_icon".hashCode();
	private Sprite mNotificationsPlace;
	private Text mNotificationsText;
	// last non-zero count shown on the badge
	private int mNotificationsCount;

	public NotificationsIcon(ITextureRegion pButtonTextureRegion, ITextureRegion pNotifCountAreaTextureRegion, IFont pFont, Sound pSound, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(ID, pButtonTextureRegion, pSound, pVertexBufferObjectManager);
		mNotificationsPlace = new Sprite(0, 0, pNotifCountAreaTextureRegion, pVertexBufferObjectManager);
		mNotificationsText = new Text(pFont, 0.15f, "0", 4, pVertexBufferObjectManager);
		// The badge starts hidden, because a count of zero hides both the badge and its text.
		setNotificationsCount(0);

		mNotificationsPlace.attachChild(mNotificationsText);

		this.attachChild(mNotificationsPlace);
	}

	/**
	 * The badge gets 40% of the button's width and 30% of its height, with a quarter of it
	 * sticking out past the right and top edges. For example, a 100x100 button gives a 40x30 badge
	 * at (70, -7.5), with the text centred inside it.
	 */
	public void arrangeItems() {
		mNotificationsPlace.setWidth(this.getWidth() * 0.4f);
		mNotificationsPlace.setHeight(this.getHeight() * 0.3f);
		mNotificationsPlace.setPosition(this.getWidth() - (mNotificationsPlace.getWidth() * 0.75f), -(mNotificationsPlace.getHeight() * 0.25f));
		mNotificationsText.setPosition((mNotificationsPlace.getWidth() / 2) - (mNotificationsText.getWidth() / 2), (mNotificationsPlace.getHeight() / 2) - (mNotificationsText.getHeight() / 2));
	}

	public int getNotificationsCount() {
		return mNotificationsCount;
	}

	public void setNotificationsCount(int pNotifications) {
		// Zero only hides the badge, so mNotificationsCount keeps the last non-zero value.
		if (pNotifications == 0) {
			mNotificationsText.setVisible(false);
			mNotificationsPlace.setVisible(false);
		} else {
			mNotificationsText.setVisible(true);
			mNotificationsPlace.setVisible(true);
			mNotificationsCount = pNotifications;
			mNotificationsText.setText("" + pNotifications);
			mNotificationsPlace.setPosition(this.getWidth() - (mNotificationsPlace.getWidth() * 0.75f), -(mNotificationsPlace.getHeight() * 0.25f));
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
}
