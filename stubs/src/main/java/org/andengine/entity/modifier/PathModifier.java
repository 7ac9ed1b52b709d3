// Stand-in for AndEngine (GLES2): PathModifier. Draws nothing; written from the project's callers.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Moves the entity's position through the path's points at constant speed: each segment gets a
 * share of the duration proportional to its length. Reports path start, each segment's start and
 * end (waypoint i = segment from point i to i + 1), and path end.
 */
public class PathModifier extends EntityModifier {
	private final float mDuration;
	private final Path mPath;
	private final IPathModifierListener mPathModifierListener;
	private float[] mSegmentDurations;
	private int mSegment;
	private float mSegmentElapsed;
	private float mSecondsElapsed;

	public PathModifier(final float pDuration, final Path pPath) {
		this(pDuration, pPath, null, null);
	}

	public PathModifier(final float pDuration, final Path pPath, final IPathModifierListener pPathModifierListener) {
		this(pDuration, pPath, null, pPathModifierListener);
	}

	public PathModifier(final float pDuration, final Path pPath, final IEntityModifierListener pEntityModifierListener, final IPathModifierListener pPathModifierListener) {
		super(pEntityModifierListener);
		this.mDuration = pDuration;
		this.mPath = pPath;
		this.mPathModifierListener = pPathModifierListener;
	}

	@Override
	public PathModifier deepCopy() {
		return this.copyListenersTo(new PathModifier(this.mDuration, new Path(this.mPath), null, this.mPathModifierListener));
	}

	public Path getPath() {
		return this.mPath;
	}

	@Override
	public float getDuration() {
		return this.mDuration;
	}

	@Override
	public float getSecondsElapsed() {
		return this.mSecondsElapsed;
	}

	@Override
	public void reset() {
		this.mFinished = false;
		this.mStarted = false;
		this.mSecondsElapsed = 0;
		this.mSegment = 0;
		this.mSegmentElapsed = 0;
	}

	private void setPosition(final IEntity pEntity, final float pPercentage) {
		final float[] xs = this.mPath.getCoordinatesX();
		final float[] ys = this.mPath.getCoordinatesY();
		final int i = this.mSegment;
		pEntity.setPosition(xs[i] + (xs[i + 1] - xs[i]) * pPercentage, ys[i] + (ys[i + 1] - ys[i]) * pPercentage);
	}

	private void finish(final IEntity pEntity) {
		this.mFinished = true;
		if (this.mPathModifierListener != null) {
			this.mPathModifierListener.onPathFinished(this, pEntity);
		}
		this.onModifierFinished(pEntity);
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		if (this.mFinished) {
			return 0;
		}
		final int segments = this.mPath.getSize() - 1;
		if (!this.mStarted) {
			this.mStarted = true;
			final float length = this.mPath.getLength();
			this.mSegmentDurations = new float[Math.max(0, segments)];
			for (int i = 0; i < segments; i++) {
				this.mSegmentDurations[i] = length > 0 ? this.mDuration * this.mPath.getSegmentLength(i) / length : this.mDuration / segments;
			}
			this.onModifierStarted(pEntity);
			if (this.mPathModifierListener != null) {
				this.mPathModifierListener.onPathStarted(this, pEntity);
			}
			// A path of exactly one point puts the entity on that point and finishes at once, and
			// an empty path just finishes, in both cases on the first update. AndEngine instead
			// throws IllegalArgumentException from the PathModifier constructor when the path has
			// fewer than two waypoints.
			if (segments <= 0) {
				if (segments == 0) {
					pEntity.setPosition(this.mPath.getCoordinatesX()[0], this.mPath.getCoordinatesY()[0]);
				}
				this.finish(pEntity);
				return 0;
			}
			if (this.mPathModifierListener != null) {
				this.mPathModifierListener.onPathWaypointStarted(this, pEntity, 0);
			}
		}
		float used = 0;
		while (!this.mFinished) {
			final float segmentDuration = this.mSegmentDurations[this.mSegment];
			final float step = Math.max(0, Math.min(pSecondsElapsed - used, segmentDuration - this.mSegmentElapsed));
			this.mSegmentElapsed += step;
			used += step;
			final boolean segmentDone = this.mSegmentElapsed >= segmentDuration;
			this.setPosition(pEntity, segmentDone ? 1 : this.mSegmentElapsed / segmentDuration);
			if (!segmentDone) {
				break;
			}
			final int finishedSegment = this.mSegment;
			if (this.mPathModifierListener != null) {
				this.mPathModifierListener.onPathWaypointFinished(this, pEntity, finishedSegment);
			}
			if (finishedSegment + 1 >= segments) {
				this.finish(pEntity);
				break;
			}
			this.mSegment = finishedSegment + 1;
			this.mSegmentElapsed = 0;
			if (this.mPathModifierListener != null) {
				this.mPathModifierListener.onPathWaypointStarted(this, pEntity, this.mSegment);
			}
		}
		this.mSecondsElapsed += used;
		return used;
	}

	public static interface IPathModifierListener {
		void onPathStarted(PathModifier pPathModifier, IEntity pEntity);
		void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex);
		void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex);
		void onPathFinished(PathModifier pPathModifier, IEntity pEntity);
	}

	/** Path points; getSize() is the capacity, to() appends, the coordinate getters return the backing arrays. */
	public static class Path {
		private final float[] mCoordinatesX;
		private final float[] mCoordinatesY;
		private int mIndex;

		public Path(final int pLength) {
			this.mCoordinatesX = new float[pLength];
			this.mCoordinatesY = new float[pLength];
		}

		public Path(final float[] pCoordinatesX, final float[] pCoordinatesY) throws IllegalArgumentException {
			if (pCoordinatesX.length != pCoordinatesY.length) {
				throw new IllegalArgumentException("Coordinate-Arrays must have the same length.");
			}
			this.mCoordinatesX = pCoordinatesX;
			this.mCoordinatesY = pCoordinatesY;
			this.mIndex = pCoordinatesX.length;
		}

		public Path(final Path pPath) {
			this.mCoordinatesX = pPath.mCoordinatesX.clone();
			this.mCoordinatesY = pPath.mCoordinatesY.clone();
			this.mIndex = pPath.mIndex;
		}

		public Path to(final float pX, final float pY) {
			this.mCoordinatesX[this.mIndex] = pX;
			this.mCoordinatesY[this.mIndex] = pY;
			this.mIndex++;
			return this;
		}

		public float[] getCoordinatesX() {
			return this.mCoordinatesX;
		}

		public float[] getCoordinatesY() {
			return this.mCoordinatesY;
		}

		public int getSize() {
			return this.mCoordinatesX.length;
		}

		public float getSegmentLength(final int pSegmentIndex) {
			final float dx = this.mCoordinatesX[pSegmentIndex + 1] - this.mCoordinatesX[pSegmentIndex];
			final float dy = this.mCoordinatesY[pSegmentIndex + 1] - this.mCoordinatesY[pSegmentIndex];
			return (float) Math.sqrt(dx * dx + dy * dy);
		}

		public float getLength() {
			float length = 0;
			for (int i = 0; i < this.mCoordinatesX.length - 1; i++) {
				length += this.getSegmentLength(i);
			}
			return length;
		}
	}
}
