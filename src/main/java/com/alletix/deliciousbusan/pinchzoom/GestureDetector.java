package com.alletix.deliciousbusan.pinchzoom;

import android.view.MotionEvent;

/**
 * Interface definition for a view that's able to detect various in-progress gestures.
 */
public interface GestureDetector {
    public boolean onTouchEvent(MotionEvent ev);

    public boolean isScaling();

    /**
     * Receives the fling, drag and scale callbacks for detected gestures.
     */
    public void setOnGestureListener(OnGestureListener listener);
}
