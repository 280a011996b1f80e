/*
 * Supplies ViewPager pages that each show one image from a fixed array of image names, loaded into
 * a PhotoView through UniversalImageLoaderManager. The page count is taken from the array length
 * at construction, so a null array gives zero pages. When the pinch-zoom flag is set, tapping any
 * page opens FullImageViewPagerActivity with the whole array.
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
import com.alletix.deliciousbusan.pinchzoom.PhotoView;

public class ShopPinchZoomImageViewPagerAdapter extends PagerAdapter 
{
	private Context parent = null;
	private int cnt = 0;
	
	private String[] imageNames;
	private boolean isEnablePinchZoom;
	
	public ShopPinchZoomImageViewPagerAdapter(Context parent, String[] imageNames, boolean isEnablePinchZoom) 
	{
		this.parent = parent;
		this.cnt = imageNames!=null?imageNames.length:0;
		this.imageNames = imageNames;
		this.isEnablePinchZoom = isEnablePinchZoom;
	}
	
	@Override
	public int getCount()
	{
		return cnt;
	}

	@Override
	public Object instantiateItem(View collection, int position)
	{
		PhotoView imageView = new PhotoView(parent);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		
		String imaUrl = imageNames[position];
        UniversalImageLoaderManager.displayImageForWide(parent, imaUrl, imageView);
		
		imageView.setTag(position);
		((ViewPager) collection).addView(imageView, (((ViewPager) collection).getChildCount()<=position?((ViewPager) collection).getChildCount():position));
		if(isEnablePinchZoom) {
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(parent, FullImageViewPagerActivity.class);
					Bundle bundle = new Bundle(1);
					// The full-screen activity receives every name under this key, not just the
					// tapped one.
					bundle.putStringArray("imageNames", imageNames);
					intent.putExtras(bundle);
					parent.startActivity(intent);
				}
			});
		}
		return imageView;
	}
	
	@Override
	public void destroyItem(View collection, int position, Object view)
	{
		((ViewPager) collection).removeView((View) view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// A page is identified by the PhotoView itself, because instantiateItem returns the view
		// as its key.
		return view == object;
	}

	public interface ViewPagerHandler
	{
		public View getContent(int position, int len);
	}

	@Override
	public Parcelable saveState(){
	  // Returning null means the pager keeps no adapter state when it saves.
	  return null;
	}

 }
