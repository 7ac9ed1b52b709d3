/*
 * Invisible rectangle that holds up to three friend face containers ranked by score, highest
 * first, and lays them out either as a row or as a diagonal stack. addFace sorts, positions and
 * z-orders the faces and leaves the state EXPANDED. Releasing a tap toggles between the two
 * layouts through 0.5 s animated moves; the state passes through EXPANDING or COLLAPSING while the
 * moves run, so taps during a move are ignored. setCollapsed and setExpanded jump straight to a
 * layout, and fadeInFaces and fadeOutFaces combine a 0.3 s fade with a move and report through an
 * optional listener.
 */
package com.bravalix.towerdefense.menus.worldselect;

import com.bravalix.towerdefense.social.facebook.FriendFaceContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseCircularOut;

public class UsersFacesContainer extends Rectangle {

	/**
	 * The two -ING values are set by move listeners while faces are animating; only EXPANDED and
	 * COLLAPSED accept taps.
	 */
	public enum State {
		EXPANDED, COLLAPSED, EXPANDING, COLLAPSING
	}

	/**
	 * Kept sorted by score, highest first; a face's index is its slot in both layouts and its
	 * z-order.
	 */
	private ArrayList<FriendFaceContainer> mFriends = new ArrayList<FriendFaceContainer>();

	private State mState = State.COLLAPSED;

