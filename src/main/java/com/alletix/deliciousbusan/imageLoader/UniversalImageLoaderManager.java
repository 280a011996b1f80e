/*
 * Static helpers that configure the shared ImageLoader once and then display an image with one of
 * two option sets: a small placeholder with power-of-two downsampling for thumbnails, or a larger
 * placeholder with exact scaling for wide images.
 */
package com.alletix.deliciousbusan.imageLoader;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.alletix.deliciousbusan.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * The app's one entry to Universal Image Loader. URIs may be http(s), "drawable://id" or null (the
 * placeholder shows). Images are cached in memory and on disk.
 */
public class UniversalImageLoaderManager {

	/**
	 * The same placeholder shows while loading, for a null or empty URI, and on failure.
	 * IN_SAMPLE_POWER_OF_2 decodes at 1/2, 1/4 and so on of full size, which is cheaper but
	 * coarser than EXACTLY.
	 */
	private static final DisplayImageOptions THUMBNAIL_OPTIONS = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_launcher_64).showImageForEmptyUri(R.drawable.ic_launcher_64)
			.showImageOnFail(R.drawable.ic_launcher_64).cacheInMemory(true).cacheOnDisk(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();

	private static final DisplayImageOptions WIDE_OPTIONS = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_launcher_144).showImageForEmptyUri(R.drawable.ic_launcher_144)
			.showImageOnFail(R.drawable.ic_launcher_144).cacheInMemory(true).cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY).build();

	public static void init(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			// Built on the application context so the singleton does not hold an Activity. The
			// isInited check makes repeated calls harmless, which is why each display method calls
			// init first.
			ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
					.defaultDisplayImageOptions(THUMBNAIL_OPTIONS).build());
		}
	}

	public static void displayImage(Context context, String uri, ImageView imageView) {
		init(context);
		ImageLoader.getInstance().displayImage(uri, imageView, THUMBNAIL_OPTIONS);
	}

	/** For the wide pager images and the full-screen photos. */
	public static void displayImageForWide(Context context, String uri, ImageView imageView) {
		init(context);
		ImageLoader.getInstance().displayImage(uri, imageView, WIDE_OPTIONS);
	}

	/** Image loading pauses while the list flings. */
	public static void applyScrollListener(AbsListView listView) {
		// The two flags mean: keep loading during a slow scroll, and pause during a fling.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
	}
}
