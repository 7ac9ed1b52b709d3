package com.bravalix.towerdefense.social.notifications;

import javax.microedition.khronos.opengles.GL10;

import com.bravalix.towerdefense.S.px;
import com.bravalix.towerdefense.assets.AssetsManager;
import com.bravalix.towerdefense.assets.project.sd.mainmenu.WorldSelectAssets;
import com.bravalix.towerdefense.pools.IRecyclable;
import com.bravalix.towerdefense.social.facebook.FriendFaceContainer;
import com.bravalix.towerdefense.tools.buttons.Button;
import com.bravalix.towerdefense.tools.extensions.Sound;
import com.bravalix.towerdefense.tools.extensions.Text;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.ease.EaseCircularOut;

/*
 * This is a Notification View, which holds everything that is needed 
 * for Notifications. Image, Button, Fonts and Sprites are all accessed
 * and linked through this.
 */

public class NotificationItem extends Rectangle implements IRecyclable {
	/**
	 * OK_ID and CANCEL_ID are passed as the Button IDs, so a click listener can tell which of the
	 * two buttons was pressed.
	 */
	public static final int OK_ID = 0;
	public static final int CANCEL_ID = 1;
	protected static final int MAX_CHARS = 150;
	protected static final float ANIMATION_TIME = 0.3f;
	protected static final float MIN_SCALE = 0.8f;
	protected static final float DEFAULT_ALPHA = 0.4f;

	protected FriendFaceContainer mFaceIcon;
	protected Text mGiftMessage;
	protected Button mOkButton; // gift request: OK button, else gift accept
	protected Button mCancelButton; // gift request: cancel button

	protected String mID;// profile's ID
	protected IOnButtonsClickListener mOnButtonsClickListener;
	protected Sprite mFrameTopSprite;
	protected Sprite mFrameRightSprite;
	protected Sprite mFrameBottomSprite;
	protected boolean mRequestGift;

	/*
	 * This is our main constructor, with all necessary parameters
	 * 
	 * It takes the item ID, the FriendFaceContainer, the AssetsManager
	 * (which holds the Top, Bottom, Right frame images and the accept & reject Buttons)
	 * and the OnClick listener
	 */
	public NotificationItem(String pID, FriendFaceContainer pFriendFaceContainer, AssetsManager pAssetsManager, IOnButtonsClickListener pIOnButtonsClickListener) {
		// Frames are created only after the private constructor has finished. Until then the frame
		// fields are null, so any layout run before that point skips arrangeFrame.
		this(pID, pFriendFaceContainer, pAssetsManager.getTextureRegion("check_button.png"), pAssetsManager.getTextureRegion("close_button.png"), pAssetsManager.getSound("menu_button.mp3"), pAssetsManager.getBitmapFont(WorldSelectAssets.bitmap_fonts.antropos_black), pAssetsManager.getVBOM(), pIOnButtonsClickListener);
		mRequestGift = false;
		mFrameTopSprite = new Sprite(0, 0, pAssetsManager.getTextureRegion("frame_long_top.png"), pAssetsManager.getVBOM());
		mFrameBottomSprite = new Sprite(0, 0, pAssetsManager.getTextureRegion("frame_long_bottom.png"), pAssetsManager.getVBOM());
		mFrameRightSprite = new Sprite(0, 0, pAssetsManager.getTextureRegion("frame_long_right.png"), pAssetsManager.getVBOM());
		mFrameTopSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mFrameBottomSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mFrameRightSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Attach order is only a starting point. arrangeFrame later assigns z-indices and re-sorts
		// the children.
		this.attachChild(mFrameBottomSprite);
		this.attachChild(mFrameTopSprite);
		this.attachChild(mFrameRightSprite);
	}