	public UsersFacesContainer(float pWidth, float pHeight,
			ITextureRegion pLoadingTexture,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, pWidth, pHeight, pVertexBufferObjectManager);
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// The rectangle itself is fully transparent; the faces carry their own alpha.
		setAlpha(0.0f);;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pTouchEvent, float pLocalX,
			float pLocalY) {
		// Acts only on release, and a tap during an animation does nothing. Returning false leaves
		// the touch unconsumed.
		if (pTouchEvent.isActionUp()) {
			if (mState.equals(State.COLLAPSED)) {
				expand();
			} else if (mState.equals(State.EXPANDED)) {
				collapse();
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	public void addFace(FriendFaceContainer friendFaceContainer, int pScore) {
		// Faces beyond the third are silently ignored.
		if (mFriends.size() < 3) {
			friendFaceContainer.setBlendFunction(GL10.GL_SRC_ALPHA,
					GL10.GL_ONE_MINUS_SRC_ALPHA);
			friendFaceContainer.setAlpha(0.0f);
			// The score is stored as Integer user data, which is what FriendsComparator reads.
			friendFaceContainer.setUserData(pScore);
			// Each face is sized to the whole container, and setWidth and setHeight keep it so.
			friendFaceContainer.setWidth(getWidth());
			friendFaceContainer.setHeight(getHeight());
			mFriends.add(friendFaceContainer);
			Collections.sort(mFriends, new FriendsComparator());
			for (FriendFaceContainer friendFaceContainer2 : mFriends) {
				int i = mFriends.indexOf(friendFaceContainer2);
				// Row layout: with a face width of 50 and S.px.mydp(30) equal to 30, slots 0, 1
				// and 2 get x 10, 70 and 130 and z-index 0, -1 and -2, so the best score draws on
				// top.
				friendFaceContainer2.setZIndex(-i);
				friendFaceContainer2.setPosition(
						i
								* friendFaceContainer2.getWidth()
								+ (i + 1)
								* com.bravalix.towerdefense.S.px.mydp(30) / 3,
						0);
			}
			attachChild(friendFaceContainer);
			// Re-sorts the children so the new z-indices take effect.
			sortChildren();
			// Matches the row layout just applied, so the next tap collapses.
			mState = State.EXPANDED;
		}

	}

	public class FriendsComparator implements Comparator<FriendFaceContainer> {

		@Override
		public int compare(FriendFaceContainer lhs, FriendFaceContainer rhs) {
			// Descending by score: for scores 5 and 9 it returns -(5 - 9) = 4, so the face scoring
			// 9 comes first. Every face needs Integer user data, which addFace sets.
			return -((Integer) lhs.getUserData() - (Integer) rhs.getUserData());
		}

	}

	/**
	 * Jumps without animation. Slot i goes to (i * S.px.mydp(30) / 3, -i * S.px.mydp(30) / 3), for
	 * example (20, -20) for slot 2 with a value of 30, so the faces stack up and to the right.
	 */
	public void setCollapsed() {
		mState = State.COLLAPSED;
		for (FriendFaceContainer friendFaceContainer : mFriends) {
			int i = mFriends.indexOf(friendFaceContainer);
			friendFaceContainer.setZIndex(-i);
			friendFaceContainer.setPosition(i
					* com.bravalix.towerdefense.S.px.mydp(30) / 3, -i
					* com.bravalix.towerdefense.S.px.mydp(30) / 3);
		}
	}

	/**
	 * Jumps without animation to the same row positions addFace uses.
	 */
	public void setExpanded() {
		mState = State.EXPANDED;
		for (FriendFaceContainer friendFaceContainer : mFriends) {
			int i = mFriends.indexOf(friendFaceContainer);
			friendFaceContainer.setZIndex(-i);
			friendFaceContainer.setPosition(
					i
							* friendFaceContainer.getWidth()
							+ (i + 1)
							* com.bravalix.towerdefense.S.px.mydp(30) / 3,
					0);
		}
	}

	@SuppressWarnings("unchecked")
	public void collapse() {
		// With no faces there are no modifiers, so the state stays EXPANDED.
		if (mState.equals(State.EXPANDED)) {
			for (FriendFaceContainer friendFaceContainer : mFriends) {
				int i = mFriends.indexOf(friendFaceContainer);
				friendFaceContainer.registerEntityModifier(new MoveModifier(0.5f,
						friendFaceContainer.getX(), i
								* com.bravalix.towerdefense.S.px.mydp(30) / 3,
						friendFaceContainer.getY(),
						-i * com.bravalix.towerdefense.S.px.mydp(30) / 3,
						new IEntityModifierListener() {

							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier, IEntity pItem) {
								// Every face sets the state; the moves share one duration, so they
								// all finish together.
								mState = State.COLLAPSING;
							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier, IEntity pItem) {
								mState = State.COLLAPSED;
							}
						}, EaseCircularOut.getInstance()));
			}
		}
	}

	@SuppressWarnings("unchecked")
	public void expand() {
		// As in collapse, an empty list leaves the state unchanged.
		if (mState.equals(State.COLLAPSED)) {
			for (FriendFaceContainer friendFaceContainer : mFriends) {
				int i = mFriends.indexOf(friendFaceContainer);
				// Each face moves to its row position, as laid out in addFace, and back to y 0.
				friendFaceContainer.registerEntityModifier(new MoveModifier(0.5f,
						friendFaceContainer.getX(), i
								* friendFaceContainer.getWidth()
								+ (i + 1)
								* com.bravalix.towerdefense.S.px.mydp(30) / 3,
						friendFaceContainer.getY(), 0,
						new IEntityModifierListener() {

							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier, IEntity pItem) {
								mState = State.EXPANDING;
							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier, IEntity pItem) {
								mState = State.EXPANDED;
							}
						}, EaseCircularOut.getInstance()));
			}
		}

	}

	@SuppressWarnings({ "unchecked" })
	public void fadeOutFaces(final IEntityModifierListener pListener) {
		// Forcing COLLAPSED makes expand() run whatever the current state, so the faces move
		// toward the row while they fade.
		mState = State.COLLAPSED;
		expand();
		// The 0.3 s delay on the container matches the face fades. Its pItem is this container,
		// which is hidden at the end. setExpanded then sets the row positions and the EXPANDED
		// state.
		registerEntityModifier(new DelayModifier(0.3f,
				new IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
						if (pListener != null)
							pListener.onModifierStarted(pModifier, pItem);
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						pItem.setVisible(false);
						setExpanded();
						if (pListener != null)
							pListener.onModifierFinished(pModifier, pItem);
					}
				}));

		for (FriendFaceContainer face : mFriends)
			face.registerEntityModifier(new FadeOutModifier(0.3f));
	}

	@SuppressWarnings({ "unchecked" })
	public void fadeInFaces(final IEntityModifierListener pListener) {
		// Forcing EXPANDED makes collapse() run, so the faces move into the stack as they fade in.
		mState = State.EXPANDED;
		collapse();
		registerEntityModifier(new DelayModifier(0.3f,
				new IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
						// The container is made visible as soon as the delay starts, because
						// fadeOutFaces hid it.
						pItem.setVisible(true);
						if (pListener != null)
							pListener.onModifierStarted(pModifier, pItem);
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						if (pListener != null)
							pListener.onModifierFinished(pModifier, pItem);
					}
				}));

		for (FriendFaceContainer face : mFriends)
			face.registerEntityModifier(new FadeInModifier(0.3f));
	}

	public void fadeOutFaces() {
		fadeOutFaces(null);
	}

	public void fadeInFaces() {
		fadeInFaces(null);
	}

	/**
	 * Detaches every child, not only the faces, and leaves mState as it was.
	 */
	public void clear() {
		detachChildren();
		mFriends.clear();
	}
	
	@Override
	public void setWidth(float pWidth) {
		// Faces take the new size, but their positions are only recomputed by the next layout
		// call.
		super.setWidth(pWidth);
		for (FriendFaceContainer friendFaceContainer : mFriends) {
			friendFaceContainer.setWidth(pWidth);
		}
	}

	@Override
	public void setHeight(float pHeight) {
		super.setHeight(pHeight);
		for (FriendFaceContainer friendFaceContainer : mFriends) {
			friendFaceContainer.setHeight(pHeight);
		}
	}
}
