/*
 * A full-size LinearLayout with a translucent background that centers one ProgressBar, used by
 * WebviewActivity as an overlay while pages load. Both constructors lead into set, where -1 means
 * the bar keeps its default spinner drawable.
 */
package com.alletix.deliciousbusan.webview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class ProgressLayout extends LinearLayout {
	private ProgressBar pb = null;

	public ProgressLayout(Context context) {
		super(context);
		set(context, -1);
	}
	
	public ProgressLayout(Context context, int progressbarId){
		super(context);
		set(context, progressbarId);
	}
	
	private void set(Context context, int progressbarId) {
		setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		setLayoutParams(lp);
		setBackgroundColor(0x80000000); // for transparent

		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		pb = new ProgressBar(context);
		pb.setLayoutParams(lp2);
		// Any non-negative value is taken as a drawable resource id for the indeterminate spinner.
		if (progressbarId >= 0)
			pb.setIndeterminateDrawable(context.getResources().getDrawable(
					progressbarId));

		// The empty listener makes the overlay clickable, so taps on it are consumed and do not
		// reach the views underneath.
		setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
			}
		});
		
		addView(pb);
	}
}
