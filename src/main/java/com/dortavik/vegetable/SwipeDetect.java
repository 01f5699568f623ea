package com.dortavik.vegetable;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for the Learn screens' picture: a single tap calls onClick, a horizontal fling
 * to the left onSwipeLeft and to the right onSwipeRight.
 */
public abstract class SwipeDetect implements View.OnTouchListener {

	/** How far, in pixels, and how fast, in pixels a second, a fling must go to be a swipe. */
	private static final int SWIPE_DISTANCE = 100;
	private static final int SWIPE_VELOCITY = 100;

	private final GestureDetector gestureDetector = new GestureDetector(new GestureListener());

	public abstract void onClick();

	public abstract void onSwipeLeft();

	public abstract void onSwipeRight();

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		return true;
	}

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			onClick();
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			float dx = e2.getX() - e1.getX();
			float dy = e2.getY() - e1.getY();
			if (Math.abs(dx) <= Math.abs(dy) || Math.abs(dx) <= SWIPE_DISTANCE
					|| Math.abs(velocityX) <= SWIPE_VELOCITY) {
				return false;
			}
			if (dx > 0) {
				onSwipeRight();
			} else {
				onSwipeLeft();
			}
			return true;
		}
	}
}
