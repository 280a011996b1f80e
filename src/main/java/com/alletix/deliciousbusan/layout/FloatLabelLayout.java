package com.alletix.deliciousbusan.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds one EditText with a small label above it. The label starts as the field's hint; screens
 * write their check results into it through getmLabel().
 */
public class FloatLabelLayout extends LinearLayout {

	private final TextView mLabel;

	public FloatLabelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mLabel = new TextView(context);
		mLabel.setTextSize(12);
		addView(mLabel);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (child instanceof EditText) {
			mLabel.setText(((EditText) child).getHint());
		}
		super.addView(child, index, params);
	}

	public TextView getmLabel() {
		return mLabel;
	}
}
