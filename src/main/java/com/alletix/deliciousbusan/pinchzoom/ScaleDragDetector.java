/*
 * Each event goes first to the platform's ScaleGestureDetector, which reports pinch steps as
 * onScale, and then to a one-finger drag tracker. A drag starts only once the finger is a touch
 * slop away from where it went down; after that, each move reports the change since the last
 * reported point. setOnGestureListener must be called before any event arrives, since every
 * callback uses the listener without a null check.
 */
package com.alletix.deliciousbusan.pinchzoom;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * The GestureDetector of the zoomable images: two fingers scale, one finger drags, and a drag that
 * ends fast is a fling.
 */
class ScaleDragDetector implements GestureDetector {

	private final ScaleGestureDetector scaleDetector;
	private final float touchSlop;
	private final float minimumVelocity;
	private OnGestureListener listener;
	private VelocityTracker velocityTracker;
	private float lastX, lastY;
	private boolean dragging;

	ScaleDragDetector(Context context) {
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minimumVelocity = configuration.getScaledMinimumFlingVelocity();
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		scaleDetector.onTouchEvent(ev);
		float x = ev.getX(), y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			velocityTracker = VelocityTracker.obtain();
			velocityTracker.addMovement(ev);
			lastX = x;
			lastY = y;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// While a pinch runs, the last point follows the finger but no drag is sent, so the
			// image does not jump when one finger is left.
			if (isScaling() || ev.getPointerCount() > 1) {
				lastX = x;
				lastY = y;
				break;
			}
			float dx = x - lastX, dy = y - lastY;
			if (!dragging) {
				// The slop is measured from the down point, and the first onDrag carries that
				// whole distance: with a slop of 8, a move of 5 reports nothing and a move to 10
				// then reports 10.
				dragging = Math.hypot(dx, dy) >= touchSlop;
			}
			if (dragging) {
				listener.onDrag(dx, dy);
				lastX = x;
				lastY = y;
				if (velocityTracker != null) {
					velocityTracker.addMovement(ev);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging && velocityTracker != null) {
				velocityTracker.addMovement(ev);
				velocityTracker.computeCurrentVelocity(1000);
				float vx = velocityTracker.getXVelocity(), vy = velocityTracker.getYVelocity();
				if (Math.max(Math.abs(vx), Math.abs(vy)) >= minimumVelocity) {
					// Velocity is in pixels per second because of computeCurrentVelocity(1000). It
					// is tested on its larger axis and passed on negated.
					listener.onFling(lastX, lastY, -vx, -vy);
				}
			}
			// fall through
		case MotionEvent.ACTION_CANCEL:
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		}
		return true;
	}

	@Override
	public boolean isScaling() {
		return scaleDetector.isInProgress();
	}

	@Override
	public void setOnGestureListener(OnGestureListener listener) {
		this.listener = listener;
	}
}
