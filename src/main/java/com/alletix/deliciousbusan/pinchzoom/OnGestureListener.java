package com.alletix.deliciousbusan.pinchzoom;

/**
 * A listener interface to receive notification on gestures
 * 
 */
public interface OnGestureListener {
    /**
     * Callback fired when the user swipes the screen with high velocity.
     * 
     * @param x holds the distance traveled along the X axis in pixels. It will be positive if the user swiped right, or negative if the user
     *            swiped left.
     * @param y holds the distance traveled along the Y axis in pixels. It will be positive if the user swiped down, or negative if the user
     *            swiped up.
     * @param pixelsPerSecondX holds the direction and velocity along the X axis in pixels per second. It will be positive if the user swiped
     *            right, or negative if the user swiped left.
     * @param pixelsPerSecondY holds the direction and velocity along the Y axis in pixels per second. It will be positive if the user swiped
     *            down, or negative if the user swiped up.
     */
    void onFling(float x, float y, float pixelsPerSecondX, float pixelsPerSecondY);

    /**
     * Callback fired when the user drags. This provides the same information as a
     * {@link MotionEvent#ACTION_MOVE MotionEvent.ACTION_MOVE} event would provide.
     * 
     * @param x indicates the movement along the X axis since the last {@link MotionEvent#ACTION_MOVE MotionEvent.ACTION_MOVE} was received.
     * @param y indicates the movement along the Y axis since the last {@link MotionEvent#ACTION_MOVE MotionEvent.ACTION_MOVE} was received.
     */
    void onDrag(float x, float y);

    /**
     * Callback fired for a scale gesture. scaleX carries the scale value, and x and y a position
     * in the same pixel coordinates that onFling and onDrag use.
     */
    void onScale(float scaleX, float x, float y);
}
