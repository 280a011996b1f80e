package com.alletix.deliciousbusan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.alletix.deliciousbusan.R;

/**
 * A flat button: a solid red face with white text, darker while pressed.
 */
public class FButton extends Button {

	public FButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(getResources().getColor(R.color.red));
		setTextColor(getResources().getColor(R.color.white));
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		setBackgroundColor(getResources().getColor(pressed ? R.color.dark_red : R.color.red));
	}
}
