/*
 * onMeasure and onLayout walk the children with the same row rule, so the children are placed
 * exactly within the measured height; GONE children take no space.
 */
package com.alletix.deliciousbusan.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, left to right, starting a new row when one is full. A child's
 * plain LayoutParams give the horizontal and vertical space after it; children measure as wrap_content.
 */
public class PredicateLayout extends ViewGroup {

	public PredicateLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		// A child may be at most the inner width, so a single child never needs more than a full
		// row.
		int childSpec = MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.AT_MOST);
		int x = 0, y = 0, rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			child.measure(childSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			LayoutParams lp = child.getLayoutParams();
			// The x > 0 test puts a child that is wider than the row on a row of its own instead
			// of breaking before it. For example, with width 100 and children of 60 and 50 with a
			// gap of 5, the first ends at x 65; 65 + 50 > 100, so the second starts a new row.
			if (x > 0 && x + child.getMeasuredWidth() > width) {
				x = 0;
				y += rowHeight;
				rowHeight = 0;
			}
			x += child.getMeasuredWidth() + lp.width;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.height);
		}
		int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
		// The width always takes the full spec size; the height follows the rows unless the parent
		// fixes it, as resolveSize decides.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = child.getLayoutParams();
			// This must match the check in onMeasure, or children land outside the measured
			// height.
			if (x > 0 && x + child.getMeasuredWidth() > width) {
				x = 0;
				y += rowHeight;
				rowHeight = 0;
			}
			int left = getPaddingLeft() + x, top = getPaddingTop() + y;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			x += child.getMeasuredWidth() + lp.width;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.height);
		}
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		// A child added without params gets a 1 px gap after it on both axes.
		return new LayoutParams(1, 1);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return p != null;
	}
}