	/*
	 * This is a private constructor called from a Public one with everything linked
	 * and initialised
	 */
	private NotificationItem(String pID, FriendFaceContainer pFriendFaceContainer, ITextureRegion pOKTextureRegion, ITextureRegion pCancelTextureRegion, Sound pSound, IFont pFont, VertexBufferObjectManager pVertexBufferObjectManager, IOnButtonsClickListener pOnButtonsClickListener) {
		super(0, 0, 0, 0, pVertexBufferObjectManager);
		mID = pID;
		mOnButtonsClickListener = pOnButtonsClickListener;
		this.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// This goes through the overridden setAlpha, so the background really ends up at
		// DEFAULT_ALPHA (0.4), not 1.0.
		this.setAlpha(1.0f);

		mFaceIcon = pFriendFaceContainer;
		// The text is sized for MAX_CHARS characters. setName and setGiftMessage refuse text that
		// would not stay under that limit.
		mGiftMessage = new Text(pFont, 0.15f, "Notification", MAX_CHARS, new TextOptions(HorizontalAlign.LEFT), pVertexBufferObjectManager);

		// For this one button:
		// pOKTextureRegion to become Check
		mOkButton = new Button(OK_ID, pOKTextureRegion, pSound, pVertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// All button touches go through onButtonTouched, so both buttons keep the same
				// selection rules.
				return onButtonTouched(pTouchEvent, this, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};

		// For this one button:
		// pCancelTextureRegion to become Cross (for Gift Notification - Reject)
		mCancelButton = new Button(CANCEL_ID, pCancelTextureRegion, pSound, pVertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				return onButtonTouched(pTouchEvent, this, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};

		// Set Blend function for them
		mFaceIcon.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mGiftMessage.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mOkButton.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mCancelButton.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// Attaching the Children
		this.attachChild(mFaceIcon);
		this.attachChild(mGiftMessage);
		this.attachChild(mOkButton);
		this.attachChild(mCancelButton);
	}

	/*
	 * It is to check whether Notification will have Two Buttons, only in case of Gift Request, the value of
	 * mRequestGift is kept true. It decides whether the Cancel button gets a touch area.
	 */
	public boolean isRequestGift() {
		return mRequestGift;
	}

	public void setRequestGift(boolean mRequestGift) {
		this.mRequestGift = mRequestGift;
	}

	// reset the buttons to the unselected state (looking like a button)
	@Override
	public boolean onAreaTouched(TouchEvent pTouchEvent, float pLocalX, float pLocalY) {
		// A touch on the item's background clears any highlighted button. Returning false leaves
		// the touch unconsumed.
		mOkButton.onUnselected();
		mCancelButton.onUnselected();
		return false;
	}

	// show the touched state when selecting, and execute our selected listener when deselecting
	public boolean onButtonTouched(final TouchEvent pTouchEvent, final Button pButton, float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (pButton.isEnabled()) {
			switch (pTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
			case TouchEvent.ACTION_MOVE:
				// The check uses local coordinates. Dragging off the button unhighlights it, and
				// dragging back on highlights it again.
				if (pTouchAreaLocalX >= 0 && pTouchAreaLocalX <= pButton.getWidth() && pTouchAreaLocalY >= 0 && pTouchAreaLocalY <= pButton.getHeight()) {
					pButton.onSelected();
				} else {
					pButton.onUnselected();

				}
				// At most one button is highlighted at a time.
				if (pButton.equals(mOkButton)) {
					mCancelButton.onUnselected();
				} else {
					mOkButton.onUnselected();
				}
				break;
			case TouchEvent.ACTION_UP:
				// The click fires only when the finger is released inside the button's bounds and
				// a listener is set.
				if (pTouchAreaLocalX >= 0 && pTouchAreaLocalX <= pButton.getWidth() && pTouchAreaLocalY >= 0 && pTouchAreaLocalY <= pButton.getHeight() && this.mOnButtonsClickListener != null) {
					this.mOnButtonsClickListener.onButtonClicked(this, pButton);
				}
				pButton.onUnselected();
				break;
			case TouchEvent.ACTION_CANCEL:
				pButton.onUnselected();
				break;
			}
		}
		// This always returns false, so the scene keeps passing the touch to other touch areas.
		return false;
	}

	public IOnButtonsClickListener getOnButtonsClickListener() {
		return mOnButtonsClickListener;
	}

	public void setOnButtonsClickListener(IOnButtonsClickListener mOnButtonsClickListener) {
		this.mOnButtonsClickListener = mOnButtonsClickListener;
	}

	// Is a Reject Button / RemoveMe Button
	public Button getCancelButton() {
		return mCancelButton;
	}

	/*
	 * Shortens long names and puts the name on a line above the current message,
	 * as long as the whole text stays below MAX_CHARS.
	 */
	public void setName(String nname) {
		// Names longer than 21 characters become their first 20 plus "...". For example, a
		// 30-character name ends up 23 characters long. A name of exactly 21 is kept as it is.
		if (nname.length() > 21) {
			nname = nname.substring(0, 20);
			nname += "...";
		}
		// The name is put in front of the current text. Each call adds another line, so calling
		// this twice stacks two names.
		if (nname.length() + mGiftMessage.getTextEntity().getText().length() < MAX_CHARS) { // record the name first
			mGiftMessage.setText(nname + "\n" + mGiftMessage.getTextEntity().getText());
		}
		// The text's height may have changed, so it is centred vertically again.
		mGiftMessage.setPosition(mFaceIcon.getWidth() + px._10mydp, (this.getHeight() * 0.5f) - (mGiftMessage.getHeight() * 0.5f));
	}

	// setGiftMessage replaces the message text if it is shorter than MAX_CHARS
	public void setGiftMessage(String message) {
		// A message of MAX_CHARS or more is ignored, and the previous text stays.
		if (message.length() < MAX_CHARS) {
			mGiftMessage.setText(message);
		}
		mGiftMessage.setPosition(mFaceIcon.getWidth() + px._10mydp, (this.getHeight() * 0.5f) - (mGiftMessage.getHeight() * 0.5f));
	}

	/*
	 * It a public function for arranging components after completion of all linking of parts
	 */
	
	public void arrangeComponents() {
		// face icon
		mFaceIcon.setHeight(this.getHeight());
		mFaceIcon.setWidth(this.getHeight());
		mFaceIcon.setPosition(0, 0);

		// message
		mGiftMessage.setPosition(mFaceIcon.getWidth() + px._10mydp, (this.getHeight() * 0.5f) - (mGiftMessage.getHeight() * 0.5f));

		// OK button
		mOkButton.setWidth(this.getHeight() * 0.75f);
		mOkButton.setHeight(this.getHeight() * 0.75f);
		mOkButton.setPosition(this.getWidth() - mOkButton.getWidth() - px._10mydp, (this.getHeight() / 2) - (mOkButton.getHeight() / 2));

		// Cancel button 
		mCancelButton.setWidth(this.getHeight() * 0.75f);
		mCancelButton.setHeight(this.getHeight() * 0.75f);
		// Cancel sits directly left of OK with no gap, so OK must be positioned first.
		mCancelButton.setPosition(this.mOkButton.getX() - this.mCancelButton.getWidth(), this.mOkButton.getY());

		arrangeFrame();
	}

	/*
	 * ArrangeFrame is a function to put the additional border images in their place,
	 * once they have been created
	 */
	public void arrangeFrame() {
		if (mFrameBottomSprite != null && mFrameRightSprite != null && mFrameTopSprite != null) {
			// The top frame's height is set first because its width depends on it. For height 96,
			// the frame is 20 high and the right frame is 14 wide and 104 high.
			mFrameTopSprite.setHeight(this.getHeight() / 4.8f);
			mFrameTopSprite.setWidth(this.getWidth() - (this.getHeight() * 0.8f) - (mFrameTopSprite.getHeight() * 0.4f));

			mFrameRightSprite.setWidth(mFrameTopSprite.getHeight() * 0.7f);
			mFrameRightSprite.setHeight(this.getHeight() + (mFrameTopSprite.getHeight() * 0.4f));

			mFrameBottomSprite.setHeight(mFrameTopSprite.getHeight());
			mFrameBottomSprite.setWidth(mFrameTopSprite.getWidth());

			// The top frame starts at 80% of the face width and rises 20% of its own height above
			// the item (-4 for a 20-high frame).
			mFrameTopSprite.setPosition(mFaceIcon.getX() + (mFaceIcon.getWidth() * 0.8f), -mFrameTopSprite.getHeight() * 0.2f);
			// The right frame overlaps the top frame by 1 pixel.
			mFrameRightSprite.setPosition(mFrameTopSprite.getX() + mFrameTopSprite.getWidth() - 1, mFrameTopSprite.getY());
			mFrameBottomSprite.setPosition(mFrameTopSprite.getX(), this.getHeight() - mFrameBottomSprite.getHeight() * 0.8f);

			// The face (100) is drawn above the bottom (99) and top (98) frames, so it covers
			// their left ends. Children left at the default z-index are drawn below all three.
			mFaceIcon.setZIndex(100);
			mFrameTopSprite.setZIndex(mFaceIcon.getZIndex() - 2);
			mFrameBottomSprite.setZIndex(mFaceIcon.getZIndex() - 1);
			this.sortChildren();
		}
	}

	@Override
	public void setHeight(float pHeight) {
		// Any resize re-runs the full layout. Setting both width and height therefore lays out
		// twice.
		super.setHeight(pHeight);

		arrangeComponents();
	}

	@Override
	public void setWidth(float pWidth) {
		super.setWidth(pWidth);

		arrangeComponents();
	}

	// the ID this notification was created with
	public String getID() {
		return mID;
	}

	/*
	 * This a public method it sort of registers touch with respective buttons
	 * that are seen in notifications; the Cancel button only for gift requests
	 */
	public void registerSelfTouchArea(Scene pScene) {
		// The item itself is registered so that background touches reset the buttons.
		// setRequestGift must be called before this, or Cancel gets no touch area.
		pScene.registerTouchArea(this);
		pScene.registerTouchArea(mOkButton);
		if (mRequestGift) {
			pScene.registerTouchArea(mCancelButton);
		}
	}

	public void unregisterSelfTouchArea(Scene pScene) {
		// Cancel is unregistered whether or not it was registered, which covers both gift and
		// non-gift items.
		pScene.unregisterTouchArea(mOkButton);
		pScene.unregisterTouchArea(mCancelButton);
		pScene.unregisterTouchArea(this);
	}

	@Override
	public void onRecycle() {
	}

	@Override
	public void onObtain() {
	}

	@Override
	public IRecyclable newInstance() {
		return null;
	}

	@Override
	public void poolDispose() {

	}

	@Override
	public void sleep() {
		// Ignoring updates also stops any running modifiers on this entity.
		this.setVisible(false);
		this.setIgnoreUpdate(true);
	}

	/*
	 * Fades and scales the notification and its children in;
	 * the listener is driven by a delay of the same length.
	 */
	public void fadeIn(IEntityModifier.IEntityModifierListener pListener) {
		// A delay of the same length carries the listener, so the listener fires when the fade and
		// scale end.
		this.registerEntityModifier(new DelayModifier(ANIMATION_TIME, pListener));
		this.registerEntityModifier(new FadeInModifier(ANIMATION_TIME, EaseCircularOut.getInstance()));
		// Each child is faded on its own, since a child's alpha does not follow the parent's.
		for (int i = 0; i < this.getChildCount(); i++) {
			this.getChildByIndex(i).registerEntityModifier(new FadeInModifier(ANIMATION_TIME, EaseCircularOut.getInstance()));
		}
		this.registerEntityModifier(new ScaleModifier(ANIMATION_TIME, MIN_SCALE, 1f, EaseCircularOut.getInstance()));
	}

	/*
	 * Just like fadeIn, but fades and scales the notification
	 * and its children out.
	 */
	public void fadeOut(IEntityModifier.IEntityModifierListener pListener) {
		this.registerEntityModifier(new DelayModifier(ANIMATION_TIME, pListener));
		this.registerEntityModifier(new FadeOutModifier(ANIMATION_TIME, EaseCircularOut.getInstance()));
		for (int i = 0; i < this.getChildCount(); i++) {
			this.getChildByIndex(i).registerEntityModifier(new FadeOutModifier(ANIMATION_TIME, EaseCircularOut.getInstance()));
		}
		this.registerEntityModifier(new ScaleModifier(ANIMATION_TIME, 1f, MIN_SCALE, EaseCircularOut.getInstance()));
	}

	/*
	 * setAlpha scales every incoming alpha by DEFAULT_ALPHA,
	 * so the background always stays partly transparent
	 */
	@Override
	public void setAlpha(float pAlpha) {
		// For example, setAlpha(0.5) stores 0.2. Fade modifiers also pass through here, so the
		// background tops out at 0.4 while its children reach 1.
		super.setAlpha(DEFAULT_ALPHA * pAlpha);
	}

	/*
	 * Our interface component for Keeping track on Button Click
	 */
	public interface IOnButtonsClickListener {
		/**
		 * onButtonTouched ignores the return value.
		 */
		public boolean onButtonClicked(NotificationItem pNotificationItem, Button pButton);
	}
}
