/*
 * Pages through a fixed array of image URLs, building one stretched ImageView per page and loading
 * it with UniversalImageLoaderManager.displayImageForWide. The count is fixed from the array at
 * construction, with null meaning no pages. Each page's item object is the ImageView itself, so
 * identity links view and item and destroyItem just removes it. With pinch zoom enabled, a tap
 * opens FullImageViewPagerActivity with only that page's URL under "img_url".
 */
package com.alletix.deliciousbusan.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.alletix.deliciousbusan.imageLoader.FullImageViewPagerActivity;
import com.alletix.deliciousbusan.imageLoader.UniversalImageLoaderManager;

/**
 * 이미지 Viewpager adapter
 *
 */
public class ShopImageViewPagerAdapter extends PagerAdapter{

	private Context parent = null;
	private int cnt = 0;
	private String[] imageNames;
	private boolean isEnablePinchZoom;

	/**
	 * 이미지 Viewpager adapter
	 * @param parent
	 * @param imageNames
	 */
	public ShopImageViewPagerAdapter(Context parent, String[] imageNames, boolean isEnablePinchZoom)
	{
		super();

		this.parent = parent;
		cnt = (imageNames==null)? 0 : imageNames.length;

		this.imageNames = imageNames;
		this.isEnablePinchZoom = isEnablePinchZoom;
		
	}

	@Override
	public int getCount() {
		return cnt;
	}
	
	@Override
	public Object instantiateItem(View collection, final int position) {
		
		ImageView iv = new ImageView(parent);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		
		// Final so the click listener below can capture this page's own URL.
		final String imaUrl = imageNames[position];
		UniversalImageLoaderManager.displayImageForWide(parent, imaUrl, iv);
		
		// The view is inserted at the page index when the pager has more children than that, else
		// appended; e.g. position 5 with 2 children lands at index 2.
		iv.setTag(Integer.valueOf(position));
		((ViewPager) collection).addView(iv, (((ViewPager) collection).getChildCount() > position)? position : ((ViewPager) collection).getChildCount());
		
		if(isEnablePinchZoom) {
			iv.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(parent, FullImageViewPagerActivity.class);
					Bundle bundle = new Bundle(1);
					bundle.putString("img_url", imaUrl);
					intent.putExtras(bundle);
					parent.startActivity(intent);
				}
			});
		}
		
		return iv;
	}

	@Override
	public void destroyItem(View collection, int position, Object view) {
		
		((ViewPager) collection).removeView((View) view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		
		return view == object;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	/** 페이저 핸들러 */
	public interface ViewPagerHandler {
		public View getContent(int grid, int position);
	}
}
