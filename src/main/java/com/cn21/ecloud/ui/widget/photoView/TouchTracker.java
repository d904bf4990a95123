/*
 * Turns raw MotionEvents into scroll, fling and pinch-scale callbacks on a TouchListener. The
 * static factory picks one of three nested trackers by SDK level. The single-pointer base measures
 * drag distance and velocity. A multi-pointer subclass follows one active pointer id and hands off
 * when that pointer lifts. A scale subclass also feeds every event to a ScaleGestureDetector
 * before the drag logic runs. Each subclass reaches the base logic by calling super.onTouchEvent
 * last, and the multi-pointer overrides of getPointerX/Y make the base read the tracked pointer.
 */
package com.cn21.ecloud.ui.widget.photoView;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public abstract class TouchTracker {

    /**
     * Package-private so create can assign it after constructing whichever subclass it chose.
     */
    TouchListener touchListener;

    /**
     * SDK below 5 gets the single-pointer tracker, 5 to 7 the multi-pointer one, and 8 and up the
     * scale one; for example SDK 7 yields MultiPointerTouchTracker. The listener is assigned after
     * construction, and the trackers call it directly.
     */
    public static TouchTracker create(Context context, TouchListener listener) {
        TouchTracker tracker;
        final int version = Build.VERSION.SDK_INT;
        if (version < 5) {
            tracker = new SinglePointerTouchTracker(context);
        } else if (version < 8) {

            tracker = new MultiPointerTouchTracker(context);
        } else {
            tracker = new ScaleTouchTracker(context);
        }
        tracker.touchListener = listener;
        return tracker;
    }

	/**
	 * Returns if a pinch-to-zoom scale is currently occurring.
	 */
	public abstract boolean isScaling();

	public abstract boolean onTouchEvent(MotionEvent event);

	public interface TouchListener {
		/**
		 * 划屏监听，传回x,y方向上的偏移量。
		 */
		void onScroll(float dx, float dy);

		/**
		 * 滑屏监听，传回x,y坐标和速度。
		 */
		void onFling(float startX, float startY, float velocityX, float velocityY);

		/**
		 * 缩放监听，传回监听点的x,y位置和缩放比例。
		 */
		void onScale(float focusX, float focusY, float scale);
	}

	/**
	 * Reports drag deltas once movement from the down point passes the touch slop, and reports a
	 * fling on up when the release velocity is high enough.
	 */
	private static class SinglePointerTouchTracker extends TouchTracker {
		/**
		 * Last reported position that deltas are measured against; subclasses overwrite it on
		 * pointer hand-off and during scaling so the next delta does not jump.
		 */
		float           lastX;
		float           lastY;
		final float     touchSlop;
		final float     minFlingVelocity;
		private boolean isDragging;

		/**
		 * input Gathering Related Fields
		 */
		private VelocityTracker mVelocityTracker;

		public SinglePointerTouchTracker(Context context) {
			final ViewConfiguration configuration = ViewConfiguration.get(context);
			minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
			touchSlop = configuration.getScaledTouchSlop();
		}

		/**
		 * Hook that subclasses override to read the active pointer instead of the first one.
		 */
		float getPointerX(MotionEvent event) {
			return event.getX();
		}

		float getPointerY(MotionEvent event) {
			return event.getY();
		}

		@Override
		public boolean isScaling() {
			return false;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// A fresh VelocityTracker per gesture, recycled again on UP or CANCEL.
					mVelocityTracker = VelocityTracker.obtain();
					mVelocityTracker.addMovement(event);

					lastX = getPointerX(event);
					lastY = getPointerY(event);
					isDragging = false;
					break;
				case MotionEvent.ACTION_MOVE:
					final float x = getPointerX(event);
					final float y = getPointerY(event);
					final float dx = x - lastX;
					final float dy = y - lastY;
					// Until dragging starts, lastX/Y stay at the down point, so dx/dy is the total
					// travel; with touchSlop 8, a move of (5, 6) gives about 7.8 and does not
					// start a drag, while (6, 6) gives about 8.49 and does.
					if (!isDragging) {
						// Use Pythagoras to see if drag length is larger than
						// touch slop
						isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
					}
					// Once dragging, lastX/Y advance on every move, so onScroll receives per-event
					// deltas rather than totals.
					if (isDragging) {
						touchListener.onScroll(dx, dy);
						lastX = x;
						lastY = y;
						if (mVelocityTracker != null) {
							mVelocityTracker.addMovement(event);
						}
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					// Recycle Velocity Tracker
					if (mVelocityTracker != null) {
						mVelocityTracker.recycle();
						mVelocityTracker = null;
					}
					break;
				case MotionEvent.ACTION_UP:
					if (isDragging) {
						if (null != mVelocityTracker) {
							lastX = getPointerX(event);
							lastY = getPointerY(event);

							// Compute velocity in pixels per second
							mVelocityTracker.addMovement(event);
							mVelocityTracker.computeCurrentVelocity(1000);

							final float vX = mVelocityTracker.getXVelocity(), vY = mVelocityTracker
									.getYVelocity();

							// A fling needs either axis to reach minFlingVelocity in pixels per
							// second; the velocities are negated, so the listener gets the
							// opposite sign of the finger motion.
							if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
								touchListener.onFling(lastX, lastY, -vX, -vY);
							}
						}
					}
					// Recycled whether or not a fling fired.
					if (null != mVelocityTracker) {
						mVelocityTracker.recycle();
						mVelocityTracker = null;
					}
					break;
			}

			// Always true so the view keeps receiving the rest of the gesture.
			return true;
		}

	}

	@TargetApi(5)
	private static class MultiPointerTouchTracker extends SinglePointerTouchTracker {

		/**
		 * -1 means no pointer is tracked; activePointerIndex is recomputed from this id on every
		 * event.
		 */
		private int mActivePointerId      = -1;
		private int activePointerIndex = 0;

		public MultiPointerTouchTracker(Context context) {
			super(context);
		}

		@Override
		float getPointerX(MotionEvent event) {
			// If the index is not valid for this event the call throws, and the first pointer's
			// coordinate is used instead.
			try {
				return event.getX(activePointerIndex);
			} catch (Exception e) {
				return event.getX();
			}
		}

		@Override
		float getPointerY(MotionEvent event) {
			try {
				return event.getY(activePointerIndex);
			} catch (Exception e) {
				return event.getY();
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Masking strips the pointer-index bits so ACTION_POINTER_UP matches whichever pointer
			// lifted.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					// Save the ID of this pointer
					mActivePointerId = event.getPointerId(0);
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					// Release the pointer we're tracking
					mActivePointerId = -1;
					break;
				case MotionEvent.ACTION_POINTER_UP:
					// Extract the pointer index involved in this action
					int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
					int pointerId = event.getPointerId(pointerIndex);
					if (pointerId == mActivePointerId) {
						// If it's the one we're tracking release it and take
						// another (one should always remain)
						final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
						mActivePointerId = event.getPointerId(newPointerIndex);
						lastX = event.getX(newPointerIndex);
						lastY = event.getY(newPointerIndex);
					}
					break;
			}

			// If the active ID was found, use it, otherwise default to 0, as
			// range checking happens later
			activePointerIndex = event.findPointerIndex(mActivePointerId != -1 ? mActivePointerId : 0);
			// The base switch compares the unmasked action, so only down, move, up and cancel are
			// handled there, and pointer down/up events are ignored.
			return super.onTouchEvent(event);
		}
	}

	@TargetApi(8)
	private static class ScaleTouchTracker extends MultiPointerTouchTracker {

		/**
		 * Moving lastX/Y to the focus point makes a drag after the pinch measure from there; the
		 * scale factor is relative to the previous scale event.
		 */
		private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				lastX = detector.getFocusX();
				lastY = detector.getFocusY();
				touchListener.onScale(lastX, lastY, detector.getScaleFactor());
				return true;
			}

			@Override
			public boolean onScaleBegin(ScaleGestureDetector detector) {
				// Returning true lets the detector go on to report onScale.
				return true;
			}

			@Override
			public void onScaleEnd(ScaleGestureDetector detector) {
				// Do nothing
			}
		};

		private final ScaleGestureDetector scaleDetector;

		public ScaleTouchTracker(Context context) {
			super(context);
			scaleDetector = new ScaleGestureDetector(context, scaleListener);
		}

		@Override
		public boolean isScaling() {
			return scaleDetector.isInProgress();
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// The detector sees each event before the drag logic, and both always run, so a pinch
			// can produce scrolls as well as scales.
			scaleDetector.onTouchEvent(event);
			return super.onTouchEvent(event);
		}
	}

}
