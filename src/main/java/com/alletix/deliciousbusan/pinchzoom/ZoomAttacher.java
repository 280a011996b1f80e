package com.alletix.deliciousbusan.pinchzoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Pinch, drag, fling and double-tap zoom on an ImageView. The image first fits the view (centred);
 * zoom stays between 1x and 5x, and a double tap toggles 3x at the tapped point. A single tap goes to
 * onSingleTap, which clicks the view.
 */
class ZoomAttacher implements View.OnTouchListener, OnGestureListener, View.OnLayoutChangeListener {

	private static final float MAX_SCALE = 5f;
	private static final float DOUBLE_TAP_SCALE = 3f;

	protected final ImageView imageView;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final GestureDetector scaleDragDetector;
	private final android.view.GestureDetector tapDetector;

	ZoomAttacher(ImageView view) {
		imageView = view;
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		imageView.addOnLayoutChangeListener(this);
		scaleDragDetector = new ScaleDragDetector(view.getContext());
		scaleDragDetector.setOnGestureListener(this);
		tapDetector = new android.view.GestureDetector(view.getContext(),
				new android.view.GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						onSingleTap(e.getX(), e.getY());
						return true;
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						if (getScale() > 1.01f) {
							suppMatrix.reset();
						} else {
							suppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
						}
						update();
						return true;
					}
				});
		updateBaseMatrix();
	}

	protected void onSingleTap(float x, float y) {
		imageView.performClick();
	}

	/** The point of the drawable, in its own pixels, under a point of the view. */
	protected float[] toImagePoint(float x, float y) {
		Matrix inverse = new Matrix();
		drawMatrix.invert(inverse);
		float[] point = { x, y };
		inverse.mapPoints(point);
		return point;
	}

	float getScale() {
		float[] values = new float[9];
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		if (imageView.getDrawable() == null) {
			return false;
		}
		tapDetector.onTouchEvent(ev);
		scaleDragDetector.onTouchEvent(ev);
		// While zoomed in, the parent (a pager) must not take the drag away.
		v.getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f || scaleDragDetector.isScaling());
		return true;
	}

	@Override
	public void onDrag(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		update();
	}

	@Override
	public void onFling(float x, float y, float pixelsPerSecondX, float pixelsPerSecondY) {
		suppMatrix.postTranslate(-pixelsPerSecondX / 10f, -pixelsPerSecondY / 10f);
		update();
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {
		float scale = getScale();
		float target = Math.max(1f, Math.min(MAX_SCALE, scale * scaleFactor));
		suppMatrix.postScale(target / scale, target / scale, focusX, focusY);
		update();
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
			int oldRight, int oldBottom) {
		updateBaseMatrix();
	}

	/** Fits a new image, or the image to a new view size, again. */
	void updateBaseMatrix() {
		Drawable d = imageView.getDrawable();
		baseMatrix.reset();
		if (d != null && imageView.getWidth() > 0 && d.getIntrinsicWidth() > 0) {
			baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, imageView.getWidth(), imageView.getHeight()), Matrix.ScaleToFit.CENTER);
		}
		update();
	}

	/** Keeps the zoomed image over the view (no empty border past its edges), then draws it. */
	private void update() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		Drawable d = imageView.getDrawable();
		if (d != null) {
			RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			drawMatrix.mapRect(rect);
			float dx = clamp(rect.left, rect.right, imageView.getWidth());
			float dy = clamp(rect.top, rect.bottom, imageView.getHeight());
			suppMatrix.postTranslate(dx, dy);
			drawMatrix.postTranslate(dx, dy);
		}
		imageView.setImageMatrix(drawMatrix);
	}

	private static float clamp(float start, float end, int viewSize) {
		if (end - start <= viewSize) {
			return (viewSize - (end - start)) / 2 - start;
		} else if (start > 0) {
			return -start;
		} else if (end < viewSize) {
			return viewSize - end;
		}
		return 0;
	}
}
