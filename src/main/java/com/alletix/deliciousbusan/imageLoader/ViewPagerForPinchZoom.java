/*
 * A ViewPager whose touch handling catches IllegalArgumentException from the base class and
 * returns false for that event instead of crashing during a child's multi-touch gestures.
 */
package com.alletix.deliciousbusan.imageLoader;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerForPinchZoom extends ViewPager {

    public ViewPagerForPinchZoom(Context context) {
        super(context);
    }

    public ViewPagerForPinchZoom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean isTouch = false;
        try {
            isTouch = super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return isTouch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercept = false;
        try {
            isIntercept = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            // Returning false leaves this event with the child view rather than the pager.
            ex.printStackTrace();
        }
        return isIntercept;
    }

};
