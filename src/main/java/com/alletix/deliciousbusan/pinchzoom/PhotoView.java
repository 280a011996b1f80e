package com.alletix.deliciousbusan.pinchzoom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView with pinch, drag and double-tap zoom; a single tap is a click.
 */
public class PhotoView extends ImageView {

	private ZoomAttacher attacher;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		attacher = new ZoomAttacher(this);
	}

	/** The zoom draws through the image matrix, so the scale type stays MATRIX. */
	@Override
	public void setScaleType(ScaleType scaleType) {
		super.setScaleType(ScaleType.MATRIX);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (attacher != null) {
			attacher.updateBaseMatrix();
		}
	}
}
